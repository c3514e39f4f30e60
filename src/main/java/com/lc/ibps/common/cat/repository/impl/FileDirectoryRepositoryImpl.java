/*
 * Repository for file directories stored in a parent tree and grouped by a type value. Most
 * lookups pass named parameters to inherited findByKey queries. The root directory is not read
 * from storage; it is built from the category whose key is given.
 */
package com.lc.ibps.common.cat.repository.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.cat.domain.FileDirectory;
import com.lc.ibps.common.cat.helper.DirectoryBuilder;
import com.lc.ibps.common.cat.persistence.dao.FileDirectoryQueryDao;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;
import com.lc.ibps.common.cat.persistence.entity.FileDirectoryPo;
import com.lc.ibps.common.cat.repository.CategoryRepository;
import com.lc.ibps.common.cat.repository.FileDirectoryRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 
 * <pre> 
 * 描述：FileDirectory 仓库实现
 * </pre>
 */
@Repository
public class FileDirectoryRepositoryImpl extends AbstractRepository<String, FileDirectoryPo, FileDirectory> implements FileDirectoryRepository {
	
	private FileDirectoryQueryDao fileDirectoryQueryDao;
	private CategoryRepository categoryRepository;
	
	@Autowired
	public void setFileDirectoryQueryDao(FileDirectoryQueryDao fileDirectoryQueryDao) {
		this.fileDirectoryQueryDao = fileDirectoryQueryDao;
	}
	
	@Autowired
	public void setCategoryRepository(CategoryRepository categoryRepository) {
		this.categoryRepository = categoryRepository;
	}
	
	@Override
	protected IQueryDao<String, FileDirectoryPo> getQueryDao() {
		return fileDirectoryQueryDao;
	}
	
	@Override
	public String getInternalCacheName() {
		return "ibps.category";
	}
	
	@Override
	public Class<FileDirectoryPo> getPoClass() {
		return FileDirectoryPo.class;
	}

	@Override
	public List<FileDirectoryPo> findByParent(String parentId) {
		// The same statement name is passed for both arguments of findByKey, as in the other
		// parameterised lookups here.
		return findByKey("findByParent", "findByParent", b().a("parentId", parentId).p());
	}

	@Override
	public List<FileDirectoryPo> getByPath(String path) {
		if (logger.isDebugEnabled()) {
			logger.debug("enter getByPath , path= {}", path);
		}
		// A blank path returns null rather than an empty list.
		if (StringUtil.isBlank(path)) {
			return null;
		}
		// Appending "%" turns the path into a prefix pattern, so "a/b" also matches "a/b/c" and
		// "a/bc".
		return findByKey("getByPath", "getIdsByPath", StringUtil.build(path, "%"));
	}

	@Override
	public List<FileDirectoryPo> findByTypeParent(String type, String parentId, String name, Boolean isAsc) {
		return findByKey("findByTypeParent", "findByTypeParent", b().a("type", type).a("parentId", parentId).a("name", name).a("isAsc", isAsc).p());
	}

	@Override
	public List<FileDirectoryPo> findByType(String type) {
		return findByKey("findByType", "findByType", b().a("type", type).p());
	}

	@Override
	public FileDirectoryPo getRootByCategoryKey(String categoryKey) {
		if (logger.isDebugEnabled()) {
			logger.debug("enter getRootByDirectoryType type={}", categoryKey);
		}
		CategoryPo category = categoryRepository.getByCateKey(categoryKey);
		if (BeanUtils.isEmpty(category)) {
			return null;
		}
		FileDirectoryPo directoryPo = DirectoryBuilder.buildRoot(category);
		if (logger.isDebugEnabled()) {
			logger.debug("directory={}", directoryPo.toString());
		}
		return directoryPo;
	}
	@Override
	public List<FileDirectoryPo> findByParentIdAndNameAndType(String parentId, String name, String type) {
		return findByKey("checkFileDirectoryName", "checkFileDirectoryName", b().a("parentId", parentId).a("name", name).a("type", type).p());
	}

}
