/*
 * Stores and queries system resources, which form a tree linked by parent ID within a system, and
 * exports resource subtrees as XML. The per-user lookups share one path: optionally swap the
 * system ID for the one matching the current system alias, pick the role set, then run a named
 * query by role IDs and system ID. For the tenant admin of tenant "-999" the role set is one role
 * found by a configured alias. Super users get a query without role IDs; other users get their own
 * roles, and no roles means an empty list. When the role-resources property is on, results are
 * cached under keys from createUserRoleResourcesCacheKey, and only a non-empty cached list counts
 * as a hit.
 */
package com.lc.ibps.org.auth.repository.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.UUID;

import com.google.common.collect.Lists;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.monitor.StopWatchUtil;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JAXBUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.helper.MapBuilder;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.org.auth.domain.Resources;
import com.lc.ibps.org.auth.persistence.dao.ResourcesQueryDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesFavoritesPo;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.auth.persistence.vo.ResourcesVo;
import com.lc.ibps.org.auth.persistence.vo.ResourcesXml;
import com.lc.ibps.org.auth.repository.ResourcesFavoritesRepository;
import com.lc.ibps.org.auth.repository.ResourcesRepository;
import com.lc.ibps.org.auth.repository.SubSystemRepository;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.repository.DefaultPartyRoleRepository;
import com.lc.ibps.register.constants.RegDBConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.oschina.j2cache.CacheObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 
 * <pre> 
 * 描述：系统资源 Repository
 * </pre>
 */
@Repository
public class ResourcesRepositoryImpl extends AbstractRepository<String, ResourcesPo, Resources> implements ResourcesRepository {
	protected final static Logger logger = LoggerFactory.getLogger(ResourcesRepositoryImpl.class);
	/**
	 * Collaborators set by the autowired setters below; resourcesQueryDao also backs getQueryDao
	 * and the alias, sort-number and max-sn checks.
	 */
	private ResourcesQueryDao resourcesQueryDao;
	private DefaultPartyRoleRepository roleRepository;
	private ResourcesFavoritesRepository resourcesFavoritesRepository;
	private SubSystemRepository subSystemRepository;

	@Autowired
	public void setResourcesQueryDao(ResourcesQueryDao resourcesQueryDao) {
		this.resourcesQueryDao = resourcesQueryDao;
	}

	@Autowired
	public void setRoleRepository(DefaultPartyRoleRepository roleRepository) {
		this.roleRepository = roleRepository;
	}

	@Autowired
	public void setResourcesFavoritesRepository(ResourcesFavoritesRepository resourcesFavoritesRepository) {
		this.resourcesFavoritesRepository = resourcesFavoritesRepository;
	}

	@Autowired
	public void setSubSystemRepository(SubSystemRepository subSystemRepository) {
		this.subSystemRepository = subSystemRepository;
	}

	/**
	 * 获取内部数据。
	 */
	@Override
	public void getInternal(ResourcesPo resourcesPo) {
		if (BeanUtils.isNotEmpty(resourcesPo)) {
			// Looks up a favorites record for this resource with a fixed currentUserId of "-1", so
			// the flag does not depend on who is logged in.
			ResourcesFavoritesPo resourcesFavoritesPo = resourcesFavoritesRepository.getByResIdCreateBy(b().a("resId", resourcesPo.getId()).a("currentUserId", "-1").p());
			if (BeanUtils.isNotEmpty(resourcesFavoritesPo)) {
				// isCommon becomes "Y" when such a favorites record exists and "N" otherwise; a
				// null or empty resourcesPo is left untouched.
				resourcesPo.setIsCommon("Y");
			} else {
				resourcesPo.setIsCommon("N");
			}
		}
	}

	public Class<ResourcesPo> getPoClass() {
		return ResourcesPo.class;
	}

	protected IQueryDao<String, ResourcesPo> getQueryDao() {
		return resourcesQueryDao;
	}

	public String getInternalCacheName() {
		return "ibps.res";
	}

	/**
	 * Collects every descendant of resId from the flat list allRes in depth-first pre-order, each
	 * child followed by its own subtree. For example, with A (parent "0"), B (parent A) and C
	 * (parent "0"), resId "0" gives [A, B, C]. Each resource in allRes needs a non-null parent ID,
	 * and the parent links must not form a cycle, or the recursion never ends.
	 */
	private List<ResourcesPo> getChildsByResId(String resId, List<ResourcesPo> allRes) {
		List<ResourcesPo> rtnList = new ArrayList<ResourcesPo>();
		for (Iterator<ResourcesPo> it = allRes.iterator(); it.hasNext();) {
			ResourcesPo res = it.next();
			if (!res.getParentId().equals(resId)) {
				continue;
			}
			rtnList.add(res);
			recursiveChilds(res.getId(), rtnList, allRes);
		}
		return rtnList;
	}

