/*
 * An XMP element that also owns a raw collection of table-and-column mappings.
 */
package com.adobe.bauhaus.model.metadata;

import java.util.Collection;

public abstract interface IXMPSchema extends IXMPElement
{
  public abstract Collection getMappings();

  public abstract void addMapping(IXMPMapping mapping);

  public abstract void removeMapping(IXMPMapping mapping);
}
