package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Snapshot of one BHFileActionRecover row held apart from the live entity. equals and hashCode
 * cover every field, the null-handling settings included, so two snapshots match only when all of
 * them agree.
 */
public class BHFileActionRecoverState implements EntityState, Cloneable, Serializable {
     //Constructors

   /**
   * Default constructor to avoid having to set all parameters for creating a
   * new object in memory.
   */
   public BHFileActionRecoverState() {
		// A new object starts with all attributes null, ignoreNulls off and use-default flag 0
		// with no per-attribute overrides.
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = null;
		m_transactionNo = null;
		m_seqNo = null;
		m_serverUri = null;
		m_serverPath = null;
		m_protocolOptions = null;
		m_serverUsername = null;
		m_serverPassword = null;
		m_actionType = null;
		m_actionUrl1 = null;
		m_actionUrl2 = null;
		m_modifcationDate = null;
		m_generation = null;
	}

    public BHFileActionRecoverState(Integer id
                             , Integer transactionNo
                             , Integer seqNo
                             , String serverUri
                             , String serverPath
                             , String protocolOptions
                             , String serverUsername
                             , String serverPassword
                             , Integer actionType
                             , String actionUrl1
                             , String actionUrl2
                             , Date modifcationDate) {
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = id;
		m_transactionNo = transactionNo;
		m_seqNo = seqNo;
		m_serverUri = serverUri;
		m_serverPath = serverPath;
		m_protocolOptions = protocolOptions;
		m_serverUsername = serverUsername;
		m_serverPassword = serverPassword;
		m_actionType = actionType;
		m_actionUrl1 = actionUrl1;
		m_actionUrl2 = actionUrl2;
		m_modifcationDate = modifcationDate;
		// m_generation has no setter and no constructor argument; it is filled only by the package
		// constructor that copies from an entity.
		m_generation = null;
	}

    public BHFileActionRecoverState(Integer id
                             , Integer transactionNo
                             , Integer seqNo
                             , String serverUri
                             , String serverPath
                             , String protocolOptions
                             , String serverUsername
                             , String serverPassword
                             , Integer actionType
                             , String actionUrl1
                             , String actionUrl2) {
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = id;
		m_transactionNo = transactionNo;
		m_seqNo = seqNo;
		m_serverUri = serverUri;
		m_serverPath = serverPath;
		m_protocolOptions = protocolOptions;
		m_serverUsername = serverUsername;
		m_serverPassword = serverPassword;
		m_actionType = actionType;
		m_actionUrl1 = actionUrl1;
		m_actionUrl2 = actionUrl2;
		// This form leaves the modification date null; use the longer constructor to supply one.
		m_modifcationDate = null;
		m_generation = null;
	}

	/**
	 * Getter function for the data holder.
	 */
	public Integer getId()
	{
		return m_id;
	}

	/**
	 * Setter function for the data holder.
	 */
	public void setId(Integer val)
	{
		m_id = val;
	}
	/**
	 * Getter function for the data holder.
	 */
	public Integer getTransactionNo()
	{
		return m_transactionNo;
	}

	/**
	 * Setter function for the data holder.
	 */
	public void setTransactionNo(Integer val)
	{
		m_transactionNo = val;
	}
	/**
	 * Getter function for the data holder.
	 */
	public Integer getSeqNo()
	{
		return m_seqNo;
	}

	/**
	 * Setter function for the data holder.
	 */
	public void setSeqNo(Integer val)
	{
		m_seqNo = val;
	}
	/**
	 * Getter function for the data holder.
	 */
	public String getServerUri()
	{
		return m_serverUri;
	}

	/**
	 * Setter function for the data holder.
	 */
	public void setServerUri(String val)
	{
		m_serverUri = val;
	}
	/**
	 * Getter function for the data holder.
	 */
	public String getServerPath()
	{
		return m_serverPath;
	}

	/**
	 * Setter function for the data holder.
	 */
	public void setServerPath(String val)
	{
		m_serverPath = val;
	}
	/**
	 * Getter function for the data holder.
	 */
	public String getProtocolOptions()
	{
		return m_protocolOptions;
	}

