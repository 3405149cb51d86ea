/*
 * Holds a single int id as a serializable key, and its hash and equality depend only on that id
 * and the exact runtime class.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHXMPElementKey
    implements  Key, Serializable
{
    protected int   m_id

        ;


    public BHXMPElementKey(int id
    )
    {

        m_id = id;

    }


    public String _getId(){
        // The base key has no string form of the id, so this call always fails.
        throw new IllegalStateException("Method _getID() illegal for a base class key object");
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
        // XOR into zero leaves Integer's hash, which is the int itself, so id 7 gives hash 7.
        ret ^= tmp_id.hashCode();


        return ret;
    }

    public boolean equals(Object obj)
    {
        boolean ret = false;

        if (this == obj)
            ret = true;
        else if (obj == null || obj.getClass() != this.getClass())
            ret = false;
        else {
            BHXMPElementKey objKey = (BHXMPElementKey) obj;
            ret = (  m_id == objKey.m_id);

        }
        return ret;

    }

}
