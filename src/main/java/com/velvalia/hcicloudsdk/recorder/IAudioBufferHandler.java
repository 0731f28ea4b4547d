package com.velvalia.hcicloudsdk.recorder;

public interface IAudioBufferHandler {
	int getFlags();

	/**
	 * Called when data is refused because the buffer is full.
	 */
	void onBufferFull();

	class Skeleton implements IAudioBufferHandler {
		@Override
		public int getFlags() {
			return 0;
		}

		@Override
		public void onBufferFull() {
		}
	}
}
