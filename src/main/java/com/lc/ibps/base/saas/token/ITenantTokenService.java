package com.lc.ibps.base.saas.token;

/**
 * <pre>
 * 描述：租户服务的访问令牌
 * </pre>
 */
public interface ITenantTokenService {

	String getAccessToken();
}
