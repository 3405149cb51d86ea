/*
 * Holds a detached snapshot of one asset-detail entity: twelve attribute values plus three control
 * settings, which are an ignore-nulls flag, an object-wide default-value mode and an optional map
 * of per-attribute modes. Snapshots are built empty, from explicit values, from just the id, or,
 * within the package, by copying the current values of a BHAssetDetailImpl entity.
 * getStateCollection turns a collection of entities into a list of snapshots by asking each one
 * for getState. equals and hashCode cover the control settings as well as the attributes, so two
 * snapshots with the same values but different default-value settings are unequal.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.util.HashMap;

public class BHAssetDetailState implements com.persistence.ddc.state.EntityState, Cloneable, Serializable
{
	// Default constructor; all attributes start out null.
	public BHAssetDetailState()
	{
		// Every constructor starts the three control settings the same way: nulls are not ignored,
		// the object-wide mode is 0, and there is no per-attribute map until
		// setUseDefaultValue(String, int) first runs.
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		m_id = null;
		m_checkinComment = null;
		m_contentSize = null;
		m_headVersion = null;
		m_headGeneration = null;
		m_headID = null;
		m_headModificationDate = null;
		m_sumOfAssetPropertyId = null;
		m_sumOfAssetPropertyGeneration = null;
		m_headMetadataId = null;
		m_headMetadataGeneration = null;
		m_lockId = null;
	}

	// Constructor with all attributes.
	public BHAssetDetailState(Integer id, String checkinComment, Integer contentSize, Integer headVersion, Integer headGeneration, Integer headID, java.util.Date headModificationDate, Integer sumOfAssetPropertyId, Integer sumOfAssetPropertyGeneration, Integer headMetadataId, Integer headMetadataGeneration, Integer lockId)
	{
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		// Values are stored by reference, so a Date passed here stays shared with the caller, and
		// changing it later changes this snapshot too.
		m_id = id;
		m_checkinComment = checkinComment;
		m_contentSize = contentSize;
		m_headVersion = headVersion;
		m_headGeneration = headGeneration;
		m_headID = headID;
		m_headModificationDate = headModificationDate;
		m_sumOfAssetPropertyId = sumOfAssetPropertyId;
		m_sumOfAssetPropertyGeneration = sumOfAssetPropertyGeneration;
		m_headMetadataId = headMetadataId;
		m_headMetadataGeneration = headMetadataGeneration;
		m_lockId = lockId;
	}

	// Constructor with just entity key.
	public BHAssetDetailState(Integer id)
	{
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		// Only the key attribute is set, so getPrimaryKey works while every other attribute stays
		// null.
		m_id = id;
		m_checkinComment = null;
		m_contentSize = null;
		m_headVersion = null;
		m_headGeneration = null;
		m_headID = null;
		m_headModificationDate = null;
		m_sumOfAssetPropertyId = null;
		m_sumOfAssetPropertyGeneration = null;
		m_headMetadataId = null;
		m_headMetadataGeneration = null;
		m_lockId = null;
	}

	// Scalar field: id
	public Integer getId()
	{
		return m_id;
	}
	public void setId(Integer val)
	{
		m_id = val;
	}

	// Scalar field: checkinComment
	public String getCheckinComment()
	{
		return m_checkinComment;
	}
	public void setCheckinComment(String val)
	{
		m_checkinComment = val;
	}

	// Scalar field: contentSize
	public Integer getContentSize()
	{
		return m_contentSize;
	}
	public void setContentSize(Integer val)
	{
		m_contentSize = val;
	}

	// Scalar field: headVersion
	public Integer getHeadVersion()
	{
		return m_headVersion;
	}
	public void setHeadVersion(Integer val)
	{
		m_headVersion = val;
	}

	// Scalar field: headGeneration
	public Integer getHeadGeneration()
	{
		return m_headGeneration;
	}
	public void setHeadGeneration(Integer val)
	{
		m_headGeneration = val;
	}

	// Scalar field: headID
	public Integer getHeadID()
	{
		return m_headID;
	}
	public void setHeadID(Integer val)
	{
		m_headID = val;
	}

	// Scalar field: headModificationDate
	public java.util.Date getHeadModificationDate()
	{
		// Returns the stored Date itself rather than a copy, so a caller can change the snapshot
		// through it.
		return m_headModificationDate;
	}
	public void setHeadModificationDate(java.util.Date val)
	{
		m_headModificationDate = val;
	}

	// Scalar field: sumOfAssetPropertyId
	public Integer getSumOfAssetPropertyId()
	{
		return m_sumOfAssetPropertyId;
	}
	public void setSumOfAssetPropertyId(Integer val)
	{
		m_sumOfAssetPropertyId = val;
	}

	// Scalar field: sumOfAssetPropertyGeneration
	public Integer getSumOfAssetPropertyGeneration()
	{
		return m_sumOfAssetPropertyGeneration;
	}
	public void setSumOfAssetPropertyGeneration(Integer val)
	{
		m_sumOfAssetPropertyGeneration = val;
	}

	// Scalar field: headMetadataId
	public Integer getHeadMetadataId()
	{
		return m_headMetadataId;
	}
	public void setHeadMetadataId(Integer val)
	{
		m_headMetadataId = val;
	}

	// Scalar field: headMetadataGeneration
	public Integer getHeadMetadataGeneration()
	{
		return m_headMetadataGeneration;
	}
	public void setHeadMetadataGeneration(Integer val)
	{
		m_headMetadataGeneration = val;
	}

	// Scalar field: lockId
	public Integer getLockId()
	{
		return m_lockId;
	}
	public void setLockId(Integer val)
	{
		m_lockId = val;
	}

	// Return a key object for the entity.
	public Object getPrimaryKey()
	{
		// A new key object is built from the current id on each call, so the key reflects any
		// setId made before the call.
		return new BHAssetDetailKey(m_id);
	}

	public boolean getIgnoreNulls()		{ return m_ignoreNulls; }

	public void setIgnoreNulls( boolean ignoreNulls ) { m_ignoreNulls = ignoreNulls; }

	public void setUseDefaultValue(String attrName, int defaultFlag)
	{
		if (attrName == null)
		{
			throw new IllegalArgumentException("attrName is null");
		}

		// Only modes 0, 1 and 2 are accepted, and the same value is the index into
		// StateFlags.USE_DEFAULT_VALUE_MAP, so this check also bounds the array index used below.
		if (defaultFlag < 0 || defaultFlag > 2)
		{
			throw new IllegalArgumentException("defaultFlag out of range");
		}

		// The map is created on first use, so objects that never set a per-attribute mode carry a
		// null map, which equals, hashCode and clone all allow for.
		if (m_useDefaultValueMap == null)
		{
			m_useDefaultValueMap = new HashMap();
		}

		// A repeated call for the same attribute name replaces the earlier entry. The array
		// element is stored rather than defaultFlag itself, and getUseDefaultValue casts it back
		// to Integer.
		m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
	}

	public int getUseDefaultValue(String attrName)
	{
		if (attrName == null)
		{
			throw new IllegalArgumentException("attrName is null");
		}

		// Per-attribute entries override the object-wide mode, and with no map or no entry for the
		// name the object-wide value is returned; for example, after setUseDefaultValue(2) alone,
		// getUseDefaultValue("lockId") returns 2.
		if (m_useDefaultValueMap == null) { return m_useDefaultValue; }

		Integer val = (Integer) m_useDefaultValueMap.get(attrName);

		if (val == null)  { return m_useDefaultValue; }

		return val.intValue();
	}

	public void setUseDefaultValue(int defaultFlag)
	{
		// This setter takes the same 0 to 2 range as the per-attribute one, and its mode is the
		// fallback for each attribute without its own map entry.
		if (defaultFlag < 0 || defaultFlag > 2) { throw new IllegalArgumentException("defaultFlag out of range"); }
		m_useDefaultValue = defaultFlag;
	}
	public int getUseDefaultValue()		{ return m_useDefaultValue; }

	// Return a collection of entity states.
	public static java.util.Collection getStateCollection(java.util.Collection entities, int stateFlag)
	{
		// Only state flags 0 and 1 are accepted, and this check runs before the null test, so an
		// invalid flag throws even when entities is null.
		if (stateFlag < 0 || stateFlag > 1)
		{
			throw new IllegalArgumentException("Invalid state stateFlag");
		}

		// A null collection yields null rather than an empty list, while an empty collection
		// yields an empty list.
		if (entities == null) { return null; }

		java.util.ArrayList result = new java.util.ArrayList(entities.size());

		try
		{
			java.util.Iterator iter = entities.iterator();
			EntityState state = null;

			while (iter.hasNext())
			{
				Object obj = iter.next();

				// PDO instances are asked directly. Any other object must declare getState(int) on
				// its own runtime class, since getDeclaredMethod does not search superclasses, and
				// its result must be an EntityState or the cast fails.
				if (obj instanceof PDO)
				{
					state = ((PDO) obj).getState(stateFlag);
				}
				else
				{
					java.lang.reflect.Method meth;
					Class cl = obj.getClass();
					Class[] parmTypes = { int.class };
					meth = cl.getDeclaredMethod("getState", parmTypes);
					Object[] args = { new Integer(stateFlag) };
					state = (EntityState) meth.invoke(obj, args);
				}

				// Results keep the iteration order of the input, and a null returned by getState
				// is added as is.
				result.add(state);
			}
		}
		catch (Exception e)
		{
			// Any failure in the loop ends the whole call with a PDOException whose message
			// carries the original exception's text, and no partial list is returned; this covers
			// a missing method, a failed cast, a null element or an exception thrown by getState.
			throw new PDOException("Error getting state: " + e.toString());
		}

		return result;
	}

	/**
	 * The copy is shallow except for the default-value map, which is copied, so the clone shares
	 * only the Date object with the original.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// super.clone copies every field by reference, and the map copy below keeps per-attribute
		// set calls on the clone from changing the original's modes.
		BHAssetDetailState copy = (BHAssetDetailState) super.clone();
		if (m_useDefaultValueMap != null)
			copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
		return copy;
	}

	public int hashCode()
	{
		// The control settings and the hash of each non-null attribute are combined with XOR, and
		// a null attribute contributes nothing. For example, with default settings the start value
		// is 1 ^ 0 = 1, and an id of 7 alone then gives 1 ^ 7 = 6.
		int result = (m_ignoreNulls?0:1) ^ m_useDefaultValue;

		if (m_useDefaultValueMap != null) result = result ^ m_useDefaultValueMap.hashCode();


		if (m_id != null) result = result ^ m_id.hashCode();
		if (m_checkinComment != null) result = result ^ m_checkinComment.hashCode();
		if (m_contentSize != null) result = result ^ m_contentSize.hashCode();
		if (m_headVersion != null) result = result ^ m_headVersion.hashCode();
		if (m_headGeneration != null) result = result ^ m_headGeneration.hashCode();
		if (m_headID != null) result = result ^ m_headID.hashCode();
		if (m_headModificationDate != null) result = result ^ m_headModificationDate.hashCode();
		if (m_sumOfAssetPropertyId != null) result = result ^ m_sumOfAssetPropertyId.hashCode();
		if (m_sumOfAssetPropertyGeneration != null) result = result ^ m_sumOfAssetPropertyGeneration.hashCode();
		if (m_headMetadataId != null) result = result ^ m_headMetadataId.hashCode();
		if (m_headMetadataGeneration != null) result = result ^ m_headMetadataGeneration.hashCode();
		if (m_lockId != null) result = result ^ m_lockId.hashCode();

		return result;
	}

	public boolean equals( Object obj )
	{
		if ( obj == this ) { return true; }
		if ( obj == null ) { return false; }

		// Because classes are compared exactly, a subclass instance never equals a
		// BHAssetDetailState, even with identical fields.
		if ( getClass() != obj.getClass() ) { return false; }

		BHAssetDetailState other = (BHAssetDetailState) obj;

		if (m_ignoreNulls != other.m_ignoreNulls) return false;
		if (m_useDefaultValue != other.m_useDefaultValue) return false;
		// The map and each attribute use null-safe equality, where both null counts as equal and
		// one null does not. These are the same fields that feed hashCode, so equal objects hash
		// alike.
		if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null)
			|| (m_useDefaultValueMap != null && (! m_useDefaultValueMap.equals(other.m_useDefaultValueMap))) ) return false;


		if ((m_id == null && other.m_id != null) || (m_id != null && (! m_id.equals(other.m_id))) ) return false;
		if ((m_checkinComment == null && other.m_checkinComment != null) || (m_checkinComment != null && (! m_checkinComment.equals(other.m_checkinComment))) ) return false;
		if ((m_contentSize == null && other.m_contentSize != null) || (m_contentSize != null && (! m_contentSize.equals(other.m_contentSize))) ) return false;
		if ((m_headVersion == null && other.m_headVersion != null) || (m_headVersion != null && (! m_headVersion.equals(other.m_headVersion))) ) return false;
		if ((m_headGeneration == null && other.m_headGeneration != null) || (m_headGeneration != null && (! m_headGeneration.equals(other.m_headGeneration))) ) return false;
		if ((m_headID == null && other.m_headID != null) || (m_headID != null && (! m_headID.equals(other.m_headID))) ) return false;
		if ((m_headModificationDate == null && other.m_headModificationDate != null) || (m_headModificationDate != null && (! m_headModificationDate.equals(other.m_headModificationDate))) ) return false;
		if ((m_sumOfAssetPropertyId == null && other.m_sumOfAssetPropertyId != null) || (m_sumOfAssetPropertyId != null && (! m_sumOfAssetPropertyId.equals(other.m_sumOfAssetPropertyId))) ) return false;
		if ((m_sumOfAssetPropertyGeneration == null && other.m_sumOfAssetPropertyGeneration != null) || (m_sumOfAssetPropertyGeneration != null && (! m_sumOfAssetPropertyGeneration.equals(other.m_sumOfAssetPropertyGeneration))) ) return false;
		if ((m_headMetadataId == null && other.m_headMetadataId != null) || (m_headMetadataId != null && (! m_headMetadataId.equals(other.m_headMetadataId))) ) return false;
		if ((m_headMetadataGeneration == null && other.m_headMetadataGeneration != null) || (m_headMetadataGeneration != null && (! m_headMetadataGeneration.equals(other.m_headMetadataGeneration))) ) return false;
		if ((m_lockId == null && other.m_lockId != null) || (m_lockId != null && (! m_lockId.equals(other.m_lockId))) ) return false;

		return true;
	}

	// Internal constructor that builds a state object
	// from the current values of the entity.
	BHAssetDetailState(com.persistence.ddc.pdo.PDO pdo, int stateFlag)
	{
		// Only BHAssetDetailImpl entities can be copied, and any other PDO, or null, is rejected
		// before any field is set.
		if ( ! (pdo instanceof BHAssetDetailImpl) ) { throw new IllegalArgumentException("Entity is incorrect type."); }

		BHAssetDetailImpl entity = (BHAssetDetailImpl) pdo;

		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		// The id is wrapped into a new Integer, so the snapshot's id is never null, while every
		// other value is taken directly from the entity's accessors.
		m_id = new Integer(entity._getId());
		m_checkinComment = entity._getCheckinComment();
		m_contentSize = entity._getContentSize();
		m_headVersion = entity._getHeadVersion();
		m_headGeneration = entity._getHeadGeneration();
		m_headID = entity._getHeadID();
		m_headModificationDate = entity._getHeadModificationDate();
		m_sumOfAssetPropertyId = entity._getSumOfAssetPropertyId();
		m_sumOfAssetPropertyGeneration = entity._getSumOfAssetPropertyGeneration();
		m_headMetadataId = entity._getHeadMetadataId();
		m_headMetadataGeneration = entity._getHeadMetadataGeneration();
		m_lockId = entity._getLockId();
	}

	// Protected data section
	protected boolean m_ignoreNulls;
	/**
	 * Object-wide default-value mode in the range 0 to 2, used for any attribute without its own
	 * entry in m_useDefaultValueMap.
	 */
	protected int m_useDefaultValue;
	/**
	 * Maps an attribute name to its mode, and stays null until the first per-attribute setter
	 * call.
	 */
	protected HashMap m_useDefaultValueMap;

	// Attributes
	protected Integer m_id;
	protected String m_checkinComment;
	protected Integer m_contentSize;
	protected Integer m_headVersion;
	protected Integer m_headGeneration;
	protected Integer m_headID;
	protected java.util.Date m_headModificationDate;
	protected Integer m_sumOfAssetPropertyId;
	protected Integer m_sumOfAssetPropertyGeneration;
	protected Integer m_headMetadataId;
	protected Integer m_headMetadataGeneration;
	protected Integer m_lockId;

}
