/*
 * Repository for data dictionary entries, which sit under dictionary types from the type
 * repository. Entries form a parent tree: a top-level entry's parentId is its type's id, and
 * deeper entries point at another entry. Lookups by type return entries as flat lists, as
 * paginated flat or tree views chosen by the type's structure, or as cached lists keyed by the
 * type id. Recursive walks collect descendants, build a type's full XML export (sub-types,
 * entries, nested entries), and join names or keys from the root down to an entry.
 */
package com.lc.ibps.common.cat.repository.impl;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.common.cat.constants.CategoryConstants;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JAXBUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.page.PageResult;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.cat.domain.Dictionary;
import com.lc.ibps.common.cat.helper.DictionaryBuilder;
import com.lc.ibps.common.cat.persistence.dao.DictionaryQueryDao;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.persistence.model.DictXml;
import com.lc.ibps.common.cat.persistence.model.DictionaryVo;
import com.lc.ibps.common.cat.persistence.model.TypeDictXml;
import com.lc.ibps.common.cat.repository.DictionaryRepository;
import com.lc.ibps.common.cat.repository.TypeRepository;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

import net.oschina.j2cache.CacheObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 
 * <pre> 
 * 描述：Dictionary 仓库实现
 * </pre>
 */
@Repository
public class DictionaryRepositoryImpl extends AbstractRepository<String, DictionaryPo, Dictionary> implements DictionaryRepository {
	
	/**
	 * Injected by the setters below; every query in this class goes through this DAO or the
	 * inherited helpers that use it.
	 */
	private DictionaryQueryDao dictionaryQueryDao;
	/**
	 * Resolves dictionary types, which act both as containers for entries and as the parents of
	 * top-level entries.
	 */
	private TypeRepository typeRepository;
	/**
	 * Only used during XML export to turn a type's owner id into an account name.
	 */
	private IPartyUserService userService;

	@Autowired
	public void setUserService(IPartyUserService userService) {
		this.userService = userService;
	}

	@Autowired
	public void setDictionaryQueryDao(DictionaryQueryDao dictionaryQueryDao) {
		this.dictionaryQueryDao = dictionaryQueryDao;
	}
	
	@Autowired
	public void setTypeRepository(TypeRepository typeRepository) {
		this.typeRepository = typeRepository;
	}

	@Override
	public Class<DictionaryPo> getPoClass() {
		return DictionaryPo.class;
	}

	@Override
	protected IQueryDao<String, DictionaryPo> getQueryDao() {
		return dictionaryQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		// Same cache name as the file directory repository, so both repositories' entries share
		// one cache region.
		return "ibps.category";
	}
	
	@Override
	public String getInternalType() {
		return "Dictionary";
	}

	@Override
	public List<DictionaryVo> getByTypeId(String id) {
		TypePo type = typeRepository.get(id);
		if (BeanUtils.isEmpty(type)) {
			return null;
		}
		List<DictionaryVo> dictionaryVos = new ArrayList<DictionaryVo>();
		DictionaryVo dictionaryVo = DictionaryBuilder.buildRoot(type);
		dictionaryVos.add(dictionaryVo);
		
		List<DictionaryPo> list = this.findByKey("getByTypeId", "getIdsByTypeId", id);
		for (DictionaryPo dictionary : list) {
			DictionaryVo dictionaryVoTemp = new DictionaryVo();
			BeanUtils.copyNotNullProperties(dictionaryVoTemp, dictionary);
			dictionaryVos.add(dictionaryVoTemp);
		}
		return dictionaryVos;
	}

	@Override
	public List<DictionaryVo> findByTypeId(String typeId) {
		List<DictionaryVo> dictionaryVos = new ArrayList<DictionaryVo>();
		List<DictionaryPo> list = this.findByKey("getByTypeId", "getIdsByTypeId", typeId);
		for (DictionaryPo dictionary : list) {
			DictionaryVo dictionaryVoTemp = new DictionaryVo();
			BeanUtils.copyNotNullProperties(dictionaryVoTemp, dictionary);
			dictionaryVos.add(dictionaryVoTemp);
		}
		return dictionaryVos;
	}