	/**
	 * Setter function for the data holder.
	 */
	public void setProtocolOptions(String val)
	{
		m_protocolOptions = val;
	}
	/**
	 * Getter function for the data holder.
	 */
	public String getServerUsername()
	{
		return m_serverUsername;
	}

	/**
	 * Setter function for the data holder.
	 */
	public void setServerUsername(String val)
	{
		m_serverUsername = val;
	}
	/**
	 * Getter function for the data holder.
	 */
	public String getServerPassword()
	{
		return m_serverPassword;
	}

	/**
	 * Setter function for the data holder.
	 */
	public void setServerPassword(String val)
	{
		m_serverPassword = val;
	}
	/**
	 * Getter function for the data holder.
	 */
	public Integer getActionType()
	{
		return m_actionType;
	}

	/**
	 * Setter function for the data holder.
	 */
	public void setActionType(Integer val)
	{
		m_actionType = val;
	}
	/**
	 * Getter function for the data holder.
	 */
	public String getActionUrl1()
	{
		return m_actionUrl1;
	}

	/**
	 * Setter function for the data holder.
	 */
	public void setActionUrl1(String val)
	{
		m_actionUrl1 = val;
	}
	/**
	 * Getter function for the data holder.
	 */
	public String getActionUrl2()
	{
		return m_actionUrl2;
	}

	/**
	 * Setter function for the data holder.
	 */
	public void setActionUrl2(String val)
	{
		m_actionUrl2 = val;
	}
	/**
	 * Getter function for the data holder.
	 */
	public Date getModifcationDate()
	{
		return m_modifcationDate;
	}

	/**
	 * Setter function for the data holder.
	 */
	public void setModifcationDate(Date val)
	{
		m_modifcationDate = val;
	}
	/**
	 * Getter function for the data holder.
	 */
	public Integer getGeneration()
	{
		return m_generation;
	}

