package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPElementMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;

import java.util.Collection;
import java.util.Date;

/**
 * Implementation for interface BHXMPElement.
 **/
public abstract class BHXMPElementImpl extends PDOImpl implements BHXMPElement{

    public void onPreCommit(int type) {
        // Commit and rollback callbacks are all forwarded to the shared HookManager with this
        // object and the same type code. Any per-type behaviour lives there, not in this class.
        HookManager.getInstance().onPreCommit(this, type);
    }

    public void onPostCommit(int type) {
        HookManager.getInstance().onPostCommit(this, type);
    }
    
    public void onRollback(int type) {
        HookManager.getInstance().onRollback(this, type);
    }
    /**
     * Default constructor for BHXMPElementImpl.
     */
    public BHXMPElementImpl(){
    }

    /**
     * Constructor that creates a BHXMPElementImpl
     * with a NativePObject.
     * @param nativePObject the underlying native object
     */
    public BHXMPElementImpl(NativePObject nativePObject) {
        // This binds the PDO to its native record; every underscore accessor reads and writes
        // m_nativeObj.
        super(nativePObject);
    }

    /**
     * Returns the int indicated by BHXMPElement.ID
     *
     * @return an instance of int
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public int getId()
        throws PDOException
    {
        // This initial value is returned only if _getId returns normally; on failure an exception
        // is thrown instead.
        int result = 0;
        Object conn = null;
        try {
            // Each public accessor opens its own connection and always releases it in the finally
            // block. That is why a run of accessor calls is cheaper through the underscore
            // variants while the caller holds one connection.
            conn = ConnectionFactoryHolder.getConnection();
            result = _getId();
        }
        catch (RuntimeException re) {
            // Runtime exceptions pass through untouched. Only checked exceptions are wrapped, so
            // callers see either the original runtime type or a PDOException.
            throw re;
        }
        catch (Exception e) {
            // Checked failures from opening the connection or reading the field surface as
            // PDOException, matching the declared throws clause.
            throw new PDOException(e);
        }
        finally{
            // closeConnection is also reached when getConnection itself failed, with conn still
            // null.
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return( result );
    }
    /**
     * A call to this method is equivalent to executing a call to the getter 
     * without establishing a database connection in the underlying datastore.
     * One reason why  would want to use _get methods is if they are  performing a 
     * series of accessor calls for related objects and want connect for 
     * the entire transaction as opposed to starting and stopping 
     * database connections for each _get! method invocation.
     */
    public int _getId() throws PDOException{
	int result = 0;
	verifyInit();
	// A null native object after the init check means the instance is no longer bound to a stored
	// record. Every _get and _set method fails here with a PDOException rather than a
	// NullPointerException.
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{

	    // The id is read without a getNull test, unlike the nullable fields. A stored null
	    // therefore arrives as whatever getInt returns for it, not as a null.
	    result = (int)m_nativeObj.getInt(BHXMPElementMDO.m_id);

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }
	return( result );

    }

    /**
     * Returns the String indicated by BHXMPElement.NAME
     *
     * @return an instance of String
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public String getName()
        throws PDOException
    {
        String result = (String)null;
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            result = _getName();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally{
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return( result );
    }
    /**
     * A call to this method is equivalent to executing a call to the getter 
     * without establishing a database connection in the underlying datastore.
     * One reason why  would want to use _get methods is if they are  performing a 
     * series of accessor calls for related objects and want connect for 
     * the entire transaction as opposed to starting and stopping 
     * database connections for each _get! method invocation.
     */
    public String _getName() throws PDOException{
	String result = (String)null;
	verifyInit();
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{
	    // Nullable fields are tested with getNull first and return null, so a stored null never
	    // reaches getString.
	    if(m_nativeObj.getNull(BHXMPElementMDO.m_name)) return null;
	    result = (String)m_nativeObj.getString(BHXMPElementMDO.m_name);

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }
	return( result );

    }

    /**
     * Sets the String parameter for the field corresponding to BHXMPElement.NAME
     *
     * @param name
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public void  setName(String name)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The setter follows the same pattern as the getters: connect, delegate to the
            // underscore method, and always close the connection.
            _setName(name);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally{
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This writes the field without opening a connection, so the caller must already hold one, as
     * with the _get methods.
     */
    public void _setName( String name) throws PDOException{

	verifyInit();
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{
	    // A null argument is written as setNull instead of being passed to setString. This keeps a
	    // later _getName returning null rather than some stored placeholder.
	    if(name == null) {
		m_nativeObj.setNull(BHXMPElementMDO.m_name); 
	    }
	    else{
		m_nativeObj.setString(BHXMPElementMDO.m_name,name);
	    }

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }

    }

