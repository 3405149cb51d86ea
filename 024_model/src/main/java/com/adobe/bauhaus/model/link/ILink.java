/*
 * Declares a link from a source asset to a destination asset, exposing each both as an object and
 * as an Integer id, with an int type code, an optional Integer subtype, a modification date, and
 * broken and relative flags; there is a setter for the destination but none for the source.
 */
package com.adobe.bauhaus.model.link;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAsset;

import java.util.Date;

public abstract interface ILink extends IModelObject
{
  public abstract IAsset getSource();

  public abstract Integer getSourceId();

  public abstract IAsset getDestination();

  public abstract Integer getDestinationId();

  public abstract void setDestination(IAsset asset);

  public abstract int getType();

  public abstract Integer getSubType();

  public abstract void setSubType(Integer subType);

  public abstract Date getModificationDate();

  public abstract boolean isBroken();

  public abstract boolean isRelative();

  public abstract void setRelative(boolean isRelative);
}
