/*
 * Produces serial numbers from a Redis counter: make builds the key, changes the counter with one
 * Lua script, pads the result and passes it to render, which fills the template placeholders.
 */
package com.lc.ibps.components.cache.redis;

import cn.hutool.core.date.DateUtil;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.components.cache.redis.constants.ChangeType;
import com.lc.ibps.components.cache.redis.entity.SwiftConfig;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;

/**
 * <pre>
 * 描述：Redis 流水号：按步长增减计数器（租户前缀 + 缓存键 + 别名），并按规则生成流水号
 * </pre>
 */
public class RedisSwiftUtil {

	/**
	 * 键存在时增减一个步长；键不存在时，增加则从初始值开始，减少则不动。周期类型的键在周期结束时过期。
	 */
	private static final DefaultRedisScript<Long> CHANGE_SCRIPT = new DefaultRedisScript<>(
			"local v\n"
			+ "if redis.call('EXISTS', KEYS[1]) == 1 then v = redis.call('INCRBY', KEYS[1], ARGV[1])\n"
			+ "elseif tonumber(ARGV[1]) >= 0 then v = tonumber(ARGV[2]); redis.call('SET', KEYS[1], ARGV[2])\n"
			+ "else return 0 end\n"
			+ "if tonumber(ARGV[3]) > 0 then redis.call('PEXPIREAT', KEYS[1], ARGV[3]) end\n"
			+ "return v", Long.class);

	/**
	 * Group 1 is the placeholder name without its braces, for example NO in {NO}.
	 */
	private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\w+)\\}");

	/**
	 * Holder idiom: INSTANCE is created when getInstance is first called.
	 */
	public static class Singleton {
		private static final RedisSwiftUtil INSTANCE = new RedisSwiftUtil();

		public static RedisSwiftUtil getInstance() {
			return INSTANCE;
		}
	}

	/**
	 * 改变计数器并按规则生成流水号；流水号另存于 selfParams 的 "no"
	 */
	public String make(SwiftConfig swiftConfig) {
		String prefix = TenantContext.isTenantEnabled() ? StringUtil.build(TenantContext.getCurrentTenantId(), "_") : "";
		// The cache key and alias are joined without a separator.
		String key = StringUtil.build(prefix, swiftConfig.getCacheKey(), swiftConfig.getAlias());
		long step = swiftConfig.getStep() == null ? 1 : swiftConfig.getStep();
		long delta = swiftConfig.getChangeType() == ChangeType.DECR ? -step : step;
		int init = swiftConfig.getInitNumber() == null ? 1 : swiftConfig.getInitNumber();
		Date expireDate = swiftConfig.getExpireDate();
		// PEXPIREAT takes epoch milliseconds; adding 1 keeps the key through the expiry instant
		// itself, and 0 tells the script to set no expiry.
		long expireAt = expireDate == null ? 0 : expireDate.getTime() + 1;

		// The script runs atomically in Redis, so concurrent calls never get the same value.
		// Example: with a missing key, step 2 and init 1, the first call returns 1 and the next
		// returns 3, while a decrement on a missing key returns 0.
		Long number = AppUtil.getBean(StringRedisTemplate.class).execute(CHANGE_SCRIPT, Collections.singletonList(key),
				String.valueOf(delta), String.valueOf(init), String.valueOf(expireAt));

		int len = swiftConfig.getSwiftNumberLen() == null ? 0 : swiftConfig.getSwiftNumberLen();
		// Padding only widens: with len 4, 7 becomes 0007 but 12345 stays as it is.
		String no = len > 0 ? String.format("%0" + len + "d", number) : String.valueOf(number);
		swiftConfig.getSelfParams().put("no", no);
		return render(swiftConfig, no);
	}

	private String render(SwiftConfig swiftConfig, String no) {
		Map<String, String> values = new HashMap<>();
		if (swiftConfig.getParams() != null) {
			values.putAll(swiftConfig.getParams());
		}
		// One timestamp feeds every date part, so they agree with each other; date parts and NO
		// are added after the caller's params, so they win on a name clash.
		Date now = new Date();
		// Keys are case-sensitive: MM is the month and mm the minute.
		for (String part : new String[] { "yyyy", "yy", "MM", "dd", "HH", "mm" }) {
			values.put(part, DateUtil.format(now, part));
		}
		values.put("NO", no);

		Matcher matcher = PLACEHOLDER.matcher(swiftConfig.getTpl());
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			String value = values.get(matcher.group(1));
			// Unknown names stay as written; quoteReplacement stops a $ or backslash in a value
			// from being read as a group reference.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(value == null ? matcher.group() : value));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}
}
