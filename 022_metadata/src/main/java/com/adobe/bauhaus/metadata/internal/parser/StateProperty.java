package com.adobe.bauhaus.metadata.internal.parser;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.metadata.IPropertyHandler;
import com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler;
import com.adobe.bauhaus.model.metadata.IXMPElement;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;

import java.util.Iterator;

import org.xml.sax.Attributes;

/**
 * One property element. It chooses between simple, resource and collection handling and stores the
 * path suffix and index reported to handlers.
 */
class StateProperty extends StateDescription
{

	private IXMPElement element = null;

	private IXMPProperty property = null;

	private boolean isSimple = true;

	private boolean hasListTags = false;

	private String oldXPath;

	private String oldDetailedXPath;

	private int collIndex;

	private String altAttr;

	private String altValue;


	public StateProperty(State parent)
	{
		super(parent);

		// retrieve current schema from parent element (if possible)
		setSchema(parent.getSchema());
	}


	void startElement(String prefix, String name, Attributes attributes)
	{
		String tmp;

		// log level 1 is debug
		boolean isDebug = getXMPParser().getLog().getLevel() == ILog.DEBUG;

		// appendPath a new path to the complete xPath expression
		appendPath(name, prefix + ":" + name);

		// Collections must be ended, when a new tag is beginning.
		// First check if there is a passed collection
		String currentColl = ((StateDescription) super.getParent()).getCurrentColl();
		// A sibling with a different path ends the collection opened by an earlier repeated
		// property.
		if (currentColl != null && getXPath().equals(currentColl) == false)
		{

			// reset the current collection index
			getXMPParser().resetCollIndex(getXPath());
			if (isDebug)
				getXMPParser().getLog().debug(this, "END of Collection Property: '" + currentColl + "'");

			// report the end of the collection to all IPropertyHandler instances
			Iterator iterator = getXMPParser().getPropertyHandler();
			while (iterator.hasNext())
			{
				((IExtPropertyHandler) iterator.next()).reportEndCollProperty(currentColl, getSchema(),
					getSchema() != null ? getSchema().getProperty(currentColl) : null);
			}
			((StateDescription) getParent()).setCurrentColl(null);
		}

		element = getXMPParser().getElementByPrefix(prefix);
		if (element instanceof IXMPSchema)
			setSchema((IXMPSchema) element);

		// An unknown prefix gives a null element here and a NullPointerException.
		property = element.getProperty(name);

		if (property == null)
		{

			tmp = "Unknown property '" + name + "' in schema or type '" + element.getName() + "'";
			getXMPParser().getLog().warning(this, tmp);

			// An unknown property keeps isSimple true and skips attribute properties, so its body
			// text is still reported as a simple value.
			property = getXMPParser().createUnknownProperty(name);

		}
		else
		{

			isSimple = !property.getType().isResourceType();

			// remember the path before any collection suffix is appended
			oldXPath = getXPath();
			oldDetailedXPath = getDetailedXPath();
			altAttr = null;
			altValue = null;

			// ALT ? (collection type 3)
			if (property.getCollType() == IXMPProperty.COLLTYPE_ALT)
			{
				collIndex = getXMPParser().getNewCollIndex(getXPath());
				// Only the first occurrence on a path reports the start of the collection; repeats
				// only advance the index.
				if (collIndex == 1)
				{

					if (isDebug)
						getXMPParser().getLog().debug(this,
							"START of ALT Collection Property: '" + getDetailedXPath() + "'");

					// filter value of property to all IPropertyHandler instances
					Iterator iterator = getXMPParser().getPropertyHandler();
					while (iterator.hasNext())
					{
						((IExtPropertyHandler) iterator.next()).reportStartCollProperty(getXPath(),
							getSchema(), property);
					}
					((StateDescription) getParent()).setCurrentColl(getXPath());
				}
				altAttr = "xml:lang";

				// try getting necessary lang data 
				if (attributes != null)
					altValue = attributes.getValue("xml:lang");
				if (altValue == null)
					altValue = "x-default";
				appendPath("*[@xml:lang='" + altValue + "']", null);
			}

			// Sequence or bag ? (collection type 0 is a simple property)
			else if (property.getCollType() != IXMPProperty.COLLTYPE_NONE)
			{

				collIndex = getXMPParser().getNewCollIndex(getXPath());
				if (collIndex == 1)
				{

					if (isDebug)
						getXMPParser().getLog().debug(this,
							"START of Collection Property: '" + getDetailedXPath() + "'");

					// filter value of property to all IPropertyHandler instances
					Iterator iterator = getXMPParser().getPropertyHandler();
					while (iterator.hasNext())
					{
						((IExtPropertyHandler) iterator.next()).reportStartCollProperty(getXPath(),
							getSchema(), property);
					}
					((StateDescription) getParent()).setCurrentColl(getXPath());
				}
				// Repeated sibling elements are addressed by position, e.g. the third gives *[3].
				appendPath("*[" + collIndex + "]", null);
			}

			// resource property
			if (isSimple == false)
			{
				if (isDebug)
					getXMPParser().getLog()
						.debug(this,
							"START of Resource Property: '" + getDetailedXPath() + "'");

				Iterator iterator = getXMPParser().getPropertyHandler();
				while (iterator.hasNext())
				{
					((IExtPropertyHandler) iterator.next()).reportStartResProperty(getXPath(),
						getSchema(), property, collIndex, altAttr, altValue);
				}
			}

			// we should parse attribute properties
			// after any reports of start resource properties etc
			// more or less all other handlers don't expect attribute properties
			// at this time
			attributeProperties(attributes);
		}
	}


