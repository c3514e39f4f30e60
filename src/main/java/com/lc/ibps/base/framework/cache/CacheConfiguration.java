/*
 * Creates the shared j2cache channel as a single local Caffeine level, with no second-level cache
 * and no broadcast. Cached entries therefore live only in this process.
 */
package com.lc.ibps.base.framework.cache;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import net.oschina.j2cache.CacheChannel;
import net.oschina.j2cache.J2CacheBuilder;
import net.oschina.j2cache.J2CacheConfig;

/**
 * <pre>
 * 描述：j2cache 缓存通道：一级 caffeine，不用二级与广播
 * </pre>
 */
@Configuration
public class CacheConfiguration {

	/**
	 * The channel is closed when the context shuts down.
	 */
	@Bean(destroyMethod = "close")
	public CacheChannel cacheChannel(@Value("${j2cache.caffeine.region.default:10000, 30m}") String defaultRegion) {
		J2CacheConfig config = new J2CacheConfig();
		config.setBroadcast("none");
		config.setL1CacheName("caffeine");
		config.setL2CacheName("none");
		config.setSerialization("java");
		config.setSyncTtlToRedis(false);
		// Null results are not stored as cache entries.
		config.setDefaultCacheNullObject(false);
		config.getL1CacheProperties().setProperty("region.default", defaultRegion);
		return J2CacheBuilder.init(config).getChannel();
	}
}
