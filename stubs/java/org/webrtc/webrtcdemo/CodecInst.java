// Stand-in for the legacy WebRTC CodecInst: codec name and payload type.
package org.webrtc.webrtcdemo;

public class CodecInst {
    private final String name;
    private final int plType;

    CodecInst(String name, int plType) {
        this.name = name;
        this.plType = plType;
    }

    public String name() { return name; }

    public int plType() { return plType; }
}
