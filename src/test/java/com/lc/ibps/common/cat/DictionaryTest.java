/*
 * Integration tests for dictionary import, export, lookups, uniqueness, caching and query modes,
 * run against the full application context. Before each test, the XML template is imported fresh
 * with every $ replaced by a new unique id, so keys, type keys and the owner account never collide
 * with other runs. The Region type holds a nested Color type and five entries: a (with children b
 * and b2, and c under b) and x.
 */
package com.lc.ibps.common.cat;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import com.lc.ibps.Application;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.JAXBUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.common.cat.domain.Dictionary;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.persistence.model.DictionaryVo;
import com.lc.ibps.common.cat.persistence.model.TypeDictXml;
import com.lc.ibps.common.cat.repository.CategoryRepository;
import com.lc.ibps.common.cat.repository.DictionaryRepository;
import com.lc.ibps.common.cat.repository.TypeRepository;
import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

@SpringBootTest(classes = Application.class)
class DictionaryTest {

	/**
	 * The Region owner is given as the account acc$, while Color's owner is 0. Setup creates an
	 * employee with that account so the import can turn it into an id.
	 */
	private static final String XML = "<typeDict name=\"Region\" typeKey=\"rg$\" struType=\"1\" owner=\"acc$\" sn=\"1\">"
			+ "<typeDict name=\"Color\" typeKey=\"co$\" struType=\"0\" owner=\"0\" sn=\"1\"><dict key=\"red\" name=\"Red\" sn=\"1\"/></typeDict>"
			+ "<dict key=\"a$\" name=\"a\" sn=\"1\"><dict key=\"b\" name=\"b\" sn=\"1\"><dict key=\"c\" name=\"c\" sn=\"1\"/></dict>"
			+ "<dict key=\"b2\" name=\"b2\" sn=\"2\"/></dict><dict key=\"x\" name=\"x\" sn=\"2\"/></typeDict>";

	@Autowired
	private Dictionary dictionary;
	@Autowired
	private DictionaryRepository repository;
	@Autowired
	private TypeRepository typeRepository;
	@Autowired
	private CategoryRepository categoryRepository;
	@Autowired
	private PartyEmployee partyEmployee;

	/**
	 * Unique suffix for this test's keys; owner holds the id of the employee created in setup.
	 */
	private String u;
	private String xml;
	private String owner;
	private TypePo rg;
	private TypePo co;

	@BeforeEach
	void importXml() throws Exception {
		u = UniqueIdUtil.getId();
		PartyEmployeePo employee = new PartyEmployeePo();
		// The employee must exist before importDict runs, because the test expects the import to
		// turn owner acc<u> into this id.
		employee.setId(owner = UniqueIdUtil.getId());
		employee.setAccount("acc" + u);
		partyEmployee.create(employee);
		xml = XML.replace("$", u);
		importDict(xml, false);
		rg = typeRepository.getByCategoryKeyAndTypeKey("DIC_TYPE", "rg" + u);
		co = typeRepository.getByCategoryKeyAndTypeKey("DIC_TYPE", "co" + u);
	}

