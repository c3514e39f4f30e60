package com.lc.ibps.base.framework.validation.handler.impl;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.validation.handler.HandlerValidationErrors;
import com.lc.ibps.base.framework.validation.handler.IHandlerValidator;

/**
 * <pre>
 * 描述：占坑处理器：在 Redis 中占用键 handler:类型:标识，占到的机器处理，其余跳过；处理后由占用者释放
 * </pre>
 */
public class UniqueHandlerValidation implements IHandlerValidator<UniqueHandlerValidation> {

	private static final DefaultRedisScript<Long> RELEASE = new DefaultRedisScript<>(
			"if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end", Long.class);

	private final StringRedisTemplate redisTemplate;
	private final String type;
	private final long expireSeconds;
	private final String owner;
	private String redisKey;

	public UniqueHandlerValidation(StringRedisTemplate redisTemplate, String type, long expireSeconds, String owner) {
		this.redisTemplate = redisTemplate;
		this.type = type;
		this.expireSeconds = expireSeconds;
		this.owner = owner == null ? UUID.randomUUID().toString() : owner;
	}

	@Override
	public HandlerValidationErrors validate(String key) {
		HandlerValidationErrors errors = new HandlerValidationErrors();
		String k = StringUtil.build("handler:", type, ":", key);
		if (Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(k, owner, expireSeconds, TimeUnit.SECONDS))) {
			redisKey = k;
		} else {
			errors.addError(StringUtil.build("The key ", k, " is held by another handler"));
		}
		return errors;
	}

	/** 只释放本处理器占到的键 */
	@Override
	public void afterInvoke() {
		if (redisKey != null) {
			redisTemplate.execute(RELEASE, Collections.singletonList(redisKey), owner);
			redisKey = null;
		}
	}
}
