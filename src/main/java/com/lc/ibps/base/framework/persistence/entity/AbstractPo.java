/*
 * Base class for persistent objects. It holds only the primary key, typed by PK, which
 * repositories use for cache keys and validators compare.
 */
package com.lc.ibps.base.framework.persistence.entity;

import java.io.Serializable;

/**
 * <pre>
 * 描述：持久化对象基类，持有主键
 * </pre>
 */
public abstract class AbstractPo<PK extends Serializable> implements Serializable {

	private static final long serialVersionUID = 1L;

	protected PK id;

	public PK getId() {
		return id;
	}

	public void setId(PK id) {
		this.id = id;
	}
}
