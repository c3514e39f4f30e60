/*
 * Domain service for dictionary (code table) items stored as DictionaryPo, built on
 * AbstractDomain; it overrides the postCreate, preUpdate and preDelete hooks to evict the cache
 * entry keyed by the item's type id. importDict parses XML into TypeDictXml, then createTypeDict
 * and createSub recurse over types while createDict and createSubDict recurse over items. Missing
 * records are created, and existing ones are overwritten only when cover is set. findByKey serves
 * cascading-tree queries: it turns parentCode filters into id filters, queries one type's items,
 * then either adds their ancestors or re-parents each match. Dependencies arrive through setters,
 * and init makes (typeId, key) unique.
 */
package com.lc.ibps.common.cat.domain;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.common.cat.constants.CategoryConstants;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.core.util.JAXBUtil;
import com.lc.ibps.base.core.util.string.StringCollections;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.db.table.model.DefaultColumn;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.base.framework.validation.impl.UniquePropertyValidation;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.utils.QueryFilterUtil;
import com.lc.ibps.common.cat.helper.DictionaryBuilder;
import com.lc.ibps.common.cat.persistence.dao.DictionaryDao;
import com.lc.ibps.common.cat.persistence.dao.DictionaryQueryDao;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.persistence.model.DictXml;
import com.lc.ibps.common.cat.persistence.model.DictionaryVo;
import com.lc.ibps.common.cat.persistence.model.TypeDictXml;
import com.lc.ibps.common.cat.repository.CategoryRepository;
import com.lc.ibps.common.cat.repository.DictionaryRepository;
import com.lc.ibps.common.cat.repository.TypeRepository;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

import org.dom4j.Document;
import org.dom4j.Element;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：对照码字典 领域实体类
 * </pre>
 */
@Service
public class Dictionary extends AbstractDomain<String, DictionaryPo>{
	private static final long serialVersionUID = -4441128660588149059L;
	private DictionaryDao dictionaryDao;
	private DictionaryQueryDao dictionaryQueryDao;
	private DictionaryRepository dictionaryRepository;
	private TypeRepository typeRepository;
	private CategoryRepository categoryRepository;
	/**
	 * The Type domain object, used rather than typeRepository for the create and update writes
	 * during import.
	 */
	private Type typeDomain;
	private IPartyUserService userService;

	@Autowired
	public void setUserService(IPartyUserService userService) {
		this.userService = userService;
	}
	@Autowired
	public void setDictionaryDao(DictionaryDao dictionaryDao) {
		this.dictionaryDao = dictionaryDao;
	}
	@Autowired
	public void setDictionaryQueryDao(DictionaryQueryDao dictionaryQueryDao) {
		this.dictionaryQueryDao = dictionaryQueryDao;
	}
	@Autowired
	public void setDictionaryRepository(DictionaryRepository dictionaryRepository) {
		this.dictionaryRepository = dictionaryRepository;
	}
	@Autowired
	public void setTypeRepository(TypeRepository typeRepository) {
		this.typeRepository = typeRepository;
	}
	@Autowired
	public void setCategoryRepository(CategoryRepository categoryRepository) {
		this.categoryRepository = categoryRepository;
	}
	@Autowired
	public void setTypeDomain(Type typeDomain) {
		this.typeDomain = typeDomain;
	}
	@Override
	protected void init() {
		DefaultColumn typeColumn = new DefaultColumn("typeId", "type_id_", "分类",true);
		DefaultColumn keyColumn = new DefaultColumn("key", "key_", "对照码");
		
		// 分类与对照码唯一性验证
		UniquePropertyValidation validation = new UniquePropertyValidation(this.getClass(), new Column[] { typeColumn, keyColumn});
		// The validator gets the repository so it can look up existing rows when checking that a
		// typeId and key pair is unique.
		this.getDao().uniquePropertyValidator().setValidation(validation);
		this.getDao().uniquePropertyValidator().setRepository(dictionaryRepository);
	}
	
