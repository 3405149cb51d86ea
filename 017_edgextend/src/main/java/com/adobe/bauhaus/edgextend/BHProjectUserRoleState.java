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

/** State class for persistent class <code>BHProjectUserRole</code>.
 *  <p>
 *   This class represents the persistent state of a
 *   <code>BHProjectUserRole</code>.
 *   </p><p>
 *   See {@link com.persistence.ddc.state.EntityState} for information
 *   regarding the semantics of the primitive getter and setter methods
 *   defined in this class.
 *   </p><p>
 *   See {@link com.adobe.bauhaus.edgextend.BHProjectUserRole} for
 *   information about the persistent class with which this state class is
 *   associated.
 *   </p>
 **/
public class BHProjectUserRoleState
    implements EntityState, Cloneable, Serializable
{

    // Fields

    protected boolean m_ignoreNulls = false;
    /**
     * Object-wide default flag, always 0 to 2 because the setter enforces that range. It applies
     * to every attribute that has no entry in m_useDefaultValueMap.
     */
    protected int m_useDefaultValue = 0;
    /**
     * Per-attribute overrides of m_useDefaultValue. The map is created only on the first
     * per-attribute set, so null means no overrides.
     */
    protected HashMap m_useDefaultValueMap = null;

    //
    // Primary key:
    //

    protected Integer m_id = null;

    //
    // Foreign keys:
    //

    protected Integer m_projectId = null;
    protected Integer m_userId = null;
    protected Integer m_roleId = null;

    //
    // Other attributes:
    //

    protected Date m_modificationDate = null;
    protected Integer m_generation = null;

    //
    // JOIN states:
    //

    protected Object m_project = null;

    protected Object m_user = null;

    protected Object m_role = null;


    // Constructors

    /** Creates a new uninitialized <code>BHProjectUserRoleState</code>.
     **/
    public BHProjectUserRoleState()
    {
    }

    /** Creates a new <code>BHProjectUserRoleState</code> with the provided
     *  information.
     **/
    public BHProjectUserRoleState( Integer id,
                                   Date modificationDate )
    {
        // The foreign-key ids and generation stay null, and so do the join objects.
        m_id = id;
        m_projectId = null;
        m_userId = null;
        m_roleId = null;
        m_modificationDate = modificationDate;
        m_generation = null;
    }

    /** Creates a new <code>BHProjectUserRoleState</code> with the provided
     *  information.
     **/
    public BHProjectUserRoleState( Integer id,
                                   Object project,
                                   Object user,
                                   Object role )
    {
        // Only the joined objects are set. The foreign-key ids stay null and are not derived from
        // them.
        m_id = id;
        m_project = project;
        m_user = user;
        m_role = role;
        m_projectId = null;
        m_userId = null;
        m_roleId = null;
        m_modificationDate = null;
        m_generation = null;
    }


    // Public methods

    //
    // Primitive getter and setter methods:
    //

    public Integer getId()
    {
        return m_id;
    }

    public void setId( Integer val )
    {
        m_id = val;
    }

    public Integer getProjectId()
    {
        return m_projectId;
    }

    public Integer getUserId()
    {
        return m_userId;
    }

    public Integer getRoleId()
    {
        return m_roleId;
    }

    public Date getModificationDate()
    {
        return m_modificationDate;
    }

    public void setModificationDate( Date val )
    {
        m_modificationDate = val;
    }

    public Integer getGeneration()
    {
        return m_generation;
    }

    public Object getProject()
    {
        return m_project;
    }

    public void setProject( Object val )
    {
        m_project = val;
    }

    public Object getUser()
    {
        return m_user;
    }

    public void setUser( Object val )
    {
        m_user = val;
    }

    public Object getRole()
    {
        return m_role;
    }

    public void setRole( Object val )
    {
        m_role = val;
    }

    // Other public methods

    public Object getPrimaryKey()
    {
        // The key is built from m_id alone and may wrap null on an uninitialized state.
        return new BHProjectUserRoleKey( m_id );
    }

    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }

    public void setIgnoreNulls( boolean ignoreNulls )
    {
        m_ignoreNulls = ignoreNulls;
    }

    //
    // Methods for getting and setting whether this state contains default
    // attribute values:
    //

    /** Sets whether the persistent attribute identified by
     *  <code>attrName</code> should be provided a default value upon insert
     *  or update of this state.
     **/
    public void setUseDefaultValue( String attrName, int defaultFlag )
    {
        if ( attrName == null )
            throw new IllegalArgumentException( "attrName is null" );
        if ( defaultFlag < 0 || defaultFlag > 2 )
            throw new IllegalArgumentException( "defaultFlag out of range" );
        if ( m_useDefaultValueMap == null )
            m_useDefaultValueMap = new HashMap();
        // defaultFlag indexes the StateFlags table, which is why it must be 0 to 2.
        // getUseDefaultValue(String) casts the stored entries to Integer.
        m_useDefaultValueMap.put( attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag] );
    }

    /** Returns whether the persistent attribute identified by
     *  <code>attrName</code> should be provided a default value upon insert
     *  or update of this state.
     **/
    public int getUseDefaultValue( String attrName )
    {
        if ( attrName == null )
            throw new IllegalArgumentException( "attrName is null" );
        // Falls back to the object-wide flag when no map exists or the attribute has no entry.
        if ( m_useDefaultValueMap == null )
            return m_useDefaultValue;
        Integer val = (Integer) m_useDefaultValueMap.get( attrName );
        if ( val == null )
            return m_useDefaultValue;
        return val.intValue();
    }

    /** Sets whether the persistent attributes represented by this state and
     *  set to <code>null</code> should be provided with a default value
     *  upon insert or update.
     **/
    public void setUseDefaultValue( int defaultFlag )
    {
        if ( defaultFlag < 0 || defaultFlag > 2 )
            throw new IllegalArgumentException( "defaultFlag out of range" );
        m_useDefaultValue = defaultFlag;
    }

    /** Gets whether the persistent attributes represented by this state and
     *  set to <code>null</code> should be provided with a default value
     *  upon insert or update.
     **/
    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }


    //
    // The following methods are provided for convenience to allow clients to
    // provide a collection of source entities and retrieve a collection of
    // the corresponding state objects.
    //

    /** Returns a collection of state objects containing the state from the
     *  provided entity collection.
     **/
    public static Collection getStateCollection( Collection entities, int stateFlag )
    {
        // Only 0 and 1 are accepted here, a narrower range than the default-value flags.
        if ( stateFlag < 0 || stateFlag > 1 )
            throw new IllegalArgumentException( "Invalid state stateFlag" );
        // A null input gives null, while an empty collection gives an empty list.
        if ( entities == null )
            return null;
        int size = entities.size();
        ArrayList result = new ArrayList( size );
        try
        {
            Iterator iter = entities.iterator();
            Object obj;
            EntityState state = null;
            while ( iter.hasNext() )
            {
                // A null element fails at getClass() below, and that failure is rethrown as a
                // PDOException.
                obj = iter.next();
                if ( obj instanceof PDO )
                {
                    state = ((PDO) obj).getState( stateFlag );
                }
                else
                {
                    // Non-PDO entities are expected to declare getState(int)
                    Class cl = obj.getClass();
                    Class[] parmTypes = { int.class };
                    // getDeclaredMethod finds only methods declared on the element's own class,
                    // not inherited ones. A missing or inaccessible method therefore ends in a
                    // PDOException.
                    Method meth = cl.getDeclaredMethod( "getState", parmTypes );
                    Object[] args = { new Integer( stateFlag ) };
                    state = (EntityState) meth.invoke( obj, args );
                }
                result.add( state );
            }
            return result;
        }
        catch ( Exception e )
        {
            // Every failure, including a reflected call's exception, is rethrown as a PDOException
            // carrying the original exception's text.
            throw new PDOException( "Error getting state: " + e.toString() );
        }
    }

    /** Creates and returns a shallow copy of this object.
     **/
    public Object clone()
        throws CloneNotSupportedException
    {
        // The copy shares the join objects with this state. m_useDefaultValueMap is copied, so
        // changing the map through one copy does not change it for the other.
        BHProjectUserRoleState copy = (BHProjectUserRoleState) super.clone();
        if (m_useDefaultValueMap != null)
            copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
        return copy;
    }

    public int hashCode()
    {
        // m_ignoreNulls contributes 1 when false and 0 when true. Fields are combined by XOR, so
        // equal values cancel: projectId 5 and userId 5 add nothing.
        int result = ( m_ignoreNulls ? 0 : 1 ) ^ m_useDefaultValue;
        if ( m_useDefaultValueMap != null )
            result ^= m_useDefaultValueMap.hashCode();
        if ( m_id != null )
            result ^= m_id.hashCode();
        if ( m_projectId != null )
            result ^= m_projectId.hashCode();
        if ( m_userId != null )
            result ^= m_userId.hashCode();
        if ( m_roleId != null )
            result ^= m_roleId.hashCode();
        if ( m_modificationDate != null )
            result ^= m_modificationDate.hashCode();
        if ( m_generation != null )
            result ^= m_generation.hashCode();
        if ( m_project != null )
            result ^= m_project.hashCode();
        if ( m_user != null )
            result ^= m_user.hashCode();
        if ( m_role != null )
            result ^= m_role.hashCode();
        return result;
    }

    public boolean equals( Object obj )
    {
        if ( obj == this )
            return true;
        if ( obj == null )
            return false;
        if ( getClass() != obj.getClass() )
            return false;
        final BHProjectUserRoleState other = (BHProjectUserRoleState) obj;
        // Compares the same fields that hashCode uses, so equal states always hash alike.
        if ( m_ignoreNulls != other.m_ignoreNulls || m_useDefaultValue != other.m_useDefaultValue )
            return false;
        if ( m_useDefaultValueMap == null && other.m_useDefaultValueMap != null ||
             m_useDefaultValueMap != null && !m_useDefaultValueMap.equals( other.m_useDefaultValueMap ) )
            return false;
        if ( m_id == null && other.m_id != null ||
             m_id != null && !m_id.equals( other.m_id ) )
            return false;
        if ( m_projectId == null && other.m_projectId != null ||
             m_projectId != null && !m_projectId.equals( other.m_projectId ) )
            return false;
        if ( m_userId == null && other.m_userId != null ||
             m_userId != null && !m_userId.equals( other.m_userId ) )
            return false;
        if ( m_roleId == null && other.m_roleId != null ||
             m_roleId != null && !m_roleId.equals( other.m_roleId ) )
            return false;
        if ( m_modificationDate == null && other.m_modificationDate != null ||
             m_modificationDate != null && !m_modificationDate.equals( other.m_modificationDate ) )
            return false;
        if ( m_generation == null && other.m_generation != null ||
             m_generation != null && !m_generation.equals( other.m_generation ) )
            return false;
        if ( m_project == null && other.m_project != null ||
             m_project != null && !m_project.equals( other.m_project ) )
            return false;
        if ( m_user == null && other.m_user != null ||
             m_user != null && !m_user.equals( other.m_user ) )
            return false;
        if ( m_role == null && other.m_role != null ||
             m_role != null && !m_role.equals( other.m_role ) )
            return false;
        return true;
    }


    // Package methods

    /** Builds the state from an existing <code>BHProjectUserRoleImpl</code>
     *  entity.
     **/
    BHProjectUserRoleState( PDO pdo, int stateFlag )
    {
        // Only BHProjectUserRoleImpl entities are accepted. Any other PDO, or null, raises
        // IllegalArgumentException.
        if ( !( pdo instanceof BHProjectUserRoleImpl ) )
            throw new IllegalArgumentException( "Entity is incorrect type." );
        BHProjectUserRoleImpl entity = (BHProjectUserRoleImpl) pdo;
        // The default-value settings are reset so that a state built from an entity never carries
        // overrides.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        //
        // Primary key:
        //
        m_id = new Integer( entity._getId() );
        //
        // Foreign keys:
        //
        m_projectId = new Integer( entity._getProjectId() );
        // The ids are boxed from the entity's primitive values, so after this constructor they are
        // never null.
        m_userId = new Integer( entity._getUserId() );
        m_roleId = new Integer( entity._getRoleId() );
        //
        // Other attributes:
        //
        m_modificationDate = entity._getModificationDate();
        // The generation is copied along with the other attributes, and equals and hashCode both
        // include it.
        m_generation = new Integer( entity._getGeneration() );
    }

}
