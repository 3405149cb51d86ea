/*
 * One entry of a vocabulary, made of an item string, a description, a back-reference to its
 * vocabulary and a regular-expression flag; unlike the other metadata interfaces, it does not
 * extend IModelObject.
 */
package com.adobe.bauhaus.model.metadata;

public abstract interface IXMPVocabularyItem
{
  public abstract void setItem(String item);

  public abstract String getItem();

  public abstract IXMPVocabulary getVocabulary();

  public abstract void setVocabulary(IXMPVocabulary vocabulary);

  public abstract String getDescription();

  public abstract void setDescription(String description);

  public abstract boolean isRegularExp();

  public abstract void setIsRegularExp(boolean isRegularExp);
}
