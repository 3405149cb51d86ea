/*
 * Composite key of a label id and a version id, compared by value and usable as a hash key; _getId
 * returns the fixed entity name.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHLabelToVersionKey
    implements Key, Serializable
{

    public BHLabelToVersionKey(int labelId, int versionId)
    {
        m_labelId = labelId;
        m_versionId = versionId;
    }

    public String _getId()
    {
        return "BHLabelToVersion";
    }

    public int getLabelId()
    {
        return m_labelId;
    }

    public int getVersionId()
    {
        return m_versionId;
    }

    public void setLabelId(int labelId)
    {
        m_labelId = labelId;
    }

    public void setVersionId(int versionId)
    {
        m_versionId = versionId;
    }

    /**
     * XOR of the two Integer hashes, which equal the int values: labelId 5 and versionId 3 give 5
     * ^ 3 = 6, and so does the pair (3, 5).
     */
    public int hashCode()
    {
        int ret = 0;
        Integer tmp_labelId = new Integer(m_labelId);
        ret ^= tmp_labelId.hashCode();
        Integer tmp_versionId = new Integer(m_versionId);
        ret ^= tmp_versionId.hashCode();
        return ret;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a BHLabelToVersionKey.
     */
    public boolean equals(Object obj)
    {
        boolean ret = false;
        if(this == obj)
            ret = true;
        else
        if(obj != null && obj.getClass() == getClass())
        {
            BHLabelToVersionKey that = (BHLabelToVersionKey)obj;
            ret = m_labelId == that.m_labelId && m_versionId == that.m_versionId;
        }
        return ret;
    }

    protected int m_labelId;
    protected int m_versionId;
}
