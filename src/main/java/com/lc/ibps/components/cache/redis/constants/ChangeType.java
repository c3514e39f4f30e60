package com.lc.ibps.components.cache.redis.constants;

/**
 * <pre>
 * 描述：流水号计数器的变化方向：增加或减少一个步长
 * </pre>
 */
public enum ChangeType {
	INCR, DECR
}
