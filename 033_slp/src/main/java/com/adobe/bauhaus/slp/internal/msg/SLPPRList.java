package com.adobe.bauhaus.slp.internal.msg;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Represents an SLP PR List (previous responder list) as defined in 
 * RFC 2608 Service Location Protocol v2
 *
 * Implemented as a set of address strings, written as a comma separated list.
 */
public class SLPPRList implements Cloneable {

    /**
     * The internal list of PRentries
     */
    private HashSet list = new HashSet();

    
    
    /**
     * Constructs a new PRlist from the specifed DataInput.
     *
     * @param in the DataInput to construct this PRlist from
     *
     * @throws IOException
     */
    protected SLPPRList(DataInputStream in) throws IOException {
        list.clear();
        
        addList(in.readUTF());
    }
    
    /**
     * Constructs a new empty PRlist.
     */
    public SLPPRList() {
        this("");
    }
    
    /**
     * Constructs a new PRlist from the specifed String.
     *
     * @param prList a list of comma separated PR entries.
     */
    public SLPPRList(String prList) {
     // This is checked only when assertions are enabled; otherwise a null list fails at trim.
     assert prList != null : "PrList must not be null.";
     
     addList(prList.trim());
    }
    
    
    /**
     * write the string representation of this PRlist to <code>out</code>
     *
     * @param out the DataOutputStream to write data out to
     *
     * @throws IOException
     */
    protected synchronized void writeBytes(DataOutputStream out) throws IOException {
        // Because entries are kept in a HashSet, the written order can differ from the order they
        // were added.
        out.writeUTF(getList());
    }
    
    /**
     * Add a PRentry to this PRList.
     *
     * @param address the address to be added
     */
    public boolean add (InetAddress address) {
        // Entries are stored as textual addresses, so an InetAddress and its string form count as
        // the same entry.
        return add(address.getHostAddress());
    }
    
    /**
     * Add a PRentry to this PRList.
     *
     * @param address the address to be added
     */
    public synchronized boolean add (String address) {
        assert address != null : "address must not be null.";
        // Duplicates are ignored, and the method returns false for them.
        return list.add(address);
    }
    
    /**
     * Add a list of PRentries to this PRlist.
     *
     * @param list the list to be added
     */
    public synchronized boolean addList (String list) {
        boolean result = false;
        
        // Empty tokens from consecutive commas are skipped, and the tokens are not trimmed.
        StringTokenizer tok = new StringTokenizer(list, ",");

        while (tok.hasMoreTokens()) {
            // The result is true if at least one entry was new.
            result |= add(tok.nextToken());
        }
        
        return result;
    }
    
    public synchronized boolean remove (InetAddress address) {
        return remove(address.getHostAddress());
    }
    
    /**
     * removes the given address from this PRList if is was contained in this PRList.
     *
     * @param address the address to be removed from the PRlist
     */
    public synchronized boolean remove (String address) {
        return list.remove(address);
    }
    

    public synchronized boolean contains (InetAddress address) {
        return contains(address.getHostAddress());
    }
    /**
     * Returns true if this PRlist contains the given entry.
     *
     * @return true if the entry is in the list.
     */
    public synchronized boolean contains (String address) {
        return list.contains(address);
    }
    
    /**
     * Returns true if this PRList contains an entry for my local address
     *
     * @return true if this PRList contains an entry for my local address
     */
    public synchronized boolean containsLocalHost() {
        boolean result = false;
        try {
            // Only the address that getLocalHost resolves to is checked, not every local
            // interface.
            result = contains(InetAddress.getLocalHost());
        } catch (UnknownHostException e) {
            // If the local host cannot be resolved, it counts as not contained.
            result = false;
        }
        return result;
    }
    
    /**
     * Returns true if this PRList is empty.
     */
    public synchronized boolean isEmpty() {
        return list.isEmpty();
    }
    
    /**
     * Returns the number of PRentries in this list.
     */
    public synchronized int itemCount() {
        return list.size();
    }

    /**
     * Return the formatted String version of this PRList.
     */
    public synchronized String getList() {
        StringBuffer buf = new StringBuffer();
        
        boolean first = true;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (!first) {
                buf.append(',');
            }
            buf.append(it.next());
            first = false;
        }
        return buf.toString();
    }

    /**
     * Returns the string representation of this PRList.
     *
     * @return the string representation of this PRList.
     */
    public synchronized String toString() {
        return getClass().getName() + ": " + getList();
    }

    /**
     * Equality ignores order because it compares the sets; hashCode is not overridden.
     */
    public boolean equals(Object o) {
        if (o instanceof SLPPRList) {
            Set oList = ((SLPPRList)o).list;
            return list.equals(oList);
        }
        else {
            return false;
        }
    }

}
