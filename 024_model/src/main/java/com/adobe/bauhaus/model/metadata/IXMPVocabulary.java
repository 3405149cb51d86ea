/*
 * Declares a named, described vocabulary whose items can be added, removed, fetched or tested by
 * their item string, with getItems returning them as a raw collection.
 */
package com.adobe.bauhaus.model.metadata;

import com.adobe.bauhaus.model.IModelObject;

import java.util.Collection;

public abstract interface IXMPVocabulary extends IModelObject
{
  /**
   * Vocabulary type codes run from 1 to 4, so 0 is not among them; get/setVocType use a plain int,
   * so the interface rejects no other value.
   */
  public static final int CHOICE_CLOSED = 1;
  public static final int CHOICE_OPEN = 2;
  public static final int XCHOICE_CLOSED = 3;
  public static final int XCHOICE_OPEN = 4;

  public abstract int getVocType();

  public abstract void setVocType(int vocType);

  public abstract String getName();

  public abstract void setName(String name);

  public abstract String getDescription();

  public abstract void setDescription(String description);

  public abstract void addItem(IXMPVocabularyItem item);

  public abstract void removeItem(IXMPVocabularyItem item);

  public abstract IXMPVocabularyItem getItem(String item);

  public abstract Collection getItems();

  public abstract boolean hasItem(String item);
}
