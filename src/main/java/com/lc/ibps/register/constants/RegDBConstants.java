/*
 * Copies the register.enabled setting, or false when the setting is absent, into a static flag
 * that static code can read once Spring has created this bean.
 */
package com.lc.ibps.register.constants;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * <pre>
 * 描述：注册模式开关，取自设置 register.enabled
 * </pre>
 */
@Component
public class RegDBConstants {

	public static boolean REGISTER_ENABLED = false;

	@Value("${register.enabled:false}")
	public void setRegisterEnabled(boolean registerEnabled) {
		REGISTER_ENABLED = registerEnabled;
	}
}
