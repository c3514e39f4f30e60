/*
 * Base for startup jobs that warm caches. Spring runs each subclass once after the context starts,
 * lower getOrder values first. run logs the region, then calls the subclass's loading.
 */
package com.lc.ibps.base.db.bootstrap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.Ordered;

import com.lc.ibps.base.framework.repository.IRepository;

/**
 * <pre>
 * 描述：启动时按 getOrder 顺序执行一次 loading，把仓库记录预先放入缓存
 * </pre>
 */
public abstract class AbstractCacheLoadingInitializable implements ApplicationRunner, Ordered {

	private static final Logger log = LoggerFactory.getLogger(AbstractCacheLoadingInitializable.class);

	public abstract String getType();

	protected abstract String getRegion();

	public abstract String getRegionName();

	protected abstract void loading();

	@Override
	public void run(ApplicationArguments args) {
		log.info("{} loading cache region {} ({})", getType(), getRegion(), getRegionName());
		loading();
	}

	/**
	 * Helper for subclasses' loading: fills the repository's cache with all its records and logs
	 * how many were loaded.
	 */
	protected void loading(IRepository<?, ?, ?> repository, String name) {
		int count = repository.cacheAll();
		log.info("{} loaded {} {} into cache {}", getType(), count, name, repository.getCacheName());
	}
}
