/*
 * Carries a detached copy of one schema entity's attributes, id and generation, the value that
 * BHXMPSchemaImpl.getState returns and setState applies. The public constructors build an empty
 * state, a state filled with creation values, or one holding only an id for fetching. The
 * package-private constructor snapshots a live entity, so a later setState with that snapshot can
 * check both its id and its generation.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.util.Date;

public class BHXMPSchemaState extends BHXMPElementState {

    /**
     * Construct object for state setting or creation.
     */
    public BHXMPSchemaState()  {
        super();
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = null;
        m_name = null;
        m_prefix = null;
        m_namespace = null;
        m_description = null;
        m_inhtype = null;
        m_modificationDate = null;
        m_generation = null;
    }

    /**
     * Construct object for creation.
     */
    public BHXMPSchemaState(Integer id, String name, String prefix, String namespace, String description, Integer inhtype, Date modificationDate)  {
        super();
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_name = name;
        m_prefix = prefix;
        m_namespace = namespace;
        m_description = description;
        m_inhtype = inhtype;
        m_modificationDate = modificationDate;
        // Generation stays null, so _setState skips the optimistic version check for a state built
        // this way.
        m_generation = null;
    }
    /**
     * Construct object for fetching.
     */
    public BHXMPSchemaState(Integer id)  {
        super();
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        // Only the id is set; every attribute stays null, so applying this state with ignoreNulls
        // false would send a null flag for every attribute.
        m_id = id;
        m_name = null;
        m_prefix = null;
        m_namespace = null;
        m_description = null;
        m_inhtype = null;
        m_modificationDate = null;
        m_generation = null;
    }


    public Object getPrimaryKey() {
        // The key wraps m_id as it is, which is null for a state made with the no-argument
        // constructor.
        return new com.adobe.bauhaus.edgextend.BHXMPSchemaKey(m_id);
    }


    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Hashing and equality defer to the parent; equals adds only the exact-class test, so a
     * subclass instance never equals an instance of this class.
     */
    public int hashCode() {
        int result = super.hashCode();

        return result;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (this.getClass() != obj.getClass()) {
            return false;
        }

        BHXMPSchemaState other = (BHXMPSchemaState)obj;

        if (!super.equals(obj)) {
            return false;
        }

        return true;
    }


    BHXMPSchemaState(PDO pdo, int stateFlag) {
        super();
        // Only a BHXMPSchemaImpl can be snapshotted; the underscore getters are called directly,
        // so no connection is opened here.
        if (!(pdo instanceof BHXMPSchemaImpl)) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }

        BHXMPSchemaImpl entity = (BHXMPSchemaImpl)pdo;
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        // Id and generation are boxed from the entity's int values, so a snapshot always carries
        // both and setState will check both.
        m_id = new Integer(entity._getId());
        m_name = entity._getName();
        m_prefix = entity._getPrefix();
        m_namespace = entity._getNamespace();
        m_description = entity._getDescription();
        m_inhtype = entity._getInhtype();
        m_modificationDate = entity._getModificationDate();
        m_generation = new Integer(entity._getGeneration());
    }
}
