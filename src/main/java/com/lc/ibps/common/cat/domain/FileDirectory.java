/*
 * Keeps a tree of file directories in which each row's path is its parent's path plus its own id
 * and a dot. The root of each tree is never stored: it is built in memory from the category whose
 * key matches the row's type, so its id and path come from that category. saveDir runs canSave
 * (parent check and sibling name check) before any id is generated, then builds the path and
 * either creates the row or updates it and rewrites the paths of rows found under the old path.
 * deleteDirectory uses a path-prefix query to refuse deletion while descendants remain.
 */
package com.lc.ibps.common.cat.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.cat.helper.DirectoryBuilder;
import com.lc.ibps.common.cat.persistence.dao.FileDirectoryDao;
import com.lc.ibps.common.cat.persistence.dao.FileDirectoryQueryDao;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;
import com.lc.ibps.common.cat.persistence.entity.FileDirectoryPo;
import com.lc.ibps.common.cat.repository.CategoryRepository;
import com.lc.ibps.common.cat.repository.FileDirectoryRepository;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：文件目录管理 领域对象
 * </pre>
 *
 */
@Service
@Transactional
public class FileDirectory extends AbstractDomain<String, FileDirectoryPo> {

    private static final long serialVersionUID = 1L;
    private static String ROOT = "0";

    /**
     * The collaborators arrive through these setters, so the fields stay null and the DAO getters
     * below return null until Spring has injected them.
     */
    @Autowired
    public void setFileDirectoryDao(FileDirectoryDao fileDirectoryDao) {
        this.fileDirectoryDao = fileDirectoryDao;
    }

    @Autowired
    public void setFileDirectoryQueryDao(FileDirectoryQueryDao fileDirectoryQueryDao) {
        this.fileDirectoryQueryDao = fileDirectoryQueryDao;
    }

    @Autowired
    public void setFileDirectoryRepository(FileDirectoryRepository fileDirectoryRepository) {
        this.fileDirectoryRepository = fileDirectoryRepository;
    }

    @Autowired
    public void setCategoryRepository(CategoryRepository categoryRepository) {
        this.categoryRepository = categoryRepository;
    }

    /**
     * 文件目录管理 dao操作类
     */
    private FileDirectoryDao fileDirectoryDao;
    private FileDirectoryQueryDao fileDirectoryQueryDao;
    private FileDirectoryRepository fileDirectoryRepository;
    private CategoryRepository categoryRepository;
    /**
     * 初始化数据
     */
    @Override
    protected void init() {
    }

    /**
     * 文件目录管理 实体类
     */
    public Class<FileDirectoryPo> getPoClass() {
        return FileDirectoryPo.class;
    }

    @Override
    protected IQueryDao<String, FileDirectoryPo> getInternalQueryDao() {
        // Supplies the injected query DAO to the AbstractDomain base through its required
        // override.
        return fileDirectoryQueryDao;
    }

    @Override
    protected IDao<String, FileDirectoryPo> getInternalDao() {
        return fileDirectoryDao;
    }

    @Override
    public String getInternalCacheName() {
        // Cache name handed to the base class; it is the literal category cache name, not one
        // specific to directories.
        return "ibps.category";
    }

