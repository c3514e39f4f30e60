/*
 * Base for repositories that read persistent objects through a query DAO and serve primary-key
 * lookups through a J2Cache channel. Every read passes its rows through transferPo, so the
 * subclass's getInternal work is done before a row is cached or returned. A per-thread flag set by
 * setForUpdate makes get skip the cache until removeForUpdate clears it. Cache entries live in the
 * getCacheName region under getPKString keys.
 */
package com.lc.ibps.base.framework.repository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.helper.MapBuilder;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import net.oschina.j2cache.CacheChannel;
import net.oschina.j2cache.CacheObject;

/**
 * <pre>
 * 描述：仓库基类：按主键读取走缓存（区域 getCacheName，键 getPKString），读出的记录经 getInternal 加工
 * </pre>
 */
public abstract class AbstractRepository<PK extends Serializable, P extends AbstractPo<PK>, D extends AbstractDomain<PK, P>>
		implements IRepository<PK, P, D> {

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Per-thread, so a read for update on one thread does not make other threads skip the cache.
	 */
	private final ThreadLocal<Boolean> forUpdate = new ThreadLocal<>();
	/**
	 * Injected by setter. While it is null, isCacheOpenning is false and get reads straight from
	 * the DAO.
	 */
	private CacheChannel cacheChannel;

	@Autowired
	public void setCacheChannel(CacheChannel cacheChannel) {
		this.cacheChannel = cacheChannel;
	}

	protected abstract IQueryDao<PK, P> getQueryDao();

	@Override
	public abstract Class<P> getPoClass();

	/** 缓存区域，默认为 PO 类名 */
	public String getInternalCacheName() {
		return getInternalType();
	}

	public String getInternalType() {
		return getPoClass().getSimpleName();
	}

	public String getInternalElasticsearchIndex() {
		return null;
	}

	/** 读出记录后的加工，子类覆盖 */
	public void getInternal(P po) {
	}

	/**
	 * Runs getInternal in place and returns the same instance. A null passes through untouched.
	 */
	public P transferPo(P po) {
		if (po != null) {
			getInternal(po);
		}
		return po;
	}

	/**
	 * Transforms each element in place and returns the same list object, so a PageList keeps its
	 * PageResult.
	 */
	protected <L extends List<P>> L transferList(L list) {
		if (list != null) {
			list.forEach(this::transferPo);
		}
		return list;
	}

	protected MapBuilder b() {
		return new MapBuilder();
	}

	public CacheChannel getCache() {
		return cacheChannel;
	}

	@Override
	public String getCacheName() {
		return getInternalCacheName();
	}

	@Override
	public String getPKString(String pk) {
		// Built from getInternalType, ':' and the id string, so overriding getInternalType changes
		// every key.
		return StringUtil.build(getInternalType(), ":", pk);
	}

	public boolean isCacheOpenning() {
		// Caching needs both an injected channel and the property j2cache.open, which defaults to
		// true when it is unset.
		return cacheChannel != null && AppUtil.getProperty("j2cache.open", Boolean.class, true);
	}

	public boolean isSkipCache() {
		// Only an explicit TRUE counts. An unset flag means reads use the cache.
		return Boolean.TRUE.equals(forUpdate.get());
	}

	public boolean isCacheNullObject() {
		// Passed to the cache lookup in get. It is false here, and subclasses may override it.
		return false;
	}

	@Override
	public void setForUpdate() {
		forUpdate.set(Boolean.TRUE);
	}

	@Override
	public void removeForUpdate() {
		forUpdate.remove();
	}

	@SuppressWarnings("unchecked")
	@Override
	public P get(PK id) {
		// Returns early, before id.toString is needed to build the key.
		if (id == null) {
			return null;
		}
		// Decided once, so the lookup and the write-back below follow the same choice.
		boolean useCache = !isSkipCache() && isCacheOpenning();
		String key = getPKString(id.toString());
		if (useCache) {
			CacheObject cached = getCache().get(getCacheName(), key, isCacheNullObject());
			// A miss has a null value. A hit was already transferred before it was stored, so it
			// is returned without running getInternal again.
			if (cached.getValue() != null) {
				return (P) cached.getValue();
			}
		}
		P po = transferPo(getQueryDao().get(id));
		// Null results are not written back here.
		if (po != null && useCache) {
			getCache().set(getCacheName(), key, po);
		}
		return po;
	}

	@Override
	public List<P> findByIds(List<PK> ids) {
		List<P> list = new ArrayList<>();
		// One get per id, each with its own cache check. The result follows the order of ids, and
		// a missing row adds null at its position.
		for (PK id : ids) {
			list.add(get(id));
		}
		return list;
	}

	@Override
	public List<P> findAll() {
		return transferList(getQueryDao().findAll());
	}

	@Override
	public List<P> query(QueryFilter queryFilter) {
		return transferList(getQueryDao().query(queryFilter));
	}

	/** 按语句查询；idKey 为只取主键的语句名，这里直接执行 sqlKey */
	public List<P> findByKey(String sqlKey, String idKey, Object params) {
		return transferList(getQueryDao().findByKey(sqlKey, params));
	}

	public List<P> queryByKey(String sqlKey, String idKey, QueryFilter queryFilter) {
		return transferList(getQueryDao().queryByKey(sqlKey, queryFilter));
	}

	@Override
	public int cacheAll() {
		// Rows come from findAll, so each one is already transferred. They overwrite any entries
		// under the same keys, and the return value is the number of rows loaded.
		List<P> all = findAll();
		for (P po : all) {
			getCache().set(getCacheName(), getPKString(po.getId().toString()), po);
		}
		return all.size();
	}
}
