// Stand-in for the hcicloud ASR engine (base of AsrFreetalk, AsrFreetalkRT, AsrGrammar): it
// recognises spoken digits with the native stand-in stubs/jni/asr.c (pocketsphinx). startAsync reads
// the audio (pcm16k16bit) on its own thread. A 16-bit sample above 1000 counts as voice (onVoiceBegin);
// 25600 bytes (0.8 s) of quiet after voice give onVoiceEnd, onResult with the digits heard in the
// utterance (from the quiet chunk before the voice on), then onEndOfVoice, which goes on listening only
// if it returns true. At the end of the audio a pending utterance is reported the same way, then
// onFinish(0). cancelAsync stops it silently.
package com.velvalia.hcicloudsdk.common.asr;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public abstract class AsrCommon {
	public interface IAudioSource {
		/** @return bytes read, or -1 at the end of the audio */
		int read(byte[] buf);
	}

	static {
		System.loadLibrary("asr");
	}

	private final IAsrHandler handler;
	private volatile boolean cancelled = false;

	protected AsrCommon(IAsrHandler handler) {
		this.handler = handler;
	}

	/** "key=value,key=value" */
	public static HashMap<String, String> parseConfig(String config) {
		HashMap<String, String> map = new HashMap<>();
		if (config != null)
			for (String item : config.split(",")) {
				int i = item.indexOf('=');
				if (i > 0)
					map.put(item.substring(0, i).trim(), item.substring(i + 1).trim());
			}
		return map;
	}

	public void startAsync(final IAudioSource source, String config, String user, String domain, String extra) {
		new Thread("AsrCommon") {
			@Override
			public void run() {
				byte[] buf = new byte[3200];
				ByteArrayOutputStream utterance = new ByteArrayOutputStream();
				boolean voice = false;
				int n, quiet = 0;
				while (!cancelled && (n = source.read(buf)) > 0) {
					boolean loud = false;
					for (int i = 0; i + 1 < n && !loud; i += 2)
						loud = Math.abs((short) ((buf[i] & 0xff) | (buf[i + 1] << 8))) > 1000;
					if (!voice && !loud)
						utterance.reset();
					utterance.write(buf, 0, n);
					if (loud && !voice) {
						voice = true;
						handler.onVoiceBegin(AsrCommon.this);
					}
					quiet = loud ? 0 : quiet + n;
					if (voice && quiet >= 25600) {
						voice = false;
						if (!endOfVoice(utterance))
							return;
					}
				}
				if (!cancelled && (!voice || endOfVoice(utterance)))
					handler.onFinish(AsrCommon.this, 0);
			}
		}.start();
	}

	private static native String recognise(byte[] pcm);

	private boolean endOfVoice(ByteArrayOutputStream utterance) {
		handler.onVoiceEnd(this);
		AsrResult result = new AsrResult();
		result.text = recognise(utterance.toByteArray());
		utterance.reset();
		handler.onResult(this, result);
		return !cancelled && handler.onEndOfVoice(this);
	}

	public void cancelAsync() {
		cancelled = true;
	}
}
