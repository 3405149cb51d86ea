/*
 * Carries a serializable copy of one backup record's columns, along with default-value settings
 * that a caller can set globally or per attribute. States come either from the public constructors
 * or from the package-private constructor that reads a BHBackupImpl entity. getStateCollection
 * turns a whole collection of entities into states in iteration order. clone, equals and hashCode
 * all cover the default-value flag and map as well as every column, so two states with the same
 * data but different default settings are unequal.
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

public class BHBackupState implements EntityState, Cloneable, Serializable {
    
    ///////////////////////////////////
    // Properties
    ///////////////////////////////////
    protected boolean m_ignoreNulls = false;
    /**
     * Global default-value flag, kept in the range 0 to 2, used for any attribute with no entry in
     * m_useDefaultValueMap.
     */
    protected int m_useDefaultValue = 0;
    /**
     * Created lazily by the first per-attribute setUseDefaultValue call; it maps attribute names
     * to the values that getUseDefaultValue(String) reads back.
     */
    protected HashMap m_useDefaultValueMap = null;
    protected Integer m_id;
    protected Integer m_backupType;
    protected String m_backupName;
    protected String m_comment;
    /**
     * There is no setter for the project id; only the entity-based constructor fills it.
     */
    protected Integer m_projectId;
    protected Short m_isCompressed;
    protected Short m_isIncludeContent;
    protected Short m_isIncludeMetadata;
    protected Short m_isIncludeRevisions;
    protected Short m_isIncludeUser;
    /**
     * Like the project id, the generation is filled only from an entity and is null in every other
     * construction path.
     */
    protected Integer m_generation;
    
    public Integer getId() {
        return m_id;
    }
    
    public void setId(Integer id) {
        m_id = id;
    }
    
    public Integer getBackupType() {
        return m_backupType;
    }
    
    public void setBackupType(Integer backupType) {
        m_backupType = backupType;
    }
    
    public String getBackupName() {
        return m_backupName;
    }
    
    public void setBackupName(String backupName) {
        m_backupName = backupName;
    }
    
    public String getComment() {
        return m_comment;
    }
    
    public void setComment(String comment) {
        m_comment = comment;
    }
    
    public Integer getProjectId() {
        return m_projectId;
    }
    
    public Short getIsCompressed() {
        return m_isCompressed;
    }
    
    public void setIsCompressed(Short isCompressed) {
        m_isCompressed = isCompressed;
    }
    
    public Short getIsIncludeContent() {
        return m_isIncludeContent;
    }
    
    public void setIsIncludeContent(Short isIncludeContent) {
        m_isIncludeContent = isIncludeContent;
    }
    
    public Short getIsIncludeMetadata() {
        return m_isIncludeMetadata;
    }
    
    public void setIsIncludeMetadata(Short isIncludeMetadata) {
        m_isIncludeMetadata = isIncludeMetadata;
    }
    
    public Short getIsIncludeRevisions() {
        return m_isIncludeRevisions;
    }
    
    public void setIsIncludeRevisions(Short isIncludeRevisions) {
        m_isIncludeRevisions = isIncludeRevisions;
    }
    
    public Short getIsIncludeUser() {
        return m_isIncludeUser;
    }
    
    public void setIsIncludeUser(Short isIncludeUser) {
        m_isIncludeUser = isIncludeUser;
    }
    
    public Integer getGeneration() {
        return m_generation;
    }
    
    ///////////////////////////////////
    // Constructors
    ///////////////////////////////////
    public BHBackupState() {
        
        // Initialize properties
        m_id = null;
        m_backupType = null;
        m_backupName = null;
        m_comment = null;
        m_projectId = null;
        m_isCompressed = null;
        m_isIncludeContent = null;
        m_isIncludeMetadata = null;
        m_isIncludeRevisions = null;
        m_isIncludeUser = null;
        m_generation = null;
    }
    
    /**
     * Takes the backup columns from the arguments; project id and generation stay null.
     */
    public BHBackupState(Integer id,Integer backupType,String backupName,String comment,Short isCompressed,Short isIncludeContent,Short isIncludeMetadata,Short isIncludeRevisions,Short isIncludeUser)
    {
        
        // Initialize properties
        m_id = id;
        m_backupType = backupType;
        m_backupName = backupName;
        m_comment = comment;
        m_projectId = null;
        m_isCompressed = isCompressed;
        m_isIncludeContent = isIncludeContent;
        m_isIncludeMetadata = isIncludeMetadata;
        m_isIncludeRevisions = isIncludeRevisions;
        m_isIncludeUser = isIncludeUser;
        m_generation = null;
    }
    
    /**
     * Same as the constructor above but without a backup name, which stays null.
     */
    public BHBackupState(Integer id, Integer backupType, String comment, Short isCompressed, Short isIncludeContent, Short isIncludeMetadata, Short isIncludeRevisions, Short isIncludeUser)
    {
        
        // Initialize properties
        m_id = id;
        m_backupType = backupType;
        m_comment = comment;
        m_isCompressed = isCompressed;
        m_isIncludeContent = isIncludeContent;
        m_isIncludeMetadata = isIncludeMetadata;
        m_isIncludeRevisions = isIncludeRevisions;
        m_isIncludeUser = isIncludeUser;
        m_backupName = null;
        m_projectId = null;
        m_generation = null;
    }
    
    public Object getPrimaryKey() {
        
        // Builds a fresh BHBackupKey from the current id on every call.
        return new BHBackupKey(m_id);
    
    }
    
    public boolean getIgnoreNulls() {
        return m_ignoreNulls;
    }
    
    public void  setIgnoreNulls(boolean ignoreNulls) {
        m_ignoreNulls = ignoreNulls;
    }
    
    /**
     * Both arguments are checked before the map is touched, so a rejected call leaves the state
     * unchanged. The flag indexes StateFlags.USE_DEFAULT_VALUE_MAP and that table entry, not the
     * raw flag, is stored. A second call for the same name replaces the earlier entry.
     */
    public void setUseDefaultValue(String attrName,int defaultFlag)
    {
        if(attrName == null) {
            throw new IllegalArgumentException("attrName is null");
        }
        
        if((defaultFlag < 0)
        || (defaultFlag > 2)) {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        
        if(m_useDefaultValueMap == null) {
            m_useDefaultValueMap = new HashMap();
        }
        
        m_useDefaultValueMap.put(attrName,StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
        
    }
    
    /**
     * An attribute's own entry wins if the map exists and holds one; otherwise the global flag is
     * returned. For example, after setUseDefaultValue(2) and no per-attribute call,
     * getUseDefaultValue("comment") returns 2.
     */
    public int getUseDefaultValue(String attrName)
    {
        if(attrName == null) {
            throw new IllegalArgumentException("attrName is null");
        }
        
        if(m_useDefaultValueMap == null) {
            return m_useDefaultValue;
        }
        
        // The cast requires map values to be Integer; a stored value of any other type raises
        // ClassCastException here.
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        if(val == null) {
            return m_useDefaultValue;
        }
        
        return val.intValue();
    }
    
    /**
     * Same 0 to 2 range as the per-attribute form, but this stores the raw flag rather than a
     * table entry.
     */
    public void setUseDefaultValue(int defaultFlag) {
        if ((defaultFlag < 0)
        || (defaultFlag > 2)) {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        
        m_useDefaultValue = defaultFlag;
        
    }
    
    public int getUseDefaultValue() {
        return m_useDefaultValue;
    }
    
    public static Collection getStateCollection(Collection entities,int stateFlag) {
        
        // Only flags 0 and 1 pass, and this check runs before the null test, so a bad flag fails
        // even when the collection is null.
        if((stateFlag < 0)
        || (stateFlag > 1)) {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }
        
        if(entities == null) {
            // A null collection yields null, not an empty list.
            return null;
        }
        
        // Presized to the input; the result holds one state per element, in the iterator's order.
        ArrayList result = new ArrayList(entities.size());
        
        try {
            
            Iterator iter = entities.iterator();
            EntityState state = null;
            while(iter.hasNext()) {
                
                Object obj = iter.next();
                // PDO elements are asked directly. Any other object must declare getState(int) on
                // its own class, because getDeclaredMethod does not look at inherited methods.
                if(obj instanceof PDO) {
                    state = ((PDO)obj).getState(stateFlag);
                }
                else {
                    
                    Class cl = obj.getClass();
                    Class[] parmTypes = {int.class};
                    Method meth = cl.getDeclaredMethod("getState",parmTypes);
                    
                    Object[] args = {new Integer(stateFlag)};
                    // The int flag is passed boxed in the argument array, and a return value that
                    // is not an EntityState fails the cast.
                    state = (EntityState)meth.invoke(obj,args);
                }
                
                result.add(state);
            }
        }
        catch(Exception e) {
            // Every failure, including a null element or a missing getState method, is rethrown as
            // a PDOException that carries only the original exception's text.
            throw new PDOException("Error getting state: "+e.toString());
        }
        
        return result;
    }
    
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly. The map is cloned so that later setUseDefaultValue
        // calls on either copy do not change the other. The column objects stay shared, and all
        // are immutable Integer, Short or String values.
        BHBackupState copy = (BHBackupState) super.clone();
        if (m_useDefaultValueMap != null)
            copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
        return copy;
    }
    
    public int hashCode() {
        // XORs the hash of every non-null field into a seed taken from the two flags, and null
        // fields add nothing. For example, ignoreNulls false and flag 0 give 1 ^ 0 = 1, and an id
        // of 5 turns that into 1 ^ 5 = 4. Equal Integer values in two different fields cancel each
        // other out.
        int result = (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
        if(m_useDefaultValueMap != null) {
            result ^= m_useDefaultValueMap.hashCode();
        }
        
        if(m_id != null) {
            result ^= m_id.hashCode();
        }
        
        if(m_backupType != null) {
            result ^= m_backupType.hashCode();
        }
        
        if(m_backupName != null) {
            result ^= m_backupName.hashCode();
        }
        
        if(m_comment != null) {
            result ^= m_comment.hashCode();
        }
        
        if(m_projectId != null) {
            result ^= m_projectId.hashCode();
        }
        
        if(m_isCompressed != null) {
            result ^= m_isCompressed.hashCode();
        }
        
        if(m_isIncludeContent != null) {
            result ^= m_isIncludeContent.hashCode();
        }
        
        if(m_isIncludeMetadata != null) {
            result ^= m_isIncludeMetadata.hashCode();
        }
        
        if(m_isIncludeRevisions != null) {
            result ^= m_isIncludeRevisions.hashCode();
        }
        
        if(m_isIncludeUser != null) {
            result ^= m_isIncludeUser.hashCode();
        }
        
        if(m_generation != null) {
            result ^= m_generation.hashCode();
        }
        
        return result;
    }
    
    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        }
        
        if(obj == null) {
            return false;
        }
        
        // Exact class match, so a subclass instance is never equal to a BHBackupState.
        if(this.getClass() != obj.getClass()) {
            return false;
        }
        
        BHBackupState other = (BHBackupState)obj;
        if(m_ignoreNulls != other.m_ignoreNulls) {
            return false;
        }
        
        if(m_useDefaultValue != other.m_useDefaultValue) {
            return false;
        }
        
        // Each field pair is compared null-safely: both null match, one null does not, and
        // otherwise equals decides. The map is compared by content, so maps with the same
        // name-to-value entries match.
        if((m_useDefaultValueMap == null) && (other.m_useDefaultValueMap != null)) {
            return false;
        }
        else if((m_useDefaultValueMap != null) && (!m_useDefaultValueMap.equals(other.m_useDefaultValueMap))) {
            return false;
        }
        
        if((m_id == null) && (other.m_id != null)) {
            return false;
        }
        else if((m_id != null) && (!m_id.equals(other.m_id))) {
            return false;
        }
        
        if((m_backupType == null) && (other.m_backupType != null)) {
            return false;
        }
        else if((m_backupType != null) && (!m_backupType.equals(other.m_backupType))) {
            return false;
        }
        
        if((m_backupName == null) && (other.m_backupName != null)) {
            return false;
        }
        else if((m_backupName != null) && (!m_backupName.equals(other.m_backupName))) {
            return false;
        }
        
        if((m_comment == null) && (other.m_comment != null)) {
            return false;
        }
        else if((m_comment != null) && (!m_comment.equals(other.m_comment))) {
            return false;
        }
        
        if((m_projectId == null) && (other.m_projectId != null)) {
            return false;
        }
        else if((m_projectId != null) && (!m_projectId.equals(other.m_projectId))) {
            return false;
        }
        
        if((m_isCompressed == null) && (other.m_isCompressed != null)) {
            return false;
        }
        else if((m_isCompressed != null) && (!m_isCompressed.equals(other.m_isCompressed))) {
            return false;
        }
        
        if((m_isIncludeContent == null) && (other.m_isIncludeContent != null)) {
            return false;
        }
        else if((m_isIncludeContent != null) && (!m_isIncludeContent.equals(other.m_isIncludeContent))) {
            return false;
        }
        
        if((m_isIncludeMetadata == null) && (other.m_isIncludeMetadata != null)) {
            return false;
        }
        else if((m_isIncludeMetadata != null) && (!m_isIncludeMetadata.equals(other.m_isIncludeMetadata))) {
            return false;
        }
        
        if((m_isIncludeRevisions == null) && (other.m_isIncludeRevisions != null)) {
            return false;
        }
        else if((m_isIncludeRevisions != null) && (!m_isIncludeRevisions.equals(other.m_isIncludeRevisions))) {
            return false;
        }
        
        if((m_isIncludeUser == null) && (other.m_isIncludeUser != null)) {
            return false;
        }
        else if((m_isIncludeUser != null) && (!m_isIncludeUser.equals(other.m_isIncludeUser))) {
            return false;
        }
        
        if((m_generation == null) && (other.m_generation != null)) {
            return false;
        }
        else if((m_generation != null) && (!m_generation.equals(other.m_generation))) {
            return false;
        }
        
        return true;
    }
    
    BHBackupState(PDO pdo,int stateFlag){
        // Any PDO that is not a BHBackupImpl, null included, is rejected before anything is read.
        if(!(pdo instanceof BHBackupImpl)) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        
        BHBackupImpl entity = (BHBackupImpl)pdo;
        
        // Initialize properties
        m_ignoreNulls = false;
        // Default-value settings start fresh rather than being read from the entity.
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        
        // Get the primary keys
        m_id = new Integer(entity._getId());
        
        // Get this entities properties
        m_backupType = new Integer(entity._getBackupType());
        // Name, comment and project id are kept as the entity returns them. The id, type, flags
        // and generation are placed in new Integer and Short objects.
        m_backupName = entity._getBackupName();
        m_comment = entity._getComment();
        m_projectId = entity._getProjectId();
        m_isCompressed = new Short(entity._getIsCompressed());
        m_isIncludeContent = new Short(entity._getIsIncludeContent());
        m_isIncludeMetadata = new Short(entity._getIsIncludeMetadata());
        m_isIncludeRevisions = new Short(entity._getIsIncludeRevisions());
        m_isIncludeUser = new Short(entity._getIsIncludeUser());
        m_generation = new Integer(entity._getGeneration());
    }
    
}
