package com.adobe.bauhaus.metadata.internal.schema;

import java.util.LinkedList;
import java.util.List;

/** POJO for a vocabulary, used in ParseContainer.
  *
  */
public class ParseVocabulary {
    /** The name of the vocabulary. */
    private String name;
    /** The description of the vocabulary. */
    private String description;
    /** List of ParseVocabularyItem. */
    private List items = new LinkedList();

	/** Gets the name.
	  *
	  * @return The name.
	  */
	public String getName() {
		return name;
	}

	/** Sets the name.
	  *
	  * @param name The name.
	  */
	public void setName(String name) {
		this.name = name;
	}

	/** Gets the description.
	  *
	  * @return The description.
	  */
	public String getDescription() {
		return description;
	}

	/** Sets the description.
	  *
	  * @param description The description.
	  */
	public void setDescription(String description) {
		this.description = description;
	}

	/** Gets the items.
	  *
	  * @return The list of ParseVocabularyItem.
	  */
	public List getItems() {
		// This returns the list itself, not a copy, so items added through it belong to this
		// vocabulary.
		return items;
	}

	/** Adds an item.
	  *
	  * @param item The item to add.
	  */
	public void addItem(ParseVocabularyItem item) {
		// Items keep the order they were added in, and duplicates are kept. The list starts empty
		// and cannot be replaced.
		items.add(item);
	}
}
