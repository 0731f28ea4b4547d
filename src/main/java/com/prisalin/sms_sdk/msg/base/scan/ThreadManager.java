/*
 * Gives scanning code one shared single-thread executor behind a lazily created proxy. execute
 * replaces the executor whenever it is missing or shut down, so stop and shutdown end only the
 * current thread's work and leave the proxy usable.
 */
package com.prisalin.sms_sdk.msg.base.scan;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫描/识别用的单线程池。stop/shutdown 之后再 execute 会换一个新线程，所以池一直可用。
 */
public class ThreadManager {

    private static ThreadPoolProxy sSinglePool;

    public static synchronized ThreadPoolProxy getSinglePool() {
        if (sSinglePool == null) {
            sSinglePool = new ThreadPoolProxy();
        }
        return sSinglePool;
    }

    public static class ThreadPoolProxy {
        private ExecutorService mExecutor;

        /**
         * After stop, a new task can start on a fresh thread while the interrupted task is still
         * finishing on the old one.
         */
        public synchronized void execute(Runnable runnable) {
            if (mExecutor == null || mExecutor.isShutdown()) {
                mExecutor = Executors.newSingleThreadExecutor();
            }
            mExecutor.execute(runnable);
        }

        /** 丢弃排队的任务并中断正在执行的任务 */
        public synchronized void stop() {
            if (mExecutor != null) {
                mExecutor.shutdownNow();
            }
        }

        /** 不再接收任务，已排队的任务执行完 */
        public synchronized void shutdown() {
            if (mExecutor != null) {
                mExecutor.shutdown();
            }
        }
    }
}
