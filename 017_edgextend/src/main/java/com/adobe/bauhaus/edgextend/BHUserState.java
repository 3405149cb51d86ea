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
 * State class for BHUser. Contains member variables corresponding to each state variable of the EJB PDO.
 */
public class BHUserState implements EntityState, Cloneable, Serializable {

   /**
    * When true, nulls in this state are left out of create or save, not written as nulls.
    */
   protected boolean m_ignoreNulls;
   /**
    * The bean-wide default flag, from 0 to 2, used for any attribute that has no entry in the map
    * below.
    */
   protected int m_useDefaultValue;
   /**
    * Per-attribute overrides of the flag, keyed by attribute name. It is created only on the first
    * per-attribute set and stays null until then.
    */
   protected HashMap m_useDefaultValueMap;
    protected Integer m_id;
    protected String m_name;
    protected String m_password;
    protected String m_displayName;
    protected String m_phone;
    protected String m_email;
    protected Short m_enabled;
    protected Short m_visible;
    protected Date m_expirationDate;
    protected Date m_creationDate;
    protected Integer m_creationUserId;
    protected Integer m_modificationUserId;
    protected Date m_modificationDate;
    protected String m_info;
    protected Integer m_systemRoleId;
    protected Integer m_generation;

    /**
     * Constructs an object of the BHUserState type. All variables are initialized to null.
     */
    public BHUserState() {
       m_ignoreNulls = false;
       m_useDefaultValue = 0;
       m_useDefaultValueMap = null;
       m_id = null;
       m_name = null;
       m_password = null;
       m_displayName = null;
       m_phone = null;
       m_email = null;
       m_enabled = null;
       m_visible = null;
       m_expirationDate = null;
       m_creationDate = null;
       m_creationUserId = null;
       m_modificationUserId = null;
       m_modificationDate = null;
       m_info = null;
       m_systemRoleId = null;
       m_generation = null;
    }

    /**
     * Constructs an object of the BHUserState type.
     * @param id - id
     * @param name - name
     * @param password - password
     * @param displayName - displayName
     * @param phone - phone
     * @param email - email
     * @param enabled - enabled
     * @param visible - visible
     * @param expirationDate - expirationDate
     * @param creationDate - creationDate
     * @param modificationDate - modificationDate
     * @param info - info
     */
    public BHUserState(Integer id, String name, String password, String displayName, String phone, String email, Short enabled, Short visible, Date expirationDate, Date creationDate, Date modificationDate, String info) {
       m_ignoreNulls = false;
       m_useDefaultValue = 0;
       m_useDefaultValueMap = null;
       m_id = id;
       m_name = name;
       m_password = password;
       m_displayName = displayName;
       m_phone = phone;
       m_email = email;
       m_enabled = enabled;
       m_visible = visible;
       m_expirationDate = expirationDate;
       m_creationDate = creationDate;
       // The creation and modification user ids, system role id and generation have no setters and
       // no parameter here, so they stay null unless the package constructor fills them from an
       // entity.
       m_creationUserId = null;
       m_modificationUserId = null;
       m_modificationDate = modificationDate;
       m_info = info;
       m_systemRoleId = null;
       m_generation = null;
    }

    /**
     * Constructs an object of the BHUserState type.
     * @param id - id
     * @param name - name
     * @param displayName - displayName
     * @param enabled - enabled
     * @param visible - visible
     */
    public BHUserState(Integer id, String name, String displayName, Short enabled, Short visible) {
       m_ignoreNulls = false;
       m_useDefaultValue = 0;
       m_useDefaultValueMap = null;
       m_id = id;
       m_name = name;
       m_displayName = displayName;
       m_enabled = enabled;
       m_visible = visible;
       m_password = null;
       m_phone = null;
       m_email = null;
       m_expirationDate = null;
       m_creationDate = null;
       m_creationUserId = null;
       m_modificationUserId = null;
       m_modificationDate = null;
       m_info = null;
       m_systemRoleId = null;
       m_generation = null;
    }

    public Integer getId() { return m_id; }
    public void setId(Integer val) { m_id = val; }

    public String getName() { return m_name; }
    public void setName(String val) { m_name = val; }

    public String getPassword() { return m_password; }
    public void setPassword(String val) { m_password = val; }

    public String getDisplayName() { return m_displayName; }
    public void setDisplayName(String val) { m_displayName = val; }

    public String getPhone() { return m_phone; }
    public void setPhone(String val) { m_phone = val; }

    public String getEmail() { return m_email; }
    public void setEmail(String val) { m_email = val; }

    public Short getEnabled() { return m_enabled; }
    public void setEnabled(Short val) { m_enabled = val; }

    public Short getVisible() { return m_visible; }
    public void setVisible(Short val) { m_visible = val; }

