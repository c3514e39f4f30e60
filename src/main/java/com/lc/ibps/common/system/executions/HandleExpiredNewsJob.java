/*
 * Scheduled trigger for expired-news handling.
 */
package com.lc.ibps.common.system.executions;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * <pre>
 * 描述：定时执行消息过期处理，间隔与首次延迟（毫秒）取自 news.expire.interval、news.expire.initial-delay
 * </pre>
 */
@Component
public class HandleExpiredNewsJob {

	/**
	 * Defaults: 10 minutes between the end of one run and the start of the next, and 1 minute
	 * before the first run.
	 */
	@Scheduled(fixedDelayString = "${news.expire.interval:600000}", initialDelayString = "${news.expire.initial-delay:60000}")
	public void run() {
		new HandleExpiredNewsExecution().apply(null);
	}
}
