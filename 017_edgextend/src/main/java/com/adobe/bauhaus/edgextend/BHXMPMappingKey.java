/*
 * Primary key of a mapping entity, wrapping a single int id; equality and hash both depend only on
 * that id.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHXMPMappingKey implements Key, Serializable {
  protected int m_id;

   public BHXMPMappingKey(int id) {

      m_id = id;

   }
   /**
    * Returns a fixed type name, not the id; getId returns the id.
    */
   public String _getId() {
      return "BHXMPMapping";
   }

   public int getId() {
      return m_id;
   }

   public void setId(int id) {
      m_id = id;
   }
   /**
    * The result equals the id itself, since Integer.hashCode returns its value: id 42 hashes to
    * 42.
    */
   public int hashCode() {

    int ret = 0;
    Integer tmp_id = new Integer(m_id);
    ret ^= tmp_id.hashCode();
      return ret;
   }

   public boolean equals(Object obj) {

      boolean ret = false;
      if (this == obj) {
         ret = true;
      } else if (obj == null || obj.getClass() != getClass()) {
         ret = false;
      } else {
         BHXMPMappingKey that = (BHXMPMappingKey)obj;
         ret = m_id == that.m_id;
      }
      return ret;
   }

}
