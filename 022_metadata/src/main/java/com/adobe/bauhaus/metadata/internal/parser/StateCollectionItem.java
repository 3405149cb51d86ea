/*
 * Represents one rdf:li inside a collection. It reuses the element and property of the property
 * that owns the collection. startElement takes the next 1-based index for the collection path and
 * appends "*[n]", or for Alt "*[@xml:lang='v']". Value or resource-end reporting is inherited from
 * StateProperty.endElement.
 */
package com.adobe.bauhaus.metadata.internal.parser;

import com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;

import java.util.Iterator;

import org.xml.sax.Attributes;

public class StateCollectionItem extends StateProperty
{

	public StateCollectionItem(State parent)
	{
		super(parent);

		// retrieve element and property to sent to all IPropertyReport handlers
		setElement(((StateCollection) super.getParent()).getCollElement());
		setProperty(((StateCollection) super.getParent()).getCollProperty());

		// retrieve current schema from parent element (if possible)
		if (getElement() instanceof IXMPSchema)
			setSchema((IXMPSchema) getElement());
	}


	void startElement(String prefix, String name, Attributes attributes)
	{

		String altAttr = null;
		String altValue = null;

		// a new collection index (starting with 1) will be retrieved from "state managment" 
		int collElemNr = getXMPParser().getNewCollIndex(getXPath());

		// collection type 3 is Alt
		if (getProperty().getCollType() != IXMPProperty.COLLTYPE_ALT)
			appendPath("*[" + collElemNr + "]", null);

		else
		{
			altAttr = "xml:lang";
			altValue = attributes.getValue("xml:lang");
			// An item without an xml:lang attribute is addressed as "x-default".
			if (altValue == null)
				altValue = "x-default";
			appendPath("*[@" + altAttr + "='" + altValue + "']", null);
			
			setAltAttr(altAttr);
			setAltValue(altValue);
		}

		// The property's type decides whether this item carries a plain value or a resource.
		setIsSimple(getProperty().getType().isResourceType() == false);

		// The enclosing property state already reported the resource start with index 1, so here
		// only items from the second one on report their own start.
		if (isSimple() == false && collElemNr > 1)
		{
			getXMPParser().getLog().debug(this,
				"START of Resource Property: '" + getDetailedXPath() + "'");

			Iterator iterator = getXMPParser().getPropertyHandler();
			while (iterator.hasNext())
			{
				((IExtPropertyHandler) iterator.next()).reportStartResProperty(getXPath(), getSchema(), getProperty(),
					collElemNr, altAttr, altValue);
			}
		}
	}


	State announceChildElement(String childPrefix, String childName)
	{
		// Any child of an item, whatever its tag, is parsed as a property.
		return (new StateProperty(this));
	}


	State endElement(String bodyText)
	{
		return super.endElement(bodyText);
	}
}
