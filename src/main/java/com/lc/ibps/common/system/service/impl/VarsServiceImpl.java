/*
 * Spring service, registered under the name varsService, that answers alias lookups by passing
 * them to VarsRepository. The repository arrives through setter injection and must be set before
 * getByAlias is called.
 */
package com.lc.ibps.common.system.service.impl;

import com.lc.ibps.common.system.persistence.entity.VarsPo;
import com.lc.ibps.common.system.repository.VarsRepository;
import com.lc.ibps.common.system.service.IVarsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("varsService")
public class VarsServiceImpl implements IVarsService {
    private VarsRepository varsRepository;

    @Autowired
    public void setVarsRepository(VarsRepository varsRepository) {
        this.varsRepository = varsRepository;
    }

    @Override
    public VarsPo getByAlias(String alias) {
        // The repository's result, including a missing record, is returned unchanged with no extra
        // checks or caching.
        return varsRepository.getByAlias(alias);
    }

}
