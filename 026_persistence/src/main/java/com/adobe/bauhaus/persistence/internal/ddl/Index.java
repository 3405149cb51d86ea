package com.adobe.bauhaus.persistence.internal.ddl;

/**
 * Defines an index for a database table.
 */
public class Index implements IIndexDefinition {

	/**
	 * The array is kept as passed, without a copy. An empty array gives "()".
	 */
	private final String[] indexFields;

	/**
	 * Initializes the database index with one field.
	 *
	 * @param field the name of one field, never null
	 */
	public Index(final String field) {
		this(new String[] {field});
	}

	/**
	 *  Initializes the database index with several fields.
	 *
	 * @param theIndexFields the names of the fields, never null
	 */
	public Index(final String[] theIndexFields) {

		this.indexFields = theIndexFields;
	}

	/**
	 * @see IIndexDefinition#createStatement(String, String)
	 */
	public String createStatement(final String tableName, final String indexName) {

		final StringBuffer result = new StringBuffer();

		// Creates, for example, "create index IX_T_1 on T (a,b);".
		result.append(new StringBuffer().append("create index ")
				.append(indexName)
				.append(" on ")
				.append(tableName)
				.append(" (").toString());

		for (int i = 0; i < indexFields.length; i++) {

			result.append(indexFields[i]);

			if (i < indexFields.length -1) {
				result.append(',');
			}
		}

		result.append(");");

		return result.toString();
	}
}
