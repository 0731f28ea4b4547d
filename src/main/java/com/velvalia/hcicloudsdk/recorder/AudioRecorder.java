package com.velvalia.hcicloudsdk.recorder;

/**
 * 录音设备。start()打开设备并在录音线程中把数据写入sink，stop()结束线程并关闭设备。
 * The Android recorder overrides open/read/close and the desktop one startCapture/readAudio/stopCapture;
 * each pair defaults to the other, so either set drives the same thread.
 */
public abstract class AudioRecorder {
	public static class DeviceException extends RuntimeException {
		public int errorCode;

		public DeviceException(String msg, int errorCode) {
			super(msg);
			this.errorCode = errorCode;
		}

		public DeviceException(Throwable cause, int errorCode) {
			super(cause);
			this.errorCode = errorCode;
		}
	}

	private volatile Thread thread;

	protected void open(IRecordAudioSink sink) {
		startCapture(sink);
	}

	protected int read(byte[] buffer) {
		return readAudio(buffer);
	}

	protected void close() {
		stopCapture();
	}

	protected void startCapture(IRecordAudioSink sink) {
		throw new DeviceException("no capture device", 1);
	}

	protected int readAudio(byte[] buffer) {
		return -1;
	}

	protected void stopCapture() {
	}

	/**
	 * Opens the device (a DeviceException leaves it closed) and writes 40 ms chunks to the sink
	 * until stop() or a failed read.
	 */
	public void start(final IRecordAudioSink sink) {
		open(sink);
		final byte[] buf = new byte[sink.sampleRate() * sink.channels() * (sink.sampleBits() / 8) / 25];
		thread = new Thread("AudioRecorder") {
			@Override
			public void run() {
				int n;
				while (thread == this && (n = read(buf)) > 0)
					sink.write(buf, 0, n);
			}
		};
		thread.start();
	}

	public void stop() {
		Thread t = thread;
		thread = null;
		if (t == null)
			return;
		// 等录音线程退出后再关闭设备
		if (t != Thread.currentThread()) {
			try {
				t.join();
			} catch (InterruptedException ignored) {
			}
		}
		close();
	}
}
