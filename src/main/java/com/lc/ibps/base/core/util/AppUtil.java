/*
 * Static gateway to the Spring context. Spring hands the context to this component on creation and
 * stores it in a static field. After that, any code can fetch beans and environment properties
 * without injection; calls made before that point find the field null.
 */
package com.lc.ibps.base.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * <pre>
 * 描述：取 Spring 容器中的 Bean 与配置
 * </pre>
 */
@Component
public class AppUtil implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static ApplicationContext getApplicationContext() {
		return context;
	}

	public static <T> T getBean(Class<T> clazz) {
		return context.getBean(clazz);
	}

	public static String getProperty(String key) {
		return context.getEnvironment().getProperty(key);
	}

	public static String getProperty(String key, String defaultValue) {
		return context.getEnvironment().getProperty(key, defaultValue);
	}

	/**
	 * Converts the raw property to the target type, e.g. "true" to Boolean. A missing key gives
	 * defaultValue.
	 */
	public static <T> T getProperty(String key, Class<T> targetType, T defaultValue) {
		return context.getEnvironment().getProperty(key, targetType, defaultValue);
	}

	/**
	 * Returns an empty string when spring.application.name is unset.
	 */
	public static String getApplicationName() {
		return getProperty("spring.application.name", "");
	}
}