	@Override
	public Class<DictionaryPo> getPoClass() {
		return DictionaryPo.class;
	}

	@Override
	protected IDao<String, DictionaryPo> getInternalDao() {
		return dictionaryDao;
	}

	@Override
	protected IQueryDao<String, DictionaryPo> getInternalQueryDao() {
		return dictionaryQueryDao;
	}
	
	public String getInternalCacheName() {
		return "ibps.category";
	}
	public String getInternalType() {
		return "Dictionary";
	}
	
	/**
	 * <pre>
	 * 删除字典项及其子字典项
	 * </pre>
	 *
	 * @param id
	 */
	public void delCascadeById(String id){
		// Each child returned by findChilds is removed through delete, the same path as the item
		// itself, and the item is deleted last. A null or empty child list deletes only the item.
		List<DictionaryPo> childs = this.dictionaryRepository.findChilds(id);
		if(BeanUtils.isNotEmpty(childs)){
			for (DictionaryPo dictionary : childs) {
				this.delete(dictionary.getId());
			}
		}
		this.delete(id);
	}
	
	/**
	 * 导入字典项
	 * 
	 * @param inputStream
	 * @param pid
	 * @param cover	是否覆盖
	 * @throws UnsupportedEncodingException
	 * @throws JAXBException
	 */
	public void importDict(InputStream inputStream,String pid,boolean cover) throws UnsupportedEncodingException, JAXBException {
		
		// The stream is parsed with dom4j and the root element is re-serialized so that JAXB can
		// unmarshal it as TypeDictXml. An empty result imports nothing.
		Document doc = Dom4jUtil.loadXml(inputStream);
		Element root = doc.getRootElement();
		String xmlStr = root.asXML();
		TypeDictXml xml = JAXBUtil.unmarshall(xmlStr, TypeDictXml.class);
		if (BeanUtils.isNotEmpty(xml)) {
			createTypeDict(xml,pid,cover);
		}
	}

	/**
	 * <pre>
	 * 创建
	 * </pre>
	 *
	 * @param xml
	 */
	private void createTypeDict(TypeDictXml xml,String pid,boolean cover) {
		// 分类key为空时，直接创建其子分类
		if (StringUtil.isEmpty(xml.getTypeKey())) {
			// No type is created for this node, and its child types attach directly under pid.
			createSub(xml.getTypeDicts(),pid,cover);
			return;
		}
		this.typeRepository.setForUpdate();
		// Types are matched by the dictionary category and typeKey. Re-importing the same file
		// therefore finds the existing type, whatever pid it was imported under.
		TypePo root = this.typeRepository.getByCategoryKeyAndTypeKey(CategoryConstants.CAT_DIC.key(), xml.getTypeKey());
		this.typeRepository.removeForUpdate();
		if (BeanUtils.isEmpty(root)) {
			// A new type gets its id before setTypeValues runs, because the path built there ends
			// with root.getId().
			root = new TypePo();
			root.setId(UniqueIdUtil.getId());
			setTypeValues(xml,pid,root);
			typeDomain.create(root);
		} else if(cover){//分类存在 & 选择重复覆盖
			setTypeValues(xml,pid,root);
			typeDomain.update(root);
		}
		
		// Without cover, an existing type is left unchanged, but its child types and items are
		// still imported beneath it. Top-level items receive the type id both as typeId and as
		// parentId.
		createSub(xml.getTypeDicts(), root.getId(), cover);
		createDict(xml.getDicts(), root.getId(), root.getId(), cover);
	}

	/**
	 * <pre>
	 * 创建字典项
	 * </pre>
	 *
	 * @param dicts
	 */
	private void createDict(List<DictXml> dicts,String typeId,String pid, boolean cover) {
		if (BeanUtils.isEmpty(dicts)) {
			return;
		}
		for (DictXml xml : dicts) {
			createDict(xml,typeId,pid, cover);
		}
	}

