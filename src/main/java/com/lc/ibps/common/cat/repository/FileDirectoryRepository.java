package com.lc.ibps.common.cat.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.cat.domain.FileDirectory;
import com.lc.ibps.common.cat.persistence.entity.FileDirectoryPo;

import java.util.List;

/**
 * <p>
 * 描述：目录树 Repository接口
 * </p>
 * 
 * 
 */
public interface FileDirectoryRepository extends IRepository<String, FileDirectoryPo, FileDirectory> {

	/**
	 * 根据parentId查找，并返回在该parentId下的所有的数据
	 * 
	 * @param parentId
	 * @return
	 */
	List<FileDirectoryPo> findByParent(String parentId);

	/**
	 * 根据路径查询
	 * 
	 * @param path
	 * @return
	 */
	List<FileDirectoryPo> getByPath(String path);

	/**
	 * 类型、父级、名称 组合查询
	 * @param type
	 * @param parentId
	 * @param name
	 * @param isAsc
	 * @return
	 */
	List<FileDirectoryPo> findByTypeParent(String type, String parentId, String name, Boolean isAsc);

	/**
	 * 通过类型key查找，并返回在该类型key下的所有的数据
	 * 
	 * @param key
	 * @return
	 */
	List<FileDirectoryPo> findByType(String key);

	/**
	 * 根据分类key查找根节点
	 * @param categoryKey 分类key
	 * @return
	 */
	FileDirectoryPo getRootByCategoryKey(String categoryKey);

	/**
	 * 根据父ID、目录名称和类型key查询
	 * @param parentId
	 * @param name
	 * @param type
	 * @return
	 */
	List<FileDirectoryPo> findByParentIdAndNameAndType(String parentId, String name, String type);
}
