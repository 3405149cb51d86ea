/*
 * Handles an rdf:Description: its attributes become properties, and each child element gets a
 * StateProperty. currentColl holds the path of a collection opened by a child property. When the
 * description ends, a collection that is still open gets its index reset and its end reported to
 * every handler. StateProperty extends this class, so nested property levels share the same
 * tracking.
 */
package com.adobe.bauhaus.metadata.internal.parser;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.metadata.internal.Helper;
import com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler;
import com.adobe.bauhaus.model.metadata.IXMPProperty;

import java.util.Iterator;

import org.xml.sax.Attributes;

class StateDescription extends State
{

	private String currentColl;


	public StateDescription(State parent)
	{
		super(parent);
	}


	boolean isDebug()
	{
		// log level 1 is debug
		return getXMPParser().getLog().getLevel() == ILog.DEBUG;
	}


	void startElement(String prefix, String name, Attributes attributes)
	{

		attributeProperties(attributes);
	}


	State announceChildElement(String childPrefix, String childName)
	{
		return new StateProperty(this);
	}


	State endElement(String bodyText)
	{

		// Set by a child property state when the first item of a collection starts; still non-null
		// here only if no later sibling closed it.
		if (getCurrentColl() != null)
		{

			// reset the current collection index
			getXMPParser().resetCollIndex(getXPath());
			if (isDebug())
				getXMPParser().getLog().debug(this,
					"END of Collection Property: '" + currentColl + "'");

			// filter value of property to all IPropertyHandler instances
			Iterator iterator = getXMPParser().getPropertyHandler();
			while (iterator.hasNext())
			{
				IXMPProperty prop;
				// Without a schema, handlers receive a null property.
				if (getSchema() != null)
					prop = getSchema().getProperty(currentColl);
				else
					prop = null;
				((IExtPropertyHandler) iterator.next()).reportEndCollProperty(getXPath(), getSchema(), prop);
			}

			currentColl = null;
		}

		// return to parent state
		return (getParent());
	}


	void attributeProperties(Attributes attributes)
	{

		// shorthandles to attribute values
		if (attributes != null)
		{
			int attrCnt = attributes.getLength();

			for (int i = 0; i < attrCnt; i++)
			{

				String attrPrefix = Helper.getNSPrefix(attributes.getQName(i));
				String attrName = attributes.getLocalName(i);

				// Only CDATA attributes other than "about", rdf-prefixed attributes and parseType
				// are treated as properties.
				if (attributes.getType(i).equals("CDATA") && attributes.getQName(i).equals("about") == false
					&& getXMPParser().getRdfPrefix().equals(attrPrefix) == false
					&& "parseType".equals(attrName) == false)
				{

					// Each such attribute is run through a temporary StateProperty with no
					// attributes and the attribute value as body. An attribute p:n="v" is
					// therefore reported exactly like a simple child element p:n whose text is v.
					StateProperty state = new StateProperty(this);
					state.startElement(attrPrefix, attrName, null);
					state.endElement(attributes.getValue(i));
				}
			}
		}
	}


	protected String getCurrentColl()
	{
		return currentColl;
	}


	protected void setCurrentColl(String string)
	{
		currentColl = string;
	}

}
