// Stand-in for the hcicloud ASR engine callbacks.
package com.velvalia.hcicloudsdk.common.asr;

public interface IAsrHandler {
	void onError(AsrCommon sender, String msg, int errorCode);

	void onException(AsrCommon sender, Exception e);

	void onResult(AsrCommon sender, AsrResult result);

	boolean onNoVoiceInput(AsrCommon sender, int bufferCount);

	boolean onEndOfVoice(AsrCommon sender);

	void onFinish(AsrCommon sender, int reason);

	void onVoiceBegin(AsrCommon sender);

	void onVoiceEnd(AsrCommon sender);

	class Skeleton implements IAsrHandler {
		public void onError(AsrCommon sender, String msg, int errorCode) {}

		public void onException(AsrCommon sender, Exception e) {}

		public void onResult(AsrCommon sender, AsrResult result) {}

		public boolean onNoVoiceInput(AsrCommon sender, int bufferCount) { return false; }

		public boolean onEndOfVoice(AsrCommon sender) { return false; }

		public void onFinish(AsrCommon sender, int reason) {}

		public void onVoiceBegin(AsrCommon sender) {}

		public void onVoiceEnd(AsrCommon sender) {}
	}
}
