/*
 * Table column description linking a name to its database column name, with a comment and a
 * required flag.
 */
package com.lc.ibps.base.db.table.model;

import com.lc.ibps.base.framework.table.model.Column;

/**
 * <pre>
 * 描述：默认表字段
 * </pre>
 */
public class DefaultColumn implements Column {

	private final String name;
	private final String columnName;
	private final String comment;
	private final boolean required;

	public DefaultColumn(String name, String columnName, String comment) {
		// Columns built without the flag are not required.
		this(name, columnName, comment, false);
	}

	public DefaultColumn(String name, String columnName, String comment, boolean required) {
		this.name = name;
		this.columnName = columnName;
		this.comment = comment;
		this.required = required;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getColumnName() {
		return columnName;
	}

	@Override
	public String getComment() {
		return comment;
	}

	public boolean isRequired() {
		return required;
	}
}