	/**
	 * Same scan as getChildsByResId, but it appends into the caller's list so one list gathers the
	 * whole subtree across recursion levels.
	 */
	private void recursiveChilds(String resId, List<ResourcesPo> rtnList, List<ResourcesPo> allRes) {
		for (Iterator<ResourcesPo> it = allRes.iterator(); it.hasNext();) {
			ResourcesPo res = it.next();
			if (!res.getParentId().equals(resId)) {
				continue;
			}
			rtnList.add(res);
			recursiveChilds(res.getId(), rtnList, allRes);
		}
	}

	@Override
	public Boolean isAliasExists(ResourcesPo resources) {
		String systemId = resources.getSystemId();
		String alias = resources.getAlias();
		String resId = resources.getId();
		// With no ID the resource is new and any resource in the system with this alias counts.
		// With an ID, that resource is left out of the count so an update does not clash with its
		// own alias.
		if (StringUtil.isEmpty(resId))
			return resourcesQueryDao.isAliasExists(systemId, alias).intValue() > 0;
		return resourcesQueryDao.isAliasExists(systemId, alias, resId).intValue() > 0;
	}

	@Override
	public Boolean isSnExists(ResourcesPo resources) {
		String systemId = resources.getSystemId();
		String parentId = resources.getParentId();
		Integer sn = resources.getSn();
		String resId = resources.getId();
		// Sort numbers are unique among siblings: the check is scoped to system and parent, and
		// like the alias check it leaves out the resource's own ID when one is present.
		if (StringUtil.isEmpty(resId))
			return resourcesQueryDao.isSnExists(systemId, parentId, sn, null).intValue() > 0;
		return resourcesQueryDao.isSnExists(systemId, parentId, sn, resId).intValue() > 0;
	}

	@Override
	public ResourcesPo getParentResourcesByParentId(String systemId, String parentId) {
		// A stored resource with this ID wins; systemId is used only for the placeholder built
		// below.
		ResourcesPo parent = get(parentId);
		if (parent != null) {
			return parent;
		}

		// When no record exists, a new, unsaved root folder with ID "0" and parent "-1" is
		// returned, so callers always get a parent for top-level resources.
		parent = new ResourcesPo();
		parent.setId("0");
		parent.setParentId("-1");
		parent.setSn(0);
		parent.setSystemId(systemId);
		parent.setAlias("rootNode");
		parent.setDisplayInMenu("N");
		parent.setIsFolder("Y");
		parent.setIsOpen("N");
		parent.setName("系统资源");
		return parent;
	}

	/**
	 * 根据用户id查询系统资源列表。
	 *
	 * @param userId
	 * @param isSuper
	 * @param systemId
	 * @return
	 */
	@Override
	@Deprecated
	public List<ResourcesPo> getByUserIdSystemId(String userId, boolean isSuper, String systemId) {
		if (StringUtil.isEmpty(userId)) {
			return Collections.emptyList();
		}

		List<DefaultPartyRolePo> userRoles = new ArrayList<>();
		// For the tenant admin of tenant "-999", only the role whose alias is set by
		// authorization.tenant.role.alias (default "tenant") counts. If that role is missing, the
		// query below runs with an empty roleIds list.
		if (TenantContext.isTenantAdmin() && "-999".equals(TenantContext.getTenantId())) {
			String tenantRoleAlias = AppUtil.getProperty("authorization.tenant.role.alias", "tenant");
			DefaultPartyRolePo tenantRole = roleRepository.getRoleByRoleAlias(tenantRoleAlias);
			if (BeanUtils.isNotEmpty(tenantRole)) {
				userRoles.add(tenantRole);
			}
		} else {
			if (isSuper) {
				// Super users get every resource of the system: only systemId is passed and
				// roleIds is absent.
				return this.findByKey("getByRoleIdsSystemId", "getIdByRoleIdsSystemId", b().a("systemId", systemId).p());
			} else {
				userRoles = roleRepository.findUserRolesByUserId(userId);
				if (BeanUtils.isEmpty(userRoles)) {
					return Collections.emptyList();
				}
			}
		}

		List<String> roleIds = new ArrayList<>();
		for (DefaultPartyRolePo userRole : userRoles) {
			// Null or empty role entries are skipped so the ID list holds only real roles.
			if (BeanUtils.isEmpty(userRole)) {
				continue;
			}
			roleIds.add(userRole.getId());
		}
		return this.findByKey("getByRoleIdsSystemId", "getIdByRoleIdsSystemId", b().a("roleIds", roleIds).a("systemId", systemId).p());
	}

	/**
	 * 组织角色资源功能是否开启.
	 * @return
	 */
	public static boolean isRoleResourcesEnabled() {
		// Every cache read and write for role resources in both getByUserIdSystemId overloads and
		// findByUserIdSystemId checks this flag, which defaults to false; findRes4Register does
		// not.
		return AppUtil.getProperty("com.lc.context.role.resources.enabled", Boolean.class, false);
	}
	
	/**
	 * 创建用户对应系统的组织角色资源的缓存key 的前缀.
	 * @return
	 */
	public static String createUserRoleResourcesCacheKeyPrefix() {
		return "role.resources";
	}
	
