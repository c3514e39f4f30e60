/*
 * Contract for looking up a VarsPo record by its alias.
 */
package com.lc.ibps.common.system.service;

import com.lc.ibps.common.system.persistence.entity.VarsPo;

public interface IVarsService {

    VarsPo getByAlias(String alias);
}
