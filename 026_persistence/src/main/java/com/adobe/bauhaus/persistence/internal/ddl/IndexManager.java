package com.adobe.bauhaus.persistence.internal.ddl;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.persistence.ddc.admin.DBClassMgr;
import com.persistence.ddc.admin.ServiceException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Manages several indices for DDL operations on a class. The class is fully qualified.
 */
public class IndexManager {

	private final String className;
	private final List indexDefinitionList;

	public IndexManager(final String theClassName) {

		this.className = theClassName;
		this.indexDefinitionList = new LinkedList();
	}

	/**
	 * Gets the name of the class which is managed by this index manager.
	 *
	 * @return the fully qualified class name, never null
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Add an index definition to the current class.
	 * @param indexDefinition an instance of an index definition, never null
	 */
	public void addIndex(final IIndexDefinition indexDefinition) {

		assert indexDefinition != null : "indexDefinition != null";

		this.indexDefinitionList.add(indexDefinition);
	}

	/**
	 * Creates the DDL statements for this class.
	 *
	 * @param dbClassManager a valid DBClassManager
	 *
	 * @return the DDL statements, might be null if some error occurred
	 */
	public String execute(final DBClassMgr dbClassManager) {

		assert dbClassManager != null : "dbClassManager != null";

		String result = null;
		try {
			final String tableName = dbClassManager.getTableName(className);
			final StringBuffer buffer = new StringBuffer();

			int i=1;
			for(final Iterator it = indexDefinitionList.iterator(); it.hasNext(); ) {

				final IIndexDefinition definition = (IIndexDefinition)it.next();
				// Index names are numbered from 1 in the order they were added, for example IX_T_1
				// and IX_T_2, so changing the order renames the indexes.
				final String indexName = new StringBuffer().append("IX_").append(tableName).append("_").append(i).toString();
				// The statements are joined with no separator; each one ends in ';'.
				buffer.append(definition.createStatement(tableName, indexName));
				i++;
			}

			result = buffer.toString();
		}
		catch (final ServiceException e) {

			final ILog log = PersistenceComponent.getInstance().getLog();

			log.error(this, "IndexManager.execute() failed.", e);
			// On a lookup failure null is returned, not a partial statement string.
			result = null;
		}

		return result;
	}

	private String dropIndexStatement(final String indexName) {

		return new StringBuffer().append("drop index ")
			.append(indexName)
			.append(';')
			.append("drop key ")
			.append(indexName)
			.append("_key;")
			.toString();
	}
}
