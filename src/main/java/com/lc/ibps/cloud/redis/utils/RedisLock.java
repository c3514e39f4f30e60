/*
 * Exclusive lock on one Redis key. lock polls SET-if-absent with an expiry until it succeeds or
 * the wait runs out. unlock deletes the key only if it still holds this lock's token, so the
 * expiry bounds how long a holder that never unlocks can block others.
 */
package com.lc.ibps.cloud.redis.utils;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;

/**
 * <pre>
 * 描述：Redis 排他锁：SET NX 带过期时间，值为本锁的令牌，只释放自己持有的锁
 * </pre>
 */
public class RedisLock {

	/**
	 * Compare and delete in one atomic script, so a holder whose lock expired and was taken by
	 * someone else cannot delete the new holder's key.
	 */
	private static final DefaultRedisScript<Long> UNLOCK_SCRIPT = new DefaultRedisScript<>(
			"if redis.call('GET', KEYS[1]) == ARGV[1] then return redis.call('DEL', KEYS[1]) else return 0 end", Long.class);

	private final StringRedisTemplate redisTemplate;
	private final String key;
	private final int expireSeconds;
	private final long waitMillis;
	private final String token;

	public RedisLock(StringRedisTemplate redisTemplate, String key, int expireSeconds, long waitMillis) {
		this(redisTemplate, key, expireSeconds, waitMillis, null);
	}

	/** token 为锁的持有者标识，为空时生成一个 */
	public RedisLock(StringRedisTemplate redisTemplate, String key, int expireSeconds, long waitMillis, String token) {
		this.redisTemplate = redisTemplate;
		this.key = key;
		this.expireSeconds = expireSeconds;
		this.waitMillis = waitMillis;
		// Locks that share a token can release each other.
		this.token = token == null ? UUID.randomUUID().toString() : token;
	}

	/** 在等待时间内取锁，取到返回 true */
	public boolean lock() {
		// A waitMillis of 0 means exactly one attempt: the deadline is now, so the first failure
		// returns false.
		long deadline = System.currentTimeMillis() + waitMillis;
		while (true) {
			// The expiry is set in the same command, so a lock that is never released still
			// lapses. A null reply counts as failure.
			if (Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(key, token, expireSeconds, TimeUnit.SECONDS))) {
				return true;
			}
			if (System.currentTimeMillis() >= deadline) {
				return false;
			}
			try {
				// Polls every 10 ms until the deadline.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and gives up without the lock.
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	/** 只在锁仍由本对象持有时删除 */
	public void unlock() {
		redisTemplate.execute(UNLOCK_SCRIPT, Collections.singletonList(key), token);
	}
}
