/*
 * Declares an alias for an XMP property within a schema, with a type code, a collection index, a
 * function string, an aliased alt attribute and a base-property flag; the schema can only be read,
 * while the property and every other value can be set.
 */
package com.adobe.bauhaus.model.metadata;

import com.adobe.bauhaus.model.IModelObject;

public abstract interface IXMPAlias extends IModelObject
{
  /**
   * Alias type codes 0, 1 and 2 are declared here, but get/setAliasType use a plain int, so the
   * interface itself does not restrict values to them.
   */
  public static final int TYPE_NORMAL = 0;
  public static final int TYPE_SIMPLE_COLL = 1;
  public static final int TYPE_COLL_SIMPLE = 2;

  public abstract IXMPSchema getSchema();

  public abstract IXMPProperty getProperty();

  public abstract void setProperty(IXMPProperty property);

  public abstract int getAliasType();

  public abstract void setAliasType(int aliasType);

  public abstract int getCollIndex();

  public abstract void setCollIndex(int collIndex);

  public abstract String getFunction();

  public abstract void setFunction(String function);

  public abstract String getAliasedAltAttr();

  public abstract void setAliasedAltAttr(String aliasedAltAttr);

  public abstract boolean isBaseProperty();

  public abstract void setBaseProperty(boolean baseProperty);
}
