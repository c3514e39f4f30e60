/*
 * Persistent serial-number rule: the template, reset period, digit count, start value, current
 * value and step a generator needs, plus JSON parameters. It only holds values. Its template uses
 * the same brace placeholders that RedisSwiftUtil.render fills, such as NO and the date parts.
 */
package com.lc.ibps.common.system.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：流水号 实体对象
 * </pre>
 */
public class IdentityPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	/** 名称 */
	private String name;
	/** 别名 */
	private String alias;
	/** 规则，如 {yyyy}{MM}{dd}{NO} */
	private String regulation;
	/** 生成类型：-2 分，-1 时，0 天，1 月，2 年，3 一直递增 */
	private Integer genType;
	/** 流水号位数 */
	private Integer noLength;
	/** 当前周期的结束时间 */
	private Date curData;
	/** 初始值 */
	private Integer initValue;
	/** 当前值 */
	private Integer curValue;
	/** 步长 */
	private Integer step;
	/** 参数及默认值（JSON） */
	private String params;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getRegulation() {
		return regulation;
	}

	public void setRegulation(String regulation) {
		this.regulation = regulation;
	}

	/**
	 * Boxed Integer: returns null while unset, so unboxing at a call site would throw.
	 */
	public Integer getGenType() {
		return genType;
	}

	public void setGenType(Integer genType) {
		this.genType = genType;
	}

	public Integer getNoLength() {
		return noLength;
	}

	public void setNoLength(Integer noLength) {
		this.noLength = noLength;
	}

	public Date getCurData() {
		return curData;
	}

	public void setCurData(Date curData) {
		this.curData = curData;
	}

	public Integer getInitValue() {
		return initValue;
	}

	public void setInitValue(Integer initValue) {
		this.initValue = initValue;
	}

	public Integer getCurValue() {
		return curValue;
	}

	public void setCurValue(Integer curValue) {
		this.curValue = curValue;
	}

	/**
	 * Boxed and possibly null; this entity supplies no default step.
	 */
	public Integer getStep() {
		return step;
	}

	public void setStep(Integer step) {
		this.step = step;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}
}
