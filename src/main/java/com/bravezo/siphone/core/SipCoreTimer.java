/*
 * Keeps one repeating Handler task per id in a SparseArray, so setTimer and killTimer find and
 * cancel the same Runnable.
 */
package com.bravezo.siphone.core;

import android.os.Handler;
import android.util.SparseArray;

/**
 * 周期定时器：按id管理，回调在创建者线程（需Looper）上执行。同一id重复设置时替换旧定时器。
 */
public class SipCoreTimer {

	public interface ITimer {
		void onTimer(int id);
	}

	private final Handler _mHandler = new Handler();
	private final SparseArray<Runnable> _timers = new SparseArray<>();

	public void setTimer(final int id, final int period, final ITimer timer) {
		killTimer(id);
		Runnable task = new Runnable() {
			@Override
			public void run() {
				// The next run is posted before the callback, so a killTimer(id) inside onTimer
				// removes it and ends the repeat.
				_mHandler.postDelayed(this, period);
				timer.onTimer(id);
			}
		};
		_timers.put(id, task);
		_mHandler.postDelayed(task, period);
	}

	public void killTimer(int id) {
		Runnable task = _timers.get(id);
		if (task != null) {
			_mHandler.removeCallbacks(task);
			_timers.remove(id);
		}
	}
}
