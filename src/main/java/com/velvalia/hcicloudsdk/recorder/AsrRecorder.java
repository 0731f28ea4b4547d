/*
 * Couples audio capture with asynchronous speech recognition in one session object guarded by its
 * own monitor. start() parses the config, builds an AudioBuffer from the requested PCM format, and
 * lets the subclass's AudioRecorder push captured bytes into it. It then picks an engine from the
 * capkey and feeds it a source that reads that buffer. Engine callbacks arrive through asrHandler
 * and, like stop() and cancel(), tear down engine, recorder and buffer before one terminal
 * onFinish. state moves UNINITIALIZED → STARTED → STOPPING → UNINITIALIZED.
 */
package com.velvalia.hcicloudsdk.recorder;

import com.velvalia.hcicloudsdk.common.asr.AsrCommon;
import com.velvalia.hcicloudsdk.common.asr.AsrFreetalk;
import com.velvalia.hcicloudsdk.common.asr.AsrFreetalkRT;
import com.velvalia.hcicloudsdk.common.asr.AsrGrammar;
import com.velvalia.hcicloudsdk.common.asr.AsrResult;
import com.velvalia.hcicloudsdk.common.asr.IAsrHandler;
import com.velvalia.hcicloudsdk.common.utils.CloudLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 用于语音识别的录音类。
 * 此类将语音录制和语音识别封装在了一起，用户只需调用start()开始录音和识别过程，
 * 当录音和识别过程全部结束时，将会调用AsrRecorderListener.onFinish()。
 * 有两个API可以控制录音的停止：stop()和cancel()。
 *
 * stop()的含义为停止录音，但仍然识别已经录音的音频数据，因此调用stop()后用户需等待AsrRecorderListener.onFinish()回调。
 * stop()也可在收到AsrRecorderListener.onStopping()回调后调用，此时调用stop()并不会导致AsrRecorderListener.onStopping()被重复调用。
 *
 * cancel()只能在stop()之后调用，它立即停止识别过程，并调用AsrRecorderListener.onFinish(CANCELLED)。
 *
 * 由于录音用到系统的录音设备，因此录音操作可能失败，此时系统调用AsrRecorderListener.onDeviceError()，
 * 紧接着调用AsrRecorderListener.onFinish(DEVICE_ERROR)。
 */
public abstract class AsrRecorder {
	/**
	 * Idle: no session is running, and this is the only state in which start() is accepted.
	 */
	public static final int UNINITIALIZED = 0;
	/**
	 * 正在录音
	 */
	public static final int STARTED = 1;
	/**
	 * 已调用stop()，录音已经停止，正在等待接收语音识别结果。
	 */
	public static final int STOPPING = 2;
	
	/**
	 * Read and written under this object's monitor, except through getState(). Every terminal path
	 * sets UNINITIALIZED only after listener.onFinish returns, so a listener that calls start()
	 * from inside onFinish gets IllegalStateException.
	 */
	private int state;
	/**
	 * The current engine. Each asrHandler callback compares its sender with this field, so
	 * callbacks from an engine that was already cancelled are dropped.
	 */
	private AsrCommon asr = null;
	private AudioBuffer audioBuffer = null;
	private AudioRecorder audioRecorder = null;
	private HashMap<String, String> config = null;
	
	protected final AsrRecorderListener listener;
	
	static String logTag = "AsrRecorder";
	
	public AsrRecorder(AsrRecorderListener l) {
		super();
		listener = l;
	}
	
	public int getState() {
		return state;
	}
	
	public static final int REPORT_AUDIO_OFF = 0;
	public static final int REPORT_AUDIO_ONLY = 1;
	public static final int REPORT_AUDIO_AND_LEVEL = 2;
	
	/**
	 * Read on the capture path inside the sink's write, outside the monitor. setAudioReportMethod
	 * accepts only the three REPORT_ constants.
	 */
	int audioReportMethod = REPORT_AUDIO_OFF;
	
