package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
* PDO Framework generated object representing BHGroupToUserKey
*/
public class BHGroupToUserKey implements Key, Serializable
{
    /**
    * Constructor
    * @param groupId    the groupId for the key
    * @param userId    the userId for the key
    */
    public BHGroupToUserKey(int groupId, int userId)
    {
        // Both ids together form the key. Neither is checked, so zero and negative ids are
        // accepted.
        m_groupId = groupId;
        m_userId = userId;
    }

    /**
    * Gets the persistent ID for the key
    * @return    the persistent ID for the key
    */
    public String _getId()
    {
        return "BHGroupToUser";
    }

    /**
    * Gets the primary key groupId
    * @return    the primary key groupId
    */
    public int getGroupId()
    {
        return m_groupId;
    }

    /**
    * Gets the primary key userId
    * @return    the primary key userId
    */
    public int getUserId()
    {
        return m_userId;
    }

    /**
    * Sets the primary key groupId
    * @param groupId    the primary key groupId
    */
    public void setGroupId(int groupId)
    {
        // Changing either id changes hashCode, so never mutate a key while it is held in a
        // hash-based collection.
        m_groupId = groupId;
    }

    /**
    * Sets the primary key userId
    * @param userId    the primary key userId
    */
    public void setUserId(int userId)
    {
        m_userId = userId;
    }

    /**
    * Returns a hash code for this key.
    * @return    a hashcode for this key
    */
    public int hashCode()
    {
       // XOR of the two int hashes, which are the ints themselves. For example, (3, 5) gives 6 and
       // (5, 3) also gives 6, while equal ids give 0.
       int ret = 0;
           Integer tmp_groupId = new Integer(m_groupId);
           ret ^= tmp_groupId.hashCode();
           Integer tmp_userId = new Integer(m_userId);
           ret ^= tmp_userId.hashCode();

        return ret;
    }

    /**
    * Determines whether this key is equal to the given object.
    */
    public boolean equals(Object obj)
    {
        // The class must match exactly, so a subclass key never compares equal; both ids must then
        // match.
        boolean ret = false;
        if ( this == obj )
        {
            ret = true;
        }
        else if ( (obj != null) && (obj.getClass() == getClass()))
        {
            BHGroupToUserKey that = (BHGroupToUserKey)obj;
            ret = ((this.m_groupId == that.m_groupId)
 && (this.m_userId == that.m_userId));
        }
        return ret;
    }

    /**
     * protected storage for the primary key groupId
     */
    protected int m_groupId;
    /**
     * protected storage for the primary key userId
     */
    protected int m_userId;
}