	/**
	 * 创建用户对应系统的组织角色资源的缓存key.
	 * @param userId
	 * @param isSuper
	 * @param systemId
	 * @param needHiddenMenu
	 * @param agentShow
	 * @param isMenu
	 * @return
	 */
	public static String createUserRoleResourcesCacheKey(String userId, boolean isSuper, String systemId, String needHiddenMenu, String agentShow, String isMenu) {
		// Builds the key from the optional parts in a fixed order. For example, userId "u1",
		// isSuper true, systemId "s1", needHiddenMenu "TRUE", agentShow "Y" and null isMenu give
		// "role.resources.super.u1.s1.need.hidden.agent.show.Y". Any non-blank agentShow or isMenu
		// goes into the key as given, though the queries only pass them on when they are "Y" or
		// "N".
		return StringUtil.build(createUserRoleResourcesCacheKeyPrefix(), isSuper ? ".super" : "", ".", userId, ".", systemId,
				"true".equalsIgnoreCase(needHiddenMenu) ? ".need.hidden" : "",
				StringUtil.isNotBlank(agentShow) ? ".agent.show." + agentShow : "",
				StringUtil.isNotBlank(isMenu) ? ".is.menu." + isMenu : "");
	}

	/**
	 * 根据用户和系统ID查询系统资源列表。
	 *
	 * @param needHiddenMenu 为true时查询所有菜单(包含隐藏)
	 * @param agentShow 是否代理显示
	 */
	@Override
	public List<ResourcesPo> getByUserIdSystemId(String userId, boolean isSuper, String systemId, String needHiddenMenu, String agentShow) {
		if (StringUtil.isBlank(userId)) {
			return Collections.emptyList();
		}
		 //支持租户传过来的带“Alias“系统Id的兼容转换
		 String systemAlias = ContextUtil.getCurrentSystemAlias();
		 // With tenancy on and a current system alias set, the subsystem with that alias supplies
		 // the system ID. It is resolved before the cache key is built, so the key carries the
		 // resolved ID; if no subsystem matches, the given systemId stays.
		 if (TenantContext.isTenantEnabled() && StringUtil.isNotBlank(systemAlias)) {
			 SubSystemPo subSystemPo = subSystemRepository.getByAlias(systemAlias);
			 if (BeanUtils.isNotEmpty(subSystemPo)) {
				 systemId = subSystemPo.getId();
			 }
		 }
		
		// Its own entry (suffix ".po"): findByUserIdSystemId caches ResourcesVo under the plain key.
		String pkString =  createUserRoleResourcesCacheKey(userId, isSuper, systemId, needHiddenMenu, agentShow, null) + ".po";
		String cacheKey = getPKString(pkString);
		if(isRoleResourcesEnabled() && !isSkipCache() && isCacheOpenning()) {
			CacheObject cacheObject=this.getCache().get(this.getCacheName(),cacheKey, isCacheNullObject());
			@SuppressWarnings("unchecked")
			List<ResourcesPo> data =(List<ResourcesPo>)cacheObject.getValue();
			// An empty or null cached list counts as a miss and the query runs again.
			if(BeanUtils.isNotEmpty(data)){
				return data;
			}
		}
		List<DefaultPartyRolePo> userRoles = new ArrayList<>();
		// The tenant-admin branch does not return here; it falls through to the shared role query
		// and cache write below.
		if (TenantContext.isTenantAdmin() && "-999".equals(TenantContext.getTenantId())) {
			String tenantRoleAlias = AppUtil.getProperty("authorization.tenant.role.alias", "tenant");
			DefaultPartyRolePo tenantRole = roleRepository.getRoleByRoleAlias(tenantRoleAlias);
			if (BeanUtils.isNotEmpty(tenantRole)) {
				userRoles.add(tenantRole);
			}
		} else {
			if (isSuper) {
				MapBuilder mapBuilder = b().a("systemId", systemId);
				// needHiddenMenu is passed only when it is "true" in any letter case, and
				// agentShow only when it is exactly "Y" or "N"; other values add no parameter.
				if ("true".equalsIgnoreCase(needHiddenMenu)) {
					mapBuilder.a("needHiddenMenu", needHiddenMenu);
				}
				if ("Y".equals(agentShow) || "N".equals(agentShow)) {
					mapBuilder.a("agentShow", agentShow);
				}
				List<ResourcesPo> resourcesPos = this.findByKey("getByRoleIdsSystemId", "getIdByRoleIdsSystemId", mapBuilder.p());
				if(isRoleResourcesEnabled() && !isSkipCache() && isCacheOpenning()) {
					this.getCache().set(this.getCacheName(),cacheKey,resourcesPos);
				}
				return resourcesPos;
			} else {
				userRoles = roleRepository.findUserRolesByUserId(userId);
				if (BeanUtils.isEmpty(userRoles)) {
					// A non-super user without roles gets an empty list, and nothing is written to
					// the cache.
					return Collections.emptyList();
				}
			}
		}

		List<String> roleIds = new ArrayList<>();
		for (DefaultPartyRolePo userRole : userRoles) {
			if (BeanUtils.isEmpty(userRole)) {
				continue;
			}
			roleIds.add(userRole.getId());
		}
		MapBuilder mapBuilder = b().a("roleIds", roleIds).a("systemId", systemId);
		if ("true".equalsIgnoreCase(needHiddenMenu)) {
			mapBuilder.a("needHiddenMenu", needHiddenMenu);
		}
		if ("Y".equals(agentShow) || "N".equals(agentShow)) {
			mapBuilder.a("agentShow", agentShow);
		}
		List<ResourcesPo> resourcesPos = this.findByKey("getByRoleIdsSystemId", "getIdByRoleIdsSystemId", mapBuilder.p());
		if(isRoleResourcesEnabled() && !isSkipCache() && isCacheOpenning()) {
			this.getCache().set(this.getCacheName(),cacheKey,resourcesPos);
		}
		return resourcesPos;
	}

