/*
 * Builds unique-handler validators and releases them after processing.
 */
package com.lc.ibps.base.framework.validation.handler;

import org.springframework.data.redis.core.StringRedisTemplate;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.validation.handler.impl.UniqueHandlerValidation;

/**
 * <pre>
 * 描述：处理器校验工具
 * </pre>
 */
public class HandlerValidationUtil {

	/**
	 * 占坑处理器。expireSeconds 为空时取 handler.unique.expire-seconds（默认 600），占坑过期后即使占用者未释放也可再占；
	 * owner 为空时每个处理器各生成一个。
	 */
	public static IHandlerValidator<UniqueHandlerValidation> createUniqueHandlerValidator(String key, String type,
			Long expireSeconds, String owner) {
		// An explicit value wins. For example, null with the property unset gives 600 seconds.
		long expire = expireSeconds != null ? expireSeconds
				: AppUtil.getProperty("handler.unique.expire-seconds", Long.class, 600L);
		// Each call creates a new validator, so the lock it holds is not shared with other
		// handlers.
		return new UniqueHandlerValidation(AppUtil.getBean(StringRedisTemplate.class), type, expire, owner);
	}

	/** 处理结束后释放；validator 为空时不做任何事 */
	public static void processAfterInvoke(IHandlerValidator<?> validator) {
		if (validator != null) {
			validator.afterInvoke();
		}
	}
}
