/*
 * Initial state before the opening xpacket instruction; an element appearing first aborts parsing
 * with a SAXException.
 */
package com.adobe.bauhaus.metadata.internal.parser;

import org.xml.sax.SAXException;

class StateStart extends State
{

	public StateStart(State parent)
	{
		super(parent);
	}


	State announceChildElement(String prefix, String name) throws SAXException
	{
		throw new SAXException("Processing Instruction 'xpacket' missing!");
	}
}
