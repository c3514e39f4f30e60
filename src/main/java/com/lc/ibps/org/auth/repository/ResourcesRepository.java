/*
 * Declares the lookup contract for resource records, keyed by String ids and typed through
 * IRepository with ResourcesPo as the persistence object and Resources as the domain type. The
 * declared queries filter by user and system, parent, url, path, alias, tenant and favorites, and
 * every implementation must supply each of them.
 */
package com.lc.ibps.org.auth.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.auth.domain.Resources;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;
import com.lc.ibps.org.auth.persistence.vo.ResourcesVo;

import java.util.List;
import java.util.Set;

public interface ResourcesRepository extends IRepository<String, ResourcesPo, Resources> {
	
	Boolean isAliasExists(ResourcesPo resources);
	
	Boolean isSnExists(ResourcesPo resources);
	
	ResourcesPo getParentResourcesByParentId(String systemId, String parentId);
	
	/**
	 * The shorter overload takes no hidden-menu or agent-display flags; the five-argument form
	 * below passes both as Strings, not booleans.
	 */
	List<ResourcesPo> getByUserIdSystemId(String userId, boolean isSuper, String systemId);
	
	List<ResourcesPo> getByUserIdSystemId(String userId, boolean isSuper, String systemId, String needHiddenMenu, String agentShow);
	
	/**
	 * Unlike both getByUserIdSystemId overloads, this returns ResourcesVo view objects and takes
	 * one more String filter, isMenu.
	 */
	List<ResourcesVo> findByUserIdSystemId(String userId, boolean isSuper, String systemId, String needHiddenMenu, String agentShow, String isMenu);
	
	List<ResourcesPo> queryByFavorites(QueryFilter queryFilter);
	
	List<ResourcesPo> findCheckedByUserId(String userId, boolean isSuper);
	
	List<ResourcesPo> findCheckedByUserId(String userId, boolean isSuper, String systemId);
	
	List<ResourcesPo> findByUserId(String userId, boolean isSuper);
	
	Set<String> findIDSetByUserId(String userId, boolean isSuper);
	
	Set<String> findUrlSetByUserId(String userId, boolean isSuper);
	
	List<ResourcesPo> getByParentIdAndSystemId(String parentId, String systemId);
	
	List<ResourcesPo> findByParentIdAndSystemId(String parentId, String systemId);
	
	ResourcesPo getByUrl(String url);
	
	List<ResourcesPo> findByUrl(String url);
	
	/**
	 * Declares a checked Exception, so every caller must catch or rethrow it.
	 */
	String loadXml(String systemId, String id) throws Exception;
	
	List<ResourcesPo> findNullTypeBySystemId(String systemId);
	
	/**
	 * Returns a boxed Integer, so a caller that unboxes it into an int must be ready for null.
	 */
	Integer getMaxSn(String parentId, String systemId);
	
	List<ResourcesPo> findByParentId(String parentId);
	
	List<ResourcesPo> findByPath(String path);
	
	ResourcesPo getBySystemIdAlias(String systemId, String alias);
	
	List<ResourcesPo> findCheckedByTenant(String systemId);
	
	List<ResourcesPo> findByTenantType(String tenantType);

	/**
	 * 根据系统应用别名查找租户授权资源。
	 * 
	 * @param systemAlias
	 * @return
	 */
    List<ResourcesPo> findTenantCheckedBySystemAlias(String systemAlias);

    /**
     * 通过别名查找资源。
     * 
     * @param aliasList
     * @return
     */
    List<ResourcesPo> findByAliases(List<String> aliasList);
	
}
