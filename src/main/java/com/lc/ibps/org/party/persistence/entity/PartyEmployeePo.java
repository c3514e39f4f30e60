/*
 * Employee row that also serves as the platform User. The User getters map onto the stored
 * columns, with the inherited id as the user id and name as the full name.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：员工 实体对象
 * </pre>
 */
public class PartyEmployeePo extends AbstractPo<String> implements User {

	private static final long serialVersionUID = 1L;

	/** 账号 */
	protected String account;
	/** 姓名 */
	protected String name;
	/** 邮箱 */
	protected String email;
	/** 状态（UserStatus 的值） */
	protected String status;
	/** 是否超级管理员（Y/N） */
	protected String isSuper;

	@Override
	public String getUserId() {
		// The user id is the row's inherited primary key, not a separate column.
		return id;
	}

	@Override
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	@Override
	public String getFullname() {
		return name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsSuper() {
		return isSuper;
	}

	public void setIsSuper(String isSuper) {
		this.isSuper = isSuper;
	}

	@Override
	public boolean isSuper() {
		// Exact, case-sensitive match: "Y" gives true, while "y", "N" or a null isSuper all give
		// false.
		return "Y".equals(isSuper);
	}
}