	@Override
	public boolean isKeyExist(String typeId, String key, String id) {
		// The DAO takes the arguments in a different order (id, typeId, key) than this method
		// receives them; id is presumably the record to exclude when editing.
		return dictionaryQueryDao.isKeyExist(id, typeId, key) > 0;
	}

	@Override
	public List<DictionaryVo> queryStruType(QueryFilter queryFilter, String typeId) {
		List<DictionaryPo> dictionaryList = null;
		PageList<DictionaryVo> result = null;
		List<DictionaryVo> list = null;
		
		TypePo type = typeRepository.get(typeId);
		if (BeanUtils.isNotEmpty(type)) {
			dictionaryList = query(queryFilter);
			
			// "0" is the flat structure type; anything else is built as a tree
			if (type.getStruType().equals("0")) {
				list = new ArrayList<DictionaryVo>();
				for (DictionaryPo dictionary : dictionaryList) {
					DictionaryVo buildVo = DictionaryBuilder.buildVo(dictionary);
					list.add(buildVo);
				}
			} else {
				// Tree mode nests the queried entries under the type id, because top-level entries
				// use the type id as their parentId.
				list = DictionaryBuilder.buildTree(dictionaryList, type.getId());
			}
			
			result = new PageList<DictionaryVo>(list);
			if (BeanUtils.isNotEmpty(dictionaryList)) {
				result.setPageResult(((PageList<DictionaryPo>) dictionaryList).getPageResult());
			} else {
				// An empty result has no paging info of its own, so one is built from the filter's
				// page number and size with a total of 0.
				PageResult pr = new PageResult(queryFilter.getPage().getPageNo(), queryFilter.getPage().getPageSize(), 0);
				result.setPageResult(pr);
			}
		}
		return result;
	}

	@Override
	public List<DictionaryVo> getByTypeId(String id, Boolean isRoot) {
		TypePo type = typeRepository.get(id);
		if (BeanUtils.isEmpty(type)) {
			return null;
		}
		List<DictionaryVo> dictionaryVos = new ArrayList<DictionaryVo>();
		if (isRoot) {
			DictionaryVo dictionaryVo = DictionaryBuilder.buildRoot(type);
			dictionaryVos.add(dictionaryVo);
		}
		
		List<DictionaryPo> list = this.findByKey("getByTypeId", "getIdsByTypeId", id);
		for (DictionaryPo dictionary : list) {
			DictionaryVo dictionaryVoTemp = new DictionaryVo();
			BeanUtils.copyNotNullProperties(dictionaryVoTemp, dictionary);
			dictionaryVoTemp.setId(dictionary.getId());
			dictionaryVos.add(dictionaryVoTemp);
		}
		return dictionaryVos;
	}

	@Override
	public String getParentName(String parentId) {
		String parentName = "";
		if (StringUtil.isEmpty(parentId)) {
			return parentName;
		}
		
		DictionaryPo dictionary = get(parentId);
		if (BeanUtils.isEmpty(dictionary)) {
			TypePo type = typeRepository.get(parentId);
			if (BeanUtils.isNotEmpty(type)) {
				parentName = type.getName();
			}
		} else {
			parentName = dictionary.getName();
		}
		return parentName;
	}
	
	@Override
	public DictionaryPo getByTypeKey(String typeKey, String key) {
		TypePo type = typeRepository.getByCategoryKeyAndTypeKey(CategoryConstants.CAT_DIC.key(), typeKey);
		if (BeanUtils.isEmpty(type)) {
			return null;
		}
		DictionaryPo po = dictionaryQueryDao.getByKey("getIdByTypeIdKey", b().a("typeId", type.getId()).a("key", key).p());
		if(BeanUtils.isEmpty(po)){
			return null;
		}
		return get(po.getId());
	}
	

