/*
 * Builds an unsaved root directory from a category: id from the category id, type from its key,
 * parent "-1", and path set to the id plus a dot.
 */
package com.lc.ibps.common.cat.helper;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;
import com.lc.ibps.common.cat.persistence.entity.FileDirectoryPo;

/**
 * <pre>
 * 描述：目录构建者辅助类
 * </pre>
 *
 */
public class DirectoryBuilder {

    /**
     * <pre>
     * 创建根目录
     * 1.根目录由分类构建，id和路径取自分类id
     * </pre>
     *
     * @param category
     * @return
     */
    public static FileDirectoryPo buildRoot(CategoryPo category) {
        FileDirectoryPo root = new FileDirectoryPo();
        root.setId(category.getId());
        root.setType(category.getCategoryKey());
        root.setName(category.getName());
        root.setParentId("-1");
        // Example: category id "c1" gives "c1.", the prefix that FileDirectory.buildPath uses for
        // top-level directories.
        root.setPath(StringUtil.build(category.getId(), "."));
        return root;
    }

}
