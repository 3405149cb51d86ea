package com.adobe.bauhaus.persistence.internal.ddl;

/**
 * Defines a primary key and index constraint on a field of a database table.
 */
public class PrimaryKey implements IIndexDefinition {

	private final String pkField;

	/**
	 * Initializes the database index with one field.<br/>
	 * This class creates a primary key constraint and an index constraint.
	 *
	 * @param field the name of the field, never null
	 */
	public PrimaryKey(final String field) {

		this.pkField = field;
	}

	/**
	 * @see IIndexDefinition#createStatement(String, String)
	 */
	public String createStatement(final String tableName, final String indexName) {

		// Creates two statements, for example "create primary key PK_T on T.id;create index IX_T_1
		// on T(id);", so the primary key constraint comes before its index.
		return new StringBuffer()
		.append("create primary key PK_")
		.append(tableName)
		.append(" on ")
		.append(tableName)
		.append('.')
		.append(pkField)
		.append(';')
		.append("create index ")
		.append(indexName)
		.append(" on ")
		.append(tableName)
		.append('(')
		.append(pkField)
		.append(");")
		.toString();
	}
}