    /**
     * <pre>
     * 构建对象并且创建
     * 1.如果id为空则创建，不为空则更新，调用此函数前请确保对象逻辑正确
     * </pre>
     *
     * @param po
     * @return
     */
    public String saveDir(FileDirectoryPo po) {
        // This runs while a new directory's id is still blank, which is what makes
        // validateSameLevelName treat it as a create rather than an update.
        canSave(po);

        boolean isUpdate = false;
        String oldPath = null;
        // A non-blank id means an update, and the stored row must already exist, otherwise the
        // error message is formatted with the requested id.
        if (StringUtil.isNotBlank(po.getId())) {
            // 判断是否存在,不存在则报错。

            FileDirectoryPo oldPo = fileDirectoryRepository.get(po.getId());
            if(BeanUtils.isEmpty(oldPo)){
                throw new BaseException(StateEnum.ERROR_FILE_DIRECTORY_ID_NOT_EXIST.getCode(),
                    String.format(StateEnum.ERROR_FILE_DIRECTORY_ID_NOT_EXIST.getText(),po.getId()),
                    new Object[]{po.getId()});
            }
            isUpdate = true;
            // The old path is captured here because buildPath overwrites po's path, and the old
            // value is needed both to find descendants and to cut their suffixes.
            oldPath = oldPo.getPath();
        } else {
            // 生成ID
            po.setId(UniqueIdUtil.getId());
        }

        // 创建path。
        buildPath(po);

        // On update the path was rebuilt from the current parentId as well, so this row's path
        // follows a parent change, and the paths of its descendants follow it.
        if (isUpdate) {
            update(po);
            // Descendant paths are rewritten only when the old path was known and buildPath
            // produced a different one.
            if (StringUtil.isNotBlank(oldPath) && !oldPath.equals(po.getPath())) {
                for (FileDirectoryPo child : fileDirectoryRepository.getByPath(oldPath)) {
                    // Example: old path "c1.a.", new path "c1.b.a.", child "c1.a.x."; substring(5)
                    // gives "x.", so the child becomes "c1.b.a.x.". If the row itself is returned,
                    // its suffix is empty and it simply gets the new path.
                    child.setPath(StringUtil.build(po.getPath(), child.getPath().substring(oldPath.length())));
                    update(child);
                }
            }
        } else {
            create(po);
        }

        // For a create this is the id generated above.
        return po.getId();
    }

    /**
     * <pre>
     * 创建目录路径
     * 1.路径为父目录路径加上自身id和"."
     * </pre>
     *
     * @param po
     */
    private void buildPath(FileDirectoryPo po) {
        String parentPath;
        // The type must be an existing category key, because buildRoot reads the category's id,
        // key and name.
        CategoryPo category = this.categoryRepository.getByCateKey(po.getType());
        FileDirectoryPo root = DirectoryBuilder.buildRoot(category);

        // A parent id equal to the category id means a top-level directory under the category
        // root; any other parent must be a stored directory, or the parent-not-exist error is
        // thrown.
        if (root.getId().equals(po.getParentId())) {
            parentPath = root.getPath();
        } else {
            FileDirectoryPo parent = fileDirectoryRepository.get(po.getParentId());
            if (BeanUtils.isEmpty(parent)) {
                throw new BaseException(StateEnum.ERROR_FILE_DIRECTORY_PARENT_NOT_EXIST.getCode(),
                    StateEnum.ERROR_FILE_DIRECTORY_PARENT_NOT_EXIST.getText(), new Object[]{});
            }
            parentPath = parent.getPath();
        }

        // Example: parent path "c1." and id "d7" give "c1.d7.", and a child of d7 would then get
        // "c1.d7.<childId>.".
        po.setPath(StringUtil.build(parentPath, po.getId(), "."));
    }

    /**
     * <pre>
     * 判断是否可以保存
     * 1.如果父id既不是分类也不是已有目录，则不能保存
     * 2.如果是相同目录下(也相当于相同type内)目录名称不能一样，直接抛出异常
     * </pre>
     *
     * @param po
     */
    private void canSave(FileDirectoryPo po) {
        // The parent id "-1", which buildRoot gives to category roots, skips the parent check.
        if(!"-1".equals(po.getParentId())) {
            CategoryPo category = this.categoryRepository.get(po.getParentId());
            FileDirectoryPo directory = this.fileDirectoryRepository.get(po.getParentId());
            // Either a category or a stored directory with that id counts as an existing parent.
            boolean parentExists = BeanUtils.isNotEmpty(category) || BeanUtils.isNotEmpty(directory);
            if(!parentExists){
                throw new BaseException(StateEnum.ERROR_FILE_DIRECTORY_PARENT_NOT_EXIST.getCode(), StateEnum.ERROR_FILE_DIRECTORY_PARENT_NOT_EXIST.getText(), new Object[]{});
            }
        }
        validateSameLevelName(po);
    }

