package com.lc.ibps.base.framework.validation.handler;

/**
 * <pre>
 * 描述：处理器校验：validate 判断本次能否处理，afterInvoke 在处理结束后释放
 * </pre>
 */
public interface IHandlerValidator<T> {

	HandlerValidationErrors validate(String key);

	void afterInvoke();
}
