/*
 * Declares a named XMP element with namespace, prefix and description that owns properties, which
 * callers look up by name with hasProperty and getProperty and change with addProperty and
 * removeProperty.
 */
package com.adobe.bauhaus.model.metadata;

import com.adobe.bauhaus.model.IModelObject;

import java.util.Collection;

public abstract interface IXMPElement extends IModelObject
{
  public abstract String getName();

  public abstract void setName(String name);

  public abstract String getNamespace();

  public abstract void setNamespace(String namespace);

  public abstract String getPrefix();

  public abstract void setPrefix(String prefix);

  public abstract String getDescription();

  public abstract void setDescription(String description);

  /**
   * A raw Collection, so the compiler does not check the element type.
   */
  public abstract Collection getProperties();

  public abstract boolean hasProperty(String name);

  public abstract IXMPProperty getProperty(String name);

  public abstract void addProperty(IXMPProperty property);

  public abstract void removeProperty(IXMPProperty property);
}
