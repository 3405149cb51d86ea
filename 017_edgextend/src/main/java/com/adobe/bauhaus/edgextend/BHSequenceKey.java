/*
 * Identifies a sequence by its name. The constructor and setter require the name to be non-null,
 * which lets hashCode and equals use it without null checks.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHSequenceKey implements Key, Serializable {
	
	
	// Attributes
    //
    protected String m_name;


    
    
    // Constructors
    //
    public BHSequenceKey(String name) {
        if (name == null) {
            throw new NullPointerException("Null attribute parameter.");
        }
        m_name = name;
    }


    
    
    // Implement Key interface
    //
    public String _getId() {
        // Every instance reports the same type name, whatever its key value.
        return "BHSequence";
    }


    
    
    // Accessor functions
    //
    public String getName() {
        return m_name;
    }
    /**
     * Changing the name changes hashCode, so a key should not be renamed while it is stored in a
     * hash-based collection.
     */
    public void setName(String name) {
        if (name == null) {
            throw new NullPointerException("Null attribute parameter.");
        }
        m_name = name;
    }


    
    
    // Overridden Object methods
    //
    public int hashCode() {
        int ret = 0;

        ret ^= m_name.hashCode();

        return ret;
    }
    public boolean equals(Object obj) {
        boolean ret = false;
        if (this == obj) {
            ret = true;

        } else if (obj != null && obj.getClass() == getClass()){
            BHSequenceKey that = (BHSequenceKey) obj;
            // Because the classes must match exactly, a subclass instance never equals this key.
            ret = m_name.equals(that.m_name);
        }

        return ret;
    }

}
