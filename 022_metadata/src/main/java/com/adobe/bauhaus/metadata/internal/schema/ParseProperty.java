package com.adobe.bauhaus.metadata.internal.schema;

import com.adobe.bauhaus.metadata.MetadataComponent;

/** POJO for a property, used in ParseSchema.
  *
  */
public class ParseProperty {

    /** The name of the property. */
    private String name;
    
    /** The label of the property. */
    private String label;
    
    /** The description of the property. */
    private String description;
    
    /** The name of the property type. */
    private String type;
    
    /** The collection type of the property. */
    private int colltype;

	/** Constructor.*/
	public ParseProperty() {
	}

	/** Gets the collection type: 0 (none), 1 (seq), 2 (bag) or 3 (alt).
	  *
	  * @return The collection type of the property.
	  */
	public int getCollType() {
		// Stays 0 when no collection type was ever set.
		return colltype;
	}
	
	/** Parse and sets the collection type.
	  *
	  * @param colltypeName The name of the collection type ("none", "bag", "seq" or "alt")
	  */
	public void setColltypeAsString(String colltypeName) {
        // Null or empty leaves the current value unchanged, unlike an unknown name, which resets
        // to 0.
        if (colltypeName != null && colltypeName.length() > 0) {
			// Matching ignores case, so "Seq" and "SEQ" both give 1.
			if (colltypeName.toLowerCase().equals("none"))
				colltype = 0;
			else if (colltypeName.toLowerCase().equals("seq"))
				colltype = 1;
			else if (colltypeName.toLowerCase().equals("bag"))
				colltype = 2;
			else if (colltypeName.toLowerCase().equals("alt"))
				colltype = 3;
			else {
                // Unknown names log a warning and fall back to 0, so parsing continues.
                MetadataComponent.getInstance().getLog().warning(this, "Wrong collection type '"+colltypeName+"'! Set to 'none'.");
				colltype = 0;
			}
        }
	}
	
	/** Gets the property name.
	  *
	  * @return The property name.
	  */
	public String getName() {
		return name;
	}

	/** Sets the property name.
	  *
	  * @param name The property name.
	  */
	public void setName(String name) {
		this.name = name;
	}
	
	/** Gets the property description.
	  *
	  * @return The property description.
	  */
	public String getDescription() {
		return description;
	}

	/** Sets the property description.
	  *
	  * @param description The property description.
	  */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/** Gets the property type.
	  *
	  * @return The property type name.
	  */
	public String getType() {
		return type;
	}

	/** Sets the property type.
	  *
	  * @param type The property type name.
	  */
	public void setType(String type) {
		this.type = type;
	}

	/** Gets the property label.
	  *
	  * @return Returns the label.
	  */
	public String getLabel() {
		return label;
	}

	/** Sets the property label.
	  *
	  * @param label The label to set.
	  */
	public void setLabel(String label) {
		this.label = label;
	}
}
