/*
 * Integration tests for file directories under a category: saving, renaming, moving, refusing bad
 * saves and deletes, and the repository queries. Each test first creates a category whose id c1
 * acts as the root parent and whose key doc<c1> is stored as every directory's type. A directory's
 * path is the chain of ids from that root, each id followed by a dot.
 */
package com.lc.ibps.common.cat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import com.lc.ibps.Application;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.common.cat.domain.Category;
import com.lc.ibps.common.cat.domain.FileDirectory;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;
import com.lc.ibps.common.cat.persistence.entity.FileDirectoryPo;
import com.lc.ibps.common.cat.repository.FileDirectoryRepository;

@SpringBootTest(classes = Application.class)
class FileDirectoryTest {

	@Autowired
	private Category category;
	@Autowired
	private FileDirectory fileDirectory;
	@Autowired
	private FileDirectoryRepository repository;

	private String c1;
	private String key;

	@BeforeEach
	void createCategory() {
		CategoryPo po = new CategoryPo();
		po.setId(c1 = UniqueIdUtil.getId());
		po.setCategoryKey(key = "doc" + c1);
		po.setName("doc");
		category.create(po);
	}

	/**
	 * A null id asks saveDir to create a directory; a set id asks it to update that directory.
	 */
	private FileDirectoryPo dir(String id, String parentId, String name) {
		FileDirectoryPo po = new FileDirectoryPo();
		po.setId(id);
		po.setParentId(parentId);
		po.setName(name);
		po.setType(key);
		return po;
	}

	/**
	 * Asserts that the call throws a BaseException carrying exactly this state's code.
	 */
	private void refused(StateEnum state, Executable call) {
		assertEquals(state.getCode(), assertThrows(BaseException.class, call).getCode());
	}

	private List<String> ids(List<FileDirectoryPo> list) {
		return list.stream().map(FileDirectoryPo::getId).collect(Collectors.toList());
	}

	@Test
	void saveAndDelete() {
		String a = fileDirectory.saveDir(dir(null, c1, "A"));
		// For example, a directory directly under the category gets the path c1.a. with its
		// trailing dot.
		assertEquals(c1 + "." + a + ".", repository.get(a).getPath());
		fileDirectory.deleteDirectory(a);
		assertNull(repository.get(a));
	}

	@Test
	void refusals() {
		String a = fileDirectory.saveDir(dir(null, c1, "A"));
		String b = fileDirectory.saveDir(dir(null, a, "B"));
		assertEquals(c1 + "." + a + "." + b + ".", repository.get(b).getPath());

		// Four refusals in turn: an unknown parent, an unknown id to update, a name already used
		// under the same parent, and a save that changes nothing.
		refused(StateEnum.ERROR_FILE_DIRECTORY_PARENT_NOT_EXIST, () -> fileDirectory.saveDir(dir(null, "nope", "X")));
		refused(StateEnum.ERROR_FILE_DIRECTORY_ID_NOT_EXIST, () -> fileDirectory.saveDir(dir("nope", c1, "X")));
		refused(StateEnum.ERROR_FILE_DIRECTORY_NAME_ALREADY_EXISTS, () -> fileDirectory.saveDir(dir(null, c1, "A")));
		refused(StateEnum.ERROR_FILE_DIRECTORY_NO_MODIFICATION_NEED_SAVE, () -> fileDirectory.saveDir(dir(a, c1, "A")));

		// A rename keeps the id and leaves the path unchanged, since the path holds ids, not
		// names.
		assertEquals(a, fileDirectory.saveDir(dir(a, c1, "A2")));
		assertEquals("A2", repository.get(a).getName());
		assertEquals(c1 + "." + a + ".", repository.get(a).getPath());
		// moving A under C carries B's path along
		String c = fileDirectory.saveDir(dir(null, c1, "C"));
		fileDirectory.saveDir(dir(a, c, "A2"));
		assertEquals(c1 + "." + c + "." + a + "." + b + ".", repository.get(b).getPath());
		// C now has A beneath it, so it cannot be deleted.
		refused(StateEnum.ERROR_FILE_DIRECTORY_HAS_SUBDIRECTORIES, () -> fileDirectory.deleteDirectory(c));

		refused(StateEnum.ERROR_FILE_DIRECTORY_HAS_SUBDIRECTORIES, () -> fileDirectory.deleteDirectory(a));
		// Deleting an unknown id is expected to pass silently.
		fileDirectory.deleteDirectory("nope");
		// Children go first: B must be deleted before A can be.
		fileDirectory.deleteDirectory(b);
		fileDirectory.deleteDirectory(a);
		assertNull(repository.get(a));
	}

	@Test
	void queries() {
		String a = fileDirectory.saveDir(dir(null, c1, "A"));
		String b = fileDirectory.saveDir(dir(null, a, "B"));
		String c = fileDirectory.saveDir(dir(null, c1, "C"));

		assertEquals(List.of(a, c), ids(repository.findByParent(c1)));
		// Lookup by path returns the directory at that path and those beneath it, so A's path
		// yields A and B.
		assertEquals(List.of(a, b), ids(repository.getByPath(c1 + "." + a + ".")));
		assertEquals(3, repository.findByType(key).size());
		assertEquals(List.of(a), ids(repository.findByParentIdAndNameAndType(c1, "A", key)));
		assertTrue(repository.findByParentIdAndNameAndType(c1, "B", key).isEmpty());

		// true lists A before C and false lists C before A, and a name narrows the result to that
		// directory. With null for both, A's single child B comes back.
		assertEquals(List.of(a, c), ids(repository.findByTypeParent(key, c1, null, true)));
		assertEquals(List.of(c, a), ids(repository.findByTypeParent(key, c1, null, false)));
		assertEquals(List.of(c), ids(repository.findByTypeParent(key, c1, "C", true)));
		assertEquals(List.of(b), ids(repository.findByTypeParent(key, a, null, null)));

		// The category itself is returned as the root, with path c1 followed by one dot; an
		// unknown key gives null.
		FileDirectoryPo root = repository.getRootByCategoryKey(key);
		assertEquals(c1, root.getId());
		assertEquals(c1 + ".", root.getPath());
		assertNull(repository.getRootByCategoryKey("nope" + c1));
	}
}
