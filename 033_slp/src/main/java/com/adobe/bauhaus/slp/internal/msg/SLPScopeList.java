package com.adobe.bauhaus.slp.internal.msg;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Represents an SLP Scope List as defined in 
 * RFC 2608 Service Location Protocol v2
 *
 * Scope lists are used in SrvRqst, SrvReg, DAAdvert and
 * SAAdvert messages.
 */
public class SLPScopeList extends SLPStringList implements Cloneable {

    /**
     * The single scope used when no other scope list is given.
     */
    private static final String DEFAULT_SCOPELIST = "DEFAULT";

    /**
     * These characters are reserved in scope strings and are passed to SLPStringList for escaping.
     */
    public static final char[] SCOPE_RESERVED = new char[]{'(', ')', '!', '<', '=', '>', '~', ';', '*', '+'};

    /**
     * Constructs a new SrvScopeList from the specifed DataInput.
     *
     * @param in the DataInput to construct this SrvScopeList
     *
     * @throws IOException
     */
    protected SLPScopeList(DataInputStream in) throws IOException {
        super(in, SCOPE_RESERVED);
    }
    
    /**
     * Constructs a new empty SrvScopeList.
     */
    public SLPScopeList() {
        super(SCOPE_RESERVED);
    }

    /**
     * Constructs a new SrvScopeList from the specifed String.
     *
     * @param scopeList a list of comma separated scope strings.
     */
    public SLPScopeList(String scopeList) {
        super(scopeList, SCOPE_RESERVED);
    }

    /**
     * @param other
     * @return the intersection of this and <code>other</code>.
     */
    public SLPScopeList intersection (SLPScopeList other) {
        // Passes a fresh empty list to fill, so the result keeps the SLPScopeList type; the cast
        // depends on that.
        return (SLPScopeList)intersection(new SLPScopeList(), other);
    }
    
    /**
     * Returns a default scopeList, which contains only the
     * DEFAULT scope.
     *
     * @return the default scopeList
     */
    public static SLPScopeList defaultScopeList() {
        return new SLPScopeList(DEFAULT_SCOPELIST);
    }
}
