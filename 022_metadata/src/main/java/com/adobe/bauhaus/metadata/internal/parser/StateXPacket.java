/*
 * State inside the xpacket; only rdf:Description children with the parser's rdf prefix get a
 * StateDescription, and other elements keep this state.
 */
package com.adobe.bauhaus.metadata.internal.parser;

class StateXPacket extends State
{

	public StateXPacket(State parent)
	{
		super(parent);
	}


	State announceChildElement(String prefix, String name)
	{
		State state = this;

		if (prefix.equals(getXMPParser().getRdfPrefix()))
		{

			if (name.equals("Description"))
				state = new StateDescription(this);
		}

		return state;
	}
}
