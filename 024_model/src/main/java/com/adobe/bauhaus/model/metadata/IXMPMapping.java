/*
 * Maps a property path within an XMP schema to a table name and a column name, all of which can be
 * set.
 */
package com.adobe.bauhaus.model.metadata;

import com.adobe.bauhaus.model.IModelObject;

public abstract interface IXMPMapping extends IModelObject
{
  public abstract IXMPSchema getSchema();

  public abstract void setSchema(IXMPSchema schema);

  public abstract String getPropertyPath();

  public abstract void setPropertyPath(String propertyPath);

  public abstract String getTable();

  public abstract void setTable(String table);

  public abstract String getColumn();

  public abstract void setColumn(String column);
}