	/**
	 * 根据用户和系统ID查询系统资源列表。
	 */
	@Override
	public List<ResourcesVo> findByUserIdSystemId(String userId, boolean isSuper, String systemId, String needHiddenMenu, String agentShow, String isMenu) {
		List<ResourcesVo> data = Lists.newArrayList();
		if (StringUtil.isBlank(userId)) {
			return data;
		}
		// Each call gets its own stopwatch ID. The steps below record split times, and the finally
		// block stops and prints them on every exit path, early returns included.
		String stopWatchId = UUID.fastUUID().toString(true);
		String step = "findMenuData";
		try {
            StopWatchUtil.initAndStartLocal(stopWatchId, Level.INFO, step, "findMenuData.start");
			//支持租户传过来的带“Alias“系统Id的兼容转换
			String systemAlias = ContextUtil.getCurrentSystemAlias();
			if (TenantContext.isTenantEnabled() && StringUtil.isNotBlank(systemAlias)) {
				SubSystemPo subSystemPo = subSystemRepository.getByAlias(systemAlias);
				if (BeanUtils.isNotEmpty(subSystemPo)) {
					systemId = subSystemPo.getId();
            }
            }
            StopWatchUtil.stopAndStartNewLocal(stopWatchId, step, "findMenuData.systemId");
			// In register mode every user of a system shares one cached result, built without
			// roles, so userId and isSuper only matter for the blank-user check above.
			if(RegDBConstants.REGISTER_ENABLED){
				data = findRes4Register(systemId, needHiddenMenu, agentShow, isMenu);
                StopWatchUtil.stopAndStartNewLocal(stopWatchId, step, "findMenuData.register");
				return data;
			}
			
			String pkString = createUserRoleResourcesCacheKey(userId, isSuper, systemId, needHiddenMenu, agentShow, isMenu);
			String cacheKey = getPKString(pkString);
			if (isRoleResourcesEnabled() && !isSkipCache() && isCacheOpenning()) {
				CacheObject cacheObject =  this.getCache().get(this.getCacheName(),cacheKey, isCacheNullObject());
				@SuppressWarnings("unchecked")
				List<ResourcesVo> temp = (List<ResourcesVo>) cacheObject.getValue();
				data = temp;
				if(BeanUtils.isNotEmpty(data)){
					return data;
				}
				// A new list is needed here because the cached value may be null and findRes
				// appends into data.
				data = Lists.newArrayList();
			}
			List<DefaultPartyRolePo> userRoles = new ArrayList<>();
			if (TenantContext.isTenantAdmin() && "-999".equals(TenantContext.getTenantId())) {
				String tenantRoleAlias = AppUtil.getProperty("authorization.tenant.role.alias", "tenant");
				DefaultPartyRolePo tenantRole = roleRepository.getRoleByRoleAlias(tenantRoleAlias);
				if (BeanUtils.isNotEmpty(tenantRole)) {
					userRoles.add(tenantRole);
				}
			} else {
				if (isSuper) {
					// Super users get all resources of the system: findRes gets null role IDs and
					// adds no roleIds parameter.
					findRes(systemId, needHiddenMenu, agentShow, isMenu, data, null);
                    StopWatchUtil.stopAndStartNewLocal(stopWatchId, step, "findMenuData.super.findRes");
					if(isRoleResourcesEnabled() && !isSkipCache() && isCacheOpenning()) {
						this.getCache().set(this.getCacheName(),cacheKey,data);
					}
					return data;
				} else {
					userRoles = roleRepository.findUserRolesByUserId(userId);
                    StopWatchUtil.stopAndStartNewLocal(stopWatchId, step, "findMenuData.findUserRolesByUserId");
					if (BeanUtils.isEmpty(userRoles)) {
						// This returns an immutable empty list and caches nothing, unlike the
						// mutable list returned for a blank user.
						return Collections.emptyList();
					}
				}
			}

			List<String> roleIds = new ArrayList<>();
			for (DefaultPartyRolePo userRole : userRoles) {
				if (BeanUtils.isEmpty(userRole)) {
					continue;
				}
				roleIds.add(userRole.getId());
			}
			findRes(systemId, needHiddenMenu, agentShow, isMenu, data, roleIds);
            StopWatchUtil.stopAndStartNewLocal(stopWatchId, step, "findMenuData.findResWithRoles");
			// Only reached for the tenant admin and for users with roles; this result is cached
			// per user and not shared.
			if(isRoleResourcesEnabled() && !isSkipCache() && isCacheOpenning()) {
				this.getCache().set(this.getCacheName(),cacheKey,data);
			}
		} catch (Exception e) {
			// The exception is thrown again unchanged; the block exists so the finally clause
			// always stops and prints the stopwatch.
			throw e;
		}finally {
			StopWatchUtil.stopAndPrintLocal(stopWatchId, step);
		}
		return data;
	}

