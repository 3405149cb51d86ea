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
* State holder for BHLabel entity.
*
*/
public class BHLabelState implements EntityState, Cloneable, Serializable
{

    // ============================================================
    // Constructors
    // ============================================================

    /**
    * Constructor of BHLabelState.
    */
    public BHLabelState ()
    {
    }

    /**
    * This constructor should be used when creating new entities.
    * @param id    local cached entity attribute
    * @param name    local cached entity attribute
    * @param comment    local cached entity attribute
    * @param submissionDate    local cached entity attribute
    * @param modificationDate    local cached entity attribute
    */
    public BHLabelState( Integer id,  String name,  String comment,  Date submissionDate,  Date modificationDate)
    {
        // The id must be non-null before getPrimaryKey is called. projectId, ownerId and
        // generation have no setters, so only the entity-capturing constructor fills them.
        m_id = id;
        m_name = name;
        m_comment = comment;
        m_submissionDate = submissionDate;
        m_modificationDate = modificationDate;
    }

    /**
    * This constructor should be used when creating new entities.
    * @param id    local cached entity attribute
    * @param name    local cached entity attribute
    * @param comment    local cached entity attribute
    * @param submissionDate    local cached entity attribute
    */
    public BHLabelState( Integer id,  String name,  String comment,  Date submissionDate)
    {
        // Same as the five-argument constructor, except that modificationDate stays null.
        m_id = id;
        m_name = name;
        m_comment = comment;
        m_submissionDate = submissionDate;
    }

    // ============================================================
    // Public Methods
    // ============================================================

    /**
    * Gets the value of the id attribute.
    */
    public Integer getId()
    {
        return m_id;
    }

    /**
    * Sets the value of the id attribute.
    * @param newId    the new value for the id attribute.
    */
    public void setId(Integer newId)
    {
        m_id = newId;
    }

    /**
    * Gets the value of the name attribute.
    */
    public String getName()
    {
        return m_name;
    }

    /**
    * Sets the value of the name attribute.
    * @param newName    the new value for the name attribute.
    */
    public void setName(String newName)
    {
        m_name = newName;
    }

    /**
    * Gets the value of the comment attribute.
    */
    public String getComment()
    {
        return m_comment;
    }

    /**
    * Sets the value of the comment attribute.
    * @param newComment    the new value for the comment attribute.
    */
    public void setComment(String newComment)
    {
        m_comment = newComment;
    }

    /**
    * Gets the value of the projectId attribute.
    */
    public Integer getProjectId()
    {
        return m_projectId;
    }

    /**
    * Gets the value of the ownerId attribute.
    */
    public Integer getOwnerId()
    {
        return m_ownerId;
    }

    /**
    * Gets the value of the submissionDate attribute.
    */
    public Date getSubmissionDate()
    {
        // The stored Date itself is returned, so changes made through it alter this state and its
        // hashCode.
        return m_submissionDate;
    }

    /**
    * Sets the value of the submissionDate attribute.
    * @param newSubmissionDate    the new value for the submissionDate attribute.
    */
    public void setSubmissionDate(Date newSubmissionDate)
    {
        m_submissionDate = newSubmissionDate;
    }

    /**
    * Gets the value of the modificationDate attribute.
    */
    public Date getModificationDate()
    {
        return m_modificationDate;
    }

    /**
    * Sets the value of the modificationDate attribute.
    * @param newModificationDate    the new value for the modificationDate attribute.
    */
    public void setModificationDate(Date newModificationDate)
    {
        m_modificationDate = newModificationDate;
    }

    /**
    * Gets the value of the generation attribute.
    */
    public Integer getGeneration()
    {
        return m_generation;
    }

    /**
    * Returns the primary key of the read entity.
    * @return    the primary key of the entity.
    */
    public Object getPrimaryKey()
    {
        // m_id is unboxed, so a null id throws NullPointerException.
        return new BHLabelKey(this.m_id);
    }

