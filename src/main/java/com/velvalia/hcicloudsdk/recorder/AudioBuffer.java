/*
 * A fixed-size ring of PCM bytes that one thread fills and another blocks reading, with every
 * method under the object's monitor. putData adds a whole chunk or none, getData waits for data or
 * close, and after close the reader still drains what is left.
 */
package com.velvalia.hcicloudsdk.recorder;

/**
 * 录音与识别之间的环形缓冲区，最多保存maxMs毫秒的音频。
 */
public class AudioBuffer {
	public final int channels;
	public final int sampleRate;
	public final int sampleBits;
	private final IAudioBufferHandler handler;
	private final byte[] data;
	private int head = 0;
	private int size = 0;
	private boolean closed = false;

	public AudioBuffer(int channels, int sampleRate, int sampleBits, int maxMs, IAudioBufferHandler handler) {
		this.channels = channels;
		this.sampleRate = sampleRate;
		this.sampleBits = sampleBits;
		this.handler = handler;
		// Computed in long so the product does not overflow int before dividing: 1 channel, 16000
		// Hz, 16 bits and 5000 ms give 160000 bytes.
		data = new byte[(int) ((long) channels * sampleRate * (sampleBits / 8) * maxMs / 1000)];
	}

	/**
	 * @return false when closed, or when the data does not fit (the handler hears onBufferFull).
	 */
	public synchronized boolean putData(byte[] buf, int offset, int len, int flags) {
		if (closed)
			return false;
		// A chunk that does not fit is refused whole, so no partial chunk is ever written.
		if (size + len > data.length) {
			handler.onBufferFull();
			return false;
		}
		for (int i = 0; i < len; i++)
			data[(head + size + i) % data.length] = buf[offset + i];
		size += len;
		notifyAll();
		return true;
	}

	/**
	 * Waits for data. Returns the bytes copied, or -1 once closed and drained.
	 */
	public synchronized int getData(byte[] buf) throws InterruptedException {
		while (size == 0 && !closed)
			wait();
		int n = Math.min(buf.length, size);
		if (n == 0)
			return -1;
		for (int i = 0; i < n; i++)
			buf[i] = data[(head + i) % data.length];
		head = (head + n) % data.length;
		size -= n;
		return n;
	}

	public synchronized void close() {
		closed = true;
		notifyAll();
	}
}
