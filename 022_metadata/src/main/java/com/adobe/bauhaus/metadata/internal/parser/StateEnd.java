/*
 * Final state after the closing xpacket instruction; any further element ends parsing with a
 * SAXException.
 */
package com.adobe.bauhaus.metadata.internal.parser;

import org.xml.sax.SAXException;

class StateEnd extends State
{

	public StateEnd(State parent)
	{
		super(parent);
	}


	State announceChildElement(String prefix, String name) throws SAXException
	{
		throw new SAXException("No Tags after last Processing Instruction 'xpacket' allowed!");
	}
}