    /**
    * Ignore nulls and keep existing values when entities with this state are updated.
    */
    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }

    /**
    * See getIgnoreNulls()
    */
    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    }

    /**
    * Associate the named attribute with one of the various useDefault flags.
    * @param attrName    the name of the attribute (may not be null)
    * @param defaultFlag    one of the useDefault flags (0 to 2)
    */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        // parameter validation
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        // Flags outside 0 to 2 are rejected because the value indexes
        // StateFlags.USE_DEFAULT_VALUE_MAP.
        if (defaultFlag < 0 || defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }

        // create the HashMap on-demand
        if (m_useDefaultValueMap == null)
        {
            // The map is created only on the first per-attribute flag, so a state without
            // overrides keeps a null map.
            m_useDefaultValueMap = new HashMap();
        }
        // store the flag object for this attribute
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

    /**
    * Obtain the useDefault flag for the named attribute.
    * @param attrName    the name of the attribute (may not be null)
    * @return    the value of the useDefault flag for this attribute.
    */
    public int getUseDefaultValue(String attrName)
    {
        // parameter validation
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        // if no map exists yet, use same logic as the getUseDefaultValue()
        if (m_useDefaultValueMap == null)
        {
            return getUseDefaultValue();
        }

        // retrieve the object from the HashMap
        Integer flagValue = (Integer) m_useDefaultValueMap.get(attrName);

        // if there was nothing in the Map for this key, then
        // return the default value
        if (flagValue == null)
        {
            // Attributes without their own entry follow the state-wide default, so a later
            // setUseDefaultValue(int) changes their result as well.
            return getUseDefaultValue();
        }
        else
        {
            return flagValue.intValue();
        }
    }

    /**
    * Set the default 'useDefault' mode for the state object.
    */
    public void setUseDefaultValue(int defaultFlag)
    {
        if (defaultFlag < 0 || defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        m_useDefaultValue = defaultFlag;
    }

    /**
    * Obtain the state object default 'useDefault' mode. That is,
    * the 'useDefault' mode that will be returned for fields
    * which do not have an explicit associated 'useDefault' mode.
    */
    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }

    /**
    * Get a collection of states corresponding to a Collection of entities
    */
    public static Collection getStateCollection(Collection entities, int stateFlag)
    {
        // Only flags 0 and 1 are accepted here, a narrower range than the useDefault flags.
        if (stateFlag < 0 || stateFlag > 1)
        {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }

        // A null collection yields null rather than an empty list; an empty collection yields an
        // empty list.
        if (entities == null)
        {
            return null;
        }

        Collection result = new ArrayList(entities.size());
        EntityState state = null;
        Object obj;
        try
        {
            // One state per entity, in iteration order. A null element fails at getClass and
            // surfaces as PDOException.
            for (Iterator iter = entities.iterator(); iter.hasNext();)
            {
                obj = iter.next();

                if ( obj instanceof PDO )
                {
                    state = ((PDO) obj).getState(stateFlag);
                }
                else
                {
                    // not a PDO, so invoke getState() using reflection
                    Class cl = obj.getClass();
                    Class[] parmTypes = {int.class};
                    // getDeclaredMethod finds only a getState(int) declared on the object's own
                    // class, not an inherited one. Invoking it still needs access, or the failure
                    // is wrapped below.
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);

                    Object[] args = {new Integer(stateFlag)};
                    state = (EntityState) meth.invoke(obj, args);
                }

                result.add(state);
            }
        }
        catch (Exception e)
        {
            // Every failure, reflective ones included, becomes a PDOException carrying only the
            // text of the original exception.
            throw new PDOException("Error getting state: " + e.toString());
        }

        return result;
    }

    /**
    * Standard object methods.
    */
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone copies field references, so the copy shares the same String and Date
        // objects. Only the map is cloned, so per-attribute flags can change independently.
        BHLabelState copy = (BHLabelState) super.clone();
        if (m_useDefaultValueMap != null)
            copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
        return copy;
    }
    public int hashCode()
    {
        // XOR of exactly the fields compared in equals, which keeps the two consistent. A false
        // ignoreNulls contributes 1, and null fields contribute nothing.
        int result = 0;

        if( !getIgnoreNulls() )
            result ^= 1;
        result ^= getUseDefaultValue();

        if (m_useDefaultValueMap != null)
        {
            result ^= m_useDefaultValueMap.hashCode();
        }

        if( m_id != null )
        {
            result ^= m_id.hashCode();
        }
        if( m_name != null )
        {
            result ^= m_name.hashCode();
        }
        if( m_comment != null )
        {
            result ^= m_comment.hashCode();
        }
        if( m_projectId != null )
        {
            result ^= m_projectId.hashCode();
        }
        if( m_ownerId != null )
        {
            result ^= m_ownerId.hashCode();
        }
        if( m_submissionDate != null )
        {
            result ^= m_submissionDate.hashCode();
        }
        if( m_modificationDate != null )
        {
            result ^= m_modificationDate.hashCode();
        }
        if( m_generation != null )
        {
            result ^= m_generation.hashCode();
        }
        return result;
    }
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // The class must match exactly, so a subclass state never equals this one.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        BHLabelState other = (BHLabelState )obj;

        // check normal attributes
        if( this.getIgnoreNulls() != other.getIgnoreNulls() ||
            this.getUseDefaultValue() != other.getUseDefaultValue() )
        {
            return false;
        }

        // A null map and an empty map compare unequal here, though both add 0 to the hash.
        if ( ( m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
             ( m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap) ) )
        {
            return false;
        }

        if( (m_id == null && other.m_id != null) ||
            (m_id != null && !m_id.equals( other.m_id )))
        {
            return false;
        }
        if( (m_name == null && other.m_name != null) ||
            (m_name != null && !m_name.equals( other.m_name )))
        {
            return false;
        }
        if( (m_comment == null && other.m_comment != null) ||
            (m_comment != null && !m_comment.equals( other.m_comment )))
        {
            return false;
        }
        if( (m_projectId == null && other.m_projectId != null) ||
            (m_projectId != null && !m_projectId.equals( other.m_projectId )))
        {
            return false;
        }
        if( (m_ownerId == null && other.m_ownerId != null) ||
            (m_ownerId != null && !m_ownerId.equals( other.m_ownerId )))
        {
            return false;
        }
        if( (m_submissionDate == null && other.m_submissionDate != null) ||
            (m_submissionDate != null && !m_submissionDate.equals( other.m_submissionDate )))
        {
            return false;
        }
        if( (m_modificationDate == null && other.m_modificationDate != null) ||
            (m_modificationDate != null && !m_modificationDate.equals( other.m_modificationDate )))
        {
            return false;
        }
        if( (m_generation == null && other.m_generation != null) ||
            (m_generation != null && !m_generation.equals( other.m_generation )))
        {
            return false;
        }
        return true;
    }

    // ============================================================
    // Package-private Constructors
    // ============================================================

    /** Constructor that captures the state of the given entity.
    */
    BHLabelState(PDO pdo, int stateFlag)
    {
        // safety check
        if  (! (pdo instanceof BHLabelImpl) )
        {
            // Only the matching implementation class offers the _get accessors read below.
            throw new IllegalArgumentException("Entity is incorrect type.");
        }

        // cache entity ref
        BHLabelImpl entity = (BHLabelImpl) pdo;

        // 'ignore nulls' starts off
        m_ignoreNulls = false;

        m_useDefaultValue = 0;

        // initialize the HashMap with null; it will be created on-demand
        m_useDefaultValueMap = null;

        // populate the primary key elements
        m_id = new Integer(entity._getId());

        // populate the non primary key elements
        m_name = entity._getName();
        m_comment = entity._getComment();
        m_projectId = entity._getProjectId();
        m_ownerId = entity._getOwnerId();
        m_submissionDate = entity._getSubmissionDate();
        m_modificationDate = entity._getModificationDate();
        // generation is read as an int and boxed, so a captured state always has it non-null,
        // unlike states built with the public constructors.
        m_generation = new Integer(entity._getGeneration());
    }

    // ============================================================
    // Protected Instance Variables
    // ============================================================

    /**
    * Whether null values are ignored when entities with this state are updated.
    */
    protected boolean m_ignoreNulls;

    /**
    * The default behavior for all attributes where not explicitly
    * set with setUseDefaultValue(String fieldName, int useDefaultValue).
    */
    protected int m_useDefaultValue;

    /**
    * Extra storage for 'useDefaultValue' values. It is a
    * map of attributes(by name) to Integer(useDefaultValue) flags.
    */
    protected HashMap m_useDefaultValueMap;

    /**
    * Cached attribute
    */
    protected Integer m_id;

    /**
    * Cached attribute
    */
    protected String m_name;

    /**
    * Cached attribute
    */
    protected String m_comment;

    /**
    * Cached attribute
    */
    protected Integer m_projectId;

    /**
    * Cached attribute
    */
    protected Integer m_ownerId;

    /**
    * Cached attribute
    */
    protected Date m_submissionDate;

    /**
    * Cached attribute
    */
    protected Date m_modificationDate;

    /**
    * Cached attribute
    */
    protected Integer m_generation;


}
