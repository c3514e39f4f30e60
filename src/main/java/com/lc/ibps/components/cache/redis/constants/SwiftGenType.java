/*
 * Lists the periods after which a serial counter starts over, each paired with the date pattern
 * that names its period; ALWAYS has no pattern.
 */
package com.lc.ibps.components.cache.redis.constants;

/**
 * <pre>
 * 描述：流水号生成类型：计数器按分、时、天、月、年重新开始，ALWAYS 一直递增
 * </pre>
 */
public enum SwiftGenType {
	MINUTE("yyyyMMddHHmm"), HOUR("yyyyMMddHH"), DAY("yyyyMMdd"), MONTH("yyyyMM"), YEAR("yyyy"), ALWAYS(null);

	/** 周期标记的日期格式，ALWAYS 无周期 */
	private final String periodPattern;

	SwiftGenType(String periodPattern) {
		this.periodPattern = periodPattern;
	}

	public String getPeriodPattern() {
		return periodPattern;
	}
}