	public void setAudioReportMethod(int method) {
		if (method == REPORT_AUDIO_OFF || method == REPORT_AUDIO_ONLY || method == REPORT_AUDIO_AND_LEVEL) {
			audioReportMethod = method;
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * @param config 创建识别引擎的config，其中的"audioFormat"项用于创建录音设备，可以是以下值之一：
	 *	"pcm16k16bit"
	 *	"pcm16k8bit"
	 *	"pcm8k16bit"
	 *	"pcm8k8bit"
	 *	"pcm11k16bit"
	 *	"pcm11k8bit"
	 *	"pcm22k16bit"
	 *	"pcm22k8bit"
	 *	"pcm44k16bit"
	 *	"pcm44k8bit"
	 *	若未提供audioFormat数值，则使用默认值"pcm16k16bit"
	 * @return 是否已开始识别；onStart()中改变了状态或录音设备出错时返回false。
	 */
	public synchronized boolean start(String config, String user, String domain, String extra) {
		// Synchronized with stop(), cancel() and all engine callbacks. A second start() while a
		// session is active throws.
		if (getState() != UNINITIALIZED)
			throw new IllegalStateException();
		// Set before onStart so that a listener calling stop() there (the monitor is reentrant)
		// finds STARTED with no engine. It then gets onFinish(STOPPED), and the check below
		// returns false.
		state = STARTED;
		String what = "";
		this.config = AsrCommon.parseConfig(config);
		listener.onStart(this);
		if (getState() != STARTED)
			return false;
		// The code reported when the failure is not a DeviceException, for example an unsupported
		// format.
		int device_error = 1;
		try {
			// 根据audioFormat创建音频缓冲区
			what = "createAudioBuffer";
			String audioFormat = this.config.get("audioFormat");
			int sample_rate, sample_size;
			// An absent or empty audioFormat falls back to 16000 Hz, 16 bits. For example,
			// "pcm22k8bit" gives 22050 Hz, 8 bits, while an unknown value such as "pcm48k16bit"
			// throws and ends as onDeviceError(this, "createAudioBuffer", 1).
			if (audioFormat == null || audioFormat.equals("") || audioFormat.equals("pcm16k16bit")) {
				sample_rate = 16000;
				sample_size = 16;
			}
			else if (audioFormat.equals("pcm16k8bit")) {
				sample_rate = 16000;
				sample_size = 8;				
			}
			else if (audioFormat.equals("pcm8k16bit")) {
				sample_rate = 8000;
				sample_size = 16;
			}
			else if (audioFormat.equals("pcm8k8bit")) {
				sample_rate = 8000;
				sample_size = 8;
			}
			else if (audioFormat.equals("pcm11k16bit")) {
				sample_rate = 11025;
				sample_size = 16;
			}
			else if (audioFormat.equals("pcm11k8bit")) {
				sample_rate = 11025;
				sample_size = 8;
			}
			else if (audioFormat.equals("pcm22k16bit")) {
				sample_rate = 22050;
				sample_size = 16;
			}
			else if (audioFormat.equals("pcm22k8bit")) {
				sample_rate = 22050;
				sample_size = 8;
			}
			else if (audioFormat.equals("pcm44k16bit")) {
				sample_rate = 44100;
				sample_size = 16;
			}
			else if (audioFormat.equals("pcm44k8bit")) {
				sample_rate = 44100;
				sample_size = 8;
			}
			else {
				throw new RuntimeException("unsupported audio format: " + audioFormat);
			}
			audioBuffer = new AudioBuffer(1, sample_rate, sample_size, 60 * 1000, bufferHandler);
			what = "createAudioRecorder";
			audioRecorder = createAudioRecorder();
			what = "startRecorder";
			// A final copy, so the anonymous sink keeps the buffer it was created with even after
			// releaseBuffer() nulls the field.
			final AudioBuffer b = audioBuffer;
			audioRecorder.start(new IRecordAudioSink() {
				@Override
				public final int channels() {
					return b.channels;
				}
				
				@Override
				public final int sampleRate() {
					return b.sampleRate;
				}
				
				@Override
				public final int sampleBits() {
					return b.sampleBits;
				}
				
				@Override
				public final void write(byte[] buf, int offset, int len) {
					// Bytes that the buffer refuses are not reported to the listener either.
					if (!b.putData(buf, offset, len, 0))
						return;
					if (audioReportMethod == REPORT_AUDIO_OFF)
						return;
					// Copies only when the slice is not the whole array; with offset 0 and len
					// equal to buf.length, buf itself is passed.
					byte[] data = (offset == 0 && len == buf.length) ? buf : Arrays.copyOfRange(buf, offset, offset + len);
					try {
						if (audioReportMethod == REPORT_AUDIO_ONLY) {
							listener.onAudioRecorded(data, 0);
						}
						else if (audioReportMethod == REPORT_AUDIO_AND_LEVEL) {
							int level = AudioHelper.calcAudioLevel(data, b.sampleBits);
							listener.onAudioRecorded(data, level);
						}
						else {
							throw new IllegalArgumentException("Unknown audio report method");
						}
					}
					catch (Exception e) {
						StringWriter sw = new StringWriter();
						e.printStackTrace(new PrintWriter(sw));
						CloudLog.e(logTag, sw.toString());
						// nothing need to do here
					}
				}
			});
		}
		catch (Exception e) {
			// Only a DeviceException carries its own code and message, giving text such as
			// "startRecorder: ...". Other failures report just the step name.
			if (e instanceof AudioRecorder.DeviceException) {
				String msg;
				msg = what + ": ";
				msg += e.getMessage();
				device_error = ((AudioRecorder.DeviceException) e).errorCode;
				what = msg;
			}
			listener.onDeviceError(this, what, device_error);
			listener.onFinish(this, AsrRecorderListener.DEVICE_ERROR);
			// Recorder and buffer are released after onFinish. Either may still be null depending
			// on which step failed, and both release helpers allow for that.
			state = UNINITIALIZED;
			releaseRecorder();
			releaseBuffer();
			return false;
		}
		// The engine is chosen by capkey prefix. "realtime" = "rt" only applies to cloud freetalk.
		// No match (or no capkey) stops capture and ends the session with RECOG_ERROR.
		AsrCommon asrHelper = null;
		// String.valueOf turns a missing capkey into "null", which matches no prefix and ends in
		// the no-recognizer branch. For example, "asr.local.grammar..." with realtime "rt" also
		// gets no engine.
		String recognizer = String.valueOf(this.config.get("capkey"));
		if ("rt".equals(this.config.get("realtime"))) {
			if (recognizer.startsWith("asr.cloud.freetalk")) {
				asrHelper = new AsrFreetalkRT(asrHandler);
			}
		} else if (recognizer.startsWith("asr.cloud.freetalk") || recognizer.startsWith("asr.local.freetalk"))
		{
			asrHelper = new AsrFreetalk(asrHandler);
		}
		else if (recognizer.startsWith("asr.local.grammar") || recognizer.startsWith("asr.cloud.grammar"))
		{
			asrHelper = new AsrGrammar(asrHandler);
		}
		
		if (asrHelper == null) {
			releaseRecorder();
			releaseBuffer();
			// Reported with code 0 and followed by onFinish(RECOG_ERROR). The capture that was
			// already started is stopped first.
			listener.onRecogError(this, "no recognizer for capkey " + recognizer, 0);
			listener.onFinish(this, AsrRecorderListener.RECOG_ERROR);
			state = UNINITIALIZED;
			return false;
		}
		asr = asrHelper;
		// The engine receives the raw config string, not the parsed map, and reads audio only
		// through a source wrapping audioBuffer.
		asr.startAsync(AudioHelper.newAudioSource(audioBuffer), config, user, domain, extra);
		return true;
	}
	
    /**
     * 停止录音，已录制的音频数据仍会继续识别。
     * @param immediate 如果为真，则立即调用cancel()结束识别过程。
     */
    public synchronized void stop(boolean immediate) {
        if (getState() == UNINITIALIZED)
            return;
        // Remembered so that a second stop(), or one made after onStopping, does not fire
        // onStopping again.
        boolean already_stopping = getState() == STOPPING;
        // Capture ends first on every path, so no more bytes reach the buffer.
        releaseRecorder();
        // No engine means stop() came before start() had selected one, for example from onStart,
        // so the session ends here.
        if (asr == null) {
            listener.onFinish(this, AsrRecorderListener.STOPPED);
            state = UNINITIALIZED;
        }
        else {
            state = STOPPING;
            // cancel() sees STOPPING and ends the session with CANCELLED; the buffer is still
            // released below.
            if (immediate)
                cancel();
            else if (!already_stopping)
                listener.onStopping(this);
        }
        // 无论在哪个状态调用releaseBuffer都要进行
        releaseBuffer();
    }

    public synchronized void cancel() {
        if (getState() == UNINITIALIZED) {
            return;
        }
        // A running recording cannot be cancelled directly; from STARTED, stop(true) is the route.
        if (getState() == STARTED)
            throw new IllegalStateException();
        if (getState() == STOPPING) {
            cancelAsr();
            listener.onFinish(this, AsrRecorderListener.CANCELLED);
            state = UNINITIALIZED;
        }
    }
    
    private void releaseRecorder() {
		// Nulls the field before stopping, so a repeated call, including one from a nested
		// callback, finds nothing to stop.
		AudioRecorder r = audioRecorder;
		audioRecorder = null;
		if (r != null) {
			r.stop();
		}
	}
	
	private void releaseBuffer() {
		AudioBuffer b = audioBuffer;
		audioBuffer = null;
		if (b != null) {
			b.close();
		}
	}
	
	private void cancelAsr() {
		// Clears asr before cancelAsync, so any callback the cancelled engine delivers afterwards
		// fails the asr != sender check.
		AsrCommon a = asr;
		asr = null;
		if (a != null)
			a.cancelAsync();
	}
	
	/**
	 * Passed to every AudioBuffer that start() creates; a full buffer triggers no action here.
	 */
	private final IAudioBufferHandler bufferHandler = new IAudioBufferHandler.Skeleton() {
		@Override
		public final int getFlags() {
			return 8;
		}

		@Override
		public final void onBufferFull() {
        }
	};
	
	/**
	 * Bridges engine events to the listener. Each method locks this recorder and ignores any
	 * sender other than the current asr. When a listener call throws, the exception is logged and
	 * reported through onException, and the session ends with EXCEPTION.
	 */
	private final IAsrHandler asrHandler = new IAsrHandler.Skeleton() {
		@Override
		public final void onError(AsrCommon sender, String msg, int error_code) {
			synchronized (AsrRecorder.this) {
				if (asr != sender)
					return;
				// Stays EXCEPTION if onRecogError itself throws, and becomes RECOG_ERROR only when
				// it returns normally.
				int fin_arg = AsrRecorderListener.EXCEPTION;
				try {
					listener.onRecogError(AsrRecorder.this, msg, error_code);
					fin_arg = AsrRecorderListener.RECOG_ERROR;
				}
				catch (Exception e) {
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					CloudLog.e(logTag, sw.toString());
					listener.onException(AsrRecorder.this, e);
				}
				cancelAsr();
				releaseRecorder();
				releaseBuffer();
				listener.onFinish(AsrRecorder.this, fin_arg);
				state = UNINITIALIZED;
			}
		}
		@Override
		public final void onException(AsrCommon sender, Exception e) {
			synchronized (AsrRecorder.this) {
				if (asr != sender)
					return;
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				CloudLog.e(logTag, sw.toString());
				listener.onException(AsrRecorder.this, e);
				cancelAsr();
				releaseRecorder();
				releaseBuffer();
				listener.onFinish(AsrRecorder.this, AsrRecorderListener.EXCEPTION);
				state = UNINITIALIZED;
			}
		}
		@Override
		public final void onResult(AsrCommon sender, AsrResult result) {
			synchronized (AsrRecorder.this) {
				if (asr != sender)
					return;
				try {
					listener.onRecogResult(AsrRecorder.this, result);
				}
				catch (Exception e) {
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					CloudLog.e(logTag, sw.toString());
					listener.onException(AsrRecorder.this, e);
					cancelAsr();
					releaseRecorder();
					releaseBuffer();
					listener.onFinish(AsrRecorder.this, AsrRecorderListener.EXCEPTION);
					state = UNINITIALIZED;
				}
			}
		}
		@Override
		public final boolean onNoVoiceInput(AsrCommon sender, int buffer_count) {
			synchronized (AsrRecorder.this) {
				if (asr != sender)
					return false;
				// The listener's answer is also returned to the engine: true keeps the session
				// running, and false ends it with NO_VOICE_INPUT. If the listener throws, the
				// session ends with EXCEPTION and false is returned.
				boolean restart = false;
				try {
					restart = listener.onNoVoiceInput(AsrRecorder.this, buffer_count);
				}
				catch (Exception e) {
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					CloudLog.e(logTag, sw.toString());
					listener.onException(AsrRecorder.this, e);
					cancelAsr();
					releaseRecorder();
					releaseBuffer();
					listener.onFinish(AsrRecorder.this, AsrRecorderListener.EXCEPTION);
					state = UNINITIALIZED;
					return false;
				}
				if (!restart) {
					cancelAsr();
					releaseRecorder();
					releaseBuffer();
					listener.onFinish(AsrRecorder.this, AsrRecorderListener.NO_VOICE_INPUT);
					state = UNINITIALIZED;
				}
				return restart;
			}
		}
		@Override
		public final boolean onEndOfVoice(AsrCommon sender) {
			synchronized (AsrRecorder.this) {
				if (asr != sender)
					return false;
				// Same contract as onNoVoiceInput, ending with VOICE_ENDED when the listener
				// returns false.
				boolean restart = false;
				try {
					restart = listener.onEndOfVoice(AsrRecorder.this);
				}
				catch (Exception e) {
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					CloudLog.e(logTag, sw.toString());
					listener.onException(AsrRecorder.this, e);
					cancelAsr();
					releaseRecorder();
					releaseBuffer();
					listener.onFinish(AsrRecorder.this, AsrRecorderListener.EXCEPTION);
					state = UNINITIALIZED;
					return false;
				}
				if (!restart) {
					cancelAsr();
					releaseRecorder();
					releaseBuffer();
					listener.onFinish(AsrRecorder.this, AsrRecorderListener.VOICE_ENDED);
					state = UNINITIALIZED;
				}
				return restart;
			}
		}
		@Override
		public final void onFinish(AsrCommon sender, int reason) {
			synchronized (AsrRecorder.this) {
				if (asr != sender)
					return;
				// Engine reason 0 becomes STOPPED and reason 5 becomes EXCEPTION; any other value
				// throws while the monitor is held.
				if (reason == 0) {
					cancelAsr();
					releaseRecorder();
					releaseBuffer();
					listener.onFinish(AsrRecorder.this, AsrRecorderListener.STOPPED);
					state = UNINITIALIZED;
				}
				else if (reason == 5) {
					cancelAsr();
					releaseRecorder();
					releaseBuffer();
					listener.onFinish(AsrRecorder.this, AsrRecorderListener.EXCEPTION);
					state = UNINITIALIZED;
				}
				else
					throw new RuntimeException("should't be here reason = " + reason);
			}
		}
		@Override
		public final void onVoiceBegin(AsrCommon sender) {
			synchronized (AsrRecorder.this) {
				if (asr != sender)
					return;
				try {
					listener.onVoiceBegin(AsrRecorder.this);
				}
				catch (Exception e) {
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					CloudLog.e(logTag, sw.toString());
					listener.onException(AsrRecorder.this, e);
					cancelAsr();
					releaseRecorder();
					releaseBuffer();
					listener.onFinish(AsrRecorder.this, AsrRecorderListener.EXCEPTION);
					state = UNINITIALIZED;
				}
			}
		}
		@Override
		public final void onVoiceEnd(AsrCommon sender) {
			synchronized (AsrRecorder.this) {
				if (asr != sender)
					return;
				try {
					listener.onVoiceEnd(AsrRecorder.this);
				}
				catch (Exception e) {
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					CloudLog.e(logTag, sw.toString());
					listener.onException(AsrRecorder.this, e);
					cancelAsr();
					releaseRecorder();
					releaseBuffer();
					listener.onFinish(AsrRecorder.this, AsrRecorderListener.EXCEPTION);
					state = UNINITIALIZED;
				}
			}
		}	
	};
	
	/**
	 * Called once per start(). The returned recorder receives the sink and is stopped by
	 * releaseRecorder().
	 */
	protected abstract AudioRecorder createAudioRecorder();
}
