/*
 * Lets only one handler work on a given key at a time among processes that share Redis. validate
 * makes a single attempt, with no wait, to lock handler:type:key. On success it keeps the lock and
 * returns no errors; otherwise it returns one error. afterInvoke releases the lock it kept.
 */
package com.lc.ibps.base.framework.validation.handler.impl;

import org.springframework.data.redis.core.StringRedisTemplate;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.validation.handler.HandlerValidationErrors;
import com.lc.ibps.base.framework.validation.handler.IHandlerValidator;
import com.lc.ibps.cloud.redis.utils.RedisLock;

/**
 * <pre>
 * 描述：占坑处理器：在 Redis 中占用键 handler:类型:标识（不等待的 RedisLock），占到的机器处理，其余跳过；处理后由占用者释放
 * </pre>
 */
public class UniqueHandlerValidation implements IHandlerValidator<UniqueHandlerValidation> {

	private final StringRedisTemplate redisTemplate;
	private final String type;
	private final long expireSeconds;
	private final String owner;
	/**
	 * Set only when validate wins the lock. One instance tracks one held key at a time.
	 */
	private RedisLock lock;

	public UniqueHandlerValidation(StringRedisTemplate redisTemplate, String type, long expireSeconds, String owner) {
		this.redisTemplate = redisTemplate;
		this.type = type;
		this.expireSeconds = expireSeconds;
		this.owner = owner;
	}

	@Override
	public HandlerValidationErrors validate(String key) {
		HandlerValidationErrors errors = new HandlerValidationErrors();
		String k = StringUtil.build("handler:", type, ":", key);
		// A wait of 0 means one attempt only. The expiry is narrowed to int seconds, and a null
		// owner makes RedisLock create a random token.
		RedisLock candidate = new RedisLock(redisTemplate, k, (int) expireSeconds, 0, owner);
		if (candidate.lock()) {
			lock = candidate;
		} else {
			errors.addError(StringUtil.build("The key ", k, " is held by another handler"));
		}
		return errors;
	}

	/** 只释放本处理器占到的键 */
	@Override
	public void afterInvoke() {
		if (lock != null) {
			lock.unlock();
			// Cleared so that a second afterInvoke does nothing.
			lock = null;
		}
	}
}
