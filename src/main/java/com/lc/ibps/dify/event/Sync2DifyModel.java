/*
 * Carries one user-sync request as three independent optional fields, a list of emails, an action
 * string and one employee record, and has no logic of its own. Any of the fields may be null, so
 * deciding which case applies is left to the code that reads the model.
 */
package com.lc.ibps.dify.event;

import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 * 描述：同步用户到Dify的参数：按邮箱删除（action 为逻辑删除时禁用），或保存一个员工；都为空时全量同步
 * </pre>
 */
public class Sync2DifyModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 逻辑删除 */
	public static final String ACTION_LOGIC_DELETE = "logicDelete";

	/** 邮箱 */
	private List<String> emails;
	/** 动作 */
	private String action;
	/** 员工 */
	private PartyEmployeePo employeePo;

	public List<String> getEmails() {
		return emails;
	}

	public void setEmails(List<String> emails) {
		this.emails = emails;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public PartyEmployeePo getEmployeePo() {
		return employeePo;
	}

	public void setEmployeePo(PartyEmployeePo employeePo) {
		this.employeePo = employeePo;
	}
}
