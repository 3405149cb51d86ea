/*
 * Primary key for a group entity holding one int id, with equality and hashing both resting on
 * that id alone.
 */
package com.adobe.bauhaus.edgextend;

public class BHGroupKey implements com.persistence.ddc.Key, java.io.Serializable 
{
  protected int m_id;

  public BHGroupKey(int id) 
  {
    m_id = id;
  }

  public String _getId() 
  {
    return "BHGroup";
  }

  public int getId() 
  {
    return m_id;
  }

  public void setId(int id) 
  {
    m_id = id;
  }

  public int hashCode() 
  {
    int ret = 0;
    Integer tmp_id = new Integer(m_id);
    ret ^= tmp_id.hashCode();
    return ret;
  }

  public boolean equals(Object obj) 
  {
    boolean ret = false;
    if (this == obj) 
    {
      ret = true;
    } 
    else if (obj != null && obj.getClass() == this.getClass()) 
    {
      BHGroupKey that = (BHGroupKey) obj;
      ret = (m_id == that.m_id);
    }
    return ret;
  }
}
