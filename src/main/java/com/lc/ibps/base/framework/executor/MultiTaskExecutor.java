/*
 * Collects tasks keyed by id and submits them all to a shared ExecutorService when start is
 * called. Each task is wrapped so its result goes to the optional callback, and any exception is
 * logged with the executor name and task id instead of being thrown.
 */
package com.lc.ibps.base.framework.executor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * 描述：把一组任务交给线程池执行；start 不等待任务结束，任务结果交给其回调（可为空）
 * </pre>
 */
public class MultiTaskExecutor {

	private static final Logger logger = LoggerFactory.getLogger(MultiTaskExecutor.class);

	private final String name;
	private final ExecutorService executorService;
	/**
	 * Insertion-ordered, so start submits tasks in the order they were added. Adding an id again
	 * replaces the earlier task but keeps its position.
	 */
	private final Map<String, Runnable> tasks = new LinkedHashMap<>();

	public MultiTaskExecutor(String name, ExecutorService executorService) {
		this.name = name;
		this.executorService = executorService;
	}

	public <T> void addTask(String id, Callable<T> task, Consumer<T> callback) {
		tasks.put(id, () -> {
			try {
				T result = task.call();
				if (callback != null) {
					callback.accept(result);
				}
			} catch (Exception e) {
				logger.error("{} task {} failed", name, id, e);
			}
		});
	}

	public void start() {
		// Returns once everything is submitted and does not empty the map, so calling start again
		// submits the same tasks again.
		tasks.values().forEach(executorService::execute);
	}
}
