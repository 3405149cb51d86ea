/*
 * Wraps the integer id of an asset version as a persistence key. Equality and hashing depend only
 * on that id.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHAssetVersionKey implements Key, Serializable {

  protected int m_id;

  public BHAssetVersionKey (int id) {
    m_id = id;
  }

  /**
   * Returns the entity name, not the numeric id held in m_id.
   */
  public String  _getId () {
    return "BHAssetVersion";
  }

  public int getId () {
    return m_id;
  }

  public void setId (int id) {
    m_id = id;
  }
  
  /**
   * XOR with 0 leaves Integer.hashCode unchanged, and that is the int value itself, so id 42
   * hashes to 42.
   */
  public int hashCode () {
    int ret = 0;
    
    Integer tmp_id = new Integer(m_id);
    ret ^= tmp_id.hashCode();
    
    return ret;
  }
  
  public boolean equals (Object obj) {
    boolean ret = false;
    
    // Requires the exact same class, so a subclass key is never equal to this one.
    if (this == obj) {
      ret = true;
    } else if (obj == null || obj.getClass() != this.getClass()) {
      // ret is already false
    } else {
        BHAssetVersionKey that = (BHAssetVersionKey) obj;
        ret = (m_id == that.m_id);
    }
    
    return ret;
  }
  
}
