/*
 * Describes one field: its bean property name, its database column name and its comment text.
 */
package com.lc.ibps.base.framework.table.model;

/**
 * <pre>
 * 描述：表字段：属性名与列名
 * </pre>
 */
public interface Column {

	String getName();

	String getColumnName();

	String getComment();
}
