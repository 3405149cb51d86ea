package com.adobe.bauhaus.metadata.internal.schema;

/** XMP ParseSchema, generated from Parser, used in ParseContainer.
  *
  */
public class ParseSchema extends ParseElement {

	/** Constructor. */
	public ParseSchema() {
		// Adds nothing to ParseElement; the class only marks schema entries.
		super();
	}

}
