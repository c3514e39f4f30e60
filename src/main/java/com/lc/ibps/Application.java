/*
 * Starts the Spring Boot service. It scans every component under com.lc.ibps and enables scheduled
 * tasks declared with Spring's scheduling annotations.
 */
package com.lc.ibps;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * <pre>
 * 描述：服务启动类
 * </pre>
 */
@SpringBootApplication(scanBasePackages = "com.lc.ibps")
@EnableScheduling
public class Application {

	public static void main(String[] args) {
		SpringApplication.run(Application.class, args);
	}
}
