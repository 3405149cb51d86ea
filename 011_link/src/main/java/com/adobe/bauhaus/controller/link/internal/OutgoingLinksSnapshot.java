package com.adobe.bauhaus.controller.link.internal;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A snapshot of the set of Outgoing Links belonging to a Source asset
 * Keys in the snapshot are the link.getUriInFile()
 * Values in the snapshot are the Destination Asset's ids (Integer) or null if no Destination Asset exists
 *
 */
class OutgoingLinksSnapshot implements Externalizable
{
	/**
	 * Shared immutable instance backed by Collections.EMPTY_MAP; calling putDestinationId on it
	 * throws UnsupportedOperationException.
	 */
	public static final OutgoingLinksSnapshot EMPTY_SNAPSHOT = new OutgoingLinksSnapshot(Collections.EMPTY_MAP);
   	private static final long serialVersionUID      = -6336884622957606684L;
	
	private static final int VERSION = 1;
	
	private Map snapshotMap;
	
	/**
	 * Leaves snapshotMap null until readExternal fills it, so this instance must not be used
	 * before deserialization.
	 */
	public OutgoingLinksSnapshot()
	{
		// for Externalizable
	}
	
	public OutgoingLinksSnapshot(int theSize)
	{
		snapshotMap = new HashMap(theSize);
	}
		
	/**
	 * C'tor for the EMPTY_SNAPSHOT type
	 */
	private OutgoingLinksSnapshot(Map theMap)
	{
		snapshotMap = theMap;
	}
	
	public boolean isEmpty()
	{
		return snapshotMap.isEmpty();
	}
	
	public Integer getDestinationId(String uriInFile)
	{
		// Returns null both for an unknown uriInFile and for a link stored with no destination
		// asset.
		return (Integer)snapshotMap.get(uriInFile);
	}
	
	public void putDestinationId(String uriInFile, Integer destinationId)
	{
		snapshotMap.put(uriInFile, destinationId);
	}

	/**
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException
	{
		int version = in.readInt();
		// The version check runs only when assertions are enabled; otherwise any version is read
		// as version 1.
		assert (version == VERSION) : "version == VERSION";
		snapshotMap = (Map)in.readObject();
	}

	/**
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out)
		throws IOException
	{
		// The version is written before the map, and readExternal reads them in the same order.
		out.writeInt(VERSION);
		out.writeObject(snapshotMap);
	}

}
