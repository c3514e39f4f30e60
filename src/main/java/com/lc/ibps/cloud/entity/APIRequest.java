/*
 * Request body as an ordered list of key/value parameters, which can be nested.
 */
package com.lc.ibps.cloud.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：接口请求：参数列表
 * </pre>
 */
public class APIRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<APIRequestParameter> parameters = new ArrayList<>();

	public List<APIRequestParameter> getParameters() {
		return parameters;
	}

	public void setParameters(List<APIRequestParameter> parameters) {
		this.parameters = parameters;
	}

	/**
	 * Appends even if the key already exists, so duplicates are kept. Returns this for chaining.
	 */
	public APIRequest addParameter(String key, String value) {
		parameters.add(new APIRequestParameter(key, value));
		return this;
	}

	/** 键等于 key 的第一个参数的值 */
	public String getParameter(String key) {
		// Linear scan where the first match wins. It searches only top-level parameters, not
		// nested ones, and key must not be null.
		for (APIRequestParameter parameter : parameters) {
			if (key.equals(parameter.getKey())) {
				return parameter.getValue();
			}
		}
		return null;
	}
}
