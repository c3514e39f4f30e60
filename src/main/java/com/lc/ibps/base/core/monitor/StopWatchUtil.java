/*
 * Per-thread segmented timing keyed by an id. initAndStartLocal creates a named Spring StopWatch
 * and starts its first task. stopAndStartNewLocal closes the running task and opens the next, and
 * stopAndPrintLocal stops the watch, logs the breakdown and drops the entry. State lives in
 * thread-local maps, so all three calls for one id must come from the same thread.
 */
package com.lc.ibps.base.core.monitor;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;
import org.springframework.util.StopWatch;

/**
 * <pre>
 * 描述：按线程记录的分段计时，结束时按设定级别打印
 * </pre>
 */
public class StopWatchUtil {

	private static final Logger logger = LoggerFactory.getLogger(StopWatchUtil.class);
	private static final ThreadLocal<Map<String, StopWatch>> WATCHES = ThreadLocal.withInitial(HashMap::new);
	private static final ThreadLocal<Map<String, Level>> LEVELS = ThreadLocal.withInitial(HashMap::new);

	/**
	 * Replaces any existing watch under the same id.
	 */
	public static void initAndStartLocal(String id, Level level, String step, String task) {
		StopWatch watch = new StopWatch(step);
		WATCHES.get().put(id, watch);
		LEVELS.get().put(id, level);
		watch.start(task);
	}

	public static void stopAndStartNewLocal(String id, String step, String task) {
		StopWatch watch = WATCHES.get().get(id);
		if (watch == null) {
			return;
		}
		// Spring's StopWatch refuses to start while a task is running, so the current task is
		// stopped first.
		if (watch.isRunning()) {
			watch.stop();
		}
		watch.start(task);
	}

	public static void stopAndPrintLocal(String id, String step) {
		// Removing both entries keeps the per-thread maps from growing across requests.
		StopWatch watch = WATCHES.get().remove(id);
		Level level = LEVELS.get().remove(id);
		if (watch == null) {
			return;
		}
		if (watch.isRunning()) {
			watch.stop();
		}
		// Prints at info only for level INFO with info logging enabled; every other case falls to
		// debug.
		if (level == Level.INFO && logger.isInfoEnabled()) {
			logger.info(watch.prettyPrint());
		} else if (logger.isDebugEnabled()) {
			logger.debug(watch.prettyPrint());
		}
	}
}