	State announceChildElement(String childPrefix, String childName)
	{
		State state = this;

		// Pending tags
		if (childPrefix.equals(getXMPParser().getRdfPrefix()))
		{

			if (childName.equals("Seq") || childName.equals("Bag") || childName.equals("Alt"))
			{
				// An explicit rdf collection replaces the implicit indexing, so the counter and
				// the path are rolled back before the collection state takes over.
				getXMPParser().resetCollIndex(oldXPath);
				setXPath(oldXPath);
				setDetailedXPath(oldDetailedXPath);
				state = new StateCollection(this);
			}

			else
				state = new StateProperty(this);
		}
		else
			state = new StateProperty(this);

		return state;
	}


	State endElement(String bodyText)
	{

		// log level 1 is debug
		boolean isDebug = getXMPParser().getLog().getLevel() == ILog.DEBUG;

		// for simple property handle nested tags an shroten properties
		if (isSimple == true && hasListTags == false)
		{

			if (isDebug)
				getXMPParser().getLog().debug(this,
					"Property '" + getDetailedXPath() + "' = " + (bodyText != null ? bodyText.trim() : bodyText));

			// filter value of property to all IPropertyHandler instances
			Iterator iterator = getXMPParser().getPropertyHandler();
			while (iterator.hasNext())
			{
				((IPropertyHandler) iterator.next()).reportProperty(getXPath(),
					getSchema(),
					property,
					collIndex,
					altAttr,
					altValue,
					(bodyText != null ? bodyText.trim() : bodyText));
			}
		}

		// for resource property and not seq/bag/alt
		else if (isSimple == false && hasListTags == false)
		{
			if (isDebug)
				getXMPParser().getLog()
					.debug(this,
						"END of Resource Property: '" + getDetailedXPath() + "'");

			// filter value of property to all IPropertyHandler instances
			Iterator iterator = getXMPParser().getPropertyHandler();
			while (iterator.hasNext())
			{
				((IExtPropertyHandler) iterator.next()).reportEndResProperty(getXPath(),
					getSchema(),
					property,
					collIndex,
					altAttr,
					altValue);
			}
		}

		// Ends any collection still open under this element and returns the parent.
		return super.endElement(bodyText);
	}


	IXMPElement getElement()
	{
		return element;
	}


	void setElement(IXMPElement element)
	{
		this.element = element;
	}


	IXMPProperty getProperty()
	{
		return property;
	}


	void setProperty(IXMPProperty property)
	{
		this.property = property;
	}


	int getCollType()
	{
		// Throws NullPointerException if no property has been set yet.
		return property.getCollType();
	}


	boolean isSimple()
	{
		return isSimple;
	}


	void setHasListTags(boolean hasListTags)
	{
		this.hasListTags = hasListTags;
	}


	void setIsSimple(boolean isSimple)
	{
		this.isSimple = isSimple;
	}


	public void setAltAttr(String altAttr)
	{
		this.altAttr = altAttr;
	}


	public void setAltValue(String altValue)
	{
		this.altValue = altValue;
	}
}
