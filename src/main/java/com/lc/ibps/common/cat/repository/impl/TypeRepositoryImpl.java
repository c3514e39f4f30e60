/*
 * Read-side repository for types built on the type query DAO. It gives the base class the PO
 * class, cache name and internal type, and adds two lookups keyed by category whose parameters are
 * packed into maps with the inherited b() builder.
 */
package com.lc.ibps.common.cat.repository.impl;

import java.util.List;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.cat.domain.Type;
import com.lc.ibps.common.cat.persistence.dao.TypeQueryDao;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.repository.TypeRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：Type 仓库实现
 * </pre>
 */
@Repository
public class TypeRepositoryImpl extends AbstractRepository<String, TypePo, Type> implements TypeRepository {

	private TypeQueryDao typeQueryDao;

	@Autowired
	public void setTypeQueryDao(TypeQueryDao typeQueryDao) {
		this.typeQueryDao = typeQueryDao;
	}

	@Override
	protected IQueryDao<String, TypePo> getQueryDao() {
		return typeQueryDao;
	}

	@Override
	public Class<TypePo> getPoClass() {
		return TypePo.class;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.category";
	}

	@Override
	public String getInternalType() {
		return "Type";
	}

	@Override
	public TypePo getByCategoryKeyAndTypeKey(String categoryKey, String typeKey) {
		// Returns one PO through transferPo, with both keys in one map.
		return transferPo(typeQueryDao.getByKey("getByCategoryKeyAndTypeKey",
				b().a("categoryKey", categoryKey).a("typeKey", typeKey).p()));
	}

	@Override
	public List<TypePo> findByCategoryKeyPid(String categoryKey, String pid) {
		// Unlike the single lookup, the list goes through the base findByKey rather than straight
		// to the query DAO.
		return findByKey("findByCategoryKeyPid", "findByCategoryKeyPid",
				b().a("categoryKey", categoryKey).a("pid", pid).p());
	}
}
