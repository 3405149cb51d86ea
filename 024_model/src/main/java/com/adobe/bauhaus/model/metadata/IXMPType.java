/*
 * An XMP element that can name a vocabulary, carry a resource-type flag and point to another type
 * as its inherited type.
 */
package com.adobe.bauhaus.model.metadata;

public abstract interface IXMPType extends IXMPElement
{
  public abstract IXMPVocabulary getVocabulary();

  public abstract void setVocabulary(IXMPVocabulary vocabulary);

  public abstract boolean isResourceType();

  public abstract void setResourceType(boolean resourceType);

  public abstract IXMPType getInherited();

  public abstract void setInherited(IXMPType inherited);
}
