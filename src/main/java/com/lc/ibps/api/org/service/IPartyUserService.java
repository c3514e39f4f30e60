package com.lc.ibps.api.org.service;

import com.lc.ibps.api.base.model.User;

/**
 * <pre>
 * 描述：用户查询服务
 * </pre>
 */
public interface IPartyUserService {

	/** 按用户id取用户，不存在时为 null */
	User getById(String userId);

	/** 按账号取用户，不存在时为 null */
	User getByAccount(String account);
}
