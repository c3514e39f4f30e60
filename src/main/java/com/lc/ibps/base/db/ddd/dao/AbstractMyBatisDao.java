/*
 * Base for MyBatis DAOs. Subclasses supply a namespace, and every call resolves statement ids
 * against it through an injected SqlSessionTemplate.
 */
package com.lc.ibps.base.db.ddd.dao;

import java.io.Serializable;
import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * <pre>
 * 描述：MyBatis DAO 基类，语句 id 为 命名空间.语句名
 * </pre>
 */
public abstract class AbstractMyBatisDao implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so serialization skips it; it is set by setter injection.
	 */
	private transient SqlSessionTemplate sqlSessionTemplate;

	@Autowired
	public void setSqlSessionTemplate(SqlSessionTemplate sqlSessionTemplate) {
		this.sqlSessionTemplate = sqlSessionTemplate;
	}

	protected SqlSessionTemplate getSqlSessionTemplate() {
		return sqlSessionTemplate;
	}

	public abstract String getNamespace();

	/**
	 * Namespace "a.TeamDao" with key "get" gives "a.TeamDao.get".
	 */
	protected String getStatement(String sqlKey) {
		return getNamespace() + "." + sqlKey;
	}

	/**
	 * MyBatis throws when this statement returns more than one row.
	 */
	protected <T> T selectOne(String sqlKey, Object params) {
		return sqlSessionTemplate.selectOne(getStatement(sqlKey), params);
	}

	protected <E> List<E> selectList(String sqlKey, Object params) {
		return sqlSessionTemplate.selectList(getStatement(sqlKey), params);
	}
}
