/*
 * Checks that the combination of values in a rule's columns is not already used by a different
 * row. It reads each column's property from the object and adds one query condition per column. It
 * then runs the query through the repository and throws a data-already-exists error if any
 * returned row has another id.
 */
package com.lc.ibps.base.framework.validation;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.BeanWrapperImpl;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.base.framework.validation.impl.UniquePropertyValidation;

/**
 * <pre>
 * 描述：按唯一性规则查重；另一条记录已有同样取值时拒绝
 * </pre>
 */
public class UniquePropertyValidator {

	private UniquePropertyValidation validation;
	private IRepository<?, ?, ?> repository;

	public void setValidation(UniquePropertyValidation validation) {
		this.validation = validation;
	}

	public void setRepository(IRepository<?, ?, ?> repository) {
		this.repository = repository;
	}

	public void validate(AbstractPo<?> po) {
		// Without both a rule and a repository, the check is skipped silently.
		if (validation == null || repository == null) {
			return;
		}
		BeanWrapperImpl wrapper = new BeanWrapperImpl(po);
		DefaultQueryFilter filter = new DefaultQueryFilter();
		filter.setPage(null);
		StringBuilder values = new StringBuilder();
		for (Column column : validation.getColumns()) {
			Object value = wrapper.getPropertyValue(column.getName());
			// A null property becomes an IS_NULL condition, because SQL equality with null matches
			// no rows.
			filter.addFilterWithRealValue(column.getColumnName(), value, value, value == null ? QueryOP.IS_NULL : QueryOP.EQUAL);
			// Builds the label text for the error, such as "Name=abc Code=x1", which is trimmed
			// before use.
			values.append(column.getComment()).append('=').append(value).append(' ');
		}
		// The query goes through the repository's query method, so the rows pass through its
		// transferPo.
		List<? extends AbstractPo<?>> rows = repository.query(filter);
		for (AbstractPo<?> row : rows) {
			// A row with the same id is the object itself during an update, so it is not a clash.
			// A new object with a null id clashes with any matching row.
			if (!Objects.equals(row.getId(), po.getId())) {
				throw new BaseException(StateEnum.ERROR_DATA_ALREADY_EXISTS.getCode(),
						String.format(StateEnum.ERROR_DATA_ALREADY_EXISTS.getText(), values.toString().trim()),
						values.toString().trim());
			}
		}
	}
}
