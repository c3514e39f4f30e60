/*
 * Persisted subsystem with a display name, an alias, a home URL and a description, on top of
 * AbstractPo's String key; SubSystemRepository looks subsystems up by this alias.
 */
package com.lc.ibps.org.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：子系统
 * </pre>
 */
public class SubSystemPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String name;
	protected String alias;
	protected String homeUrl;
	protected String desc;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getHomeUrl() {
		return homeUrl;
	}

	public void setHomeUrl(String homeUrl) {
		this.homeUrl = homeUrl;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