    /**
     * Returns the String indicated by BHXMPElement.PREFIX
     *
     * @return an instance of String
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public String getPrefix()
        throws PDOException
    {
        String result = (String)null;
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            result = _getPrefix();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally{
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return( result );
    }
    /**
     * A call to this method is equivalent to executing a call to the getter 
     * without establishing a database connection in the underlying datastore.
     * One reason why  would want to use _get methods is if they are  performing a 
     * series of accessor calls for related objects and want connect for 
     * the entire transaction as opposed to starting and stopping 
     * database connections for each _get! method invocation.
     */
    public String _getPrefix() throws PDOException{
	String result = (String)null;
	verifyInit();
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{
	    if(m_nativeObj.getNull(BHXMPElementMDO.m_prefix)) return null;
	    result = (String)m_nativeObj.getString(BHXMPElementMDO.m_prefix);

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }
	return( result );

    }

    /**
     * Sets the String parameter for the field corresponding to BHXMPElement.PREFIX
     *
     * @param prefix
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public void  setPrefix(String prefix)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setPrefix(prefix);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally{
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setPrefix( String prefix) throws PDOException{

	verifyInit();
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{
	    if(prefix == null) {
		m_nativeObj.setNull(BHXMPElementMDO.m_prefix); 
	    }
	    else{
		m_nativeObj.setString(BHXMPElementMDO.m_prefix,prefix);
	    }

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }

    }

    /**
     * Returns the String indicated by BHXMPElement.NAMESPACE
     *
     * @return an instance of String
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public String getNamespace()
        throws PDOException
    {
        String result = (String)null;
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            result = _getNamespace();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally{
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return( result );
    }
    /**
     * A call to this method is equivalent to executing a call to the getter 
     * without establishing a database connection in the underlying datastore.
     * One reason why  would want to use _get methods is if they are  performing a 
     * series of accessor calls for related objects and want connect for 
     * the entire transaction as opposed to starting and stopping 
     * database connections for each _get! method invocation.
     */
    public String _getNamespace() throws PDOException{
	String result = (String)null;
	verifyInit();
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{
	    if(m_nativeObj.getNull(BHXMPElementMDO.m_namespace)) return null;
	    result = (String)m_nativeObj.getString(BHXMPElementMDO.m_namespace);

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }
	return( result );

    }

    /**
     * Sets the String parameter for the field corresponding to BHXMPElement.NAMESPACE
     *
     * @param namespace
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public void  setNamespace(String namespace)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setNamespace(namespace);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally{
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setNamespace( String namespace) throws PDOException{

	verifyInit();
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{
	    if(namespace == null) {
		m_nativeObj.setNull(BHXMPElementMDO.m_namespace); 
	    }
	    else{
		m_nativeObj.setString(BHXMPElementMDO.m_namespace,namespace);
	    }

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }

    }

    /**
     * Returns the String indicated by BHXMPElement.DESCRIPTION
     *
     * @return an instance of String
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public String getDescription()
        throws PDOException
    {
        String result = (String)null;
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            result = _getDescription();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally{
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return( result );
    }
    /**
     * A call to this method is equivalent to executing a call to the getter 
     * without establishing a database connection in the underlying datastore.
     * One reason why  would want to use _get methods is if they are  performing a 
     * series of accessor calls for related objects and want connect for 
     * the entire transaction as opposed to starting and stopping 
     * database connections for each _get! method invocation.
     */
    public String _getDescription() throws PDOException{
	String result = (String)null;
	verifyInit();
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{
	    if(m_nativeObj.getNull(BHXMPElementMDO.m_description)) return null;
	    result = (String)m_nativeObj.getString(BHXMPElementMDO.m_description);

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }
	return( result );

    }

    /**
     * Sets the String parameter for the field corresponding to BHXMPElement.DESCRIPTION
     *
     * @param description
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public void  setDescription(String description)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setDescription(description);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally{
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setDescription( String description) throws PDOException{

	verifyInit();
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{
	    if(description == null) {
		m_nativeObj.setNull(BHXMPElementMDO.m_description); 
	    }
	    else{
		m_nativeObj.setString(BHXMPElementMDO.m_description,description);
	    }

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }

    }

    /**
     * Returns the Integer indicated by BHXMPElement.INHTYPE
     *
     * @return an instance of Integer
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public Integer getInhtype()
        throws PDOException
    {
        Integer result = (Integer)null;
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            result = _getInhtype();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally{
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return( result );
    }
    /**
     * A call to this method is equivalent to executing a call to the getter 
     * without establishing a database connection in the underlying datastore.
     * One reason why  would want to use _get methods is if they are  performing a 
     * series of accessor calls for related objects and want connect for 
     * the entire transaction as opposed to starting and stopping 
     * database connections for each _get! method invocation.
     */
    public Integer _getInhtype() throws PDOException{
	Integer result = (Integer)null;
	verifyInit();
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{
	    // The getNull test comes first because getInt alone cannot express a missing value. Only a
	    // non-null column is boxed into an Integer.
	    if(m_nativeObj.getNull(BHXMPElementMDO.m_inhtype)) return null;
	    result = new Integer( m_nativeObj.getInt(BHXMPElementMDO.m_inhtype) );

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }
	return( result );

    }

