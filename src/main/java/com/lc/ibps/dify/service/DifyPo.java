/*
 * Plain serializable settings bean for reaching a Dify installation. It holds a base address with
 * separate relative paths for login, invitation, invitation check, password reset, invitation
 * settings and activation, an admin account and language, a default password for synced users, and
 * the driver, URL and account of Dify's own database. No field has an initializer, so anything not
 * set reads as null. None of the fields is transient, so the three passwords are part of the
 * serialized form.
 */
package com.lc.ibps.dify.service;

import java.io.Serializable;

/**
 * <pre>
 * 描述：Dify 配置，存于别名为 dify 的系统变量（JSON）
 * </pre>
 */
public class DifyPo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 服务地址 */
	private String baseUrl;
	/** 登录路径 */
	private String loginUri;
	/** 邀请路径 */
	private String inviteEmailUri;
	/** 邀请校验路径 */
	private String checkUri;
	/** 重置密码页路径 */
	private String resetPasswordUri;
	/** 邀请设置页路径 */
	private String settingUri;
	/** 激活路径 */
	private String activateUri;
	/** 管理员邮箱 */
	private String email;
	/** 管理员密码 */
	private String password;
	/** 语言 */
	private String language;
	/** 同步用户的默认密码 */
	private String syncDefaultPassword;
	/** Dify数据库驱动 */
	private String driverClass;
	/** Dify数据库地址 */
	private String dbUrl;
	/** Dify数据库用户 */
	private String dbUsername;
	/** Dify数据库密码 */
	private String dbPassword;

	/**
	 * Nothing here joins baseUrl with the path fields; each getter returns exactly the value that
	 * was set.
	 */
	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getLoginUri() {
		return loginUri;
	}

	public void setLoginUri(String loginUri) {
		this.loginUri = loginUri;
	}

	public String getInviteEmailUri() {
		return inviteEmailUri;
	}

	public void setInviteEmailUri(String inviteEmailUri) {
		this.inviteEmailUri = inviteEmailUri;
	}

	public String getCheckUri() {
		return checkUri;
	}

	public void setCheckUri(String checkUri) {
		this.checkUri = checkUri;
	}

	public String getResetPasswordUri() {
		return resetPasswordUri;
	}

	public void setResetPasswordUri(String resetPasswordUri) {
		this.resetPasswordUri = resetPasswordUri;
	}

	public String getSettingUri() {
		return settingUri;
	}

	public void setSettingUri(String settingUri) {
		this.settingUri = settingUri;
	}

	public String getActivateUri() {
		return activateUri;
	}

	public void setActivateUri(String activateUri) {
		this.activateUri = activateUri;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Returned as stored; this class neither masks nor encodes it.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getSyncDefaultPassword() {
		return syncDefaultPassword;
	}

	public void setSyncDefaultPassword(String syncDefaultPassword) {
		this.syncDefaultPassword = syncDefaultPassword;
	}

	/**
	 * This and the three db fields describe a direct database connection, separate from the HTTP
	 * address and paths above.
	 */
	public String getDriverClass() {
		return driverClass;
	}

	public void setDriverClass(String driverClass) {
		this.driverClass = driverClass;
	}

	public String getDbUrl() {
		return dbUrl;
	}

	public void setDbUrl(String dbUrl) {
		this.dbUrl = dbUrl;
	}

	public String getDbUsername() {
		return dbUsername;
	}

	public void setDbUsername(String dbUsername) {
		this.dbUsername = dbUsername;
	}

	public String getDbPassword() {
		return dbPassword;
	}

	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
	}
}
