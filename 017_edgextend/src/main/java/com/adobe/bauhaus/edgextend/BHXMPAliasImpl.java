package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPAliasMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 *  This is the implementation class for the BHXMPAlias wrapper
 */
public class BHXMPAliasImpl
    extends PDOImpl
    implements BHXMPAlias
{

    /**
     * Commit and rollback callbacks are passed on unchanged to the shared HookManager, together
     * with this object and the lifecycle code.
     */
    @Override
    public void onPreCommit(int lifecycle)
    {
        HookManager.getInstance().onPreCommit(this, lifecycle);
    }

    @Override
    public void onPostCommit(int lifecycle)
    {
        HookManager.getInstance().onPostCommit(this, lifecycle);
    }

    @Override
    public void onRollback(int lifecycle)
    {
        HookManager.getInstance().onRollback(this, lifecycle);
    }


    /**
     *  constructs a new BHXMPAliasImpl object.
     */
    public BHXMPAliasImpl()
    {
        super();
    }

    /**
     *  Constructs a new BHXMPAliasImpl object with the specified NativePObject.
     *
     *  @param obj the NativePObject
     */
    public BHXMPAliasImpl(NativePObject obj)
    {
        super(obj);
    }

    /**
     *  Gets the value of the id ( primary key) attribute.
     *  <p>
     *  Property id is read-only for this object.
     *
     *  @return the value of the id attribute
     */
    public int getId()
        throws PDOException
    {
        Object conn = null;
        try {
            // Every public accessor follows this pattern. It opens a connection, delegates to the
            // underscore method, and closes the connection in finally, so the connection is
            // released on success and on failure alike. The underscore methods do no connection
            // handling and are meant for callers that already hold one.
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();

        } catch (RuntimeException re) {
            // Runtime exceptions pass through unwrapped; only checked exceptions are wrapped in
            // PDOException.
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            // closeConnection also runs when getConnection itself failed, in which case conn is
            // still null.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Gets the value of the id attribute passing an extent connection.
     *  <p>
     *  Property id is read-only for this object.
     *
     *  @return the value of the id attribute
     */
    public int _getId()
        throws PDOException
    {
        verifyInit();

        // A null native object means this wrapper no longer refers to a live row, so every access
        // fails with PDOException instead of a NullPointerException.
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            return m_nativeObj.getInt(BHXMPAliasMDO.m_id);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Gets the value of the propertyId attribute.
     *
     *  @return the value of the propertyId attribute
     */
    public Integer getPropertyId()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getPropertyId();

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Gets the value of the propertyId attribute passing an extent connection.
     *
     *  @return the value of the propertyId attribute
     */
    public Integer _getPropertyId()
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // A stored null is reported as a Java null. Without this check getInt would return
            // some value for a null column and hide the difference.
            if ( m_nativeObj.getNull(
                     BHXMPAliasMDO.m_propertyId) ) {
                return null;
            }
            return new Integer(m_nativeObj.getInt(
                                   BHXMPAliasMDO.m_propertyId));

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Gets the value of the aliasType attribute.
     *
     *  @return the value of the aliasType attribute
     */
    public Integer getAliasType()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAliasType();

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Gets the value of the aliasType attribute passing an extent connection.
     *
     *  @return the value of the aliasType attribute
     */
    public Integer _getAliasType()
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            if ( m_nativeObj.getNull(
                     BHXMPAliasMDO.m_aliasType) ) {
                return null;
            }
            return new Integer(m_nativeObj.getInt(
                                   BHXMPAliasMDO.m_aliasType));

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Sets the specified resultAliasType value to the aliasType attribute.
     *
     *  @param resultAliasType the value of the aliasType attribute
     */
    public void setAliasType(Integer resultAliasType)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setAliasType(resultAliasType);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Sets the specified resultAliasType value to the aliasType attribute passing an extent connection.
     *
     *  @param resultAliasType the value of the aliasType attribute
     */
    public void _setAliasType(Integer resultAliasType)
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // A null argument clears the column instead of being unboxed, which would throw.
            if (resultAliasType == null) {
                m_nativeObj.setNull(BHXMPAliasMDO.m_aliasType);
                return;
            }
            m_nativeObj.setInt(
                BHXMPAliasMDO.m_aliasType, resultAliasType.intValue());

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Gets the value of the aliasedAltAtr attribute.
     *
     *  @return the value of the aliasedAltAtr attribute
     */
    public String getAliasedAltAtr()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAliasedAltAtr();

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Gets the value of the aliasedAltAtr attribute passing an extent connection.
     *
     *  @return the value of the aliasedAltAtr attribute
     */
    public String _getAliasedAltAtr()
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            if ( m_nativeObj.getNull(
                     BHXMPAliasMDO.m_aliasedAltAtr) ) {
                return null;
            }
            return m_nativeObj.getString(
                                   BHXMPAliasMDO.m_aliasedAltAtr);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Sets the specified resultAliasedAltAtr value to the aliasedAltAtr attribute.
     *
     *  @param resultAliasedAltAtr the value of the aliasedAltAtr attribute
     */
    public void setAliasedAltAtr(String resultAliasedAltAtr)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setAliasedAltAtr(resultAliasedAltAtr);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Sets the specified resultAliasedAltAtr value to the aliasedAltAtr attribute passing an extent connection.
     *
     *  @param resultAliasedAltAtr the value of the aliasedAltAtr attribute
     */
    public void _setAliasedAltAtr(String resultAliasedAltAtr)
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            if (resultAliasedAltAtr == null) {
                m_nativeObj.setNull(BHXMPAliasMDO.m_aliasedAltAtr);
                return;
            }
            // Strings are stored as given; an empty string is a value, not a null, since only a
            // null reference takes the setNull path.
            m_nativeObj.setString(
                BHXMPAliasMDO.m_aliasedAltAtr, resultAliasedAltAtr);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Gets the value of the function attribute.
     *
     *  @return the value of the function attribute
     */
    public String getFunction()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getFunction();

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Gets the value of the function attribute passing an extent connection.
     *
     *  @return the value of the function attribute
     */
    public String _getFunction()
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            if ( m_nativeObj.getNull(
                     BHXMPAliasMDO.m_function) ) {
                return null;
            }
            return m_nativeObj.getString(
                                   BHXMPAliasMDO.m_function);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Sets the specified resultFunction value to the function attribute.
     *
     *  @param resultFunction the value of the function attribute
     */
    public void setFunction(String resultFunction)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setFunction(resultFunction);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Sets the specified resultFunction value to the function attribute passing an extent connection.
     *
     *  @param resultFunction the value of the function attribute
     */
    public void _setFunction(String resultFunction)
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            if (resultFunction == null) {
                m_nativeObj.setNull(BHXMPAliasMDO.m_function);
                return;
            }
            m_nativeObj.setString(
                BHXMPAliasMDO.m_function, resultFunction);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Gets the value of the colIndex attribute.
     *
     *  @return the value of the colIndex attribute
     */
    public Integer getColIndex()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getColIndex();

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Gets the value of the colIndex attribute passing an extent connection.
     *
     *  @return the value of the colIndex attribute
     */
    public Integer _getColIndex()
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            if ( m_nativeObj.getNull(
                     BHXMPAliasMDO.m_colIndex) ) {
                return null;
            }
            return new Integer(m_nativeObj.getInt(
                                   BHXMPAliasMDO.m_colIndex));

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Sets the specified resultColIndex value to the colIndex attribute.
     *
     *  @param resultColIndex the value of the colIndex attribute
     */
    public void setColIndex(Integer resultColIndex)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setColIndex(resultColIndex);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Sets the specified resultColIndex value to the colIndex attribute passing an extent connection.
     *
     *  @param resultColIndex the value of the colIndex attribute
     */
    public void _setColIndex(Integer resultColIndex)
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            if (resultColIndex == null) {
                m_nativeObj.setNull(BHXMPAliasMDO.m_colIndex);
                return;
            }
            m_nativeObj.setInt(
                BHXMPAliasMDO.m_colIndex, resultColIndex.intValue());

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Gets the value of the baseProperty attribute.
     *
     *  @return the value of the baseProperty attribute
     */
    public short getBaseProperty()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getBaseProperty();

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Gets the value of the baseProperty attribute passing an extent connection.
     *
     *  @return the value of the baseProperty attribute
     */
    public short _getBaseProperty()
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // baseProperty is a primitive short with no null check, so a null column cannot be
            // told apart from a stored value here.
            return m_nativeObj.getShort(
                                   BHXMPAliasMDO.m_baseProperty);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Sets the specified resultBaseProperty value to the baseProperty attribute.
     *
     *  @param resultBaseProperty the value of the baseProperty attribute
     */
    public void setBaseProperty(short resultBaseProperty)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setBaseProperty(resultBaseProperty);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Sets the specified resultBaseProperty value to the baseProperty attribute passing an extent connection.
     *
     *  @param resultBaseProperty the value of the baseProperty attribute
     */
    public void _setBaseProperty(short resultBaseProperty)
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Being a primitive, baseProperty cannot be cleared through this setter.
            m_nativeObj.setShort(
                BHXMPAliasMDO.m_baseProperty, resultBaseProperty);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Gets the value of the modificationDate attribute.
     *
     *  @return the value of the modificationDate attribute
     */
    public Date getModificationDate()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getModificationDate();

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Gets the value of the modificationDate attribute passing an extent connection.
     *
     *  @return the value of the modificationDate attribute
     */
    public Date _getModificationDate()
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            if ( m_nativeObj.getNull(
                     BHXMPAliasMDO.m_modificationDate) ) {
                return null;
            }
            // Dates are read with getTime only after the null check, so a missing date comes back
            // as null.
            return m_nativeObj.getTime(
                                   BHXMPAliasMDO.m_modificationDate);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Sets the specified resultModificationDate value to the modificationDate attribute.
     *
     *  @param resultModificationDate the value of the modificationDate attribute
     */
    public void setModificationDate(Date resultModificationDate)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setModificationDate(resultModificationDate);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Sets the specified resultModificationDate value to the modificationDate attribute passing an extent connection.
     *
     *  @param resultModificationDate the value of the modificationDate attribute
     */
    public void _setModificationDate(Date resultModificationDate)
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            if (resultModificationDate == null) {
                m_nativeObj.setNull(BHXMPAliasMDO.m_modificationDate);
                return;
            }
            // A non-null date is stored through setTime; a null date takes the setNull path above.
            m_nativeObj.setTime(
                BHXMPAliasMDO.m_modificationDate, resultModificationDate);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Gets the value of the generation ( Optimistic Control) attribute.
     *  <p>
     *  Property generation is read-only for this object.
     *
     *  @return the value of the generation attribute
     */
    public int getGeneration()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getGeneration();

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Gets the value of the generation attribute passing an extent connection.
     *  <p>
     *  Property generation is read-only for this object.
     *
     *  @return the value of the generation attribute
     */
    public int _getGeneration()
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // generation has no setter in this class; it is only read, here and by the optimistic
            // check in _setState.
            return m_nativeObj.getInt(BHXMPAliasMDO.m_generation);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Gets the BHXMPProperty related object of  this BHXMPAlias PDO.
     *
     *  @return the BHXMPProperty object related to this BHXMPAlias PDO.
     */
    public BHXMPProperty getProperty()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getProperty();

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Gets the BHXMPProperty related object of  this BHXMPAlias PDO passing an extent connection.
     *
     *  @return the BHXMPProperty object related to this BHXMPAlias PDO.
     */
    public BHXMPProperty _getProperty()
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // The related row is turned into its PDO wrapper by PDOConverter; the cast assumes the
            // converter returns a BHXMPProperty for this relation.
            NativePObject natObj = m_nativeObj.getRelatedInstance(
                                      BHXMPAliasMDO.m_property);
            return (BHXMPProperty) PDOConverter.getInstance().convertToPDO(natObj);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Sets the BHXMPProperty related object of  this BHXMPAlias PDO.
     *
     *  @param pdo the BHXMPProperty object related to this BHXMPAlias PDO.
     */
    public void setProperty(BHXMPProperty pdo)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setProperty(pdo);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Sets the BHXMPProperty related object of  this BHXMPAlias PDO passing an extent connection.
     *
     *  @param pdo the BHXMPProperty object related to this BHXMPAlias PDO.
     */
    public void _setProperty(BHXMPProperty pdo)
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            NativePObject natObj = null;
            // A null argument sets the relation to null and clears the link. A non-null argument
            // must be a BHXMPPropertyImpl, or the cast throws ClassCastException, which passes
            // through unwrapped.
            if (pdo != null) {
                natObj =  ((BHXMPPropertyImpl) pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(
                BHXMPAliasMDO.m_property, natObj);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Gets all the BHXMPProperty related objects of  this BHXMPAlias PDO.
     *
     *  @return the Collection of BHXMPProperty PDOs related to this BHXMPAlias PDO.
     */
    public Collection getProperties()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getProperties();

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Gets all the BHXMPProperty related objects of  this BHXMPAlias PDO passing an extent connection.
     *
     *  @return the Collection of BHXMPProperty PDOs related to this BHXMPAlias PDO.
     */
    public Collection _getProperties()
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // The related collection is converted to PDO wrappers as a whole before it is
            // returned.
            NativeEnumeration enm = m_nativeObj.getRelatedCollection(
                                      BHXMPAliasMDO.m_properties);
            return PDOConverter.getInstance().convertToPDOCollection(enm);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Sets the BHXMPProperty related objects of  this BHXMPAlias PDO.
     *
     *  @param relCltn the Collection of BHXMPProperty PDOs to set
     */
    public void setProperties(Collection relCltn)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setProperties(relCltn);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Sets the BHXMPProperty related objects of  this BHXMPAlias PDO passing an extent connection.
     *
     *  @param relCltn the Collection of BHXMPProperty PDOs to set
     */
    public void _setProperties(Collection relCltn)
        throws PDOException
    {
        verifyInit();

        // A null collection is rejected; to clear the relation, pass an empty collection.
        if (relCltn == null)
        {
            throw new PDOException("Null Collection parameter");
        }

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // The whole collection is converted first and then set in one call, replacing the
            // current members of the relation.
            NativePObject[] natRelObjs =
                PDOConverter.getInstance().convertToPObjectArray(
                relCltn);
            m_nativeObj.setRelatedCollection(
                BHXMPAliasMDO.m_properties, natRelObjs);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Add to the BHXMPProperty related objects of  this BHXMPAlias PDO.
     *
     *  @param pdo the BHXMPProperty object
     */
    public void addToProperties(BHXMPProperty pdo)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToProperties(pdo);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Add to the BHXMPProperty related objects of  this BHXMPAlias PDO passing an extent connection.
     *
     *  @param pdo the BHXMPProperty object
     */
    public void _addToProperties(BHXMPProperty pdo)
        throws PDOException
    {
        verifyInit();

        // Unlike _setProperty, null is rejected here, because adding or removing a null member has
        // no meaning.
        if (pdo == null)
        {
            throw new PDOException("Null pdo parameter");
        }

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // The argument must be a BHXMPPropertyImpl, since its native object is taken directly.
            NativePObject natRelObj = ((BHXMPPropertyImpl) pdo).getPObject();
            m_nativeObj.addRelatedInstance(
                BHXMPAliasMDO.m_properties, natRelObj);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     *  Remove from the BHXMPProperty related objects of  this BHXMPAlias PDO.
     *
     *  @param pdo the BHXMPProperty object
     */
    public void removeFromProperties(BHXMPProperty pdo)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromProperties(pdo);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Remove from the BHXMPProperty related objects of  this BHXMPAlias PDO passing an extent connection.
     *
     *  @param pdo the BHXMPProperty object
     */
    public void _removeFromProperties(BHXMPProperty pdo)
        throws PDOException
    {
        verifyInit();

        if (pdo == null)
        {
            throw new PDOException("Null pdo parameter");
        }

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // The native object of the given wrapper identifies which member to remove from the
            // relation.
            NativePObject natRelObj = ((BHXMPPropertyImpl) pdo).getPObject();
            m_nativeObj.removeRelatedInstance(
                BHXMPAliasMDO.m_properties, natRelObj );

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     *  Returns this BHXMPAlias instance's primary key instance
     *
     *  @return the primary key instance
     */
    public Object getPrimaryKey()
        throws PDOException
    {
        verifyInit();
        // The key is built from getId, which opens and closes its own connection, rather than from
        // _getId.
        return new BHXMPAliasKey(
            this.getId()
        );
    }

    /**
     *  Get the state interface for this BHXMPAlias instance
     *
     *  @param stateFlag a flag (0 or 1) selecting how non-null attribute state is captured
     *  @return the BHXMPAliasState for this instance
     */
    public EntityState getState(int stateFlag)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The state is built while a connection is held, matching the other public accessors.
            return _getState(stateFlag);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Get the state interface for this BHXMPAlias instance passing an extent connection
     *
     *  @param stateFlag a flag (0 or 1) selecting how non-null attribute state is captured
     *  @return the BHXMPAliasState for this instance
     */
    public EntityState _getState(int stateFlag) throws PDOException
    {
        verifyInit();

        // Only 0 and 1 are accepted; any other flag is rejected here before a state object is
        // built.
        if (stateFlag < 0 || stateFlag > 1)
        {
            throw new PDOException("Invalid state stateFlag");
        }
        // The state is built from this live instance; what the flag changes is decided inside
        // BHXMPAliasState.
        return new BHXMPAliasState(this, stateFlag);
    }

    /**
     *  Set the specified state into this BHXMPAlias instance
     *
     *  @param state the state to set
     */
    public void setState(EntityState state)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // All the checks and the write in _setState run under this one connection.
            _setState(state);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Set the specified state into this BHXMPAlias instance passing an extent connection
     *
     *  @param state the state to set
     */
    public void _setState(EntityState state)
        throws PDOException
    {
        verifyInit();

        // Only a BHXMPAliasState can be applied. Any other EntityState, including null, is
        // rejected before any attribute is touched.
        if (!(state instanceof BHXMPAliasState))
        {
            throw new PDOException("State object mismatch");
        }

        try {
            BHXMPAliasState st = (BHXMPAliasState) state;
            // A state captured from another row must not be written into this one, so a non-null
            // id has to equal this object's own id. A null id skips the check, which lets a state
            // built without a key be applied to any instance.
            if ( st.getId() != null && st.getId().intValue() != this._getId() )
            {
                throw new PDOException("Primary Key attribute mismatch");
            }

            // Generation is the optimistic control value. A state carrying a generation is
            // accepted only if no commit has moved this row to another generation since that state
            // was read. A null generation skips the check.
            if ( st.getGeneration() != null && st.getGeneration().intValue() != this._getGeneration() )
            {
                throw new PDOException("Optimistic control attribute mismatch");
            }

            // The two lists are kept in step: entry i of nullArray says whether node i is a real
            // value (FALSE) or a null marker (TRUE). Every add to one list must be paired with an
            // add to the other, or setState would match flags to the wrong attributes.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            // useDefault and isNull are declared here but not read anywhere in this method.
            int useDefault = 0;
            boolean isNull = false;
            // Each attribute follows the same three-way rule. A non-null value is written. A null
            // is written as an explicit null only when the state does not ignore nulls. Otherwise
            // the attribute is left out, and its current value stays as it is.
            if (st.getAliasType() != null) {
                nodeArray.add( new NativeAttrNode(BHXMPAliasMDO.m_aliasType, st.getAliasType().intValue()) );
                nullArray.add(StateUtil.FALSE);
            }
            else if ( !st.getIgnoreNulls() ) {
                // The 0 is only a placeholder so the node has a value; the TRUE flag added next is
                // what makes setState store a null.
                nodeArray.add( new NativeAttrNode(BHXMPAliasMDO.m_aliasType, 0 ) );
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getAliasedAltAtr() != null) {
                nodeArray.add( new NativeAttrNode(BHXMPAliasMDO.m_aliasedAltAtr, st.getAliasedAltAtr()) );
                nullArray.add(StateUtil.FALSE);
            }
            else if ( !st.getIgnoreNulls() ) {
                // A placeholder 0 is used even though this attribute is read as a string
                // elsewhere. Only the paired TRUE flag decides the stored result.
                nodeArray.add( new NativeAttrNode(BHXMPAliasMDO.m_aliasedAltAtr, 0 ) );
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getFunction() != null) {
                nodeArray.add( new NativeAttrNode(BHXMPAliasMDO.m_function, st.getFunction()) );
                nullArray.add(StateUtil.FALSE);
            }
            else if ( !st.getIgnoreNulls() ) {
                nodeArray.add( new NativeAttrNode(BHXMPAliasMDO.m_function, 0 ) );
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getColIndex() != null) {
                nodeArray.add( new NativeAttrNode(BHXMPAliasMDO.m_colIndex, st.getColIndex().intValue()) );
                nullArray.add(StateUtil.FALSE);
            }
            else if ( !st.getIgnoreNulls() ) {
                nodeArray.add( new NativeAttrNode(BHXMPAliasMDO.m_colIndex, 0 ) );
                nullArray.add(StateUtil.TRUE);
            }

            // baseProperty has no null branch. When the state holds no value, nothing is added for
            // it, whatever getIgnoreNulls returns, so the stored short is never cleared through
            // setState.
            if (st.getBaseProperty() != null) {
                nodeArray.add( new NativeAttrNode(BHXMPAliasMDO.m_baseProperty, st.getBaseProperty().shortValue()) );
                nullArray.add(StateUtil.FALSE);
            }

            if (st.getModificationDate() != null) {
                nodeArray.add( new NativeAttrNode(BHXMPAliasMDO.m_modificationDate, st.getModificationDate()) );
                nullArray.add(StateUtil.FALSE);
            }
            else if ( !st.getIgnoreNulls() ) {
                nodeArray.add( new NativeAttrNode(BHXMPAliasMDO.m_modificationDate, 0 ) );
                nullArray.add(StateUtil.TRUE);
            }

            // All collected attributes are handed over in one call, so the lists are applied
            // together rather than attribute by attribute. Attributes that were skipped above are
            // absent from both arrays.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    private void verifyInit()
    throws IllegalStateException 
   {
      // Every accessor calls this first, so no attribute is read or written until the metadata
      // descriptors in BHXMPAliasMDO are flagged as initialized.
      if (!BHXMPAliasMDO.m_initialized) {
         try 
         {
           // The service manager is consulted only to choose the message; in every branch of this
           // block an exception is thrown.
           DDCServiceMgr ddcServiceMgr = 
                     DDCServiceMgr.getInstance();
        
           // state 1: the service is up, so the metadata is not visible from this class loader
           if (ddcServiceMgr == null || ddcServiceMgr.getState() != 1)
                throw new IllegalStateException(
                    "EdgeXtend has not been initialized or initialization has failed");
           else
                throw new IllegalStateException(
                    "EdgeXtend unable to access initialized metadata: check class loader configuration");
         } catch (IllegalStateException ise) {
             // Rethrown as is so the specific message chosen above is not replaced by the generic
             // one below.
             throw ise;
         } catch (Exception e) {
             // Any other failure while asking for the service state is still reported as
             // IllegalStateException, keeping the method's single exception type.
             throw new IllegalStateException(
                "EdgeXtend unable to determine initialization state: " + e.getMessage());
         }

      }
   }
}
