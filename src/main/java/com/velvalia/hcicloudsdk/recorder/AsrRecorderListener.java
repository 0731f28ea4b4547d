/*
 * Callback contract for AsrRecorder sessions, plus the terminal reasons passed to onFinish;
 * Skeleton supplies no-op defaults.
 */
package com.velvalia.hcicloudsdk.recorder;

import com.velvalia.hcicloudsdk.common.asr.AsrResult;

public interface AsrRecorderListener {
	/**
	 * STOPPED comes from stop() before an engine exists, or from engine finish reason 0. CANCELLED
	 * comes from cancel(), and NO_VOICE_INPUT or VOICE_ENDED when those callbacks return false.
	 * DEVICE_ERROR comes from a failed start(), and RECOG_ERROR from an engine error or an
	 * unmatched capkey. EXCEPTION comes when a listener callback on an engine event throws, or the
	 * engine reports an exception or finish reason 5.
	 */
	public final static int STOPPED = 0;
	public final static int CANCELLED = 1;
	public final static int NO_VOICE_INPUT = 2;
	public final static int VOICE_ENDED = 3;
	public final static int DEVICE_ERROR = 4;
	public final static int RECOG_ERROR = 5;
	public final static int EXCEPTION = 6;
	
	void onStart(AsrRecorder sender);

	/**
	 * 此时录音已经停止，但ASR过程还没有结束。
	 */
	void onStopping(AsrRecorder sender);

	/**
	 * device_error is the DeviceException code, or 1 for any other start-up failure.
	 */
	void onDeviceError(AsrRecorder sender, String msg, int device_error);
	
	void onRecogError(AsrRecorder sender, String msg, int recog_error);
	
	void onRecogResult(AsrRecorder sender, AsrResult result);
    
	void onException(AsrRecorder sender, Exception e);

	boolean onNoVoiceInput(AsrRecorder sender, int buffer_count);

	boolean onEndOfVoice(AsrRecorder sender);
    
    /**
     * 当onDeviceError()调用之后，会立即以DEVICE_ERROR调用此方法。
     */
    void onFinish(AsrRecorder sender, int reason);

    void onVoiceBegin(AsrRecorder sender);

	void onVoiceEnd(AsrRecorder sender);

	/**
	 * audioLevel is 0 under REPORT_AUDIO_ONLY and is computed from the samples under
	 * REPORT_AUDIO_AND_LEVEL.
	 */
	void onAudioRecorded(byte[] data, int audioLevel);

	class Skeleton implements AsrRecorderListener {
		@Override
		public void onStart(AsrRecorder sender) {}

		@Override
		public void onStopping(AsrRecorder sender) {}

		@Override
		public void onDeviceError(AsrRecorder sender, String msg, int device_error) {}

		@Override
		public void onRecogError(AsrRecorder sender, String msg, int recog_error) {}

		@Override
		public void onRecogResult(AsrRecorder sender, AsrResult result) {}

		@Override
		public void onException(AsrRecorder sender, Exception e) {}

		/**
		 * Returning false ends the session, so a Skeleton subclass that does not override this
		 * stops at the first no-voice event.
		 */
		@Override
		public boolean onNoVoiceInput(AsrRecorder sender, int buffer_count) { return false; }

		@Override
		public boolean onEndOfVoice(AsrRecorder sender) { return false; }
		
		@Override
		public void onFinish(AsrRecorder sender, int reason) {}
		
		@Override
	    public void onVoiceBegin(AsrRecorder sender) {}
		
		@Override
		public void onVoiceEnd(AsrRecorder sender) {}
		
		@Override
		public void onAudioRecorded(byte[] data, int audioLevel){}
	}
}
