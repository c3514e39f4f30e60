/*
 * One request parameter. A key of the form Q^column^operator marks a field condition, any other
 * key is a plain statement parameter, and nested parameters can hang below it.
 */
package com.lc.ibps.cloud.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：请求参数；键形如 Q^列名^运算符，可嵌套一组参数
 * </pre>
 */
public class APIRequestParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String value;
	private String param;
	/**
	 * Starts as an empty list, so callers can walk it without a null check unless a setter
	 * replaces it.
	 */
	private List<APIRequestParameter> parameters = new ArrayList<>();

	public APIRequestParameter() {
	}

	public APIRequestParameter(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** 参数名；未设置时取键中的列名部分 */
	public String getParam() {
		if (param == null && key != null && key.startsWith("Q^")) {
			// Derived only while param is unset. For example, key Q^NAME_^op gives NAME_; an
			// explicitly set param always wins.
			return key.split("\\^")[1];
		}
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public List<APIRequestParameter> getParameters() {
		return parameters;
	}

	public void setParameters(List<APIRequestParameter> parameters) {
		this.parameters = parameters;
	}
}
