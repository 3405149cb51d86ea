/*
 * Declares default data attached to an asset for one XMP property, located by schema, property
 * object, property path, an optional collection index and an alt attribute with its value. The
 * value is held in four separately typed, nullable slots for int, float, string and date, and
 * nothing in the interface says which slot applies to a given property.
 */
package com.adobe.bauhaus.model.metadata;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAsset;

import java.util.Date;

public abstract interface IXMPDefaultData extends IModelObject
{
  public abstract IAsset getAsset();

  public abstract void setAsset(IAsset asset);

  public abstract IXMPSchema getSchema();

  public abstract void setSchema(IXMPSchema schema);

  /**
   * Integer rather than int, so the index can be null.
   */
  public abstract Integer getCollIndex();

  public abstract void setCollIndex(Integer collIndex);

  public abstract String getAltAttr();

  public abstract void setAltAttr(String altAttr);

  public abstract String getAltValue();

  public abstract void setAltValue(String altValue);

  public abstract IXMPProperty getProperty();

  public abstract void setProperty(IXMPProperty property);

  public abstract String getPropertyPath();

  public abstract void setPropertyPath(String propertyPath);

  public abstract Integer getIntValue();

  public abstract void setIntValue(Integer intValue);

  public abstract Float getFloatValue();

  public abstract void setFloatValue(Float floatValue);

  public abstract String getStringValue();

  public abstract void setStringValue(String stringValue);

  public abstract Date getDateValue();

  public abstract void setDateValue(Date dateValue);
}
