/*
 * Handles an rdf Seq, Bag or Alt element nested in a property. The constructor marks the parent
 * property as holding list tags, so the parent reports neither a simple value nor a resource end
 * itself. startElement checks the tag against the rdf prefix and the schema's declared collection
 * type and only logs mismatches. Each rdf:li child becomes a StateCollectionItem. endElement
 * resets the index counter for the path, reports the collection's end and returns to the parent
 * property. The casts require a StateProperty parent and a StateDescription grandparent.
 */
package com.adobe.bauhaus.metadata.internal.parser;

import com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler;
import com.adobe.bauhaus.model.metadata.IXMPElement;
import com.adobe.bauhaus.model.metadata.IXMPProperty;

import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class StateCollection extends State
{

	public StateCollection(State parent)
	{
		super(parent);

		// signal parent that there are collection tag not properties
		((StateProperty) parent).setHasListTags(true);
	}


	void startElement(String prefix, String name, Attributes attributes) throws SAXException
	{
		String msg;

		// collection type: 1 = Seq, 2 = Bag, 3 = Alt
		int collType;
		// For a wrong prefix the error is logged and the type checks are skipped, but the state
		// stays in place, so rdf:li children are still handled as items.
		if (!prefix.equals(getXMPParser().getRdfPrefix()))
		{
			msg = new StringBuffer().append("Expected namespace prefix for collections '").append(
				getXMPParser().getRdfPrefix()).append("', but found '").append(prefix).append("'! " + "Ignored.")
				.toString();
			getXMPParser().getLog().error(this, msg);
			return;
		}
		else if (name.equals("Seq"))
			collType = IXMPProperty.COLLTYPE_SEQ;
		else if (name.equals("Bag"))
			collType = IXMPProperty.COLLTYPE_BAG;
		else if (name.equals("Alt"))
			collType = IXMPProperty.COLLTYPE_ALT;
		else
		{
			msg = new StringBuffer().append("Expected 'Seq', 'Bag' or 'Alt', but found '").append(name)
				.append("'! Ignored.").toString();
			getXMPParser().getLog().warning(this, msg);
			return;
		}

		// A mismatch only produces a warning. Items later read the collection type from the schema
		// property, not from the tag, so a Bag tag on a property declared as Seq is still treated
		// as a sequence.
		if (((StateProperty) getParent()).getCollType() == IXMPProperty.COLLTYPE_NONE)
		{
			msg = "Simple property expected but collection found. " + "Only first property will be interpreted!.";
			getXMPParser().getLog().warning(this, msg);
		}
		else if (getParentState().getCollType() == IXMPProperty.COLLTYPE_SEQ
			&& getParentState().getCollType() != collType)
		{

			msg = new StringBuffer().append("Tag 'Seq' expected, but found ").append(name).append(
				"'! Will be interpreted as sequence.").toString();
			getXMPParser().getLog().warning(this, msg);
		}

		else if (getParentState().getCollType() == IXMPProperty.COLLTYPE_BAG
			&& getParentState().getCollType() != collType)
		{

			msg = new StringBuffer().append("Tag 'Bag' expected, but found ").append(name).append(
				"'! Will be interpreted as bag.").toString();
			getXMPParser().getLog().warning(this, msg);
		}

		else if (getParentState().getCollType() == IXMPProperty.COLLTYPE_ALT
			&& getParentState().getCollType() != collType)
		{

			msg = new StringBuffer().append("Tag 'Alt' expected, but found ").append(name).append(
				"'! First value will be interpreted as 'x-default'.").toString();
			getXMPParser().getLog().warning(this, msg);
		}

	}


	/**
	 * Only rdf:li children get a state of their own; any other child keeps this collection state.
	 */
	State announceChildElement(String childPrefix, String childName)
	{
		State state = this;

		if (childPrefix.equals(getXMPParser().getRdfPrefix()))
		{

			if (childName.equals("li"))
				state = new StateCollectionItem(this);
		}

		return state;
	}


	State endElement(String bodyText) throws SAXException
	{

		// reset the current collection index
		getXMPParser().resetCollIndex(getXPath());
		getXMPParser().getLog().debug(this, "END of Collection Property: '" + getDetailedXPath() + "'");

		// filter value of property to all IPropertyHandler instances
		Iterator iterator = getXMPParser().getPropertyHandler();
		while (iterator.hasNext())
		{
			((IExtPropertyHandler) iterator.next()).reportEndCollProperty(getXPath(), getSchema(),
				getCollProperty());
		}

		// return to parent state
		((StateDescription) getParent().getParent()).setCurrentColl(null);
		return (getParent());
	}


	IXMPElement getCollElement()
	{
		return ((StateProperty) super.getParent()).getElement();
	}


	IXMPProperty getCollProperty()
	{
		return ((StateProperty) super.getParent()).getProperty();
	}


	StateProperty getParentState()
	{
		return (StateProperty) super.getParent();
	}
}
