/*
 * Primary key for BHFunction holding a single int id. Two keys are equal only when they are of the
 * exact same class and have equal ids. The hash comes from the id alone, so equal keys hash alike.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHFunctionKey implements Key, Serializable {

    protected int  m_id;

                                
    public BHFunctionKey( int pk0) {

        m_id = pk0;
    }
    
	/**
	 * Returns a fixed type label, not the key value; getId returns the number.
	 */
	public String _getId() {
		return "BHFunction";
	}
	
    
    public int getId() { return m_id; }                                                                  

    
    public void setId( int param) { m_id = param; }                                                                  


    public int hashCode() {
        int ret = 0;
        
        // An Integer's hash is its int value, and XOR with 0 keeps it, so an id of 42 hashes to
        // 42.
        Integer tmp_id = new Integer(m_id);
        ret ^= tmp_id.hashCode();
        
        


        return ret;
    }
    
    public boolean equals(Object obj) {
        boolean ret = false;
        
        if (this == obj) 
        {
            ret = true;
        } 
        else if ((obj != null) && (obj.getClass() == this.getClass())) 
        {
            BHFunctionKey that = (BHFunctionKey)obj;
            ret = (m_id == that.m_id);


        }
        
        return ret;

    }

}
