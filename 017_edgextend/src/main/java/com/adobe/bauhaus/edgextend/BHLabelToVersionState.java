/*
 * Serializable snapshot of a label-to-version link, used to create or update entities. The
 * package-level constructor fills the label and version ids from a live BHLabelToVersionImpl,
 * while the public constructors leave the ids null and carry label and version objects instead.
 * Default-value flags can be set per attribute through a lazily created map, falling back to one
 * global flag. The static getStateCollection turns a collection of entities into their states, and
 * equals, hashCode and clone cover every field.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class BHLabelToVersionState
    implements EntityState, Cloneable, Serializable
{

    public BHLabelToVersionState()
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_labelId = null;
        m_versionId = null;
        m_label = null;
        m_version = null;
    }

    /**
     * Used for new links: the ids stay null, so getPrimaryKey throws NullPointerException on a
     * state built this way.
     */
    public BHLabelToVersionState(Object label, Object version)
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_label = label;
        m_version = version;
        m_labelId = null;
        m_versionId = null;
    }

    public Integer getLabelId()
    {
        return m_labelId;
    }

    public Integer getVersionId()
    {
        return m_versionId;
    }

    public Object getLabel()
    {
        return m_label;
    }

    public void setLabel(Object val)
    {
        m_label = val;
    }

    public Object getVersion()
    {
        return m_version;
    }

    public void setVersion(Object val)
    {
        m_version = val;
    }

    /**
     * Unboxes both ids, so it works only on states built from an entity, where both are non-null.
     */
    public Object getPrimaryKey()
    {
        return new BHLabelToVersionKey(m_labelId.intValue(), m_versionId.intValue());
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
     * Accepts flags 0 to 2 and stores the StateFlags.USE_DEFAULT_VALUE_MAP entry for that flag,
     * not the flag itself; a second call for the same attribute replaces the first.
     */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        if(attrName == null)
            throw new IllegalArgumentException("attrName is null");
        if(defaultFlag < 0 || defaultFlag > 2)
            throw new IllegalArgumentException("defaultFlag out of range");
        if(m_useDefaultValueMap == null)
            m_useDefaultValueMap = new HashMap();
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

    /**
     * The per-attribute value wins; with no map, or no entry for attrName, the global flag from
     * setUseDefaultValue(int) is returned.
     */
    public int getUseDefaultValue(String attrName)
    {
        if(attrName == null)
            throw new IllegalArgumentException("attrName is null");
        if(m_useDefaultValueMap == null)
            return m_useDefaultValue;
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        if(val == null)
            return m_useDefaultValue;
        else
            return val.intValue();
    }

    public void setUseDefaultValue(int defaultFlag)
    {
        if(defaultFlag < 0 || defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        } else
        {
            m_useDefaultValue = defaultFlag;
            return;
        }
    }

    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }

    /**
     * Returns null for a null collection, and otherwise one state per element in iteration order.
     * PDOs are asked directly; any other object must declare its own getState(int) on its exact
     * class, since getDeclaredMethod does not search superclasses.
     */
    public static Collection getStateCollection(Collection entities, int stateFlag)
    {
        if(stateFlag < 0 || stateFlag > 1)
            throw new IllegalArgumentException("Invalid state stateFlag");
        if(entities == null)
            return null;
        ArrayList result = new ArrayList(entities.size());
        try
        {
            Iterator iter = entities.iterator();
            EntityState state = null;
            while(iter.hasNext()) 
            {
                Object obj = iter.next();
                if(obj instanceof PDO)
                {
                    state = ((PDO)obj).getState(stateFlag);
                } else
                {
                    // Non-PDO entities are asked for their state reflectively
                    Class cl = obj.getClass();
                    Class parmTypes[] = {
                        Integer.TYPE
                    };
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object args[] = {
                        new Integer(stateFlag)
                    };
                    state = (EntityState)meth.invoke(obj, args);
                }
                result.add(state);
            }
        }
        catch(Exception e)
        {
            // Any failure, including a reflection error or a null element, becomes a PDOException
            // that carries only the original exception's text, not the exception itself.
            throw new PDOException((new StringBuffer("Error getting state: ")).append(e.toString()).toString());
        }
        return result;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        // Shallow copy: the label and version objects are shared with the clone; the default-value
        // map is copied.
        BHLabelToVersionState copy = (BHLabelToVersionState) super.clone();
        if (m_useDefaultValueMap != null)
            copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
        return copy;
    }

    public int hashCode()
    {
        // Starts from 0 when nulls are ignored and from 1 otherwise, then XORs in each non-null
        // field; equal states give equal hashes because equals compares exactly these fields.
        int result = m_ignoreNulls ? 0 : 1;
        result ^= m_useDefaultValue;
        if(m_useDefaultValueMap != null)
            result ^= m_useDefaultValueMap.hashCode();
        if(m_labelId != null)
            result ^= m_labelId.hashCode();
        if(m_versionId != null)
            result ^= m_versionId.hashCode();
        if(m_label != null)
            result ^= m_label.hashCode();
        if(m_version != null)
            result ^= m_version.hashCode();
        return result;
    }

    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(obj == null)
            return false;
        if(getClass() != obj.getClass())
            return false;
        BHLabelToVersionState other = (BHLabelToVersionState)obj;
        if(m_ignoreNulls != other.m_ignoreNulls || m_useDefaultValue != other.m_useDefaultValue)
            return false;
        // Each field pair counts as equal when both are null or equals holds, so the label and
        // version objects are compared by their own equals.
        if(m_useDefaultValueMap == null && other.m_useDefaultValueMap != null || m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap))
            return false;
        if(m_labelId == null && other.m_labelId != null || m_labelId != null && !m_labelId.equals(other.m_labelId))
            return false;
        if(m_versionId == null && other.m_versionId != null || m_versionId != null && !m_versionId.equals(other.m_versionId))
            return false;
        if(m_label == null && other.m_label != null || m_label != null && !m_label.equals(other.m_label))
            return false;
        if(m_version == null && other.m_version != null || m_version != null && !m_version.equals(other.m_version))
            return false;
        return true;
    }

    /**
     * Reached through BHLabelToVersionImpl._getState, it records only the two ids, and the label
     * and version objects stay null. Reading the ids through the underscore getters means no
     * connection is opened here.
     */
    BHLabelToVersionState(PDO pdo, int stateFlag)
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        if(!(pdo instanceof BHLabelToVersionImpl))
        {
            throw new IllegalArgumentException("Entity is incorrect type.");
        } else
        {
            BHLabelToVersionImpl entity = (BHLabelToVersionImpl)pdo;
            m_ignoreNulls = false;
            m_useDefaultValue = 0;
            m_useDefaultValueMap = null;
            m_labelId = new Integer(entity._getLabelId());
            m_versionId = new Integer(entity._getVersionId());
            return;
        }
    }

    protected boolean m_ignoreNulls;
    protected int m_useDefaultValue;
    /**
     * Null until the first per-attribute setUseDefaultValue call.
     */
    protected HashMap m_useDefaultValueMap;
    protected Integer m_labelId;
    protected Integer m_versionId;
    protected Object m_label;
    protected Object m_version;
}
