/*
 * Process-wide cached thread pool for background work.
 */
package com.lc.ibps.base.framework.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <pre>
 * 描述：共享线程池（守护线程，按需创建）
 * </pre>
 */
public class ExecutorServiceFactory {

	/**
	 * Threads are created as needed and reused when idle. All share the name shared-executor and
	 * are daemons, so they never keep the JVM running.
	 */
	private static final ExecutorService DEFAULT_SHARED = Executors.newCachedThreadPool(r -> {
		Thread thread = new Thread(r, "shared-executor");
		thread.setDaemon(true);
		return thread;
	});

	public static ExecutorService getDefaultSharedExecutorService() {
		return DEFAULT_SHARED;
	}
}