	/**
	 * 查询注册登记的菜单配置数据
	 * @param systemId
	 * @param needHiddenMenu
	 * @param agentShow
	 * @param isMenu
	 * @return
	 */
	public List<ResourcesVo> findRes4Register(String systemId, String needHiddenMenu, String agentShow, String isMenu){
		List<ResourcesVo> data = Lists.newArrayList();
		// This key holds neither user nor role, so every user of the system shares one entry.
		// ".need.hidden" is part of it only when needHiddenMenu is "true". For example, systemId
		// "s1", needHiddenMenu "true", blank agentShow and isMenu "Y" give
		// "resources.super.s1.need.hidden.is.menu.Y".
		String cacheKey = StringUtil.build("resources.super.", systemId,
				"true".equalsIgnoreCase(needHiddenMenu) ? ".need.hidden" : "",
				StringUtil.isNotBlank(agentShow) ? ".agent.show." + agentShow : "",
				StringUtil.isNotBlank(isMenu) ? ".is.menu." + isMenu : "");
		// Unlike the per-user lookups, this cache use does not check isRoleResourcesEnabled; it
		// depends only on the skip and open checks.
		if (!isSkipCache() && isCacheOpenning()) {
			CacheObject cacheObject = this.getCache().get(this.getCacheName(), cacheKey, isCacheNullObject());
			@SuppressWarnings("unchecked")
			List<ResourcesVo> temp = (List<ResourcesVo>) cacheObject.getValue();
			data = temp;
			if (BeanUtils.isNotEmpty(data)) {
				return data;
			} else {
				// A fresh list replaces a null or empty cached value so findRes has a list to
				// append to.
				data = Lists.newArrayList();
			}
		}
		findRes(systemId, needHiddenMenu, agentShow, isMenu, data, null);
		if (!isSkipCache() && isCacheOpenning()) {
			this.getCache().set(this.getCacheName(), cacheKey, data);
		}
		return data;
	}

	/**
	 * Appends to the caller's data list and returns nothing. An empty or null roleIds leaves out
	 * the roleIds parameter, so the query covers the whole system. isMenu and agentShow are passed
	 * only when exactly "Y" or "N", and needHiddenMenu only when "true" in any case. This method
	 * uses the findByRoleIdsSystemId query, while the getByUserIdSystemId overloads use
	 * getByRoleIdsSystemId.
	 */
	public void findRes(String systemId, String needHiddenMenu, String agentShow, String isMenu,  List<ResourcesVo> data, List<String> roleIds) {
		MapBuilder mapBuilder = b().a("systemId", systemId);
		if (CollUtil.isNotEmpty(roleIds)) {
			mapBuilder.a("roleIds", roleIds);
		}
		if ("true".equalsIgnoreCase(needHiddenMenu)) {
			mapBuilder.a("needHiddenMenu", needHiddenMenu);
		}
		if ("Y".equals(agentShow) || "N".equals(agentShow)) {
			mapBuilder.a("agentShow", agentShow);
		}
		if ("Y".equals(isMenu) || "N".equals(isMenu)) {
			mapBuilder.a("isMenu", isMenu);
		}
		List<ResourcesPo> resourcesPos = this.findByKey("findByRoleIdsSystemId", "getIdByRoleIdsSystemId", mapBuilder.p());
		if (CollUtil.isNotEmpty(resourcesPos)) {
			for (ResourcesPo resourcesPo : resourcesPos) {
				ResourcesVo vo = Po2Vo(resourcesPo);
				data.add(vo);
			}
		}
	}

