// Stand-in for an audio capture device: one Java Sound mixer whose TargetDataLine opens any signed
// PCM format and delivers, in real time, the bytes of CaptureDevice.source (silence while it is null).
package stubs.sound;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class CaptureDevice extends MixerProvider {
	/** Fills buf[off, off + len) with the next captured bytes. */
	public interface Source {
		void read(byte[] buf, int off, int len);
	}

	public static volatile Source source;

	private static final Mixer.Info INFO = new Mixer.Info("Capture stand-in", "stubs", "audio capture stand-in", "1") {};
	private static final Mixer MIXER = (Mixer) Proxy.newProxyInstance(Mixer.class.getClassLoader(),
			new Class<?>[] {Mixer.class}, (p, m, a) -> {
		switch (m.getName()) {
			case "getMixerInfo": return INFO;
			case "isLineSupported": return supports((Line.Info) a[0]);
			case "getMaxLines": return supports((Line.Info) a[0]) ? AudioSystem.NOT_SPECIFIED : 0;
			// The Line.Info argument is ignored and a capture line is always returned, while Java
			// Sound mixers throw IllegalArgumentException for an unsupported line.
			case "getLine": return Proxy.newProxyInstance(Mixer.class.getClassLoader(),
					new Class<?>[] {TargetDataLine.class}, new CaptureLine());
			// Any other Mixer method, such as open, throws UnsupportedOperationException, where
			// Java Sound mixers implement it.
			default: return object(p, m, a);
		}
	});

	@Override
	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] {INFO};
	}

	@Override
	public Mixer getMixer(Mixer.Info info) {
		if (info == null || info == INFO)
			return MIXER;
		throw new IllegalArgumentException("no mixer " + info);
	}

	private static boolean supports(Line.Info info) {
		if (info.getLineClass() != TargetDataLine.class)
			return false;
		if (!(info instanceof DataLine.Info))
			return true;
		for (AudioFormat f : ((DataLine.Info) info).getFormats())
			if (f.getEncoding() != AudioFormat.Encoding.PCM_SIGNED)
				return false;
		return true;
	}

	private static Object object(Object p, Method m, Object[] a) {
		switch (m.getName()) {
			case "hashCode": return System.identityHashCode(p);
			case "equals": return p == a[0];
			case "toString": return INFO.getName();
			default: throw new UnsupportedOperationException(m.getName());
		}
	}

	private static class CaptureLine implements InvocationHandler {
		private volatile boolean running;
		private int bytesPerSecond;

		@Override
		public Object invoke(Object p, Method m, Object[] a) throws Exception {
			switch (m.getName()) {
				case "open":
					AudioFormat f = (AudioFormat) a[0];
					bytesPerSecond = (int) f.getFrameRate() * f.getFrameSize();
					return null;
				case "start": running = true; return null;
				case "stop": case "close": running = false; return null;
				case "read":
					byte[] buf = (byte[]) a[0];
					int off = (Integer) a[1], len = (Integer) a[2];
					if (!running)
						return 0;
					// Reads are paced in real time: 8000 Hz 16-bit mono gives 16000 bytes per
					// second, so reading 320 bytes sleeps 20 ms.
					Thread.sleep(1000L * len / bytesPerSecond);
					Source s = source;
					if (s == null)
						Arrays.fill(buf, off, off + len, (byte) 0);
					else
						s.read(buf, off, len);
					return len;
				default: return object(p, m, a);
			}
		}
	}
}