	@Override
	public List<DictionaryPo> findByTypeKey(String typeKey) {
		TypePo type = typeRepository.getByCategoryKeyAndTypeKey(CategoryConstants.CAT_DIC.key(), typeKey);
		if (BeanUtils.isEmpty(type)) {
			return null;
		}
		
		List<DictionaryPo> list = null;
		String cacheKey = DictionaryBuilder.createPkString(type.getId());
		cacheKey = getPKString(cacheKey);
		
		if(DictionaryBuilder.isDictionaryCacheEnabled() && !isSkipCache() && isCacheOpenning()) {
			CacheObject cacheObject = getCache().get(getCacheName(), cacheKey, isCacheNullObject());
			list = (List<DictionaryPo>) cacheObject.getValue();
			// An empty or missing cached list is not trusted and falls through to the database
			// query.
			if(BeanUtils.isNotEmpty(list)) return list;
		}
		
		list = findByKey("getByTypeId", "getIdsByTypeId", type.getId());
		// Only non-empty lists are stored, so types with no entries are queried again on each
		// call.
		if(DictionaryBuilder.isDictionaryCacheEnabled() && !isSkipCache() && isCacheOpenning() && BeanUtils.isNotEmpty(list)) {
			getCache().set(getCacheName(), cacheKey, list);
		}
		
		return list;
	}

	@Override
	public List<DictionaryPo> findAllDict() {
		return dictionaryQueryDao.findAllDict();
	}

	@Override
	public DictionaryPo getDictionaryByKey(String key){

		DictionaryPo po = dictionaryQueryDao.getByKey("getIdDictionaryByKey", key);
		if(BeanUtils.isEmpty(po)){
			return null;
		}else{
			return get(po.getId());
		}
	}

	@Override
	public List<DictionaryPo> findChilds(String id){
		List<DictionaryPo> result = findByKey("getByParentId", "getIdsByParentId",id);
		List<DictionaryPo> dictList = new ArrayList<DictionaryPo>();
		for (DictionaryPo child:result) {
			List<DictionaryPo> temp = findChilds(child.getId());
			dictList.addAll(temp);
		}
		result.addAll(dictList);
		return result;
	}

	@Override
	public List<DictionaryPo> findChilds(String id,Boolean recursion){
		List<DictionaryPo> result = findByKey("getByParentId", "getIdsByParentId",id);
		List<DictionaryPo> dictList = new ArrayList<DictionaryPo>();
		if (recursion){
			for (DictionaryPo child:result) {
				List<DictionaryPo> temp = findChilds(child.getId());
				dictList.addAll(temp);
			}
		}
		result.addAll(dictList);
		return result;
	}

	@Override
	public String loadXml(String id, boolean isRoot)throws JAXBException{
		String marshall="";
		if(StringUtil.isEmpty(id)){
			return marshall;
		}
		TypeDictXml typeDictXml = null;
		if(isRoot){
			List<TypePo> typeList = typeRepository.findByCategoryKeyPid(CategoryConstants.CAT_DIC.key(), id);
			if (BeanUtils.isNotEmpty(typeList)){
				typeDictXml = new TypeDictXml();
				for(TypePo type:typeList){
					typeDictXml.addTypeDict(createTypeDictXml(type));
				}
			}
		}else{
			TypePo root =typeRepository.get(id);
			if (BeanUtils.isNotEmpty(root)){
				typeDictXml =createTypeDictXml(root);
			}
		}
		if(BeanUtils.isEmpty(typeDictXml)){
			return marshall;
		}

		marshall= JAXBUtil.marshall(typeDictXml,TypeDictXml.class);
		return marshall;
	}

	private TypeDictXml createTypeDictXml(TypePo type){

		String owner = type.getOwnerId();
		if(!StringValidator.isZeroEmpty(owner)){
			User u = userService.getById(owner);
			if(BeanUtils.isNotEmpty(u)){
				owner = u.getAccount();
			}
		}
		TypeDictXml result = new TypeDictXml(type.getName(),type.getTypeKey(),type.getStruType(),owner,type.getSn());
		List<TypeDictXml> subList= loadSubXml(type);
		if(BeanUtils.isNotEmpty(subList)){
			result.setTypeDicts(subList);
		}
		List<DictXml> dictList =loadDictXml(type);
		if(BeanUtils.isNotEmpty(dictList)){
			result.setDicts(dictList);
		}
		return result;
	}