    public Date getExpirationDate() { return m_expirationDate; }
    public void setExpirationDate(Date val) { m_expirationDate = val; }

    public Date getCreationDate() { return m_creationDate; }
    public void setCreationDate(Date val) { m_creationDate = val; }

    /**
     * These read-only fields are filled only by the package-level constructor that copies from an
     * entity.
     */
    public Integer getCreationUserId() { return m_creationUserId; }
    public Integer getModificationUserId() { return m_modificationUserId; }
    public Date getModificationDate() { return m_modificationDate; }
    public void setModificationDate(Date val) { m_modificationDate = val; }

    public String getInfo() { return m_info; }
    public void setInfo(String val) { m_info = val; }

    public Integer getSystemRoleId() { return m_systemRoleId; }

    public Integer getGeneration() { return m_generation; }

    ///////////////////////////////////////
    // EntityState interface
    ///////////////////////////////////////

    /**
     * Return the state object as a Key object.
     * @return a Key object that holds the key data from the state object.
     */
    public Object getPrimaryKey() {
       // Throws NullPointerException if the id was never set, as happens with the no-argument
       // constructor.
       return new BHUserKey(m_id.intValue());
    }

    /**
     * Returns the class's ignoreNullFlag property. For persistent objects, the
     * ignoreNullFlag property determines whether or not the create() or save() method will consider null values,
     * that is, they are encountered by reflection or inspection, should be ignored or not.
     * By setting the ignoreNullsFlag property to true, these methods will ignore null values encoutered in the state
     * object and will not update the field in the EIS with a null value.
     * By setting the ignoreNullsFlag property to false (the default), these methods will update the field in the EIS with a null value.
     */
    public boolean getIgnoreNulls() {
       return m_ignoreNulls;
    }

    /**
     * Sets the class's ignoreNullFlag property. For persistent objects, the
     * ignoreNullFlag property determines whether or not the create() or save() method will consider null values,
     * that is, they are encountered by reflection or inspection, should be ignored or not.
     * By setting the ignoreNullsFlag property to true, these methods will ignore null values encoutered in the state
     * object and will not update the field in the EIS with a null value.
     * By setting the ignoreNullsFlag property to false (the default), these methods will update the field in the EIS with a null value.
     */
    public void setIgnoreNulls(boolean ignoreNulls) {
       m_ignoreNulls = ignoreNulls; 
    }