    /**
     * Sets the Integer parameter for the field corresponding to BHXMPElement.INHTYPE
     *
     * @param inhtype
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public void  setInhtype(Integer inhtype)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setInhtype(inhtype);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally{
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This writes the field without opening a connection, so the caller must already hold one.
     * Null clears the column.
     */
    public void _setInhtype( Integer inhtype) throws PDOException{

	verifyInit();
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{
	    if(inhtype == null) {
		m_nativeObj.setNull(BHXMPElementMDO.m_inhtype); 
	    }
	    else{
		// This relies on auto-unboxing, which is safe here only because the null case was handled
		// by the branch above.
		m_nativeObj.setInt(BHXMPElementMDO.m_inhtype,inhtype);
	    }

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }

    }

    /**
     * Returns the Date indicated by BHXMPElement.MODIFICATIONDATE
     *
     * @return an instance of Date
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public Date getModificationDate()
        throws PDOException
    {
        Date result = (Date)null;
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            result = _getModificationDate();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally{
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return( result );
    }
    /**
     * A call to this method is equivalent to executing a call to the getter 
     * without establishing a database connection in the underlying datastore.
     * One reason why  would want to use _get methods is if they are  performing a 
     * series of accessor calls for related objects and want connect for 
     * the entire transaction as opposed to starting and stopping 
     * database connections for each _get! method invocation.
     */
    public Date _getModificationDate() throws PDOException{
	Date result = (Date)null;
	verifyInit();
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{
	    if(m_nativeObj.getNull(BHXMPElementMDO.m_modificationDate)) return null;
	    // The cast assumes getTime hands back a java.util.Date or a subclass of it.
	    result = (Date)m_nativeObj.getTime(BHXMPElementMDO.m_modificationDate);

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }
	return( result );

    }

    /**
     * Sets the Date parameter for the field corresponding to BHXMPElement.MODIFICATIONDATE
     *
     * @param modificationdate
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public void  setModificationDate(Date modificationdate)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setModificationDate(modificationdate);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally{
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setModificationDate( Date modificationdate) throws PDOException{

	verifyInit();
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{
	    // A null Date clears the column with setNull; any other value is stored with setTime.
	    if(modificationdate == null) {
		m_nativeObj.setNull(BHXMPElementMDO.m_modificationDate); 
	    }
	    else{
		m_nativeObj.setTime(BHXMPElementMDO.m_modificationDate,modificationdate);
	    }

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }

    }

    /**
     * Returns the int indicated by BHXMPElement.GENERATION
     *
     * @return an instance of int
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public int getGeneration()
        throws PDOException
    {
        int result = 0;
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            result = _getGeneration();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally{
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return( result );
    }
    /**
     * A call to this method is equivalent to executing a call to the getter 
     * without establishing a database connection in the underlying datastore.
     * One reason why  would want to use _get methods is if they are  performing a 
     * series of accessor calls for related objects and want connect for 
     * the entire transaction as opposed to starting and stopping 
     * database connections for each _get! method invocation.
     */
    public int _getGeneration() throws PDOException{
	int result = 0;
	verifyInit();
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{

	    // Like the id, generation is a primitive int read without a getNull test, so there is no
	    // way to report it as absent.
	    result = (int)m_nativeObj.getInt(BHXMPElementMDO.m_generation);

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }
	return( result );

    }

    /**
     * Returns the Collection indicated by BHXMPElement.PROPERTIES
     *
     * @return an instance of Collection
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public Collection getProperties()
        throws PDOException
    {
        Collection result = (Collection)null;
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            result = _getProperties();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally{
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return( result );
    }
    /**
     * A call to this method is equivalent to executing a call to the getter 
     * without establishing a database connection in the underlying datastore.
     * One reason why  would want to use _get methods is if they are  performing a 
     * series of accessor calls for related objects and want connect for 
     * the entire transaction as opposed to starting and stopping 
     * database connections for each _get! method invocation.
     */
    public Collection _getProperties() throws PDOException{
	Collection result = (Collection)null;
	verifyInit();
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{
	    // The related rows come back as a native enumeration and are wrapped as PDOs by the shared
	    // converter. The caller gets the converted collection, not the native one.
	    NativeEnumeration nativePObject = m_nativeObj.getRelatedCollection(BHXMPElementMDO.m_properties);
	    PDOConverter converter = PDOConverter.getInstance();
	    result = converter.convertToPDOCollection(nativePObject);

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }
	return( result );

    }

