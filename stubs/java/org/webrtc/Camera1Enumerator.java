// Stand-in for the WebRTC Camera1 enumerator: names the android.hardware.Camera ids ("0", "1"
// ...) and their facing; its capturers deliver no frames.
package org.webrtc;

import android.hardware.Camera;

public class Camera1Enumerator implements CameraEnumerator {
    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++)
            names[i] = String.valueOf(i);
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Integer.parseInt(deviceName), info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        // The capturer ignores the device name and events handler, and its start, stop and switch
        // calls do nothing, whereas WebRTC's Camera1 capturer opens the camera and delivers
        // frames.
        return new CameraVideoCapturer() {
            public void startCapture(int width, int height, int framerate) {
            }

            public void stopCapture() {
            }

            public void dispose() {
            }

            public void switchCamera(CameraSwitchHandler switchEventsHandler) {
            }
        };
    }
}
