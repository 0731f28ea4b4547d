// Stand-in for the legacy WebRTC VideoCodecInst: codec name and payload type.
package org.webrtc.webrtcdemo;

public class VideoCodecInst {
    private final String name;
    private final int plType;

    VideoCodecInst(String name, int plType) {
        this.name = name;
        this.plType = plType;
    }

    public String name() { return name; }

    public int plType() { return plType; }
}
