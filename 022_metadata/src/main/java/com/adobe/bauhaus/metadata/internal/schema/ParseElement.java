package com.adobe.bauhaus.metadata.internal.schema;

import java.util.LinkedList;
import java.util.List;

/** Common part of ParseSchema and ParseType, generated from Parser: name, namespace, prefix,
  * description and the properties in document order.
  *
  */
public class ParseElement {
    /** The name of the schema or type. */
    private String name;
    /** The namespace URI. */
    private String namespace;
    /** The default prefix. */
    private String prefix;
    /** The description. */
    private String description;
    /** List of ParseProperty. */
    private List properties = new LinkedList();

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

	/** Gets the namespace.
	  *
	  * @return The namespace.
	  */
	public String getNamespace() {
		return namespace;
	}

	/** Sets the namespace.
	  *
	  * @param namespace The namespace.
	  */
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	/** Gets the default prefix.
	  *
	  * @return The prefix.
	  */
	public String getPrefix() {
		return prefix;
	}

	/** Sets the default prefix.
	  *
	  * @param prefix The prefix.
	  */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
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

	/** Gets the properties.
	  *
	  * @return The list of ParseProperty.
	  */
	public List getProperties() {
		// This returns the list itself, not a copy, so anything added through it becomes part of
		// this element.
		return properties;
	}

	/** Adds a property.
	  *
	  * @param property The property to add.
	  */
	public void addProperty(ParseProperty property) {
		// The list starts empty and has no setter, so it is never null. Properties keep the order
		// they were added in, and duplicates are kept.
		properties.add(property);
	}
}
