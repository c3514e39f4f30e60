/*
 * Looks up the IdentifyStrategy bean in the Spring context on every call; nothing is cached here.
 */
package com.lc.ibps.common.system.strategy;

import com.lc.ibps.base.core.util.AppUtil;

/**
 * <pre>
 * 描述：取流水号生成策略（容器中的策略 Bean）
 * </pre>
 */
public class IdentifyStrategyFactory {

	public static IdentifyStrategy get() {
		return AppUtil.getBean(IdentifyStrategy.class);
	}
}
