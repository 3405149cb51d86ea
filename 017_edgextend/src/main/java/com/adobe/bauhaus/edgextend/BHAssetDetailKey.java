/*
 * Wraps an int id as the lookup key for BHAssetDetail entities, with equality and hashing based on
 * that id alone.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHAssetDetailKey implements Key,Serializable {

    public BHAssetDetailKey(int id) {
            m_id=id;
    }


    /**
     * Returns the same fixed string for every key, whatever m_id holds.
     */
    public String _getId() {
	return "BHAssetDetail";
     }
    public int getId() {
	return m_id;
     }
    public void setId(int id) {
            m_id=id;
    }
    /**
     * The hash equals the id, since 0 XOR the Integer's hash, which is its value, leaves that
     * value.
     */
    public int hashCode() {
	    int ret=0;
	    Integer tmp_id=new Integer(m_id);
	    ret^=tmp_id.hashCode();
            return(ret);
    }
    public boolean equals(Object obj){
            boolean ret=false;

            if(this==obj){
                ret=true;
            }else if((obj!=null) && (obj.getClass()==this.getClass())){
                BHAssetDetailKey that=(BHAssetDetailKey)obj;
                ret=m_id==that.m_id;
            }
            return ret;
    }


    protected int	m_id;

 }