	private void importDict(String text, boolean cover) throws Exception {
		String dic = categoryRepository.getByCateKey("DIC_TYPE").getId();
		dictionary.importDict(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), dic, cover);
	}

	private DictionaryPo entry(String key) {
		return repository.getByTypeKey("rg" + u, key);
	}

	/** a copy, so that the cached row stays as it is */
	private DictionaryPo copy(String key) {
		DictionaryPo po = new DictionaryPo();
		org.springframework.beans.BeanUtils.copyProperties(entry(key), po);
		return po;
	}

	private Set<String> keys(List<? extends DictionaryPo> list) {
		return list.stream().map(DictionaryPo::getKey).collect(Collectors.toSet());
	}

	@Test
	void importThenExport() throws Exception {
		assertEquals(owner, rg.getOwnerId());
		assertEquals(rg.getId(), co.getParentId());
		// Round-trips the template through JAXB so the expected text has the same formatting the
		// export uses, rather than comparing against the hand-written string.
		String canonical = JAXBUtil.marshall(JAXBUtil.unmarshall(xml, TypeDictXml.class), TypeDictXml.class);
		assertEquals(canonical, repository.loadXml(rg.getId(), false));

		DictionaryPo c = entry("c");
		// getFullName joins entry names and getFullName2 joins keys. For c, the names give a/b/c,
		// but the first key is a<u>, which gives a<u>/b/c.
		assertEquals("a/b/c", repository.getFullName(c.getId(), "/"));
		assertEquals("a" + u + "/b/c", repository.getFullName2(c.getId(), "/"));
		assertEquals(entry("a" + u).getId(), repository.getDictionaryByKey("a" + u).getId());
		// The child lookup reaches the grandchild c as well, not only direct children.
		assertEquals(Set.of("b", "b2", "c"), keys(repository.findChilds(entry("a" + u).getId())));
		// The one-argument form returns six, one more than the five entries; passing false returns
		// five.
		assertEquals(6, repository.getByTypeId(rg.getId()).size());
		assertEquals(5, repository.getByTypeId(rg.getId(), false).size());
		assertEquals("Region", repository.getParentName(rg.getId()));
		// The top-level entries a<u> and x carry sn 1 and 2, so the maximum is 2.
		assertEquals(2, repository.getMaxSn(rg.getId()));
		assertTrue(repository.isSnExist(null, rg.getId(), 2));

		// Removing a also removes b, b2 and c, leaving only x.
		dictionary.delCascadeById(entry("a" + u).getId());
		assertEquals(Set.of("x"), keys(repository.findByTypeKey("rg" + u)));
		dictionary.delByTypeId(co.getId());
		assertTrue(repository.findByTypeId(co.getId()).isEmpty());
	}

	@Test
	void coverAndUniqueness() throws Exception {
		// Each pattern includes its quotes, so only the name attributes Red and Region change and
		// every key stays the same.
		String changed = xml.replace("\"Red\"", "\"Rouge\"").replace("\"Region\"", "\"Area\"");
		// Re-importing without cover keeps the stored names. With cover, the import overwrites
		// them and still leaves five Region entries rather than duplicates.
		importDict(changed, false);
		assertEquals("Red", repository.findByTypeKey("co" + u).get(0).getName());
		assertEquals("Region", typeRepository.get(rg.getId()).getName());
		importDict(changed, true);
		assertEquals("Rouge", repository.findByTypeKey("co" + u).get(0).getName());
		assertEquals("Area", typeRepository.get(rg.getId()).getName());
		assertEquals(5, repository.findByTypeKey("rg" + u).size());

		DictionaryPo dup = new DictionaryPo();
		dup.setId(UniqueIdUtil.getId());
		dup.setTypeId(rg.getId());
		dup.setParentId(rg.getId());
		dup.setKey("x");
		// Key x already exists in the Region type, so create is refused with
		// ERROR_DATA_ALREADY_EXISTS.
		BaseException e = assertThrows(BaseException.class, () -> dictionary.create(dup));
		assertEquals(StateEnum.ERROR_DATA_ALREADY_EXISTS.getCode(), e.getCode());
		assertTrue(repository.isKeyExist(rg.getId(), "x", null));
		DictionaryPo b2 = copy("b2");
		b2.setKey("b");
		// Changing b2's key to b, which another entry of the same type already uses, is also
		// refused.
		assertThrows(BaseException.class, () -> dictionary.update(b2));
		// Moved to the Color type, the same key x is accepted, because uniqueness holds per type.
		dup.setTypeId(co.getId());
		dictionary.create(dup);
		assertEquals(dup.getId(), repository.getByTypeIdKey(co.getId(), "x").getId());
	}

	@Test
	void cacheEviction() {
		List<DictionaryPo> first = repository.findByTypeKey("rg" + u);
		// The second lookup returns the very same list instance, so it was served from the cache.
		assertSame(first, repository.findByTypeKey("rg" + u));
		DictionaryPo x = copy("x");
		x.setName("renamed");
		// The update must drop or refresh that cached list; otherwise the next lookup would not
		// see the new name.
		dictionary.update(x);
		List<DictionaryPo> after = repository.findByTypeKey("rg" + u);
		assertTrue(after.stream().anyMatch(p -> "renamed".equals(p.getName())));
	}

	@Test
	void displayModes() {
		// Filtering on parentCode a<u> in this form yields a<u> itself plus its descendants b, b2
		// and c.
		APIRequest path = new APIRequest().addParameter("typeKey", "rg" + u).addParameter("Q^parentCode^S", "a" + u);
		assertEquals(Set.of("a" + u, "b", "b2", "c"), keys(dictionary.findByKey(path)));

		APIRequest other = new APIRequest().addParameter("typeKey", "rg" + u).addParameter("displayMode", "list")
				.addParameter("Q^parentCode^NE", "a" + u);
		// In list mode with NE, the expected keys are a<u>, c and x, and c keeps a<u> as its
		// parent id.
		List<DictionaryPo> list = dictionary.findByKey(other);
		assertEquals(Set.of("a" + u, "c", "x"), keys(list));
		String a = entry("a" + u).getId();
		assertEquals(a, list.stream().filter(p -> "c".equals(p.getKey())).findFirst().get().getParentId());

		APIRequest none = new APIRequest().addParameter("typeKey", "rg" + u).addParameter("Q^parentCode^S", "nope");
		// An unknown parent code yields an empty list, not an error.
		assertTrue(dictionary.findByKey(none).isEmpty());
	}

	@Test
	void flatAndTree() {
		DefaultQueryFilter tree = new DefaultQueryFilter();
		tree.addFilterWithRealValue("type_id_", rg.getId(), rg.getId(), QueryOP.EQUAL);
		// Region, declared with struType 1, comes back as a tree: roots a<u> then x, with b and b2
		// nested under a<u>. The page total still counts all five rows.
		List<DictionaryVo> roots = repository.queryStruType(tree, rg.getId());
		assertEquals(List.of("a" + u, "x"), roots.stream().map(DictionaryVo::getKey).collect(Collectors.toList()));
		assertEquals(Set.of("b", "b2"), keys(roots.get(0).getChildren()));
		assertEquals(5, ((PageList<DictionaryVo>) roots).getPageResult().getTotalCount());

		DefaultQueryFilter flat = new DefaultQueryFilter();
		flat.addFilterWithRealValue("type_id_", co.getId(), co.getId(), QueryOP.EQUAL);
		// Color, declared with struType 0, comes back as flat rows.
		List<DictionaryVo> rows = repository.queryStruType(flat, co.getId());
		assertEquals(List.of("red"), rows.stream().map(DictionaryVo::getKey).collect(Collectors.toList()));

		DefaultQueryFilter empty = new DefaultQueryFilter();
		empty.addFilterWithRealValue("type_id_", "nope", "nope", QueryOP.EQUAL);
		// A filter on an unknown type id gives a page total of zero.
		assertEquals(0, ((PageList<DictionaryVo>) repository.queryStruType(empty, co.getId())).getPageResult().getTotalCount());
	}
}