	/**
	 * Copies twelve fields for the menu view: identity, display, ordering and tree fields. Other
	 * ResourcesPo fields such as systemId are not copied.
	 */
	private ResourcesVo Po2Vo(ResourcesPo resourcesPo){
		ResourcesVo vo = new ResourcesVo();
		vo.setId(resourcesPo.getId());
		vo.setName(resourcesPo.getName());
		vo.setAlias(resourcesPo.getAlias());
		vo.setDefaultUrl(resourcesPo.getDefaultUrl());
		vo.setDisplayInMenu(resourcesPo.getDisplayInMenu());
		vo.setIcon(resourcesPo.getIcon());
		vo.setIconType(resourcesPo.getIconType());
		vo.setSn(resourcesPo.getSn());
		vo.setResourceType(resourcesPo.getResourceType());
		vo.setParentId(resourcesPo.getParentId());
		vo.setIsFolder(resourcesPo.getIsFolder());
		vo.setIsOpen(resourcesPo.getIsOpen());
		return vo;
	}
	/**
	 * 根据"我"的收藏查询列表。
	 *
	 * @param queryFilter
	 * @return
	 */
	@Override
	public List<ResourcesPo> queryByFavorites(QueryFilter queryFilter) {
		String userId = (String) queryFilter.getParams().get("favoritesUserId");
		// The filter's params must hold an "isSuper" Boolean; a missing value fails when it is
		// unboxed.
		boolean isSuper = (boolean) queryFilter.getParams().get("isSuper");
		// A favoritesUserId of "-1" is handled like a super user and skips the role lookup.
		if (isSuper || "-1".equals(userId)) {
			return queryByKey("querySuperSysByFavorites", "queryIdsSuperSysByFavorites", queryFilter);
		}
		List<DefaultPartyRolePo> userRoles = roleRepository.findUserRolesByUserId(userId);
		if (BeanUtils.isEmpty(userRoles)) {
			return Collections.emptyList();
		}
		List<String> roleIds = new ArrayList<>();
		for (DefaultPartyRolePo userRole : userRoles) {
			roleIds.add(userRole.getId());
		}

		// The role IDs are added to the caller's filter, so the filter keeps them after this call.
		queryFilter.addParamsFilter("roleIds", roleIds);
		return queryByKey("queryByFavorites", "queryIdsByFavorites", queryFilter);
	}

	/**
	 * 系统管理员查询不是首页的资源
	 *
	 * @param userId
	 * @param isSuper
	 * @return
	 */
	@Override
	public List<ResourcesPo> findCheckedByUserId(String userId, boolean isSuper) {
		List<String> roleIds = new ArrayList<>();
		List<ResourcesPo> allResourcesList = null;
		if (isSuper) {
			// For super users roleIds stays empty, and the favorites query below then gets an
			// empty role list.
			allResourcesList = this.findByKey("findAllNotRequest", "findIdsAllNotRequest", null);
		} else {
			List<DefaultPartyRolePo> userRoles = roleRepository.findUserRolesByUserId(userId);
			if (BeanUtils.isEmpty(userRoles)) {
				return Collections.emptyList();
			}
			for (DefaultPartyRolePo userRole : userRoles) {
				roleIds.add(userRole.getId());
			}
			// systemId is passed as null here, so this lookup names no system.
			allResourcesList = this.findByKey("findNotRequestByRoleIdsSystemId", "findIdsNotRequestByRoleIdsSystemId", b().a("roleIds", roleIds).a("systemId", null).p());
		}
		if (BeanUtils.isEmpty(allResourcesList)) {
			return Collections.emptyList();
		}

		List<ResourcesPo> resourcesPos = this.findByKey("queryByFavorites", "queryIdsByFavorites", b().a("favoritesUserId", userId).a("roleIds", roleIds).p());
		if (BeanUtils.isEmpty(resourcesPos)) {
			return allResourcesList;
		}
		Set<String> ids = new HashSet<String>();
		for (ResourcesPo po : resourcesPos) {
			ids.add(po.getId());
		}
		// Resources the user has in favorites are marked checked and locked in place in the
		// returned list. For example, resources [r1, r2, r3] with favorites {r2} give r2
		// checked="true" and chkDisabled=true, while r1 and r3 stay unchanged.
		for (ResourcesPo po : allResourcesList) {
			if (ids.contains(po.getId())) {
				po.setChecked("true");
				po.setChkDisabled(true);
			}
		}

		return allResourcesList;
	}