	/**
	 * <pre>
	 * 构造字典项值，并递归创建其子字典项
	 * </pre>
	 *
	 * @param xml
	 * @param typeId
	 * @param pid
	 */
	private void createDict(DictXml xml,String typeId,String pid, boolean cover) {
		this.dictionaryRepository.setForUpdate();
		// Items are matched by typeId and key, the pair init makes unique. An existing item still
		// becomes the parent of its XML children even when cover is false.
		DictionaryPo dictPo = this.dictionaryRepository.getByTypeIdKey(typeId, xml.getKey());
		this.dictionaryRepository.removeForUpdate();
		if (BeanUtils.isEmpty(dictPo)) {
			dictPo = new DictionaryPo();
			dictPo.setId(UniqueIdUtil.getId());
			setDictValues(xml,typeId,pid,dictPo);
			create(dictPo);
		} else if(cover){
			setDictValues(xml,typeId,pid,dictPo);
			update(dictPo);
		}
		
		// Children keep the same typeId, but their parentId becomes this item's id, so the XML
		// nesting becomes the item tree.
		createSubDict(xml.getDicts(), typeId, dictPo.getId(), cover);
	}
	
	/**
	 * Only key, name and sn come from the XML. typeId and the parent id are supplied by the
	 * caller.
	 */
	private void setDictValues(DictXml xml, String typeId,String pid, DictionaryPo dictPo) {
		dictPo.setTypeId(typeId);
		dictPo.setKey(xml.getKey());
		dictPo.setName(xml.getName());
		dictPo.setParentId(pid);
		dictPo.setSn(xml.getSn());
	}

	/**
	 * <pre>
	 * 创建子字典项列表
	 * </pre>
	 *
	 * @param dicts
	 * @param typeId
	 * @param pid
	 * @param cover
	 */
	private void createSubDict(List<DictXml> dicts, String typeId, String pid,
			boolean cover) {
		if (BeanUtils.isEmpty(dicts)) {
			return;
		}
		for (DictXml xml : dicts) {
			createDict(xml,typeId,pid, cover);
		}
	}

	/**
	 * <pre>
	 * 设定分类值
	 * </pre>
	 *
	 * @param xml
	 * @param root
	 */
	private void setTypeValues(TypeDictXml xml,String pid, TypePo root) {
		root.setCategoryKey(xml.getCategoryKey());
		root.setName(xml.getName());
		root.setTypeKey(xml.getTypeKey());
		root.setStruType(xml.getStruType());
		root.setSn(xml.getSn());
		
		// A blank or zero owner (per isZeroEmpty) is stored as "0". Otherwise the XML value is
		// treated as an account and resolved to a user id; if no user matches, the raw text is
		// stored.
		String ownerId = xml.getOwner();
		if(StringValidator.isZeroEmpty(ownerId)){
			ownerId = "0";
		}else{
			User u = userService.getByAccount(ownerId);
			if(BeanUtils.isNotEmpty(u)){
				ownerId = u.getUserId();
			}
		}
		root.setOwnerId(ownerId);
		// Depth stays 1, with no parent or path, only when the early return below is taken.
		root.setDepth(1);
		// Leaf status counts only child types in the XML, not dictionary items.
		root.setIsLeaf(BeanUtils.isEmpty(xml.getTypeDicts())?"Y":"N");
		
		// pid is tried first as a type id and then as a category id. If it is neither, the whole
		// import fails with the exception below.
		TypePo ppo = this.typeRepository.get(pid);
		CategoryPo categoryPo = this.categoryRepository.get(pid);
		if (BeanUtils.isNotEmpty(ppo)) {
			// The method returns without setting parent, path or depth when the parent type is in
			// another category, or has the same category and typeKey as this type.
			if(!root.getCategoryKey().equals(ppo.getCategoryKey()) || (root.getCategoryKey().equals(ppo.getCategoryKey()) && root.getTypeKey().equals(ppo.getTypeKey()))){
				return ;
			}
			root.setParentId(pid);
			// For example, parent path "c1.t1" and new id "t2" give "c1.t1.t2". Splitting on a
			// literal dot gives 3 parts, so depth is 3; the -1 limit keeps empty segments in the
			// count.
			root.setPath(StringUtil.build(ppo.getPath(),".",root.getId()));
			root.setDepth(root.getPath().split(StringUtil.build("\\", "."),-1).length);
		}else if (BeanUtils.isNotEmpty(categoryPo)) {
			root.setParentId(pid);
			// Directly under a category the path is "categoryId.id", so depth is 2.
			root.setPath(StringUtil.build(categoryPo.getId(),".",root.getId()));
			root.setDepth(root.getPath().split(StringUtil.build("\\", "."),-1).length);
		} else {
			throw new BaseException(StateEnum.ERROR_SYSTEM_SELECT_PARENT_NODE.getCode(), StateEnum.ERROR_SYSTEM_SELECT_PARENT_NODE.getText());
		}
		
	}

