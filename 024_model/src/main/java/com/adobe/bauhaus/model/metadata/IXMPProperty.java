/*
 * Declares one property of an XMP element, with name, description, XMP type, collection kind and
 * order number; an alias can be set but not read back, and isCollection and getQName can only be
 * read.
 */
package com.adobe.bauhaus.model.metadata;

import com.adobe.bauhaus.model.IModelObject;

public abstract interface IXMPProperty extends IModelObject
{
  /**
   * Collection kinds 0 to 3, with 0 meaning none; setCollType takes a plain int, so the interface
   * does not restrict values to these.
   */
  public static final int COLLTYPE_NONE = 0;
  public static final int COLLTYPE_SEQ = 1;
  public static final int COLLTYPE_BAG = 2;
  public static final int COLLTYPE_ALT = 3;

  public abstract IXMPElement getElement();

  public abstract void setElement(IXMPElement element);

  public abstract String getName();

  public abstract void setName(String name);

  public abstract String getDescription();

  public abstract void setDescription(String description);

  public abstract IXMPType getType();

  public abstract void setType(IXMPType type);

  public abstract int getCollType();

  public abstract void setCollType(int collType);

  public abstract int getOrderNo();

  public abstract void setOrderNo(int orderNo);

  public abstract void setAlias(IXMPAlias alias);

  public abstract boolean isCollection();

  public abstract String getQName();
}
