/*
 * Holds the attribute values of one model-object property apart from its entity, together with two
 * per-state settings: whether nulls are ignored on sets, and which default-value flag applies,
 * either state-wide or per attribute name. A state is filled in one of three ways: by copying
 * fields out of a BHModelObjectPropertyImpl, by starting blank, or by taking explicit values, and
 * each attribute can then be changed through its setter. The static getStateCollection asks each
 * element of a collection for its state through getState(int). equals and hashCode take in every
 * field, including both settings and the override map, and byte arrays go through ByteArrayUtil
 * helpers; clone copies the override map so that a copy can change its overrides on its own.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;
import com.persistence.util.ByteArrayUtil;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Abstract and not tied to a concrete key type, which is why getPrimaryKey below always throws.
 */
public abstract class BHModelObjectPropertyState implements EntityState, Cloneable, Serializable
{
    // Ignore nulls flag.  Affects how nulls are treated on sets.
    protected boolean m_ignoreNulls = false;

    // Use default value flag and per-attribute overrides.
    protected int m_useDefaultValue = 0;
    /**
     * Created on the first setUseDefaultValue(String, int) call; while it is null, every attribute
     * name falls back to m_useDefaultValue.
     */
    protected HashMap m_useDefaultValueMap = null;

    // Attribute values
    protected Integer m_id;
    protected String m_name;
    protected Integer m_type;
    protected Date m_modificationDate;
    protected Integer m_intValue;
    protected String m_stringValue;
    protected String m_md5sum;
    protected Date m_dateValue;
    protected Short m_booleanValue;
    protected Float m_floatValue;
    /**
     * Only the entity constructor fills this, and only when stateFlag is 1; the other two
     * constructors leave it null until setBinValue is called.
     */
    protected byte[] m_binValue;
    protected byte[] m_smallBinValue;
    /**
     * There is a getter but no setter, so from outside the class this comes only from the entity
     * constructor.
     */
    protected Integer m_generation;

