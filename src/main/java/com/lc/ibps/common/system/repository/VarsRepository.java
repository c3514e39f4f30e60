/*
 * Repository contract for Vars records: lookup by alias, optionally narrowed by range type and
 * user, and a query limited to one creator.
 */
package com.lc.ibps.common.system.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.system.domain.Vars;
import com.lc.ibps.common.system.persistence.entity.VarsPo;

import java.util.List;

public interface VarsRepository extends IRepository<String, VarsPo, Vars> {
    VarsPo getByAlias(String alias);

    /**
     * Here userId is matched against the record's creator, as the implementation shows.
     */
    VarsPo getByAlias(String alias, String rangeType, String userId);

    List<VarsPo> querySelf(QueryFilter queryFilter, String userId);
}
