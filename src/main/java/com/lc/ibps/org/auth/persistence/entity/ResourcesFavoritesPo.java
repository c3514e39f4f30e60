/*
 * Persisted favorite of a system resource: the resource id, the system it belongs to, the user who
 * favorited it and the time, on top of AbstractPo's String key. Unlike AppResFavoritesPo, it also
 * records systemId.
 */
package com.lc.ibps.org.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：系统资源收藏
 * </pre>
 */
public class ResourcesFavoritesPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String resId;
	protected String systemId;
	protected String createBy; // 收藏的用户
	protected java.util.Date createTime;

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public java.util.Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(java.util.Date createTime) {
		this.createTime = createTime;
	}

}