    /**
     * Package-private constructor that reads the entity's fields. Any stateFlag other than 1
     * leaves m_binValue null. Id and generation are wrapped in new Integer objects, so they are
     * never null in a state built this way, unlike the other attributes.
     */
    BHModelObjectPropertyState(PDO pdo, int stateFlag)
    {
        // instanceof is false for null, so a null pdo is rejected here with the same exception as
        // an entity of the wrong type.
        if (!(pdo instanceof BHModelObjectPropertyImpl))
        {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        else
        {
            BHModelObjectPropertyImpl entity = (BHModelObjectPropertyImpl)pdo;

            m_ignoreNulls = false;
            m_useDefaultValue = 0;
            m_useDefaultValueMap = null;

            m_id = new Integer(entity._getId());
            m_name = entity._getName();
            m_type = entity._getType();
            m_modificationDate = entity._getModificationDate();
            m_intValue = entity._getIntValue();
            m_stringValue = entity._getStringValue();
            m_md5sum = entity._getMd5sum();
            m_dateValue = entity._getDateValue();
            m_booleanValue = entity._getBooleanValue();
            m_floatValue = entity._getFloatValue();
            m_smallBinValue = entity._getSmallBinValue();
            m_generation = new Integer(entity._getGeneration());
            // The binary value is only copied when the state includes LOBs
            if(stateFlag == 1)
            {
                m_binValue = entity._getBinValue();
            }
        }
    }

    /**
     * Gives a blank state with default settings, which callers fill through the setters.
     */
    public BHModelObjectPropertyState()
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // Attribute Values
        m_id = null;
        m_name = null;
        m_type = null;
        m_modificationDate = null;
        m_intValue = null;
        m_stringValue = null;
        m_md5sum = null;
        m_dateValue = null;
        m_booleanValue = null;
        m_floatValue = null;
        m_binValue = null;
        m_smallBinValue = null;
        m_generation = null;
    }

    
    /**
     * Sets every attribute except the binary value and the generation, which stay null; the
     * smallBinValue array reference is stored as given, so later changes to that array show
     * through this state.
     */
    public BHModelObjectPropertyState(Integer id, String name, Integer type, Date modificationDate, Integer intValue, String stringValue, String md5sum, Date dateValue, Short booleanValue, Float floatValue, byte[] smallBinValue)
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // Attribute Values
        m_id = id;
        m_name = name;
        m_type = type;
        m_modificationDate = modificationDate;
        m_intValue = intValue;
        m_stringValue = stringValue;
        m_md5sum = md5sum;
        m_dateValue = dateValue;
        m_booleanValue = booleanValue;
        m_floatValue = floatValue;
        m_binValue = null;
        m_smallBinValue = smallBinValue;
        m_generation = null;
    }

    
    public Integer getId()
    {
        return m_id;
    }
        

    public void setId(Integer val)
    {
        m_id = val;
    }
        

    public String getName()
    {
        return m_name;
    }
        

    public void setName(String val)
    {
        m_name = val;
    }
        

    public Integer getType()
    {
        return m_type;
    }
        

    public void setType(Integer val)
    {
        m_type = val;
    }
        

    public Date getModificationDate()
    {
        return m_modificationDate;
    }
        

    public void setModificationDate(Date val)
    {
        m_modificationDate = val;
    }
        

    public Integer getIntValue()
    {
        return m_intValue;
    }
        

    public void setIntValue(Integer val)
    {
        m_intValue = val;
    }
        

    public String getStringValue()
    {
        return m_stringValue;
    }
        

    public void setStringValue(String val)
    {
        m_stringValue = val;
    }
        

    public String getMd5sum()
    {
        return m_md5sum;
    }
        

    public void setMd5sum(String val)
    {
        m_md5sum = val;
    }
        

    public Date getDateValue()
    {
        return m_dateValue;
    }
        

    public void setDateValue(Date val)
    {
        m_dateValue = val;
    }
        

    public Short getBooleanValue()
    {
        return m_booleanValue;
    }
        

    public void setBooleanValue(Short val)
    {
        m_booleanValue = val;
    }
        

    public Float getFloatValue()
    {
        return m_floatValue;
    }
        

    public void setFloatValue(Float val)
    {
        m_floatValue = val;
    }
        

    public byte[] getBinValue()
    {
        return m_binValue;
    }
        

    public void setBinValue(byte[] val)
    {
        m_binValue = val;
    }
        

    public byte[] getSmallBinValue()
    {
        return m_smallBinValue;
    }
        

    public void setSmallBinValue(byte[] val)
    {
        m_smallBinValue = val;
    }
        

    public Integer getGeneration()
    {
        return m_generation;
    }        
    

    /**
    * This method is unsupported because this EntityState is not of concrete type. 
    */
    public Object getPrimaryKey()
    {
        // Always throws, whatever the field values are.
        throw new UnsupportedOperationException("getPrimaryKey() method not supported for non-concrete classes");
    }


    /**
    * When this flag is true, setting an attribute to null is ignored.
    */
    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }
        

    /**
     * None of this class's own setters read this flag; here it is only stored, and it counts in
     * equals and hashCode.
     */
    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    }


    /**
    * Sets the use default value flag for the given attribute.
    */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        if(attrName == null) throw new IllegalArgumentException("attrName is null");
        // The range check runs before the map is created or touched, so a rejected call leaves the
        // state unchanged.
        if(defaultFlag < 0 || defaultFlag > 2)
            throw new IllegalArgumentException("defaultFlag out of range");
        if(m_useDefaultValueMap == null){
            m_useDefaultValueMap = new HashMap();
        }
        // Stores the StateFlags.USE_DEFAULT_VALUE_MAP entry for the flag, not the int itself.
        // getUseDefaultValue(String) casts it back to Integer, so that table's entries must be
        // Integers.
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }


    /**
    * Returns the use default value flag associated with the given attribute
    */
    public int getUseDefaultValue(String attrName)
    {
        if(attrName == null) throw new IllegalArgumentException("attrName is null");
        // An attribute with no override, or a state with no map at all, reports the state-wide
        // flag; for example, after setUseDefaultValue(2), every attribute without its own entry
        // returns 2.
        if(m_useDefaultValueMap == null) return m_useDefaultValue;
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        if (val == null) return m_useDefaultValue;
        return val.intValue();
    }
        

    /**
    * Sets the use default value flag for this EntityState.
    */
    public void setUseDefaultValue(int defaultFlag)
    {
        // Changes only the fallback; overrides already stored per attribute still take precedence
        // in getUseDefaultValue(String).
        if(defaultFlag < 0 || defaultFlag > 2)
            throw new IllegalArgumentException("defaultFlag out of range");
        m_useDefaultValue = defaultFlag;
    }


    /**
    * Returns the default value flag for this EntityState
    */
    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }


    /**
    * This method will return a Collection of EntityState which are taken from the PDO collection passed.
    * This method returns a EntityState of type "stateFlag"
    *<br> param: Collection entities -- a collection of <code>PDO</code> objects for which to get the state.
    * It is allowed to pass in null in which case this method returns null.
    *<br> param: int stateFlag -- the state flag passed to getState.
    *<br> return: Collection -- A collection of <code>EntityState</code>objects.
    *<br> exception: PDOException -- When getting a state fails.
    */
    public static Collection getStateCollection(Collection entities, int stateFlag)
    {
        // Only 0 and 1 are accepted. The check runs before the null test, so a bad flag throws
        // even when entities is null.
        if (stateFlag < 0 || stateFlag > 1)
            throw new IllegalArgumentException("Invalid state stateFlag");
        if (entities == null)
            return null;

        // Sized to the input; the result holds one state per element, in the collection's
        // iteration order.
        ArrayList result = new ArrayList(entities.size());
        // The try covers the whole loop, so the first element that fails aborts the call and the
        // states already gathered are discarded; only e.toString() reaches the PDOException
        // message.
        try
        {
            Iterator iter = entities.iterator();
            EntityState state = null;
            while (iter.hasNext())
            {
                Object obj = iter.next();
                // PDOs are asked directly; any other object must declare its own getState(int),
                // which is looked up by reflection.
                if (obj instanceof PDO)
                {
                    state = ((PDO)obj).getState(stateFlag);
                }
                else
                {
                    // A null element fails here with a NullPointerException, which the catch turns
                    // into a PDOException.
                    Class cl = obj.getClass();
                    Class[] parmTypes =
                    {
                        int.class
                    };
                    // getDeclaredMethod sees only methods declared on the object's own class, so a
                    // getState that the class only inherits leads to NoSuchMethodException and
                    // then a PDOException.
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args =
                    {
                        new Integer(stateFlag)
                    };
                    // If the reflected method returns something other than an EntityState, the
                    // cast throws and the call ends in a PDOException.
                    state = (EntityState)meth.invoke(obj, args);
                }
                // Whatever getState returned, including null, is added as it is.
                result.add(state);
            }
        }
        catch (Exception e)
        {
            // Any failure is wrapped in a PDOException.
            throw new PDOException("Error getting state: " + e.toString());
        }

        return result;
    }


    /**
     * Shallow copy: the clone shares the byte arrays and dates with this state; the default value
     * map is copied.
     */
    public Object clone() throws CloneNotSupportedException
    {
        BHModelObjectPropertyState copy = (BHModelObjectPropertyState) super.clone();
        // Without this step, the clone and the original would share one HashMap, and a
        // per-attribute override set on either would show up in both.
        if (m_useDefaultValueMap != null)
            copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
        return copy;
    }


    public int hashCode()
    {
        // ignoreNulls adds 0 when true and 1 when false, so a blank state with default settings
        // starts at 1 ^ 0 = 1. Because every term is XORed in, equal field hashes cancel: intValue
        // 5 and generation 5 together add nothing. That stays consistent with equals but gives
        // more collisions.
        int result = (m_ignoreNulls ? 0 : 1) ^
                     m_useDefaultValue;

        if (m_useDefaultValueMap != null)
            result ^= m_useDefaultValueMap.hashCode();

        if (m_id != null)
            result ^= m_id.hashCode();

        if (m_name != null)
            result ^= m_name.hashCode();

        if (m_type != null)
            result ^= m_type.hashCode();

        if (m_modificationDate != null)
            result ^= m_modificationDate.hashCode();

        if (m_intValue != null)
            result ^= m_intValue.hashCode();

        if (m_stringValue != null)
            result ^= m_stringValue.hashCode();

        if (m_md5sum != null)
            result ^= m_md5sum.hashCode();

        if (m_dateValue != null)
            result ^= m_dateValue.hashCode();

        if (m_booleanValue != null)
            result ^= m_booleanValue.hashCode();

        if (m_floatValue != null)
            result ^= m_floatValue.hashCode();

        // Unlike the boxed fields, the byte arrays are hashed without a null check, through
        // ByteArrayUtil.
        result ^= ByteArrayUtil.getByteArrayHashCode(m_binValue);

        result ^= ByteArrayUtil.getByteArrayHashCode(m_smallBinValue);

        if (m_generation != null)
            result ^= m_generation.hashCode();

        return result;
    }


    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;

        if (obj == null)
            return false;

        // An exact class match rather than instanceof, so two different concrete subclasses with
        // the same values are never equal, and the result does not depend on which side equals is
        // called on.
        if (getClass() != obj.getClass())
            return false;

        final BHModelObjectPropertyState other = (BHModelObjectPropertyState)obj;

        // The settings count toward equality, so two states with the same attribute values but
        // different null or default handling are not equal.
        if (m_ignoreNulls != other.m_ignoreNulls ||
            m_useDefaultValue != other.m_useDefaultValue)
            return false;

        // A state with no map is not equal to one whose map exists, even when that map holds no
        // entries.
        if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
            (m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
            return false;

        if ((m_id == null && other.m_id != null) ||
            (m_id != null && !m_id.equals(other.m_id)))
            return false;

        if ((m_name == null && other.m_name != null) ||
            (m_name != null && !m_name.equals(other.m_name)))
            return false;

        if ((m_type == null && other.m_type != null) ||
            (m_type != null && !m_type.equals(other.m_type)))
            return false;

        if ((m_modificationDate == null && other.m_modificationDate != null) ||
            (m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate)))
            return false;

        if ((m_intValue == null && other.m_intValue != null) ||
            (m_intValue != null && !m_intValue.equals(other.m_intValue)))
            return false;

        if ((m_stringValue == null && other.m_stringValue != null) ||
            (m_stringValue != null && !m_stringValue.equals(other.m_stringValue)))
            return false;

        if ((m_md5sum == null && other.m_md5sum != null) ||
            (m_md5sum != null && !m_md5sum.equals(other.m_md5sum)))
            return false;

        if ((m_dateValue == null && other.m_dateValue != null) ||
            (m_dateValue != null && !m_dateValue.equals(other.m_dateValue)))
            return false;

        if ((m_booleanValue == null && other.m_booleanValue != null) ||
            (m_booleanValue != null && !m_booleanValue.equals(other.m_booleanValue)))
            return false;

        if ((m_floatValue == null && other.m_floatValue != null) ||
            (m_floatValue != null && !m_floatValue.equals(other.m_floatValue)))
            return false;

        // ByteArrayUtil.isEquivalent is used for the arrays because equals on an array only
        // compares identity.
        if (!ByteArrayUtil.isEquivalent(m_binValue, other.m_binValue))
            return false;

        if (!ByteArrayUtil.isEquivalent(m_smallBinValue, other.m_smallBinValue))
            return false;

        if ((m_generation == null && other.m_generation != null) ||
            (m_generation != null && !m_generation.equals(other.m_generation)))
            return false;

        return true;
    }
}
