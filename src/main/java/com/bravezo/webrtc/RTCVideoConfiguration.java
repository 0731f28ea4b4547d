/*
 * Mutable holder of capture size, frame rate, remote scaling mode and maximum bitrate; the
 * no-argument constructor gives 640x480 at 15 fps, fit mode and bitrate 0.
 */
package com.bravezo.webrtc;

/**
 * 视频参数：分辨率、帧率、远端画面缩放方式。
 */
public class RTCVideoConfiguration {
    public static class VideoSize {
        public int width;
        public int height;

        public VideoSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static final VideoSize VD_640x480 = new VideoSize(640, 480);

    public enum FRAME_RATE {
        /**
         * The only frame rate defined; getValue gives 15.
         */
        FRAME_RATE_FPS_15(15);

        private final int value;

        FRAME_RATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum VIDEO_MODE { VIDEO_MODE_FIT, VIDEO_MODE_FILL, VIDEO_MODE_BALANCED }

    /**
     * A copy of the given size: WebRTCCtrl overwrites it for screen sharing.
     */
    public VideoSize vs;
    public FRAME_RATE frameRate;
    public VIDEO_MODE videoMode;
    public int videoMaxBitrate;

    public RTCVideoConfiguration() {
        this(VD_640x480, FRAME_RATE.FRAME_RATE_FPS_15, VIDEO_MODE.VIDEO_MODE_FIT, 0);
    }

    public RTCVideoConfiguration(VideoSize size, FRAME_RATE frameRate, VIDEO_MODE videoMode, int videoMaxBitrate) {
        // VD_640x480 is a shared static object with public fields, so copying keeps a write to vs
        // from changing the default for every later configuration.
        vs = new VideoSize(size.width, size.height);
        this.frameRate = frameRate;
        this.videoMode = videoMode;
        this.videoMaxBitrate = videoMaxBitrate;
    }
}
