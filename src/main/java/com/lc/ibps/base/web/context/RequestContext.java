/*
 * Per-thread holder for the current request and response objects, typed as Object.
 */
package com.lc.ibps.base.web.context;

/**
 * <pre>
 * 描述：本线程的请求与响应对象
 * </pre>
 */
public class RequestContext {

	private static final ThreadLocal<Object[]> REQ_RESPONSE = new ThreadLocal<>();

	public static void setHttpReqResponse(Object request, Object response) {
		// Stored as a pair: the request at index 0 and the response at index 1.
		REQ_RESPONSE.set(new Object[] { request, response });
	}

	public static Object getHttpServletRequest() {
		Object[] pair = REQ_RESPONSE.get();
		// Null when nothing was set on this thread.
		return pair == null ? null : pair[0];
	}

	public static void clearHttpReqResponse() {
		REQ_RESPONSE.remove();
	}
}