	/**
	* This method returns the primary key for this EntityState.
	*/
	public Object getPrimaryKey()
	{
		// The key is built from m_id alone, so a snapshot with a null id yields a key around null.
		return new BHFileActionRecoverKey(m_id);
	}

    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }

    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    }

    /**
     * Controls the storing of default values for null attributes
     * when saving this entity.
     */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        // The flag must be 0, 1 or 2 because it indexes StateFlags.USE_DEFAULT_VALUE_MAP; anything
        // else would run past the table, so it is rejected first.
        if(attrName == null) throw new IllegalArgumentException("attrName is null");
        if(defaultFlag < 0 || defaultFlag > 2) throw new IllegalArgumentException("defaultFlag out of range");
        // The override map is created lazily, so a state with no per-attribute overrides keeps it
        // null; getUseDefaultValue and equals both allow for that.
        if(m_useDefaultValueMap == null)
        {
            m_useDefaultValueMap = new HashMap();
        }
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }


    public int getUseDefaultValue(String attrName)
    {
        // Lookup order is the per-attribute override, then the whole-object flag; an attribute
        // with no entry falls back to m_useDefaultValue.
        if(attrName == null) throw new IllegalArgumentException("attrName is null");
        if(m_useDefaultValueMap == null)
            return m_useDefaultValue;
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        if(val == null)
            return m_useDefaultValue;
        return val.intValue();
    }

    public void setUseDefaultValue(int defaultFlag)
    {
        // Same 0 to 2 range as the per-attribute setter, so the fallback value always fits the
        // same flag table.
        if(defaultFlag < 0 || defaultFlag > 2) throw new IllegalArgumentException("defaultFlag out of range");
        m_useDefaultValue = defaultFlag;
    }

    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }

    /**
     * This method returns a collection of state instances built from the passed 
     * collection of BHFileActionRecover objects.
     * @param pdos This collection contains objects of type BHFileActionRecover
     * @param stateFlag This value should be StateFlags.CLONE_STATE
     *        or StateFlags.DUPLICATE_STATE
     */
    public static Collection getStateCollection(Collection pdos
                           ,int stateFlag)
    {
        // Only 0 and 1 are accepted here, matching the two states named in the javadoc. A null
        // collection gives null rather than an empty list.
        if(stateFlag < 0 || stateFlag > 1) throw new IllegalArgumentException("Invalid state stateFlag");
        if(pdos == null)
			return null;
        ArrayList result = new ArrayList(pdos.size());

        try{
            Iterator iter = pdos.iterator();
            EntityState state = null;
            while(iter.hasNext())
            {
                Object obj = iter.next();
                // PDO objects are asked directly. Any other object must declare getState(int) on
                // its own class, since getDeclaredMethod does not search superclasses; otherwise
                // the lookup throws and ends up as a PDOException.
                if( obj instanceof PDO )
                    state = ((PDO)obj).getState(stateFlag);
                else
                {
                    Class cl = obj.getClass();
                    Class[] parmTypes = new Class[1];
                    parmTypes[0] = Integer.TYPE;
                    Method meth =  cl.getDeclaredMethod( "getState", parmTypes );
                    Object[] args = new Object[1];
                    args[0] = new Integer(stateFlag);
                    state = (EntityState)meth.invoke(obj, args);
                }
                // Results keep the iteration order of pdos, one entry per element.
                result.add(state);
            }
            return result;
        }
        catch(Exception e)
        {
            throw new PDOException("Error getting state: " + e.toString());
        }
    }

    public Object clone() throws CloneNotSupportedException
    {
        // A shallow copy except for m_useDefaultValueMap, which is copied: the clone shares the Date
        // with this object, so changing it through one is seen by the other.
        BHFileActionRecoverState copy = (BHFileActionRecoverState) super.clone();
        if (m_useDefaultValueMap != null)
            copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
        return copy;
    }

    public int hashCode()
    {
        // XOR of the field hashes, with null fields skipped. The boolean adds 1 when ignoreNulls
        // is false, e.g. false with flag 2 gives 1^2 = 3 before the fields are mixed in.
        int result = (m_ignoreNulls?0:1)^m_useDefaultValue;
        if(m_useDefaultValueMap != null)
            result ^= m_useDefaultValueMap.hashCode();
        if(m_id != null)
            result ^= m_id.hashCode();
        if(m_transactionNo != null)
            result ^= m_transactionNo.hashCode();
        if(m_seqNo != null)
            result ^= m_seqNo.hashCode();
        if(m_serverUri != null)
            result ^= m_serverUri.hashCode();
        if(m_serverPath != null)
            result ^= m_serverPath.hashCode();
        if(m_protocolOptions != null)
            result ^= m_protocolOptions.hashCode();
        if(m_serverUsername != null)
            result ^= m_serverUsername.hashCode();
        if(m_serverPassword != null)
            result ^= m_serverPassword.hashCode();
        if(m_actionType != null)
            result ^= m_actionType.hashCode();
        if(m_actionUrl1 != null)
            result ^= m_actionUrl1.hashCode();
        if(m_actionUrl2 != null)
            result ^= m_actionUrl2.hashCode();
        if(m_modifcationDate != null)
            result ^= m_modifcationDate.hashCode();
        if(m_generation != null)
            result ^= m_generation.hashCode();
        return result;
    }

    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        if (this.getClass() != obj.getClass())
            return false;
        BHFileActionRecoverState other = (BHFileActionRecoverState)obj;
        if(m_ignoreNulls != other.m_ignoreNulls
           || m_useDefaultValue != other.m_useDefaultValue)
            return false;
        // Null-safe comparison: two nulls match, and one null against a value does not.
        if((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null)
           || (m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
            return false;
        if((m_id == null && other.m_id != null)
           || (m_id != null && !m_id.equals(other.m_id)))
            return false;
        if((m_transactionNo == null && other.m_transactionNo != null)
           || (m_transactionNo != null && !m_transactionNo.equals(other.m_transactionNo)))
            return false;
        if((m_seqNo == null && other.m_seqNo != null)
           || (m_seqNo != null && !m_seqNo.equals(other.m_seqNo)))
            return false;
        if((m_serverUri == null && other.m_serverUri != null)
           || (m_serverUri != null && !m_serverUri.equals(other.m_serverUri)))
            return false;
        if((m_serverPath == null && other.m_serverPath != null)
           || (m_serverPath != null && !m_serverPath.equals(other.m_serverPath)))
            return false;
        if((m_protocolOptions == null && other.m_protocolOptions != null)
           || (m_protocolOptions != null && !m_protocolOptions.equals(other.m_protocolOptions)))
            return false;
        if((m_serverUsername == null && other.m_serverUsername != null)
           || (m_serverUsername != null && !m_serverUsername.equals(other.m_serverUsername)))
            return false;
        if((m_serverPassword == null && other.m_serverPassword != null)
           || (m_serverPassword != null && !m_serverPassword.equals(other.m_serverPassword)))
            return false;
        if((m_actionType == null && other.m_actionType != null)
           || (m_actionType != null && !m_actionType.equals(other.m_actionType)))
            return false;
        if((m_actionUrl1 == null && other.m_actionUrl1 != null)
           || (m_actionUrl1 != null && !m_actionUrl1.equals(other.m_actionUrl1)))
            return false;
        if((m_actionUrl2 == null && other.m_actionUrl2 != null)
           || (m_actionUrl2 != null && !m_actionUrl2.equals(other.m_actionUrl2)))
            return false;
        if((m_modifcationDate == null && other.m_modifcationDate != null)
           || (m_modifcationDate != null && !m_modifcationDate.equals(other.m_modifcationDate)))
            return false;
        if((m_generation == null && other.m_generation != null)
           || (m_generation != null && !m_generation.equals(other.m_generation)))
            return false;
        return true;
    }

	BHFileActionRecoverState(PDO pdo, int stateFlag)
	{
        // Only BHFileActionRecoverImpl can be copied, since the fields are read through its
        // underscore accessors.
        if(!(pdo instanceof BHFileActionRecoverImpl ))
            throw new IllegalArgumentException("Entity is incorrect type.");
        BHFileActionRecoverImpl entity = (BHFileActionRecoverImpl)pdo;
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		// The numeric attributes arrive as primitives and are boxed here, so a state built this
		// way never holds null for id, transaction, sequence, action type or generation.
		m_id = new Integer(entity._getId());
		m_transactionNo = new Integer(entity._getTransactionNo());
		m_seqNo = new Integer(entity._getSeqNo());
		m_serverUri = entity._getServerUri();
		m_serverPath = entity._getServerPath();
		m_protocolOptions = entity._getProtocolOptions();
		m_serverUsername = entity._getServerUsername();
		m_serverPassword = entity._getServerPassword();
		m_actionType = new Integer(entity._getActionType());
		m_actionUrl1 = entity._getActionUrl1();
		m_actionUrl2 = entity._getActionUrl2();
		m_modifcationDate = entity._getModifcationDate();
		m_generation = new Integer(entity._getGeneration());
	}


	protected boolean m_ignoreNulls;
	
    protected int m_useDefaultValue;
    
    /**
	 * This is a map of attributes to use-default values which override the
	 * use-default value saved for the entire dataholder.
	 */
    protected java.util.HashMap m_useDefaultValueMap;
    
    /**
	 * Bald copy of attribute defined for this dataholder
	 */
    protected Integer m_id;
	/**
	 * Bald copy of attribute defined for this dataholder
	 */
    protected Integer m_transactionNo;
	/**
	 * Bald copy of attribute defined for this dataholder
	 */
    protected Integer m_seqNo;
	/**
	 * Bald copy of attribute defined for this dataholder
	 */
    protected String m_serverUri;
	/**
	 * Bald copy of attribute defined for this dataholder
	 */
    protected String m_serverPath;
	/**
	 * Bald copy of attribute defined for this dataholder
	 */
    protected String m_protocolOptions;
	/**
	 * Bald copy of attribute defined for this dataholder
	 */
    protected String m_serverUsername;
	/**
	 * Bald copy of attribute defined for this dataholder
	 */
    protected String m_serverPassword;
	/**
	 * Bald copy of attribute defined for this dataholder
	 */
    protected Integer m_actionType;
	/**
	 * Bald copy of attribute defined for this dataholder
	 */
    protected String m_actionUrl1;
	/**
	 * Bald copy of attribute defined for this dataholder
	 */
    protected String m_actionUrl2;
	/**
	 * Bald copy of attribute defined for this dataholder
	 */
    protected Date m_modifcationDate;
	/**
	 * Bald copy of attribute defined for this dataholder
	 */
    protected Integer m_generation;

}
