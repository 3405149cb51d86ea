package com.adobe.bauhaus.metadata.internal.schema;

/** POJO for an item of a vocabulary, used in ParseVocabulary.
  *
  */
public class ParseVocabularyItem {
    /** The item, the body of the element. */
    private String item;
    /** The description of the item. */
    private String description;
    /** Whether the item is a regular expression. */
    private boolean regularExp;

	/** Gets the item.
	  *
	  * @return The item.
	  */
	public String getItem() {
		// This is null until setItem is called. Nothing here checks it for null or for being
		// empty.
		return item;
	}

	/** Sets the item.
	  *
	  * @param item The item.
	  */
	public void setItem(String item) {
		this.item = item;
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

	/** Gets whether the item is a regular expression.
	  *
	  * @return True for a regular expression.
	  */
	public boolean isRegularExp() {
		// This is false until setRegularExp(true) is called, so a new item is not a regular
		// expression.
		return regularExp;
	}

	/** Sets whether the item is a regular expression.
	  *
	  * @param regularExp True for a regular expression.
	  */
	public void setRegularExp(boolean regularExp) {
		this.regularExp = regularExp;
	}
}
