package com.lc.ibps.api.base.query;

/**
 * <pre>
 * 描述：分页参数
 * </pre>
 */
public interface Page {

	Integer getPageNo();

	Integer getPageSize();
}
