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
	
	ResourcesPo getParentResourcesByParentId(String id, String systemId);
	
	List<ResourcesPo> getByUserIdSystemId(String userId, boolean isOrg, String systemId);
	
	List<ResourcesPo> getByUserIdSystemId(String userId, boolean isOrg, String systemId, String sysResourcesId, String type);
	
	List<ResourcesVo> findByUserIdSystemId(String userId, boolean isOrg, String systemId, String sysResourcesId, String type, String hasAuth);
	
	List<ResourcesPo> queryByFavorites(QueryFilter queryFilter);
	
	List<ResourcesPo> findCheckedByUserId(String orgId, boolean isOrg);
	
	List<ResourcesPo> findCheckedByUserId(String orgId, boolean isOrg, String systemId);
	
	List<ResourcesPo> findByUserId(String userId, boolean isOrg);
	
	Set<String> findIDSetByUserId(String userId, boolean isOrg);
	
	Set<String> findUrlSetByUserId(String userId, boolean isOrg);
	
	List<ResourcesPo> getByParentIdAndSystemId(String parentId, String systemId);
	
	List<ResourcesPo> findByParentIdAndSystemId(String parentId, String systemId);
	
	ResourcesPo getByUrl(String url);
	
	List<ResourcesPo> findByUrl(String url);
	
	String loadXml(String systemId, String by) throws Exception;
	
	List<ResourcesPo> findNullTypeBySystemId(String systemId);
	
	Integer getMaxSn(String p_id, String parentId);
	
	List<ResourcesPo> findByParentId(String p_id);
	
	List<ResourcesPo> findByPath(String path);
	
	ResourcesPo getBySystemIdAlias(String systemId, String alias);
	
	List<ResourcesPo> findCheckedByTenant(String filter);
	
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
