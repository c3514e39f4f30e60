/*
 * Contract for a query description: column conditions, named statement parameters and optional
 * paging. Query DAOs hand all of these to the mapped statement.
 */
package com.lc.ibps.api.base.query;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：查询过滤器：字段条件、附加参数与分页
 * </pre>
 */
public interface QueryFilter {

	/**
	 * A null page makes the query DAO run the statement unpaged.
	 */
	Page getPage();

	void setPage(Page page);

	/** 增加一个字段条件；column 为列名，realValue 为参与查询的值 */
	void addFilterWithRealValue(String column, Object value, Object realValue, QueryOP op);

	/** 增加一个供语句按名引用的参数 */
	void addParamsFilter(String key, Object value);

	Map<String, Object> getParams();

	/** 字段条件，每项含 column、op、value、values */
	List<Map<String, Object>> getFilters();
}
