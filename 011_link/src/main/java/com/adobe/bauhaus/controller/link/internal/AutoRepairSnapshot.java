package com.adobe.bauhaus.controller.link.internal;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Map containing links and their pre-repair uriInFile values.
 * 
 */
class AutoRepairSnapshot implements Externalizable {

	/** An empty snapshot.  */
	public static final AutoRepairSnapshot EMPTY_SNAPSHOT = new AutoRepairSnapshot(Collections.EMPTY_MAP);

	/** The serial version UID.  */
	private static final long serialVersionUID = -6336229576066846884L;

	/** The externalizable version  */
	private static final int VERSION = 1;

	/** The map. */	
	private Map snapshotMap;
	
	/**
	 * Constructor.
	 */
	public AutoRepairSnapshot() {
	}

	/**
	 * Constructor.
	 * @param theSize the initial capacity of the map.
	 */
	public AutoRepairSnapshot(int theSize) {
		// theSize is only the HashMap's initial capacity, not a limit.
		snapshotMap = new HashMap(theSize);
	}

	/**
	 * Constructor.
	 * @param theMap the map to use.
	 */
	private AutoRepairSnapshot(Map theMap) {
		// Kept without copying; EMPTY_SNAPSHOT wraps the immutable empty map, so putUriInFile on
		// it throws.
		snapshotMap = theMap;
	}

	/**
	 * Returns true if the snapshot is empty.
	 * 
	 * @return true if the snapshot is empty.
	 */
	public boolean isEmpty() {
		return snapshotMap.isEmpty();
	}
	
	/**
	 * Checks the map for the given uriInFile.
	 * 
	 * @param linkId
	 *            an ILink id.
	 * @return the uriInFile associated with this link.
	 */
	public String getUriInFile(Integer linkId) {
		// Returns null for a link id with no snapshot entry.
		return (String) snapshotMap.get(linkId);
	}
	
	/**
	 * Associates a given uriInFile with an ILink id.
	 * 
	 * @param linkId
	 *            an ILink id.
	 * @param uriInFile
	 *            the uriInFile value to associate.
	 */
	public void putUriInFile(Integer linkId, String uriInFile) {
		snapshotMap.put(linkId, uriInFile);
	}
	
	/** 
	 * Read the map and its properties. 
	 * @param in the input stream.
	 * @throws IOException if anything goes wrong.
	 * @throws ClassNotFoundException if anything goes wrong.
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		int version = in.readInt();

		// The version is checked only when assertions are enabled.
		assert version == VERSION : "version == VERSION";
		snapshotMap = (Map) in.readObject();
	}

	/** 
	 * Write the map and its properties. 
	 * @param out the output stream.
	 * @throws IOException if anything goes wrong.
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// The version is written first so readExternal can check it before reading the map.
		out.writeInt(VERSION);
		out.writeObject(snapshotMap);
	}
	
	/** Cached class literal. */
	static Class autoRepairSnapshotClass;
	/** Convert from class name to .class */
	static Class classForName(String theClassName) {
		try {
			return Class.forName(theClassName);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
