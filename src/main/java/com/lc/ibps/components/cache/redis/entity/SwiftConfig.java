/*
 * Holds the settings for producing one serial number: the output template, the reset period, the
 * padding width, the start value, the step and its direction, plus caller parameters and an alias.
 * The field defaults are a template of just {NO}, a start of 1, an upward step of 1 and the ALWAYS
 * period. getCacheKey and getExpireDate both read swiftGenType and the clock at call time, so the
 * period they describe is the one current when each is called.
 */
package com.lc.ibps.components.cache.redis.entity;

import cn.hutool.core.date.DateUtil;

import com.lc.ibps.components.cache.redis.constants.ChangeType;
import com.lc.ibps.components.cache.redis.constants.SwiftGenType;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 描述：流水号生成配置。规则 tpl 的占位符：{yyyy}{yy}{MM}{dd}{HH}{mm} 为当前时间，{NO} 为补足位数的流水号，
 * 其余 {名称} 取 params 中同名参数的值
 * </pre>
 */
public class SwiftConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every counter key starts with this prefix, and period-based types insert their formatted
	 * period between it and a trailing colon.
	 */
	private static final String CACHE_KEY_PREFIX = "swift:";

	private String tpl = "{NO}";
	private SwiftGenType swiftGenType = SwiftGenType.ALWAYS;
	/**
	 * No default, so it stays null until set.
	 */
	private Integer swiftNumberLen;
	private Integer initNumber = 1;
	private Integer step = 1;
	private Map<String, String> params;
	private String alias;
	private ChangeType changeType = ChangeType.INCR;
	/** 生成后的内部参数，"no" 为流水号 */
	private Map<String, String> selfParams = new HashMap<>();

	/** 计数器键（不含租户前缀与别名），带当前周期的标记，如 swift:20240131: */
	public String getCacheKey() {
		// For MONTH the key is swift: plus the six-digit year-month plus a colon, so each new
		// month gives a new key; ALWAYS yields the bare prefix and one key for all time.
		String pattern = swiftGenType.getPeriodPattern();
		return pattern == null ? CACHE_KEY_PREFIX : CACHE_KEY_PREFIX + DateUtil.format(new Date(), pattern) + ":";
	}

	/** 当前周期的结束时间，ALWAYS 为 null */
	public Date getExpireDate() {
		Date now = new Date();
		// Each period type returns the last instant of the current minute, hour, day, month or
		// year from hutool's DateUtil; ALWAYS falls through to default and gets null.
		switch (swiftGenType) {
		case MINUTE:
			return DateUtil.endOfMinute(now).toJdkDate();
		case HOUR:
			return DateUtil.endOfHour(now).toJdkDate();
		case DAY:
			return DateUtil.endOfDay(now).toJdkDate();
		case MONTH:
			return DateUtil.endOfMonth(now).toJdkDate();
		case YEAR:
			return DateUtil.endOfYear(now).toJdkDate();
		default:
			return null;
		}
	}

	public String getTpl() {
		return tpl;
	}

	public void setTpl(String tpl) {
		this.tpl = tpl;
	}

	public SwiftGenType getSwiftGenType() {
		return swiftGenType;
	}

	public void setSwiftGenType(SwiftGenType swiftGenType) {
		this.swiftGenType = swiftGenType;
	}

	public Integer getSwiftNumberLen() {
		return swiftNumberLen;
	}

	public void setSwiftNumberLen(Integer swiftNumberLen) {
		this.swiftNumberLen = swiftNumberLen;
	}

	public Integer getInitNumber() {
		return initNumber;
	}

	public void setInitNumber(Integer initNumber) {
		this.initNumber = initNumber;
	}

	public Integer getStep() {
		return step;
	}

	public void setStep(Integer step) {
		this.step = step;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public ChangeType getChangeType() {
		return changeType;
	}

	public void setChangeType(ChangeType changeType) {
		this.changeType = changeType;
	}

	public Map<String, String> getSelfParams() {
		return selfParams;
	}
}