	/**
	 * <pre>
	 * 递归创建子分类及其字典项
	 * </pre>
	 *
	 * @param typeDicts
	 * @param pid
	 */
	private void createSub(List<TypeDictXml> typeDicts,String pid, boolean cover) {
		if (BeanUtils.isEmpty(typeDicts)) {
			return ;
		}
		for (TypeDictXml typeDict : typeDicts) {
			createTypeDict(typeDict,pid, cover);
		}
	}
	/**
	 * <pre>
	 * 根据分类id删除对照码
	 * </pre>
	 *
	 * @param typeId
	 */
	public void delByTypeId(String typeId) {
		// Each listed item goes through delCascadeById, so the children that findChilds returns
		// for it are deleted as well.
		List<DictionaryVo> list = dictionaryRepository.findByTypeId(typeId);
		for (DictionaryVo dictionaryVo : list) {
			delCascadeById(dictionaryVo.getId());
		}
	}
	@Override
	protected void postCreate(DictionaryPo p) {
		// Each item write clears the cached entry for the item's whole type, keyed by
		// DictionaryBuilder.createPkString of the type id.
		super.evict(DictionaryBuilder.createPkString(p.getTypeId()));
	}
	@Override
	protected void preUpdate(DictionaryPo p) {
		// The eviction uses the typeId carried by the incoming object, before the update is
		// written.
		super.evict(DictionaryBuilder.createPkString(p.getTypeId()));
	}
	@Override
	protected void preDelete(String id) {
		// The row is read before deletion to learn its type. An id with no row evicts nothing.
		DictionaryPo p = dictionaryRepository.get(id);
		if(BeanUtils.isNotEmpty(p)){
			super.evict(DictionaryBuilder.createPkString(p.getTypeId()));
		}
	}
	