    /**
     * 同级目录下名称不能一样
     *
     * @param po
     */
    private void validateSameLevelName(FileDirectoryPo po) {
        // A blank id marks a create, so no original row is loaded.
        boolean isUpdate = StringUtil.isNotBlank(po.getId());
        FileDirectoryPo originalDir = isUpdate ? this.fileDirectoryRepository.get(po.getId()) : null;
        // Siblings are matched on the same parent, name and type; null entries are dropped before
        // counting.
        List<FileDirectoryPo> sameLevelSameNameDirs = this.fileDirectoryRepository.findByParentIdAndNameAndType(po.getParentId(), po.getName(), po.getType()).stream().filter(Objects::nonNull).collect(Collectors.toList());
        // With no match the name is free and validation passes.
        if (BeanUtils.isNotEmpty(sameLevelSameNameDirs)) {
            if (isUpdate && BeanUtils.isNotEmpty(originalDir)) {
                // Example: an update that keeps both parent and name finds only its own row, so it
                // is rejected with the no-modification error, even if other fields differ.
                boolean isOnlySelf = sameLevelSameNameDirs.size() == 1 && sameLevelSameNameDirs.get(0).getId().equals(po.getId());
                boolean nameNotChanged = po.getName().equals(originalDir.getName());
                if (isOnlySelf && nameNotChanged) {
                    // 更新的情况下：如果目录名称没改，而且同级目录下相同的目录名称只有自身，则不需要更新，故直接抛出此异常，并且应该告诉前端无需更新
                    throw new BaseException(StateEnum.ERROR_FILE_DIRECTORY_NO_MODIFICATION_NEED_SAVE.getCode(), StateEnum.ERROR_FILE_DIRECTORY_NO_MODIFICATION_NEED_SAVE.getText(), new Object[]{});
                }
            }
            // 其他情况下：如果目录名称相同，则报以下异常
            throw new BaseException(StateEnum.ERROR_FILE_DIRECTORY_NAME_ALREADY_EXISTS.getCode(), StateEnum.ERROR_FILE_DIRECTORY_NAME_ALREADY_EXISTS.getText(), new Object[]{});
        }
    }

    /**
     * <pre>
     * 删除目录
     * 1.当目录下不再有子目录时才能够删除
     * </pre>
     *
     * @param id
     */
    public void deleteDirectory(String id) {
        // An unknown id is a silent no-op rather than an error.
        FileDirectoryPo directory = fileDirectoryRepository.get(id);
        if (BeanUtils.isEmpty(directory)) {
            return;
        }

        String path = directory.getPath();

        path = StringUtil.isBlank(path) ? null : path; // 空路径按null处理

        // The trailing "%" turns the path into a prefix pattern, so the result holds the directory
        // and everything beneath it.
        List<FileDirectoryPo> childDirectors = fileDirectoryRepository.getByPath(StringUtil.build(path, "%"));

        // 按路径查询的结果包含目录本身，所以此处要过滤掉
        List<FileDirectoryPo> collect = childDirectors.stream().filter(fileDirectory -> !fileDirectory.getId().equals(directory.getId())).collect(Collectors.toList());
        // Any remaining row is a descendant, and deletion is refused until it is removed.
        if (BeanUtils.isNotEmpty(collect)) {
            throw new BaseException(StateEnum.ERROR_FILE_DIRECTORY_HAS_SUBDIRECTORIES.getCode(), StateEnum.ERROR_FILE_DIRECTORY_HAS_SUBDIRECTORIES.getText(), new Object[]{});
        }
        delete(directory.getId());
    }

}
