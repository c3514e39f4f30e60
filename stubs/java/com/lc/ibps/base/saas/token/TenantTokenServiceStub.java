// Stand-in for the tenant service's sign-in (another server, not available here): hands out a fixed token.
package com.lc.ibps.base.saas.token;

import org.springframework.stereotype.Service;

@Service
public class TenantTokenServiceStub implements ITenantTokenService {

	@Override
	public String getAccessToken() {
		return "stub-tenant-token";
	}
}
