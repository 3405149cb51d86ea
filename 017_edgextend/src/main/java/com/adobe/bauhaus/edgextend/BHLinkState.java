/*
 * Holds a detached copy of one link entity's attributes in boxed or reference fields, so null can
 * mean a value was never set. Callers fill one through a constructor and setters. The
 * package-private constructor copies the columns out of a BHLinkImpl, and getStateCollection turns
 * a collection of entities into a list of these objects. Each state also carries an ignore-nulls
 * switch and a default-value flag, either for the whole object or per attribute name, and equals,
 * hashCode and clone all take these into account.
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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Serialization only succeeds when the object in m_sourceAsset is serializable too, since that
 * field is typed Object and is not transient.
 */
public class BHLinkState implements EntityState, Cloneable, Serializable
{

    /**
     * Every attribute starts null and the default-value flag starts at 0, so a state filled by
     * setters carries only the attributes that were set.
     */
    public BHLinkState()
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = null;
        m_type = null;
        m_subType = null;
        m_sourceId = null;
        m_destinationId = null;
        m_modificationDate = null;
        m_isRelative = null;
        m_uriInFile = null;
        m_currentUriInFile = null;
        m_isDirty = null;
        m_generation = null;
        m_linkText = null;
        m_sourceAsset = null;
    }



    /**
     * This method will create a state object with the fields passed in by the
     * user.
     */
    public BHLinkState(
        Integer id,
        Integer type,
        Integer subType,
        Date modificationDate,
        Short isRelative,
        String uriInFile,
        String currentUriInFile,
        Short isDirty,
        String linkText
    )
    {
        // sourceId, destinationId, generation and sourceAsset have no parameter here and stay
        // null.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_type = type;
        m_subType = subType;
        m_sourceId = null;
        m_destinationId = null;
        m_modificationDate = modificationDate;
        m_isRelative = isRelative;
        m_uriInFile = uriInFile;
        m_currentUriInFile = currentUriInFile;
        m_isDirty = isDirty;
        m_generation = null;
        m_linkText = linkText;
        m_sourceAsset = null;
    }


    /** 
     *  Creates a new Entity state for an EntityState based on the  
     *  id, type, isRelative, isDirty, and sourceAsset attributes.  
     */ 
    public BHLinkState(
        Integer id,
        Integer type,
        Short isRelative,
        Short isDirty,
        Object sourceAsset
    )
    {
        // Unlike the fuller constructor, this one takes the source asset as an untyped Object,
        // while subType, the date, both URIs and the link text stay null.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_type = type;
        m_subType = null;
        m_sourceId = null;
        m_destinationId = null;
        m_modificationDate = null;
        m_isRelative = isRelative;
        m_uriInFile = null;
        m_currentUriInFile = null;
        m_isDirty = isDirty;
        m_generation = null;
        m_linkText = null;
        m_sourceAsset = sourceAsset;
    }

    // -------------------  Public Accessor Methods  --------------- //
    public Integer getId()
    {
        return m_id;
    }


    /**
     * The id has a setter here even though the BHLink interface exposes only a getter for it.
     */
    public void setId(Integer val) 
    {
        m_id = val;
    }

    public Integer getType()
    {
        return m_type;
    }


    public void setType(Integer val) 
    {
        m_type = val;
    }

    public Integer getSubType()
    {
        return m_subType;
    }


    public void setSubType(Integer val) 
    {
        m_subType = val;
    }

    /**
     * No setter exists for sourceId, destinationId or generation, so on a state they are non-null
     * only when it was copied from an entity.
     */
    public Integer getSourceId()
    {
        return m_sourceId;
    }


    public Integer getDestinationId()
    {
        return m_destinationId;
    }


    public Date getModificationDate()
    {
        return m_modificationDate;
    }


    public void setModificationDate(Date val) 
    {
        m_modificationDate = val;
    }

    public Short getIsRelative()
    {
        return m_isRelative;
    }


    public void setIsRelative(Short val) 
    {
        m_isRelative = val;
    }

    public String getUriInFile()
    {
        return m_uriInFile;
    }


    public void setUriInFile(String val) 
    {
        m_uriInFile = val;
    }

    public String getCurrentUriInFile()
    {
        return m_currentUriInFile;
    }


    public void setCurrentUriInFile(String val) 
    {
        m_currentUriInFile = val;
    }

    public Short getIsDirty()
    {
        return m_isDirty;
    }


    public void setIsDirty(Short val) 
    {
        m_isDirty = val;
    }

    public Integer getGeneration()
    {
        return m_generation;
    }


    public String getLinkText()
    {
        return m_linkText;
    }


    public void setLinkText(String val) 
    {
        m_linkText = val;
    }

    public Object getSourceAsset()
    {
        return m_sourceAsset;
    }


    public void setSourceAsset(Object val) 
    {
        m_sourceAsset = val;
    }

    // Returns a primary key instance
    public Object getPrimaryKey()
    {
        // m_id is unboxed to build the key, so calling this while the id is still null throws
        // NullPointerException. For example, an id of 42 gives a key equal to new BHLinkKey(42).
        return new BHLinkKey(
            m_id
         );
    }

    // Determines if null values should be ignored for the created/updated entity.
    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }

    /**
     * Included in equals and hashCode, so two states that differ only in this switch are unequal.
     */
    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    }


    /**
     * The flag must be 0, 1 or 2 and is used as an index into StateFlags.USE_DEFAULT_VALUE_MAP, so
     * the map stores that array element rather than the raw flag. The map is created on the first
     * call, and a repeated name replaces its earlier entry.
     */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        if (attrName == null) {
            throw new IllegalArgumentException("attrName is null");
        }
        if (defaultFlag < 0 || defaultFlag > 2) {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        if (m_useDefaultValueMap == null) {
            m_useDefaultValueMap = new HashMap();
        }
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

    /**
     * Checks for a per-attribute override first and falls back to the object-wide flag. For
     * example, after setUseDefaultValue(2) and setUseDefaultValue("linkText", 0), asking for
     * "linkText" returns USE_DEFAULT_VALUE_MAP[0] as an int, while any other name returns 2.
     */
    public int getUseDefaultValue(String attrName)
    {
        if (attrName == null) {
            throw new IllegalArgumentException("attrName is null");
        }
        if (m_useDefaultValueMap == null)
            return m_useDefaultValue;
        // The stored value is read back as an Integer, so entries must only come from the setter
        // above.
        Integer val = (Integer) m_useDefaultValueMap.get(attrName);
        if (val == null)
            return m_useDefaultValue;
        return val.intValue();
    }
    /**
     * Changes only the fallback value; per-attribute entries already in the map keep precedence.
     */
    public void setUseDefaultValue(int defaultFlag)
    {
        if (defaultFlag < 0 || defaultFlag > 2) {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        m_useDefaultValue = defaultFlag;
    }
    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }

    /**
     *  Returns a collection of EntityState objects based on the PDO 
     *  object passed in. 
     */ 
    public static Collection getStateCollection(
        Collection entities, 
        int stateFlag
        ) 
    {
        // The flag is checked before the null check, so a bad flag fails even for a null
        // collection; only 0 and 1 pass.
        if (stateFlag < 0 || 
            stateFlag > 1 ) 
        { 
            throw new IllegalArgumentException("Invalid state stateFlag"); 
        } 
        if (entities == null) { 
            return null;
        }
        // The result keeps the input's iteration order, with one state per element.
        ArrayList result = new ArrayList( 
            entities.size());
        try {
            for (Iterator iter = entities.iterator();
                 iter.hasNext(); 
            ) {

                Object obj = iter.next();
                EntityState state;
                if (obj instanceof PDO) { 
                    state = ((PDO)obj).getState(stateFlag); 
                }
                else { 
                    // Objects that are not PDOs are asked for their state reflectively.
                    Class cl = obj.getClass();
                    Class parmTypes[] = { Integer.TYPE };
                    // getDeclaredMethod sees only methods declared on the element's own class, so
                    // a getState(int) inherited from a superclass is not found and the lookup
                    // fails.
                    Method meth = cl.getDeclaredMethod( 
                        "getState", parmTypes );
                    Object args[] = { new Integer(stateFlag)}; 
                    state = (EntityState) meth.invoke( 
                        obj, args );
                }
                result.add(state); 
            }
        }
        catch (Exception e) { 
            // Any failure is rewrapped here, carrying only its toString text and no cause. This
            // includes a missing method, a null element, or an exception from getState itself. The
            // method declares no throws clause, which means PDOException is an unchecked
            // exception.
            throw new PDOException(
                "Error getting state: " + e.toString()); 
        } 
        return result; 
      } 





    /**
     * Shallow copy except for the override map, which is copied; the Date is shared with the clone.
     */
    public Object clone() throws CloneNotSupportedException {
        // The map is copied so that per-attribute overrides set on the copy leave the original
        // unchanged; m_sourceAsset is shared, like the Date.
        BHLinkState copy = (BHLinkState) super.clone();
        if (m_useDefaultValueMap != null) {
            copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
        }
        return copy;
    }


    public int hashCode()
    {
        // Maps ignoreNulls to 0 for true and 1 for false, XORs in the object-wide flag, then XORs
        // in each non-null field. Because XOR cancels equal hashes, ignoreNulls false, flag 0, id
        // 5 and type 5 give 1 ^ 5 ^ 5 = 1.
        int result = (m_ignoreNulls ? 0 : 1) ^
            m_useDefaultValue;
        if (m_useDefaultValueMap != null) {
            result ^= m_useDefaultValueMap.hashCode();
        }

        if (m_id != null) {
            result ^= m_id.hashCode();
        }


        if (m_type != null) {
            result ^= m_type.hashCode();
        }


        if (m_subType != null) {
            result ^= m_subType.hashCode();
        }


        if (m_sourceId != null) {
            result ^= m_sourceId.hashCode();
        }


        if (m_destinationId != null) {
            result ^= m_destinationId.hashCode();
        }


        if (m_modificationDate != null) {
            result ^= m_modificationDate.hashCode();
        }


        if (m_isRelative != null) {
            result ^= m_isRelative.hashCode();
        }


        if (m_uriInFile != null) {
            result ^= m_uriInFile.hashCode();
        }


        if (m_currentUriInFile != null) {
            result ^= m_currentUriInFile.hashCode();
        }


        if (m_isDirty != null) {
            result ^= m_isDirty.hashCode();
        }


        if (m_generation != null) {
            result ^= m_generation.hashCode();
        }


        if (m_linkText != null) {
            result ^= m_linkText.hashCode();
        }


        if (m_sourceAsset != null) {
            result ^= m_sourceAsset.hashCode();
        }

        return result;
    }

    public boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // getClass is compared, so a subclass instance never equals a BHLinkState, even with
        // identical fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BHLinkState other = (BHLinkState)obj;
        // Both control settings and every attribute take part, matching hashCode, and two nulls in
        // the same field count as equal.
        if (m_ignoreNulls != other.m_ignoreNulls ||
            m_useDefaultValue != other.m_useDefaultValue) {
            return false;
        }
        // A null map equals only a null map; when this map exists, HashMap.equals returns false
        // for a null map on the other side.
        if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
            (m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap))) {
            return false;
        }

        if ((m_id == null && other.m_id != null) ||
            (m_id != null && !m_id.equals(other.m_id))) {
            return false;
        }


        if ((m_type == null && other.m_type != null) ||
            (m_type != null && !m_type.equals(other.m_type))) {
            return false;
        }


        if ((m_subType == null && other.m_subType != null) ||
            (m_subType != null && !m_subType.equals(other.m_subType))) {
            return false;
        }


        if ((m_sourceId == null && other.m_sourceId != null) ||
            (m_sourceId != null && !m_sourceId.equals(other.m_sourceId))) {
            return false;
        }


        if ((m_destinationId == null && other.m_destinationId != null) ||
            (m_destinationId != null && !m_destinationId.equals(other.m_destinationId))) {
            return false;
        }


        if ((m_modificationDate == null && other.m_modificationDate != null) ||
            (m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate))) {
            return false;
        }


        if ((m_isRelative == null && other.m_isRelative != null) ||
            (m_isRelative != null && !m_isRelative.equals(other.m_isRelative))) {
            return false;
        }


        if ((m_uriInFile == null && other.m_uriInFile != null) ||
            (m_uriInFile != null && !m_uriInFile.equals(other.m_uriInFile))) {
            return false;
        }


        if ((m_currentUriInFile == null && other.m_currentUriInFile != null) ||
            (m_currentUriInFile != null && !m_currentUriInFile.equals(other.m_currentUriInFile))) {
            return false;
        }


        if ((m_isDirty == null && other.m_isDirty != null) ||
            (m_isDirty != null && !m_isDirty.equals(other.m_isDirty))) {
            return false;
        }


        if ((m_generation == null && other.m_generation != null) ||
            (m_generation != null && !m_generation.equals(other.m_generation))) {
            return false;
        }


        if ((m_linkText == null && other.m_linkText != null) ||
            (m_linkText != null && !m_linkText.equals(other.m_linkText))) {
            return false;
        }


        // The asset is compared with its own equals, so equality of two states depends on how that
        // object defines it.
        if ((m_sourceAsset == null && other.m_sourceAsset != null) ||
            (m_sourceAsset != null && !m_sourceAsset.equals(other.m_sourceAsset))) {
            return false;
        }

        return true;
    }

    BHLinkState(PDO pdo, int stateFlag) {
        // Only a BHLinkImpl can be copied, because its fields are read through that class's
        // underscore accessors.
        if (!(pdo instanceof BHLinkImpl)) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        final BHLinkImpl entity = (BHLinkImpl)pdo;

        // Nothing in this constructor assigns m_sourceAsset, so it keeps its default null and a
        // copied state carries no asset object.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        // Primitive columns are boxed, so id, type, sourceId, isRelative, isDirty and generation
        // are never null in a copied state. subType, destinationId, modificationDate, both URIs
        // and linkText may still be null.
        m_id= new Integer(entity._getId());
        m_type= new Integer(entity._getType());
        m_subType= entity._getSubType();
        m_sourceId= new Integer(entity._getSourceId());
        m_destinationId= entity._getDestinationId();
        m_modificationDate= entity._getModificationDate();
        m_isRelative= new Short(entity._getIsRelative());
        m_uriInFile= entity._getUriInFile();
        m_currentUriInFile= entity._getCurrentUriInFile();
        m_isDirty= new Short(entity._getIsDirty());
        m_generation= new Integer(entity._getGeneration());
        m_linkText= entity._getLinkText();

    }

    // These are the set of fields that belong to this PDO.

    protected int m_useDefaultValue;
    /**
     * Maps attribute names to elements of StateFlags.USE_DEFAULT_VALUE_MAP. It stays null until
     * the first per-attribute call, and getUseDefaultValue treats null as having no overrides.
     */
    protected HashMap m_useDefaultValueMap;
    protected boolean m_ignoreNulls;

    protected Integer m_id;
    protected Integer m_type;
    protected Integer m_subType;
    protected Integer m_sourceId;
    protected Integer m_destinationId;
    protected Date m_modificationDate;
    protected Short m_isRelative;
    protected String m_uriInFile;
    protected String m_currentUriInFile;
    protected Short m_isDirty;
    protected Integer m_generation;
    protected String m_linkText;
    /**
     * Set only by the five-argument constructor or by setSourceAsset.
     */
    protected Object m_sourceAsset;
}
