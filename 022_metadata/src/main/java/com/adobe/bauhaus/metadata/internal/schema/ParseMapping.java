package com.adobe.bauhaus.metadata.internal.schema;

/** Property "mapping" of the xmp_db_mapping element.
 *
 */
public class ParseMapping {

	/**
	 * Holds an SXPath-style property path; setProperty and getProperty use it under that name.
	 */
	private String propertyPath;
    private String table;
    private String column;

	/** Gets the column.
	  *
	  * @return The column.
	  */
	public String getColumn() {
		return column;
	}

	/** Gets the property path.
	  *
	  * @return The property path.
	  */
	public String getProperty() {
		return propertyPath;
	}

	/** Gets the table.
	 *
	 * @return The table.
	 */
	public String getTable() {
		return table;
	}

	/** Sets the column.
	  *
	  * @param column The column.
	  */
    public void setColumn(String column) {
        this.column = column;
    }

	/** Sets the property path.
	  *
	  * @param property The property path.
	  */
	public void setProperty(String property) {
		// Exposed as "property" so Digester can fill it from an attribute of that name.
		this.propertyPath = property;
	}

	/** Sets the table.
	 *
	 * @param table The table.
	 */
	public void setTable(String table) {
		this.table = table;
	}

}
