/*
 * Paging data set once at construction: page number, page size and total row count, with the page
 * count and previous/next flags derived from them.
 */
package com.lc.ibps.base.framework.page;

import java.io.Serializable;

/**
 * <pre>
 * 描述：分页结果：页码、每页条数、总数
 * </pre>
 */
public class PageResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int page;
	private int limit;
	private int totalCount;

	public PageResult(int page, int limit, int totalCount) {
		this.page = page;
		this.limit = limit;
		this.totalCount = totalCount;
	}

	public int getPage() {
		return page;
	}

	public int getLimit() {
		return limit;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getTotalPages() {
		// Ceiling division: 21 rows at limit 10 gives (21+9)/10 = 3 pages. A limit of zero or less
		// counts as one page, and 0 rows gives 0 pages.
		return limit <= 0 ? 1 : (totalCount + limit - 1) / limit;
	}

	public boolean isHasPrePage() {
		return page > 1;
	}

	public boolean isHasNextPage() {
		return page < getTotalPages();
	}
}