	/**
	 * <pre>
	 * 表单中通过接口显示级联树
	 * 一个接口下有几个控件，对于某一个控件，接口中需要传递多个pid
	 * </pre>
	 *
	 * @param request
	 * @return
	 */
	public List<DictionaryPo> findByKey(APIRequest request) {
		List<DictionaryPo> resultData = Lists.newArrayList();
		String typeKey = request.getParameter("typeKey");
		TypePo type = typeRepository.getByCategoryKeyAndTypeKey(CategoryConstants.CAT_DIC.key(), typeKey);
		// An unknown typeKey yields an empty list without touching the request.
		if (BeanUtils.isEmpty(type)) {
			return resultData;
		}
		String displayMode =request.getParameter("displayMode");
		if(StringUtil.isBlank(displayMode)) {
			displayMode = "path";
		}
		Map<String,DictionaryPo> listMap = Maps.newHashMap();
		// parentCode filters map a parameter name to an item key. Each key is resolved within
		// typeKey, and the ids that findChilds returns for that item are collected. The boolean
		// passed to findChilds is true only in path mode.
		Map<String,String> parentCodeMap = getParentCodeValue(request);
		Map<String,Object> parentCodeMapValue = Maps.newHashMap();
		for (Map.Entry<String, String> entry : parentCodeMap.entrySet()) {
			DictionaryPo po =dictionaryRepository.getByTypeKey(typeKey, entry.getValue());
			List<String> ids = Lists.newArrayList();
			parentCodeMapValue.put(entry.getKey(), ids);
			// A key with no matching item still records an empty id list, so updateRequest later
			// switches that filter to its empty-list operator.
			if(BeanUtils.isEmpty(po)) continue;
			List<DictionaryPo>  c = dictionaryRepository.findChilds(po.getId(),"path".equals(displayMode));
			for (DictionaryPo p : c) {
				ids.add(p.getId());
			}
		}
		// The request parameters are rewritten in place before QueryFilterUtil builds the filter
		// from them, so this call must come first.
		updateParentCodeValue(request,parentCodeMapValue);
		QueryFilter queryFilter = QueryFilterUtil.getQueryFilter(request);
		// Paging is removed from the filter, and the query is restricted to the resolved type.
		queryFilter.setPage(null);
		// typeKey resolved to a type in the dictionary category (an unknown one returned above).
		queryFilter.addFilterWithRealValue("type_id_", type.getId() ,type.getId(),QueryOP.EQUAL);
		List<DictionaryPo> matched = dictionaryRepository.query(queryFilter);
		for (DictionaryPo po : matched) {
			listMap.put(po.getId(), po);
		}
		
		// All items of the type are indexed by id once, so ancestor walks need no further queries.
		List<DictionaryPo> allDic = Lists.newArrayList(dictionaryRepository.findByTypeKey(typeKey));
		//加入缓存avoid重复创建和调用findByTypekey查询多次
		
		Map<String,DictionaryPo> allDicMap = Maps.newHashMap();
		for (DictionaryPo po : allDic) {
			allDicMap.put(po.getId(), po);
		}
		
		// Path mode adds the missing ancestors of each match from allDicMap. The result is the
		// matches plus their chains up to the type, in HashMap order rather than query order.
		if("path".equals(displayMode)) {
			for (DictionaryPo po : matched) {
				findParent(listMap,type.getId(),allDicMap,po.getParentId());
			}
			resultData = Lists.newArrayList(listMap.values());
		}else {
			// In any other mode, each match's parentId is overwritten with its nearest matched
			// ancestor, or with the type id when there is none. Example: with type T > B > C and
			// only C matched, C's parent becomes T. The returned objects are the query results
			// themselves, changed in place.
			Map<String,DictionaryPo> dicMap = Maps.newHashMap();
			for (DictionaryPo po : matched) {
				dicMap.put(po.getId(), po);
			}
			for (DictionaryPo po : matched) {
				String pid = findParent(listMap,type.getId(),allDicMap,dicMap,po);
				po.setParentId(pid);
			}
			resultData = matched;
		}
		return resultData;
	}
	
	/**
	 * 更新parentCode
	 * @param request
	 * @param parentCodeMapValue
	 */
	private void updateParentCodeValue(APIRequest request, Map<String,Object> parentCodeMapValue) {
		List<APIRequestParameter> ps = request.getParameters();
		updateRequest(parentCodeMapValue, ps);	
	}