	/**
	 * 系统管理员查询不是首页的资源
	 *
	 * @param userId
	 * @param isSuper
	 * @param systemId
	 * @return
	 */
	@Override
	public List<ResourcesPo> findCheckedByUserId(String userId, boolean isSuper, String systemId) {
		List<String> roleIds = new ArrayList<String>();
		List<ResourcesPo> allResourcesList = null;
		List<ResourcesPo> allFavoritesList = null;
		if (isSuper) {
			// Super users get every resource of the given system and the super-user form of the
			// favorites query, neither limited by roles.
			allResourcesList = this.findByKey("findNotRequestByRoleIdsSystemId", "findIdsNotRequestByRoleIdsSystemId", b().a("roleIds", null).a("systemId", systemId).p());
			allFavoritesList = this.findByKey("querySuperSysByFavorites", "queryIdsSuperSysByFavorites", b().a("favoritesUserId", userId).p());
		} else {
			// In this branch the roles come from the context's current user, while favorites are
			// looked up for the userId argument.
			List<DefaultPartyRolePo> userRoles = roleRepository.findUserRolesByUserId(ContextUtil.getCurrentUserId());
			if (BeanUtils.isEmpty(userRoles)) {
				return Collections.emptyList();
			}
			for (DefaultPartyRolePo userRole : userRoles) {
				roleIds.add(userRole.getId());
			}
			allResourcesList = this.findByKey("findNotRequestByRoleIdsSystemId", "findIdsNotRequestByRoleIdsSystemId", b().a("roleIds", roleIds).a("systemId", systemId).p());
			allFavoritesList = this.findByKey("queryByFavorites", "queryIdsByFavorites", b().a("favoritesUserId", userId).a("roleIds", roleIds).p());
		}
		if (BeanUtils.isEmpty(allResourcesList)) {
			return Collections.emptyList();
		}
		// With no favorites the resource list is returned with no resource marked.
		if (BeanUtils.isEmpty(allFavoritesList)) {
			return allResourcesList;
		}
		Set<String> ids = new HashSet<String>();
		for (ResourcesPo po : allFavoritesList) {
			ids.add(po.getId());
		}
		for (ResourcesPo po : allResourcesList) {
			if (ids.contains(po.getId())) {
				po.setChecked("true");
				po.setChkDisabled(true);
			}
		}

		return allResourcesList;
	}


	@Override
	public List<ResourcesPo> findByUserId(String userId, boolean isSuper) {
		if (StringUtil.isEmpty(userId)) {
			return Collections.emptyList();
		}

		if (isSuper) {
			// Super users get every resource with no system filter; other users get the resources
			// of their roles across all systems, since no systemId is passed.
			return this.findByKey("findAll", "findAllIds", null);
		}

		List<DefaultPartyRolePo> userRoles = roleRepository.findUserRolesByUserId(userId);
		if (BeanUtils.isEmpty(userRoles)) {
			return Collections.emptyList();
		}

		List<String> roleIds = new ArrayList<>();
		for (DefaultPartyRolePo userRole : userRoles) {
			roleIds.add(userRole.getId());
		}
		return this.findByKey("getByRoleIdsSystemId", "getIdByRoleIdsSystemId", b().a("roleIds", roleIds).p());
	}

	@Override
	public Set<String> findIDSetByUserId(String userId, boolean isSuper) {
		// Turns the resource list into a set of IDs, so duplicates from overlapping roles
		// collapse.
		List<ResourcesPo> result = findByUserId(userId, isSuper);
		Set<String> idSet = new HashSet<String>();
		for (Iterator<ResourcesPo> iterator = result.iterator(); iterator.hasNext(); ) {
			ResourcesPo po = iterator.next();
			idSet.add(po.getId());
		}
		return idSet;
	}

	@Override
	public Set<String> findUrlSetByUserId(String userId, boolean isSuper) {
		List<ResourcesPo> result = findByUserId(userId, isSuper);
		Set<String> idSet = new HashSet<String>();
		for (Iterator<ResourcesPo> iterator = result.iterator(); iterator.hasNext(); ) {
			ResourcesPo po = iterator.next();
			// Blank URLs are skipped, so a set for resources without URLs is empty, not a set
			// holding a blank string.
			if (StringUtil.isNotBlank(po.getDefaultUrl())) {
				idSet.add(po.getDefaultUrl());
			}
		}
		return idSet;
	}

	@Override
	public List<ResourcesPo> getByParentIdAndSystemId(String parentId, String systemId) {
		DefaultQueryFilter queryFilter = new DefaultQueryFilter();
		// Clearing the page makes the query return every matching row; both filters are exact
		// matches on parent ID and system ID.
		queryFilter.setPage(null);
		queryFilter.addFilterWithRealValue("PARENT_ID_", parentId, parentId, QueryOP.EQUAL);
		queryFilter.addFilterWithRealValue("SYSTEM_ID_", systemId, systemId, QueryOP.EQUAL);
		return this.query(queryFilter);
	}

	@Override
	public List<ResourcesPo> findByParentIdAndSystemId(String parentId, String systemId) {
		DefaultQueryFilter queryFilter = new DefaultQueryFilter();
		// Builds the same unpaged exact-match filter as getByParentIdAndSystemId.
		queryFilter.setPage(null);
		queryFilter.addFilterWithRealValue("PARENT_ID_", parentId, parentId, QueryOP.EQUAL);
		queryFilter.addFilterWithRealValue("SYSTEM_ID_", systemId, systemId, QueryOP.EQUAL);
		return this.query(queryFilter);
	}

	@Override
	public ResourcesPo getByUrl(String url) {
		List<ResourcesPo> resourcesPos = findByUrl(url);
		// Returns the first of possibly several matches in query order, or null when no resource
		// has this URL.
		if(resourcesPos.size() != 0){
			return resourcesPos.get(0);
		}
		return null;
	}

	@Override
	public List<ResourcesPo> findByUrl(String url) {
		return findByKey("getResourceByUrl", "getResourceIdsByUrl", b().a("url", url).p());
	}