	/**
	 * Returns null when there are no sub-types, so the caller leaves the list unset instead of
	 * writing an empty one.
	 */
	private List<TypeDictXml> loadSubXml(TypePo type){
		List<TypePo> subList =typeRepository.findByCategoryKeyPid(CategoryConstants.CAT_DIC.key(), type.getId());
		if(BeanUtils.isEmpty(subList)){
			return null ;
		}
		List<TypeDictXml> subXmls= new ArrayList<TypeDictXml>();
		for(TypePo sub:subList){
			subXmls.add(createTypeDictXml(sub));
		}
		return subXmls;
	}

	private List<DictXml> loadDictXml(TypePo type){
		// Top-level entries are found by using the type id as the parentId.
		String parentId =type.getId();
		List<DictionaryPo> dictList = findByKey("getByParentId", "getIdsByParentId", parentId);
		if (BeanUtils.isEmpty(dictList)){
			return null ;
		}
		List<DictXml> dictXmls = new ArrayList<DictXml>();
		for(DictionaryPo dict:dictList){
			dictXmls.add(createDictXml(dict));
		}
		return dictXmls;
	}

	/**
	 * Mutually recursive with loadSubXml(DictionaryPo) to nest entries to any depth.
	 */
	private DictXml createDictXml(DictionaryPo dict){
		DictXml result = new DictXml(dict.getKey(),dict.getName(),dict.getSn());
		List<DictXml> dictList = loadSubXml(dict);
		if (BeanUtils.isNotEmpty(dictList)){
			result.setDicts(dictList);
		}
		return result;
	}

	private List<DictXml> loadSubXml(DictionaryPo dict){
		String parentId = dict.getId();
		List<DictionaryPo> subList = findByKey("getByParentId", "getIdsByParentId", parentId);
		if (BeanUtils.isEmpty(subList)){
			return null ;
		}
		List<DictXml> subXmls = new ArrayList<DictXml>();
		for(DictionaryPo sub:subList){
			subXmls.add(createDictXml(sub));
		}
		return subXmls;
	}
	
	@Override
	public DictionaryPo getByTypeIdKey(String typeId, String key) {
		DictionaryPo po = dictionaryQueryDao.getByKey("getByTypeIdKey", b().a("typeId", typeId).a("key",key).p());
		if(BeanUtils.isEmpty(po)){
			return null;
		}else{
			return get(po.getId());
		}
	}

	@Override
	public String getFullName(String id,String split) {
		// Joins names from the top entry down to this one. For example, with entries X > Y > Z and
		// split "/", getFullName(Z) gives "X/Y/Z". The walk stops at the type id, because get
		// finds no entry for it. An unknown id fails at po.getName().
		DictionaryPo po = get(id);
		String fullName = po.getName();
		return getName(po.getParentId(), fullName,split);
	}

	@Override
	public Boolean isSnExist(String id, String typeId, Integer sn) {
		return dictionaryQueryDao.isSnExist(id, typeId, sn) > 0;
	}

	@Override
	public int getMaxSn(String parentId) {
		return dictionaryQueryDao.getMaxSn(parentId);
	}
	/**
	 * Prepends each ancestor's name and recurses upward until the parent id is not an entry.
	 */
	private String getName(String parentId,String fullName,String split){
		DictionaryPo po = get(parentId);
		if(BeanUtils.isNotEmpty(po)){
			fullName=StringUtil.build(po.getName(),split,fullName);
			fullName=getName(po.getParentId(), fullName,split);
		}
		return fullName;
	}

	@Override
	public String getFullName2(String id, String split) {
		DictionaryPo po = get(id);
		String fullName = po.getKey();
		return getName2(po.getParentId(), fullName,split);
	}
	private String getName2(String parentId,String fullName,String split){
		DictionaryPo po = get(parentId);
		if(BeanUtils.isNotEmpty(po)){
			fullName=StringUtil.build(po.getKey(),split,fullName);
			fullName=getName2(po.getParentId(), fullName,split);
		}
		return fullName;
	}
	
}
