/*
 * Collects error messages from a handler validation. An empty list means no error, and getErrors
 * returns the live list.
 */
package com.lc.ibps.base.framework.validation.handler;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：处理器校验的错误信息
 * </pre>
 */
public class HandlerValidationErrors {

	private final List<String> errors = new ArrayList<>();

	public void addError(String error) {
		errors.add(error);
	}

	public List<String> getErrors() {
		return errors;
	}

	public boolean hasError() {
		return !errors.isEmpty();
	}
}