    @Override
    public String loadXml(String subSysId, String id) throws Exception {
        if (StringUtil.isEmpty(subSysId) || StringUtil.isEmpty(id)) {
            return "";
        }

        ResourcesXml resourcesXml = null;
        // ID "0" stands for the root: all top-level resources of the subsystem are wrapped in one
        // container element. Any other ID exports that single resource with its subtree.
        if ("0".equals(id)) {
            List<ResourcesPo> resourcesPos = this.findByKey("getBySystemIdAndParentId", "getIdsBySystemIdAndParentId", b().a("parentId", id).a("systemId", subSysId).p());
            if (BeanUtils.isNotEmpty(resourcesPos)) {
                resourcesXml = new ResourcesXml();
                for (ResourcesPo res : resourcesPos) {
                    resourcesXml.addResource(createResourcesXml(res));
                }
            }
        } else {
            ResourcesPo res = get(id);
            if (BeanUtils.isNotEmpty(res)) {
            	resourcesXml = createResourcesXml(res);
            }
        }
        // Blank arguments, an unknown ID or a root with no children all give an empty string, not
        // an XML document.
        if(BeanUtils.isNotEmpty(resourcesXml)){
        	return JAXBUtil.marshall(resourcesXml, ResourcesXml.class);
        }
        return "";
    }

	/**
	 * 生成系统资源xml数据对象。
	 * 
	 * @param res
	 * @return
	 */
	private ResourcesXml createResourcesXml(ResourcesPo res) {
		// Copies the exported fields into an XML node, then adds children through loadSubXml. The
		// two methods call each other, so a resource's whole subtree is exported with one query
		// per node.
		ResourcesXml result = new ResourcesXml(res.getName(),res.getAlias(),res.getIcon(),res.getResourceType(),res.getIsFolder(),res.getIsOpen(),
				res.getDisplayInMenu(),res.getDefaultUrl(),res.getSn(),res.getDesc(),res.getBgColor(),res.getTenantType());
		
		List<ResourcesXml> resList = loadSubXml(res);
		if (BeanUtils.isNotEmpty(resList)) {
			result.setResources(resList);
		}
		return result;
	}

	/**
	 * 生成下层子菜单xml数据对象。
	 * 
	 * @param res
	 * @return
	 */
	private List<ResourcesXml> loadSubXml(ResourcesPo res) {
		// Children are found by the parent's ID within the parent's own system. A leaf gives null,
		// so createResourcesXml leaves its resources unset and no empty child list is emitted.
		List<ResourcesPo> resourcesPos = this.findByKey("getBySystemIdAndParentId", "getIdsBySystemIdAndParentId", b().a("parentId", res.getId()).a("systemId", res.getSystemId()).p());
		if (BeanUtils.isEmpty(resourcesPos)) {
			return null;
		}
		List<ResourcesXml> subXmls = new ArrayList<ResourcesXml>();
        for (ResourcesPo subRes : resourcesPos) {
            subXmls.add(createResourcesXml(subRes));
        }
		return subXmls;
	}

	@Override
	public List<ResourcesPo> findNullTypeBySystemId(String subSysId) {
		return this.findByKey("findNullTypeBySystemId", "findIdsNullTypeBySystemId", subSysId);
    }

	@Override
	public Integer getMaxSn(String parentId, String systemId) {
		return resourcesQueryDao.getMaxSn(parentId, systemId);
	}

	@Override
	public List<ResourcesPo> findByParentId(String parentId) {
		return this.findByKey("findByParentId", "findIdsByParentId", parentId);
	}

	@Override
	public List<ResourcesPo> findByPath(String path) {
		// A "%" is appended to the path before it is passed to the query.
		return this.findByKey("findByPath", "findIdsByPath", StringUtil.build(path, "%"));
	}

	@Override
	public ResourcesPo getBySystemIdAlias(String subSysId, String alias) {
		// The first query returns only the ID; the full record is then loaded through get.
		ResourcesPo resourcesPo = resourcesQueryDao.getByKey("getIdBySystemIdAlias", b().a("systemId", subSysId).a("alias", alias).p());
		return BeanUtils.isEmpty(resourcesPo) ? null : get(resourcesPo.getId());
	}

	@Override
	public List<ResourcesPo> findCheckedByTenant(String systemId) {
		return this.resourcesQueryDao.getBySystemId(systemId);
	}

	@Override
	public List<ResourcesPo> findTenantCheckedBySystemAlias(String systemAlias) {
		// This query key is passed for both the list query and the ID query.
		return this.findByKey("findTenantCheckedBySystemAlias", "findTenantCheckedBySystemAlias", b().a("systemAlias", systemAlias).p());
	}

	@Override
	public List<ResourcesPo> findByTenantType(String type) {
		return this.findByKey("findByTenantType", "findIdsByTenantType", type);
	}

	@Override
	public List<ResourcesPo> findByAliases(List<String> resourceAliases) {
		return this.findByKey("findByAliases", "findIdsByAliases", b().a("resourceAliases", resourceAliases).p());
	}
}
