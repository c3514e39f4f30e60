/*
 * Base for domain services that write one persistent type. create, update and delete run the DAO
 * write with a subclass hook around it, then evict the record's key from every repository cache
 * that reads the same type. save picks create or update from the id. The list of matching
 * repositories is found on the first eviction and kept.
 */
package com.lc.ibps.base.framework.domain;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.InitializingBean;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.repository.AbstractRepository;

import net.oschina.j2cache.CacheChannel;

/**
 * <pre>
 * 描述：领域对象基类：增删改及其钩子；每次写后按主键清除本域与同类仓库的缓存
 * </pre>
 */
public abstract class AbstractDomain<PK extends Serializable, P extends AbstractPo<PK>> implements InitializingBean, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so a deserialized instance finds the repositories again.
	 */
	private transient List<AbstractRepository<?, ?, ?>> repositories;

	/** Bean 就绪时调用一次 */
	protected abstract void init();

	public abstract Class<P> getPoClass();

	protected abstract IDao<PK, P> getInternalDao();

	protected abstract IQueryDao<PK, P> getInternalQueryDao();

	public abstract String getInternalCacheName();

	public String getInternalType() {
		return getPoClass().getSimpleName();
	}

	@Override
	public void afterPropertiesSet() {
		init();
	}

	public IDao<PK, P> getDao() {
		return getInternalDao();
	}

	/**
	 * postCreate runs after the insert. If the DAO throws, neither the hook nor eviction happens.
	 */
	public void create(P p) {
		getDao().create(p);
		postCreate(p);
		evict(String.valueOf(p.getId()));
	}

	public void update(P p) {
		// preUpdate runs before the write, so it can still change the record.
		preUpdate(p);
		getDao().update(p);
		evict(String.valueOf(p.getId()));
	}

	public void delete(PK id) {
		preDelete(id);
		getDao().delete(id);
		evict(String.valueOf(id));
	}

	/** 无主键或记录不存在时新增，否则更新 */
	@SuppressWarnings("unchecked")
	public void save(P p) {
		// Example: a record whose id is null or "  " gets a fresh id from UniqueIdUtil and is
		// inserted.
		if (p.getId() == null || StringUtil.isBlank(p.getId().toString())) {
			p.setId((PK) UniqueIdUtil.getId());
			create(p);
		} else if (getInternalQueryDao().get(p.getId()) == null) {
			create(p);
		} else {
			update(p);
		}
	}

	public void updateBatch(List<P> list) {
		// Each record goes through update separately, with its own hook call and eviction.
		for (P p : list) {
			update(p);
		}
	}

	protected void postCreate(P p) {
	}

	protected void preUpdate(P p) {
	}

	protected void preDelete(PK id) {
	}

	/** 清除读取同类记录的各仓库缓存中该键（缓存只由仓库写入） */
	public void evict(String pk) {
		// The cache channel is looked up from the context on every call.
		CacheChannel cache = AppUtil.getBean(CacheChannel.class);
		for (AbstractRepository<?, ?, ?> repository : repositories()) {
			// Each repository turns the raw key into its own cache key via getPKString.
			cache.evict(repository.getCacheName(), repository.getPKString(pk));
		}
	}

	@SuppressWarnings("rawtypes")
	private List<AbstractRepository<?, ?, ?>> repositories() {
		if (repositories == null) {
			// Keeps only repositories whose PO class is exactly this domain's, so repositories of
			// subclasses or superclasses are not matched.
			repositories = AppUtil.getApplicationContext().getBeansOfType(AbstractRepository.class).values().stream()
					.filter(r -> r.getPoClass() == getPoClass())
					.map(r -> (AbstractRepository<?, ?, ?>) r).collect(Collectors.toList());
		}
		return repositories;
	}
}