	/**
	 * @param parentCodeMapValue
	 * @param ps
	 */
	private void updateRequest(Map<String, Object> parentCodeMapValue, List<APIRequestParameter> ps) {
		for(APIRequestParameter p:ps) {
			// S becomes an id IN filter (SIN) over the collected child ids. When the list is
			// blank, it switches to the ISN operator on id_ and keeps its old value.
			if("Q^parentCode^S".equalsIgnoreCase(p.getKey())) {
				String value =  StringCollections.toString((List)parentCodeMapValue.get(p.getParam()));
				if(StringUtil.isBlank(value)) {
					p.setKey("Q^id_^ISN");
				}else {
					p.setKey("Q^id_^SIN");
					p.setValue(value);
				}
				
			}
			// NE mirrors the case above: SNIN over the ids, or ISNN when the list is blank.
			if("Q^parentCode^NE".equalsIgnoreCase(p.getKey())) {
				String value =  StringCollections.toString((List)parentCodeMapValue.get(p.getParam()));
				if(StringUtil.isBlank(value)) {
					p.setKey("Q^id_^ISNN");
				}else {
					p.setKey("Q^id_^SNIN");
					p.setValue(value);
				}
			}
			// Nested parameter groups are rewritten with the same map, so parentCode filters
			// inside groups are handled too.
			if(BeanUtils.isNotEmpty(p.getParameters())) {
				updateRequest(parentCodeMapValue, p.getParameters());
			}
		}
	}

	/**
	 * 查找parentCode
	 * @param request
	 * @return parentCode参数与其值的映射
	 */
	private Map<String,String> getParentCodeValue(APIRequest request) {
		HashMap<String,String> map = Maps.newHashMap();
		List<APIRequestParameter> ps = request.getParameters();
		collectParentCodes(map, ps);	
		return map;
	}

	/**
	 * @param map
	 * @param ps
	 */
	private void collectParentCodes(HashMap<String, String> map, List<APIRequestParameter> ps) {
		for(APIRequestParameter p:ps) {
			// Any key starting with Q^parentCode^ is collected under p.getParam(), though only the
			// S and NE forms are rewritten later. A repeated param keeps the last value met in
			// depth-first order.
			if(StringUtil.isNotBlank(p.getKey())&&p.getKey().startsWith("Q^parentCode^")) {
				map.put(p.getParam(), p.getValue());
			}
			if(BeanUtils.isNotEmpty(p.getParameters())) {
				collectParentCodes(map, p.getParameters());
			}
		}
	}

	
	/**
	 * Recurses up through parents that were not matched and returns the first parent that is
	 * either matched (in dicMap) or the type id itself. Along the way it records in listMap the
	 * item found directly below that parent.
	 */
	private String findParent(Map<String,DictionaryPo> listMap, String typeId,Map<String,DictionaryPo> allDicMap, Map<String,DictionaryPo> dicMap, DictionaryPo po) {
		String pid = "";
		if(!dicMap.containsKey(po.getParentId())){
			if(!po.getParentId().equals(typeId)){
				DictionaryPo pDicPo = allDicMap.get(po.getParentId());
				pid = this.findParent(listMap,typeId,allDicMap,dicMap,pDicPo);
			}else{
				listMap.put(po.getId(), po);
				pid=po.getParentId();
			}
		}else{
			listMap.put(po.getId(), po);
			pid=po.getParentId();
		}
		return pid;
	}

	/**
	 * Walks up from pId, adding each ancestor found in allDicMap to listMap. The walk stops at an
	 * id already in listMap, or at an id missing from allDicMap such as the type id, so shared
	 * ancestors are added once. Example: for C under B under A under the type, with A already
	 * listed, only B is added.
	 */
	private void findParent(Map<String, DictionaryPo> listMap,String typeId,Map<String, DictionaryPo> allDicMap, String pId) {
		if(listMap.containsKey(pId)) return;
		DictionaryPo parent = allDicMap.get(pId);
		if(BeanUtils.isNotEmpty(parent)) {
			listMap.put(parent.getId(), parent);
			this.findParent(listMap,typeId,allDicMap,parent.getParentId());
		} else if(BeanUtils.isEmpty(parent)&&typeId.equals(pId)){
			return;
		}
	}
	
}
