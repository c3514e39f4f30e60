/*
 * Fills the "ibps.res" cache region at startup by passing each resource-related repository bean,
 * with the sub-key it is stored under, to the inherited loading(repository, key) helper. The order
 * is subsystems, then system resources and their favorites, then app resources and their
 * favorites. When registration is enabled, it also runs the register system's resource lookup four
 * times. getOrder, getType, getRegion and getRegionName describe this loader to the inherited
 * framework.
 */
package com.lc.ibps.common.bootstrap;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.bootstrap.AbstractCacheLoadingInitializable;
import com.lc.ibps.org.app.repository.AppResFavoritesRepository;
import com.lc.ibps.org.app.repository.AppresRepository;
import com.lc.ibps.org.auth.repository.ResourcesFavoritesRepository;
import com.lc.ibps.org.auth.repository.ResourcesRepository;
import com.lc.ibps.org.auth.repository.SubSystemRepository;
import com.lc.ibps.org.auth.repository.impl.ResourcesRepositoryImpl;
import com.lc.ibps.register.constants.RegDBConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * <pre>
 * 描述：org加载缓存
 * </pre>
 */
@Component
public class ResourceCacheLoadingInitialzation extends AbstractCacheLoadingInitializable{
	private final static Logger logger = LoggerFactory.getLogger(ResourceCacheLoadingInitialzation.class);
	
	public ResourceCacheLoadingInitialzation(){
		if (logger.isDebugEnabled()) {
			logger.debug(this.getClass().getSimpleName()+" init...");
		}
	}
	
	@Override
	public int getOrder() {
		return 10;
	}

	@Override
	public String getType() {
		return "ResourceCacheLoading";
	}
	@Override
	protected String getRegion() {
		return "ibps.res";
	}
	@Override
	public String getRegionName() {
		return "系统资源";
	}
	@Override
	protected void loading() {
		// 系统
		loading(AppUtil.getBean(SubSystemRepository.class), "sub.system");
		
		// 系统资源
		loading(AppUtil.getBean(ResourcesRepository.class), "resources");
		loading(AppUtil.getBean(ResourcesFavoritesRepository.class), "resources.favorites");
		
		/*
		 * 应用资源
		 */
		loading(AppUtil.getBean(AppresRepository.class), "app.resources");
		loading(AppUtil.getBean(AppResFavoritesRepository.class), "app.resources.favorites");
		
		// 启用注册时，预先加载注册系统的资源缓存
		if(RegDBConstants.REGISTER_ENABLED){
			if(logger.isInfoEnabled()){
				logger.info("resources cache loading for register ...");
			}
			ResourcesRepositoryImpl resRepository = AppUtil.getBean(ResourcesRepositoryImpl.class);
			// The id comes from the register.systemId property and falls back to the fixed default
			// given here when that property is absent.
			String systemId = AppUtil.getProperty("register.systemId", "266946423468851203");
			// The four calls cover every combination of the third and fourth flag arguments. Their
			// return values are discarded, so only the side effects of the lookups are wanted.
			resRepository.findRes4Register( systemId, "true", "n", "y");
			resRepository.findRes4Register( systemId, "true", "n", "n");
			resRepository.findRes4Register( systemId, "true", "y", "y");
			resRepository.findRes4Register( systemId, "true", "y", "n");
		}
	}
	
}
