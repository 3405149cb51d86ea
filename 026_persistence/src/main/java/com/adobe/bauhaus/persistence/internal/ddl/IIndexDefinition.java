package com.adobe.bauhaus.persistence.internal.ddl;

/**
 * Produces the DDL for one index-like definition on a table; the caller chooses the index name.
 */
public interface IIndexDefinition {

	/**
	 * Creates a create index statement for this index definition.
	 *
	 * @param tableName the tableName, never null
	 * @param indexName the name of the index, never null
	 * @return a create index statement, never null
	 */
	public String createStatement(final String tableName, final String indexName);
}
