/*
 * Per-thread map for data that goes with the current transaction. It is created empty on first
 * access, and clearTransactionData drops it so the thread's next use starts empty.
 */
package com.lc.ibps.base.framework.tx;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 描述：本线程事务期间的附带数据
 * </pre>
 */
public class TransactionHelper {

	private static final ThreadLocal<Map<String, Object>> DATA = ThreadLocal.withInitial(HashMap::new);

	public static Map<String, Object> getTransactionData() {
		return DATA.get();
	}

	public static void clearTransactionData() {
		DATA.remove();
	}
}
