/*
 * Unchecked business exception that carries a numeric code and message arguments alongside the
 * message.
 */
package com.lc.ibps.base.core.exception;

/**
 * <pre>
 * 描述：业务异常，带状态码与消息参数
 * </pre>
 */
public class BaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int code;
	private final Object[] args;

	/**
	 * Uses code 0 and an empty argument array.
	 */
	public BaseException(String message) {
		this(0, message);
	}

	public BaseException(int code, String message, Object... args) {
		super(message);
		this.code = code;
		this.args = args;
	}

	public int getCode() {
		return code;
	}

	public Object[] getArgs() {
		return args;
	}
}
