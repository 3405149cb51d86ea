/*
 * Declares the persistent entity for one mapping record: a full path paired with a table and a
 * column, tied to a schema through getSchemaId and getSchema/setSchema. Id, schema id and
 * generation are read-only here, and every accessor may throw PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

public interface BHXMPMapping extends PDO {
  public abstract int getId() throws PDOException;public abstract Integer getSchemaId() throws PDOException;public abstract String getFullPath() throws PDOException;
  public abstract void setFullPath(String fullPath) throws PDOException;
  public abstract String getMapTable() throws PDOException;
  public abstract void setMapTable(String mapTable) throws PDOException;
  public abstract String getColumn() throws PDOException;
  public abstract void setColumn(String column) throws PDOException;
  public abstract Date getModificationDate() throws PDOException;
  public abstract void setModificationDate(Date modificationDate) throws PDOException;
  public abstract int getGeneration() throws PDOException;

  /**
   * The schema link changes only through these methods; there is no setter for the schema id
   * itself.
   */
  public abstract BHXMPSchema getSchema() throws PDOException;public abstract void setSchema(BHXMPSchema schema) throws PDOException;

  public abstract EntityState getState(int stateFlag) throws PDOException;
  public abstract void setState(EntityState state) throws PDOException;
}