    /**
     * Tells the create method how to handle default column values (<code>StateFlags#USE_DEFAULT_VALUE</code>, <code>StateFlags#USE_COLUMN_VALUE</code>, <code>StateFlags#USE_DONT_CARE</code>).
     * @param attrName Name of the attribute to use the flag on.
     * @param defaultFlag one of <code>StateFlags#USE_DEFAULT_VALUE</code>, <code>StateFlags#USE_COLUMN_VALUE</code>, <code>StateFlags#USE_DONT_CARE</code>.
     */
    public void setUseDefaultValue(String attrName, int defaultFlag) {
       if (attrName == null) {
          throw new java.lang.IllegalArgumentException("attrName is null");
       }
       // Only 0, 1 and 2 are allowed, the three indexes into StateFlags.USE_DEFAULT_VALUE_MAP used
       // below.
       if (defaultFlag < 0 || defaultFlag > 2) {
          throw new java.lang.IllegalArgumentException("defaultFlag out of range");
       }
       if (m_useDefaultValueMap == null) {
          m_useDefaultValueMap = new HashMap();
       }
       // Stores the mapped value, not the raw index. getUseDefaultValue(String) returns this
       // stored value.
       m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

    /**
     * Returns a flag telling the create method how to handle default column values (<code>StateFlags#USE_DEFAULT_VALUE</code>, <code>StateFlags#USE_COLUMN_VALUE</code>, <code>StateFlags#USE_DONT_CARE</code>).
     * @param attrName Name of the attribute to use the flag on.
     * @return one of <code>StateFlags#USE_DEFAULT_VALUE</code>, <code>StateFlags#USE_COLUMN_VALUE</code>, <code>StateFlags#USE_DONT_CARE</code>.
     */
    public int getUseDefaultValue(String attrName) {
       if (attrName == null) {
          throw new java.lang.IllegalArgumentException("attrName is null");
       }
       // Falls back to the bean-wide flag when there is no map, or when this attribute has no
       // entry in it.
       if (m_useDefaultValueMap == null) {
          return m_useDefaultValue;
       } else {
          Integer val = (Integer)m_useDefaultValueMap.get(attrName);
          if (val == null) {
             return m_useDefaultValue;
          }
          return val.intValue();
       }
    }

    /**
     * Sets a flag telling the create method how to handle default column values (<code>StateFlags#USE_DEFAULT_VALUE</code>, <code>StateFlags#USE_COLUMN_VALUE</code>, <code>StateFlags#USE_DONT_CARE</code>).
     * Use this to set the default for the entire bean.  Use setUseDefaultValue(String, int) to
     * set this individually on an attribute.
     * @param defaultFlag one of <code>StateFlags#USE_DEFAULT_VALUE</code>, <code>StateFlags#USE_COLUMN_VALUE</code>, <code>StateFlags#USE_DONT_CARE</code>.
     */
    public void setUseDefaultValue(int defaultFlag) {
       if (defaultFlag < 0 || defaultFlag > 2) {
          throw new java.lang.IllegalArgumentException("defaultFlag out of range");
       }
       m_useDefaultValue = defaultFlag;
    }

    /**
     * Gets a flag telling the create method how to handle default column values (<code>StateFlags#USE_DEFAULT_VALUE</code>, <code>StateFlags#USE_COLUMN_VALUE</code>, <code>StateFlags#USE_DONT_CARE</code>).
     * Use this to set the default for the entire bean.  Use getUseDefaultValue(String) to
     * set this individually on an attribute.
     * @return one of <code>StateFlags#USE_DEFAULT_VALUE</code>, <code>StateFlags#USE_COLUMN_VALUE</code>, <code>StateFlags#USE_DONT_CARE</code>.
     */
    public int getUseDefaultValue() {
       return m_useDefaultValue;
    }

   /**
    * Get a list of EntityState objects from a list of entity objects at the specified state.
    * @param entities the list of entity objects
    * @param stateFlag the stateFlag of the state to obtain
    * @return a collection of EntityState objects
    */
   public static Collection getStateCollection(Collection entities, int stateFlag) {
      // Only state flags 0 and 1 are accepted; anything else throws before any entity is read.
      if (stateFlag < 0 || stateFlag > 1)
         throw new java.lang.IllegalArgumentException("Invalid state stateFlag");
      // A null input gives null, not an empty collection.
      if (entities == null)
         return null;
      ArrayList result = new ArrayList(entities.size());
      try {
         Iterator iter = entities.iterator();
         EntityState state = null;
         while (iter.hasNext()) {
            // A null element causes a NullPointerException on getClass below, which is then
            // wrapped as a PDOException.
            Object obj = iter.next();
            if (obj instanceof PDO) {
               state = ((PDO)obj).getState(stateFlag);
            }
            else {
               //
               // Objects that are not PDOs are asked for their state by reflection
               //
               Class cl = obj.getClass();
               Class[] parmTypes = {Integer.TYPE};
               // getDeclaredMethod finds only a getState(int) declared on the object's own class,
               // not one it inherits.
               Method meth = cl.getDeclaredMethod("getState", parmTypes);
               Object[] args = {new Integer(stateFlag)};
               state = (EntityState)meth.invoke(obj, args);
            }
            result.add(state);
         }
      } catch(Exception e) {
         // Every failure, including reflection errors and bad casts, becomes a PDOException. Only
         // the message text of the cause is kept, not the cause itself.
         throw new PDOException("Error getting state: "+e.toString());
      }
      return result;
   }


    /**
     * This is a shallow copy, so the clone shares the same Date objects; the per-attribute map is
     * copied.
     */
    public Object clone() throws java.lang.CloneNotSupportedException {
       BHUserState copy = (BHUserState) super.clone();
       if (m_useDefaultValueMap != null)
           copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
       return copy;
    }

    ///////////////////////////////////////
    // Object overrides
    ///////////////////////////////////////

    public int hashCode() {
       // XOR of the field hashes. A null field adds nothing, so null and any value whose hash is 0
       // hash alike; equals still tells them apart.
       int result = (m_ignoreNulls?0:1)^m_useDefaultValue;
       if (m_useDefaultValueMap != null) {
          result ^= m_useDefaultValueMap.hashCode();
       }
       if (m_id != null) {
          result ^= m_id.hashCode();
       }
       if (m_name != null) {
          result ^= m_name.hashCode();
       }
       if (m_password != null) {
          result ^= m_password.hashCode();
       }
       if (m_displayName != null) {
          result ^= m_displayName.hashCode();
       }
       if (m_phone != null) {
          result ^= m_phone.hashCode();
       }
       if (m_email != null) {
          result ^= m_email.hashCode();
       }
       if (m_enabled != null) {
          result ^= m_enabled.hashCode();
       }
       if (m_visible != null) {
          result ^= m_visible.hashCode();
       }
       if (m_expirationDate != null) {
          result ^= m_expirationDate.hashCode();
       }
       if (m_creationDate != null) {
          result ^= m_creationDate.hashCode();
       }
       if (m_creationUserId != null) {
          result ^= m_creationUserId.hashCode();
       }
       if (m_modificationUserId != null) {
          result ^= m_modificationUserId.hashCode();
       }
       if (m_modificationDate != null) {
          result ^= m_modificationDate.hashCode();
       }
       if (m_info != null) {
          result ^= m_info.hashCode();
       }
       if (m_systemRoleId != null) {
          result ^= m_systemRoleId.hashCode();
       }
       if (m_generation != null) {
          result ^= m_generation.hashCode();
       }
       return result;
    }

    public boolean equals(Object obj) {
       if (obj == this)
          return true;
       if (obj == null)
          return false;
       if (this.getClass() != obj.getClass())
          return false;
       BHUserState other = (BHUserState)obj;
       if (m_ignoreNulls != other.m_ignoreNulls || m_useDefaultValue != other.m_useDefaultValue) {
          return false;
       }
       // Two states are equal only if their per-attribute maps match, and a null map is not equal
       // to an empty one.
       if (m_useDefaultValueMap == null && other.m_useDefaultValueMap != null || m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)) {
          return false;
       }
       if (m_id == null && other.m_id != null || m_id != null && !m_id.equals(other.m_id)) {
          return false;
       }
       if (m_name == null && other.m_name != null || m_name != null && !m_name.equals(other.m_name)) {
          return false;
       }
       if (m_password == null && other.m_password != null || m_password != null && !m_password.equals(other.m_password)) {
          return false;
       }
       if (m_displayName == null && other.m_displayName != null || m_displayName != null && !m_displayName.equals(other.m_displayName)) {
          return false;
       }
       if (m_phone == null && other.m_phone != null || m_phone != null && !m_phone.equals(other.m_phone)) {
          return false;
       }
       if (m_email == null && other.m_email != null || m_email != null && !m_email.equals(other.m_email)) {
          return false;
       }
       if (m_enabled == null && other.m_enabled != null || m_enabled != null && !m_enabled.equals(other.m_enabled)) {
          return false;
       }
       if (m_visible == null && other.m_visible != null || m_visible != null && !m_visible.equals(other.m_visible)) {
          return false;
       }
       if (m_expirationDate == null && other.m_expirationDate != null || m_expirationDate != null && !m_expirationDate.equals(other.m_expirationDate)) {
          return false;
       }
       if (m_creationDate == null && other.m_creationDate != null || m_creationDate != null && !m_creationDate.equals(other.m_creationDate)) {
          return false;
       }
       if (m_creationUserId == null && other.m_creationUserId != null || m_creationUserId != null && !m_creationUserId.equals(other.m_creationUserId)) {
          return false;
       }
       if (m_modificationUserId == null && other.m_modificationUserId != null || m_modificationUserId != null && !m_modificationUserId.equals(other.m_modificationUserId)) {
          return false;
       }
       if (m_modificationDate == null && other.m_modificationDate != null || m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate)) {
          return false;
       }
       if (m_info == null && other.m_info != null || m_info != null && !m_info.equals(other.m_info)) {
          return false;
       }
       if (m_systemRoleId == null && other.m_systemRoleId != null || m_systemRoleId != null && !m_systemRoleId.equals(other.m_systemRoleId)) {
          return false;
       }
       if (m_generation == null && other.m_generation != null || m_generation != null && !m_generation.equals(other.m_generation)) {
          return false;
       }
       return true;
    }

   ///////////////////////////////////////
   // Package protection methods
   ///////////////////////////////////////

   //
   // Since this is package protected, only classes in this same package can use it.
   // This prevents directly referencing the Impl class constructor. Applications must
   // instead call <entity>.getState() on an entity to obtain a state object.
   //
   BHUserState(PDO pdo, int dataAccessMode) {
      // Only BHUserImpl entities are accepted, because the fields below are read through its
      // underscore accessors.
      if (!(pdo instanceof BHUserImpl))
         throw new java.lang.IllegalArgumentException("Entity is incorrect type.");
    BHUserImpl entity = (BHUserImpl)pdo;
       m_ignoreNulls = false;
       m_useDefaultValue = 0;
       m_useDefaultValueMap = null;
    // The id, the enabled and visible flags and the generation are primitives on the entity and
    // are boxed here. The other fields are copied as references.
    m_id = new Integer(entity._getId());
    m_name = entity._getName();
    m_password = entity._getPassword();
    m_displayName = entity._getDisplayName();
    m_phone = entity._getPhone();
    m_email = entity._getEmail();
    m_enabled = new Short(entity._getEnabled());
    m_visible = new Short(entity._getVisible());
    m_expirationDate = entity._getExpirationDate();
    m_creationDate = entity._getCreationDate();
    m_creationUserId = entity._getCreationUserId();
    m_modificationUserId = entity._getModificationUserId();
    m_modificationDate = entity._getModificationDate();
    m_info = entity._getInfo();
    m_systemRoleId = entity._getSystemRoleId();
    m_generation = new Integer(entity._getGeneration());
   }

}