    /**
     * Sets the Collection parameter for the field corresponding to BHXMPElement.PROPERTIES.
     *
     * @param properties
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public void  setProperties(Collection properties)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setProperties(properties);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally{
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This replaces the related collection without opening a connection, so the caller must
     * already hold one.
     */
    public void _setProperties( Collection properties) throws PDOException{

	verifyInit();
	// Unlike the scalar setters, a null collection is rejected outright rather than clearing the
	// relationship. To empty it, pass an empty collection.
	if(properties == null) throw new PDOException("Null Collection parameter");
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{
	    PDOConverter converter = PDOConverter.getInstance();
	    // The whole collection is converted to native objects first and then written in one call
	    // with setRelatedCollection. It replaces the relationship as a whole instead of merging
	    // into it.
	    NativePObject[] nativePObjectArray = converter.convertToPObjectArray(properties);
	    m_nativeObj.setRelatedCollection(BHXMPElementMDO.m_properties,nativePObjectArray);

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }

    }
    /**
     * Adds a PDO representing a BHXMPProperty instance to the Collection
     * represented by this relationship.
     *
     * @param bHXMPProperty
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public void  addToProperties(BHXMPProperty bHXMPProperty)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToProperties(bHXMPProperty);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally{
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This adds one related property without opening a connection. It requires a non-null
     * BHXMPPropertyImpl.
     */
    public void _addToProperties( BHXMPProperty bHXMPProperty) throws PDOException{

	verifyInit();
	// A null property is refused before the validity check. The argument must be a
	// BHXMPPropertyImpl; any other implementation of BHXMPProperty fails the cast with a
	// ClassCastException, which escapes unwrapped.
	if(bHXMPProperty == null) throw new PDOException("Null pdo parameter");
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{
	    // Only the underlying native object of the property is handed to the relationship, not the
	    // PDO wrapper itself.
	    NativePObject np = ((BHXMPPropertyImpl)bHXMPProperty).getPObject();
	    m_nativeObj.addRelatedInstance(BHXMPElementMDO.m_properties,np);

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }

    }
    /**
     * Removes a PDO representing a BHXMPProperty instance from the Collection
     * represented by this relationship.
     *
     * @param bHXMPProperty
     * @throws com.persistence.ddc.pdo.PDOException
     */
    public void  removeFromProperties(BHXMPProperty bHXMPProperty)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromProperties(bHXMPProperty);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally{
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This removes one related property without opening a connection. It requires a non-null
     * BHXMPPropertyImpl.
     */
    public void _removeFromProperties( BHXMPProperty bHXMPProperty) throws PDOException{

	verifyInit();
	// Same preconditions as _addToProperties: the argument must be non-null and must be a
	// BHXMPPropertyImpl.
	if(bHXMPProperty == null) throw new PDOException("Null pdo parameter");
	if(m_nativeObj == null) throw new PDOException("Object is no longer valid");
	try{
	    NativePObject np = ((BHXMPPropertyImpl)bHXMPProperty).getPObject();
	    m_nativeObj.removeRelatedInstance(BHXMPElementMDO.m_properties,np);

	}
	catch(RuntimeException re) {throw re;}
	catch(Exception e) {throw new PDOException(e); }

    }

    /**
      * Test to verify mapping initialization has occured prior to use of PDO.
      * If the service manager is initialized but the metadata is not, the
      * PDO was likely loaded by a different class loader than the one initialized.
      */
    private void verifyInit() throws IllegalStateException {     
      // Every accessor runs this check before touching m_nativeObj. The method returns normally
      // only when the metadata flag is set; otherwise it always throws. It never touches the
      // native object, so the check holds even for an instance built with the default constructor.
      if (!BHXMPElementMDO.m_initialized) { 
        try {
          DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
          // A missing service manager and a manager in any state other than 1 share the first
          // message. When the manager reports state 1 but this class's metadata flag is still
          // unset, the second message points at a class loader mismatch instead.
          if (ddcServiceMgr == null || ddcServiceMgr.getState() != 1) {
            throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
          } else {
            throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
          }       
        } catch (IllegalStateException ise) {
          // This rethrow keeps the two messages above from being wrapped again by the generic
          // catch below.
          throw ise; 
        } catch (Exception e) {
          // Any other failure while querying the service manager becomes an IllegalStateException
          // as well, so callers only ever see one exception type from this check.
          throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
        }
      }
    }

}
