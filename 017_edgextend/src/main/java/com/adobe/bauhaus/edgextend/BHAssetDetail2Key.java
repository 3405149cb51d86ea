package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * BHAssetDetail2Key should contain only primary keys.  Its hashCode should represent
 * an entity uniquely, and all non-PK members should be ignored by hashCode.
 */
public class BHAssetDetail2Key implements Key, Serializable {

    /**
     * The only key member; hashCode and equals depend on it alone.
     */
    protected int m_id;

    public BHAssetDetail2Key(int id) {
		m_id = id;
	}

    /**
     * Get the target ID, which uniquely identifies this band of
     * context-instances.
     */
    public String _getId() {
        // Fixed target name shared by every key of this type, whatever the id.
        return "BHAssetDetail2";
    }

	/**
	 * Id getter.
	 * 
	 * @return Returns the id.
	 */
	public int getId() {
		return m_id;
	}
	/**
	 * Id setter.
	 * 
	 * @param id The id to set.
	 */
	public void setId(int id) {
		m_id = id;
	}
	/**
	 * Returns hashCode for the PrimaryKey. 
	 * 
	 * @return The hashCode made from the collective key members.
	 */
	public int hashCode() {
		int ret = 0;
		
		Integer tmp_id = new Integer(m_id);
		// For an int id the hash equals the id itself; for example id 42 gives 42.
		ret ^= tmp_id.hashCode();
		
		return ret;
	}
	
	/**
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		boolean ret = false;

		if (this == obj)
			ret = true;
		else if(obj == null || obj.getClass() != getClass()) {
			;
		}
		else {
			BHAssetDetail2Key that = (BHAssetDetail2Key) obj;
			ret = m_id == that.m_id;
		}

		return ret;
	}
}
