/*
 * Repository for Vars records whose alias lookups and per-creator queries go through the
 * VarsQueryDao.
 */
package com.lc.ibps.common.system.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.system.domain.Vars;
import com.lc.ibps.common.system.persistence.dao.VarsQueryDao;
import com.lc.ibps.common.system.persistence.entity.VarsPo;
import com.lc.ibps.common.system.repository.VarsRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class VarsRepositoryImpl extends AbstractRepository<String, VarsPo, Vars> implements VarsRepository {
    private VarsQueryDao varsQueryDao;

    @Autowired
    public void setVarsQueryDao(VarsQueryDao varsQueryDao) {
        this.varsQueryDao = varsQueryDao;
    }

    @Override
    public Class<VarsPo> getPoClass() {
        return VarsPo.class;
    }

    @Override
    protected IQueryDao<String, VarsPo> getQueryDao() {
        return this.varsQueryDao;
    }

    @Override
    public VarsPo getByAlias(String alias) {
        // Null rangeType and creator are passed as query parameters, so the single-argument lookup
        // relies on how the getIdByAlias statement handles null values.
        return getByAlias(alias, null, null);
    }

    @Override
    public VarsPo getByAlias(String alias, String rangeType, String userId) {
        // Queries getIdByAlias with alias, rangeType and userId as creator, then passes the result
        // through transferPo.
        VarsPo varsPo = this.getQueryDao().getByKey("getIdByAlias", b().a("alias", alias).a("rangeType", rangeType).a("creator", userId).p());
        return this.transferPo(varsPo);
    }

    @Override
    public List<VarsPo> querySelf(QueryFilter queryFilter, String userId) {
        // The caller's filter is changed in place: a creator condition is added before the
        // querySelf statements run, so reusing the filter keeps that condition.
        queryFilter.addParamsFilter("creator", userId);
        return this.queryByKey("querySelf","querySelfIds", queryFilter);
    }
}
