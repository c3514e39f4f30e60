/*
 * Persistent news item with title, content, status and lose date; News.updateStatus sets the
 * status to expired for items whose lose date has passed.
 */
package com.lc.ibps.common.system.persistence.entity;

import java.util.Date;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：新闻公告 实体对象
 * </pre>
 */
public class NewsPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	/** 标题 */
	private String title;
	/** 内容 */
	private String content;
	/** 状态：publish 发布，expired 过期 */
	private String status;
	/** 失效日期 */
	private Date loseDate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Plain text; News.STATUS_EXPIRED holds the expired value.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public Date getLoseDate() {
		return loseDate;
	}

	public void setLoseDate(Date loseDate) {
		this.loseDate = loseDate;
	}
}
