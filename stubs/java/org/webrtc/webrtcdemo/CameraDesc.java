// Stand-in for the legacy WebRTC CameraDesc type.
package org.webrtc.webrtcdemo;

public class CameraDesc {
}
