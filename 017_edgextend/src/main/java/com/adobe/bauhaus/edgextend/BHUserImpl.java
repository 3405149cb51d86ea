/*
 * Wraps one stored user record, held in the inherited m_nativeObj, behind typed accessors for its
 * plain attributes and for its single and multi-valued links to roles, assets, locks, changelists,
 * executions, labels, publish servers and other users. Each public accessor holds a connection
 * from ConnectionFactoryHolder for the length of the call and hands the work to an
 * underscore-prefixed twin. Every underscore method first runs verifyInit against the shared
 * BHUserMDO metadata, then refuses to act once m_nativeObj is null. Related objects pass through
 * the PDOConverter singleton, a whole BHUserState snapshot can be applied in one step, and commit
 * and rollback callbacks go to the HookManager singleton.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHUserMDO;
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
 * m_nativeObj is not declared here, so it and getPObject come from PDOImpl or a class above it;
 * every attribute read and write below goes through that inherited native object.
 */
public class BHUserImpl extends PDOImpl
    implements BHUser
{
    /**
     * Called with a change type before a commit; passes this very instance and the unchanged code
     * to the HookManager singleton, so registered hooks see the same object whose attributes were
     * changed through the setters below.
     */
    public void onPreCommit(int changeType) {
        HookManager.getInstance().onPreCommit(this, changeType);
    }
    
    /**
     * Counterpart of onPreCommit for after the commit; changeType is not inspected here, only
     * passed along, so any meaning of its values lives in HookManager and its callers.
     */
    public void onPostCommit(int changeType) {
        HookManager.getInstance().onPostCommit(this, changeType);
    }

    /**
     * Same forwarding for a rolled-back change; it does not touch m_nativeObj, so nothing is
     * restored here and any undo is left to the hook side.
     */
    public void onRollback(int changeType) {
        HookManager.getInstance().onRollback(this, changeType);
    }

    public BHUserImpl()
    {
        // Builds a wrapper with no native object handed in; whether m_nativeObj ends up set
        // depends on PDOImpl, and while it stays null every underscore accessor throws "Object is
        // no longer valid".
        super();
    } 

    public BHUserImpl(NativePObject pobj)
    {
        // Binds this wrapper to an existing native object; the accessors read and write that
        // object directly, so changes made through them are made on the object that was passed in.
        super(pobj);
    } 

	//Getter for "id"	

    public int getId()
        throws PDOException
    {
    	// Every public accessor has this shape: a connection is taken for the call, the underscore
    	// method does the work, runtime exceptions pass through and any other exception is wrapped
    	// in a PDOException. The connection object itself is never used here; it is held only so
    	// closeConnection runs in finally, even when the work throws. If getConnection throws,
    	// conn is still null and that null is what closeConnection receives.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getId();
	    }
        catch (RuntimeException rte)
        {
            // The RuntimeException handler has to sit before the Exception handler, which Java
            // demands for a subclass; it also keeps unchecked failures such as the
            // IllegalStateException from verifyInit from being wrapped.
            throw rte;
        }
        catch (Exception ex)
        {
            // Checked exceptions from the work are wrapped so callers see a PDOException carrying
            // the original as its cause.
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    /**
     * Reads id without opening a connection, so it suits callers that already hold one; _setState
     * calls it directly for its key check for that reason.
     */
    public int _getId()
        throws PDOException
    {
        // verifyInit runs before the validity test, so a metadata setup problem is reported as
        // IllegalStateException ahead of a stale-object PDOException.
        verifyInit();
        // A null native object means the wrapper no longer points at a record; each underscore
        // method performs this same test before touching any attribute.
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // id is read with getInt and no getNull test, so it is treated as always present; the
            // nullable Integer attributes further down test getNull first and box the value
            // instead.
            return m_nativeObj.getInt(BHUserMDO.m_id);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "name"	

    public String getName()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getName, with the same exception rules as getId.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getName();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public String _getName()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // name is read without a null test, which matches _setName refusing null, so through
            // this class the attribute is never cleared.
            return m_nativeObj.getString(BHUserMDO.m_name);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    /**
     * Wraps _setName in a connection so the null check and the write happen while it is held; the
     * connection is still closed when the name is rejected.
     */
    public void setName(String resultName)
        throws PDOException
    {
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setName(resultName);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    /**
     * Writes the name attribute on the native object; unlike the nullable setters further on, it
     * has no path that calls setNull.
     */
    public void _setName(String resultName)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // name is mandatory here: null raises "Null attribute parameter." before setString is
            // reached, so the stored name is left as it was.
            if (resultName == null)
            {
                throw new PDOException("Null attribute parameter.");
            }
            m_nativeObj.setString(BHUserMDO.m_name, resultName);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "password"	

    public String getPassword()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getPassword; its result may be null, unlike getName.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getPassword();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    /**
     * Reads the password attribute, which this class treats as nullable.
     */
    public String _getPassword()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The null flag is tested before getString, so a cleared password comes back as Java
            // null instead of whatever getString would give for an empty column.
            if (m_nativeObj.getNull(BHUserMDO.m_password))
            {
                return null;
            }
            else
            {
                return m_nativeObj.getString(BHUserMDO.m_password);
            }
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    /**
     * Connection-scoped wrapper for _setPassword; null is a valid argument here, unlike setName.
     */
    public void setPassword(String resultPassword)
        throws PDOException
    {
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setPassword(resultPassword);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    /**
     * Writes or clears the password; the null branch is what makes the getNull test in
     * _getPassword meaningful.
     */
    public void _setPassword(String resultPassword)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Null is mapped to setNull, so setPassword(null) followed by getPassword() returns
            // null through the getNull branch instead of raising an error.
            if (resultPassword == null)
            {
                m_nativeObj.setNull(BHUserMDO.m_password);
            }
            else
            {
                m_nativeObj.setString(BHUserMDO.m_password, resultPassword);
            }
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "displayName"	

    public String getDisplayName()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getDisplayName; displayName follows the same mandatory
    	// rule as name.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getDisplayName();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public String _getDisplayName()
        throws PDOException
    {
        // verifyInit again precedes the validity check, in the same order as every other accessor.
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Read without a null test, like name, since _setDisplayName never clears it.
            return m_nativeObj.getString(BHUserMDO.m_displayName);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    /**
     * Connection-scoped wrapper for _setDisplayName; a null argument is rejected inside while the
     * connection is held.
     */
    public void setDisplayName(String resultDisplayName)
        throws PDOException
    {
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setDisplayName(resultDisplayName);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setDisplayName(String resultDisplayName)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // displayName is mandatory like name: null raises "Null attribute parameter." and the
            // old value is kept.
            if (resultDisplayName == null)
            {
                throw new PDOException("Null attribute parameter.");
            }
            m_nativeObj.setString(BHUserMDO.m_displayName, resultDisplayName);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "phone"	

    public String getPhone()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getPhone; the result may be null.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getPhone();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public String _getPhone()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // phone is nullable: the null flag is tested first, so a cleared phone returns null
            // rather than a string.
            if (m_nativeObj.getNull(BHUserMDO.m_phone))
            {
                return null;
            }
            else
            {
                return m_nativeObj.getString(BHUserMDO.m_phone);
            }
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void setPhone(String resultPhone)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setPhone; passing null clears the phone.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setPhone(resultPhone);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setPhone(String resultPhone)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Null clears the phone through setNull; any non-null string, empty ones included,
            // goes to setString.
            if (resultPhone == null)
            {
                m_nativeObj.setNull(BHUserMDO.m_phone);
            }
            else
            {
                m_nativeObj.setString(BHUserMDO.m_phone, resultPhone);
            }
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "email"	

    public String getEmail()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getEmail; the result may be null.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getEmail();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public String _getEmail()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // email is nullable and read the same way as phone: getNull first, getString only for
            // a present value.
            if (m_nativeObj.getNull(BHUserMDO.m_email))
            {
                return null;
            }
            else
            {
                return m_nativeObj.getString(BHUserMDO.m_email);
            }
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void setEmail(String resultEmail)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setEmail.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setEmail(resultEmail);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setEmail(String resultEmail)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Null clears the email through setNull; no format check is made on a non-null value
            // before setString.
            if (resultEmail == null)
            {
                m_nativeObj.setNull(BHUserMDO.m_email);
            }
            else
            {
                m_nativeObj.setString(BHUserMDO.m_email, resultEmail);
            }
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "enabled"	

    public short getEnabled()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getEnabled; the result is a primitive short, so no null
    	// can be returned.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getEnabled();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public short _getEnabled()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // enabled is read as a raw short with no null test; the value is not interpreted here,
            // so any meaning given to particular numbers belongs to callers.
            return m_nativeObj.getShort(BHUserMDO.m_enabled);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    /**
     * Connection-scoped wrapper for _setEnabled.
     */
    public void setEnabled(short resultEnabled)
        throws PDOException
    {
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setEnabled(resultEnabled);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setEnabled(short resultEnabled)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The short is stored as given with no range check, so any value from -32768 to 32767
            // is accepted.
            m_nativeObj.setShort(BHUserMDO.m_enabled, resultEnabled);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "visible"	

    public short getVisible()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getVisible; like getEnabled it returns a primitive short.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getVisible();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public short _getVisible()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // visible is read like enabled: a raw short with no null test.
            return m_nativeObj.getShort(BHUserMDO.m_visible);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void setVisible(short resultVisible)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setVisible.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setVisible(resultVisible);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setVisible(short resultVisible)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // No range check, the same as _setEnabled; the short reaches setShort unchanged.
            m_nativeObj.setShort(BHUserMDO.m_visible, resultVisible);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "expirationDate"	

    public Date getExpirationDate()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getExpirationDate; the result may be null.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getExpirationDate();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public Date _getExpirationDate()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Date attributes are read with getTime after a null test, so a cleared expiration
            // date returns null.
            if (m_nativeObj.getNull(BHUserMDO.m_expirationDate))
            {
                return null;
            }
            else
            {
                return m_nativeObj.getTime(BHUserMDO.m_expirationDate);
            }
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void setExpirationDate(Date resultExpirationDate)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setExpirationDate; null clears the date.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setExpirationDate(resultExpirationDate);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setExpirationDate(Date resultExpirationDate)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Null clears the expiration date through setNull; a non-null Date is handed to
            // setTime, and this class does not compare it with the creation date.
            if (resultExpirationDate == null)
            {
                m_nativeObj.setNull(BHUserMDO.m_expirationDate);
            }
            else
            {
                m_nativeObj.setTime(BHUserMDO.m_expirationDate, resultExpirationDate);
            }
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "creationDate"	

    public Date getCreationDate()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getCreationDate.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getCreationDate();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public Date _getCreationDate()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Same null-tested getTime read as the expiration date.
            if (m_nativeObj.getNull(BHUserMDO.m_creationDate))
            {
                return null;
            }
            else
            {
                return m_nativeObj.getTime(BHUserMDO.m_creationDate);
            }
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void setCreationDate(Date resultCreationDate)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setCreationDate.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setCreationDate(resultCreationDate);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setCreationDate(Date resultCreationDate)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // This setter stores only what it is given; null clears the creation date, and nothing
            // in this method fills in a value when none is passed.
            if (resultCreationDate == null)
            {
                m_nativeObj.setNull(BHUserMDO.m_creationDate);
            }
            else
            {
                m_nativeObj.setTime(BHUserMDO.m_creationDate, resultCreationDate);
            }
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getter for "creationUserId"	

    public Integer getCreationUserId()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getCreationUserId; the result is a boxed Integer so it
    	// can be null.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getCreationUserId();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public Integer _getCreationUserId()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The int column is boxed only when not null, so callers can tell a missing creator
            // id, returned as null, from a stored id of 0, returned as Integer 0.
            if (m_nativeObj.getNull(BHUserMDO.m_creationUserId))
            {
                return null;
            }
            else
            {
                // new Integer always makes a fresh object, so two reads of the same id compare
                // equal with equals or intValue but not with ==.
                return new Integer(m_nativeObj.getInt(BHUserMDO.m_creationUserId));
            }
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getter for "modificationUserId"	

    public Integer getModificationUserId()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getModificationUserId.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getModificationUserId();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public Integer _getModificationUserId()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Same null-aware boxing as creationUserId: null for a cleared column, otherwise a new
            // Integer.
            if (m_nativeObj.getNull(BHUserMDO.m_modificationUserId))
            {
                return null;
            }
            else
            {
                return new Integer(m_nativeObj.getInt(BHUserMDO.m_modificationUserId));
            }
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "modificationDate"	

    public Date getModificationDate()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getModificationDate.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getModificationDate();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public Date _getModificationDate()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Null-tested getTime read, the same as the other two date attributes.
            if (m_nativeObj.getNull(BHUserMDO.m_modificationDate))
            {
                return null;
            }
            else
            {
                return m_nativeObj.getTime(BHUserMDO.m_modificationDate);
            }
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void setModificationDate(Date resultModificationDate)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setModificationDate.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setModificationDate(resultModificationDate);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setModificationDate(Date resultModificationDate)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Null clears the modification date; a non-null Date goes to setTime as given.
            if (resultModificationDate == null)
            {
                m_nativeObj.setNull(BHUserMDO.m_modificationDate);
            }
            else
            {
                m_nativeObj.setTime(BHUserMDO.m_modificationDate, resultModificationDate);
            }
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "info"	

    public String getInfo()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getInfo; the result may be null.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getInfo();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public String _getInfo()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // info is nullable and read like phone and email.
            if (m_nativeObj.getNull(BHUserMDO.m_info))
            {
                return null;
            }
            else
            {
                return m_nativeObj.getString(BHUserMDO.m_info);
            }
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void setInfo(String resultInfo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setInfo.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setInfo(resultInfo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setInfo(String resultInfo)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Null clears info through setNull; any non-null string goes to setString.
            if (resultInfo == null)
            {
                m_nativeObj.setNull(BHUserMDO.m_info);
            }
            else
            {
                m_nativeObj.setString(BHUserMDO.m_info, resultInfo);
            }
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getter for "systemRoleId"	

    public Integer getSystemRoleId()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getSystemRoleId.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getSystemRoleId();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public Integer _getSystemRoleId()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Null-aware boxing like the other Integer ids: null when the column is cleared,
            // otherwise a new Integer holding the int.
            if (m_nativeObj.getNull(BHUserMDO.m_systemRoleId))
            {
                return null;
            }
            else
            {
                return new Integer(m_nativeObj.getInt(BHUserMDO.m_systemRoleId));
            }
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getter for "generation"	

    public int getGeneration()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getGeneration; the result is a primitive int.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getGeneration();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public int _getGeneration()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // generation is read as a plain int; _setState compares it with the generation held in
            // a BHUserState and refuses the whole update on a difference, reporting "Optimistic
            // control attribute mismatch".
            return m_nativeObj.getInt(BHUserMDO.m_generation);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "systemRole"	

    public BHRole getSystemRole()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getSystemRole.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getSystemRole();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public BHRole _getSystemRole()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Fetches the single related role record and lets PDOConverter build the matching PDO;
            // if the converter hands back anything other than a BHRole, the cast throws
            // ClassCastException, which passes out unwrapped as a runtime exception.
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHUserMDO.m_systemRole);
            return (BHRole)PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void setSystemRole(BHRole pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setSystemRole; null is allowed and clears the link.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setSystemRole(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setSystemRole(BHRole pdo)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // pobj stays null for a null argument, so setRelatedInstance receives null and the
            // role link is cleared instead of an error being raised.
            NativePObject pobj = null;
            if (pdo != null)
            {
                // The argument must be a BHRoleImpl; any other BHRole implementation fails this
                // cast with ClassCastException, which the runtime handler rethrows as is.
                pobj = ((BHRoleImpl)pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHUserMDO.m_systemRole, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getter for "groupToUser"	

    public Collection getGroupToUser()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getGroupToUser.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getGroupToUser();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public Collection _getGroupToUser()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The related records arrive as a NativeEnumeration and are turned in one step into a
            // Collection of PDOs by PDOConverter.
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_groupToUser);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "assets"	

    public Collection getAssets()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getAssets.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getAssets();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public Collection _getAssets()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Same enumeration-to-collection conversion as groupToUser, for the assets
            // relationship.
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_assets);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    /**
     * Connection-scoped wrapper for _setAssets; a null collection is rejected inside.
     */
    public void setAssets(Collection relCltn)
        throws PDOException
    {
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setAssets(relCltn);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setAssets(Collection relCltn)
        throws PDOException
    {
        verifyInit();
        // The null check comes before the validity check, so a null collection is reported as
        // "Null Collection parameter" even on an object that is no longer valid; the getters check
        // only validity.
        if (relCltn == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Each element is converted to its native object first, then the resulting array goes
            // to setRelatedCollection in a single call, unlike addToAssets and removeFromAssets,
            // which pass one instance at a time.
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHUserMDO.m_assets, pobjs);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    /**
     * Connection-scoped wrapper for _addToAssets.
     */
    public void addToAssets(BHAsset pdo)
        throws PDOException
    {
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_addToAssets(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _addToAssets(BHAsset pdo)
        throws PDOException
    {
        verifyInit();
         // As in the collection setters, a null argument is rejected before the object validity
         // check, with the message "Null pdo parameter".
         if (pdo == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Only BHAssetImpl instances work here; the cast extracts the native object that
            // addRelatedInstance links to this user, and any other BHAsset implementation fails
            // with ClassCastException.
            NativePObject pobj = ((BHAssetImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_assets, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void removeFromAssets(BHAsset pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _removeFromAssets.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_removeFromAssets(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _removeFromAssets(BHAsset pdo)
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
        try
        {
            // Same cast as _addToAssets; the native object inside the argument is what
            // removeRelatedInstance receives for the assets relationship.
            NativePObject pobj = ((BHAssetImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_assets, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getter and adder for "projectUserRoles"	

    public Collection getProjectUserRoles()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getProjectUserRoles.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getProjectUserRoles();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public Collection _getProjectUserRoles()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Project user roles are read through the same enumeration conversion as the other
            // collections.
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_projectUserRoles);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void addToProjectUserRoles(BHProjectUserRole pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _addToProjectUserRoles.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_addToProjectUserRoles(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _addToProjectUserRoles(BHProjectUserRole pdo)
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
        try
        {
            // The argument must be a BHProjectUserRoleImpl so its native object can be linked; a
            // null argument was already rejected above.
            NativePObject pobj = ((BHProjectUserRoleImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_projectUserRoles, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getter and adder for "locks"	

    public Collection getLocks()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getLocks.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getLocks();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public Collection _getLocks()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Locks are read through the same enumeration conversion as the other collections.
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_locks);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void addToLocks(BHLock pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _addToLocks.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_addToLocks(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _addToLocks(BHLock pdo)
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
        try
        {
            // The argument must be a BHLockImpl; its native object is added to the locks
            // relationship.
            NativePObject pobj = ((BHLockImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_locks, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "changelists"	

    public Collection getChangelists()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getChangelists.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getChangelists();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public Collection _getChangelists()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Changelists are read through the same enumeration conversion as the other
            // collections.
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_changelists);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void setChangelists(Collection relCltn)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setChangelists.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setChangelists(relCltn);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setChangelists(Collection relCltn)
        throws PDOException
    {
        verifyInit();
        // Null is rejected before the validity check, the same order as in _setAssets.
        if (relCltn == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The whole changelists relationship is handed over as one converted array, just as
            // _setAssets does for assets.
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHUserMDO.m_changelists, pobjs);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void addToChangelists(BHChangelist pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _addToChangelists.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_addToChangelists(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _addToChangelists(BHChangelist pdo)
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
        try
        {
            // Only BHChangelistImpl instances can be added; the cast exposes the native object to
            // link.
            NativePObject pobj = ((BHChangelistImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_changelists, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void removeFromChangelists(BHChangelist pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _removeFromChangelists.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_removeFromChangelists(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _removeFromChangelists(BHChangelist pdo)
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
        try
        {
            // The same cast as in _addToChangelists supplies the native object passed to
            // removeRelatedInstance.
            NativePObject pobj = ((BHChangelistImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_changelists, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "executions"	

    public Collection getExecutions()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getExecutions.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getExecutions();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public Collection _getExecutions()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Executions are read through the same enumeration conversion as the other
            // collections.
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_executions);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void setExecutions(Collection relCltn)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setExecutions.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setExecutions(relCltn);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setExecutions(Collection relCltn)
        throws PDOException
    {
        verifyInit();
        if (relCltn == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Converts every element to its native object, then passes the array for the
            // executions relationship in one setRelatedCollection call.
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHUserMDO.m_executions, pobjs);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void addToExecutions(BHExecution pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _addToExecutions.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_addToExecutions(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _addToExecutions(BHExecution pdo)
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
        try
        {
            // Only BHExecutionImpl instances can be added; other BHExecution implementations fail
            // the cast.
            NativePObject pobj = ((BHExecutionImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_executions, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void removeFromExecutions(BHExecution pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _removeFromExecutions.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_removeFromExecutions(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _removeFromExecutions(BHExecution pdo)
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
        try
        {
            // Same cast as _addToExecutions; the extracted native object is passed to
            // removeRelatedInstance.
            NativePObject pobj = ((BHExecutionImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_executions, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "labels"	

    public Collection getLabels()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getLabels.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getLabels();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public Collection _getLabels()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Labels are read through the same enumeration conversion as the other collections.
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_labels);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void setLabels(Collection relCltn)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setLabels.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setLabels(relCltn);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setLabels(Collection relCltn)
        throws PDOException
    {
        verifyInit();
        if (relCltn == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The full labels relationship is handed over as one converted array.
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHUserMDO.m_labels, pobjs);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void addToLabels(BHLabel pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _addToLabels.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_addToLabels(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _addToLabels(BHLabel pdo)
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
        try
        {
            // Only BHLabelImpl instances can be added; the cast exposes the native object.
            NativePObject pobj = ((BHLabelImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_labels, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void removeFromLabels(BHLabel pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _removeFromLabels.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_removeFromLabels(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _removeFromLabels(BHLabel pdo)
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
        try
        {
            // Same cast as _addToLabels, feeding removeRelatedInstance.
            NativePObject pobj = ((BHLabelImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_labels, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "publishServers"	

    public Collection getPublishServers()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getPublishServers.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getPublishServers();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public Collection _getPublishServers()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Publish servers are read through the same enumeration conversion as the other
            // collections.
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_publishServers);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void setPublishServers(Collection relCltn)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setPublishServers.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setPublishServers(relCltn);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setPublishServers(Collection relCltn)
        throws PDOException
    {
        verifyInit();
        if (relCltn == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The full publishServers relationship is handed over as one converted array.
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHUserMDO.m_publishServers, pobjs);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void addToPublishServers(BHPublishServer pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _addToPublishServers.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_addToPublishServers(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _addToPublishServers(BHPublishServer pdo)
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
        try
        {
            // Only BHPublishServerImpl instances can be added; other implementations fail the
            // cast.
            NativePObject pobj = ((BHPublishServerImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_publishServers, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void removeFromPublishServers(BHPublishServer pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _removeFromPublishServers.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_removeFromPublishServers(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _removeFromPublishServers(BHPublishServer pdo)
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
        try
        {
            // Same cast as _addToPublishServers, feeding removeRelatedInstance.
            NativePObject pobj = ((BHPublishServerImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_publishServers, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "creationUser"	

    public BHUser getCreationUser()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getCreationUser.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getCreationUser();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public BHUser _getCreationUser()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The linked record is another user, so PDOConverter turns it back into a BHUser; the
            // cast fails with ClassCastException if the converter returns some other type.
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHUserMDO.m_creationUser);
            return (BHUser)PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void setCreationUser(BHUser pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setCreationUser; null clears the link.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setCreationUser(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setCreationUser(BHUser pdo)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject pobj = null;
            if (pdo != null)
            {
                // The argument must be a BHUserImpl; null leaves pobj null so the creationUser
                // link is cleared.
                pobj = ((BHUserImpl)pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHUserMDO.m_creationUser, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "createdUsers"	

    public Collection getCreatedUsers()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getCreatedUsers.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getCreatedUsers();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public Collection _getCreatedUsers()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Returns the createdUsers relationship as a Collection of user PDOs, converted in one
            // step by PDOConverter.
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_createdUsers);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void setCreatedUsers(Collection relCltn)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setCreatedUsers.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setCreatedUsers(relCltn);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setCreatedUsers(Collection relCltn)
        throws PDOException
    {
        verifyInit();
        if (relCltn == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The whole createdUsers relationship is handed over as one converted array.
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHUserMDO.m_createdUsers, pobjs);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void addToCreatedUsers(BHUser pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _addToCreatedUsers.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_addToCreatedUsers(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _addToCreatedUsers(BHUser pdo)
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
        try
        {
            // The argument must be a BHUserImpl; its native object is linked under createdUsers.
            NativePObject pobj = ((BHUserImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_createdUsers, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void removeFromCreatedUsers(BHUser pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _removeFromCreatedUsers.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_removeFromCreatedUsers(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _removeFromCreatedUsers(BHUser pdo)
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
        try
        {
            // Same BHUserImpl cast as _addToCreatedUsers, feeding removeRelatedInstance.
            NativePObject pobj = ((BHUserImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_createdUsers, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "modificationUser"	

    public BHUser getModificationUser()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getModificationUser.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getModificationUser();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public BHUser _getModificationUser()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Single related user under modificationUser, converted and cast the same way as
            // creationUser.
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHUserMDO.m_modificationUser);
            return (BHUser)PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void setModificationUser(BHUser pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setModificationUser; null clears the link.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setModificationUser(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setModificationUser(BHUser pdo)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject pobj = null;
            if (pdo != null)
            {
                // Only BHUserImpl instances are accepted; a null argument skips this branch and
                // clears the link.
                pobj = ((BHUserImpl)pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHUserMDO.m_modificationUser, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "modifiedUsers"	

    public Collection getModifiedUsers()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getModifiedUsers.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getModifiedUsers();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public Collection _getModifiedUsers()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Returns the modifiedUsers relationship as a Collection of user PDOs.
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_modifiedUsers);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void setModifiedUsers(Collection relCltn)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setModifiedUsers.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setModifiedUsers(relCltn);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setModifiedUsers(Collection relCltn)
        throws PDOException
    {
        verifyInit();
        if (relCltn == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The whole modifiedUsers relationship is handed over as one converted array.
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHUserMDO.m_modifiedUsers, pobjs);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void addToModifiedUsers(BHUser pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _addToModifiedUsers.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_addToModifiedUsers(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _addToModifiedUsers(BHUser pdo)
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
        try
        {
            // The argument must be a BHUserImpl; its native object is linked under modifiedUsers.
            NativePObject pobj = ((BHUserImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_modifiedUsers, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void removeFromModifiedUsers(BHUser pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _removeFromModifiedUsers.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_removeFromModifiedUsers(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _removeFromModifiedUsers(BHUser pdo)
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
        try
        {
            // Same cast as _addToModifiedUsers, feeding removeRelatedInstance.
            NativePObject pobj = ((BHUserImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_modifiedUsers, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

	//Getters and setters for "modifiedAssets"	

    public Collection getModifiedAssets()
        throws PDOException
    {
    	// Connection-scoped wrapper for _getModifiedAssets.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getModifiedAssets();
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public Collection _getModifiedAssets()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Returns the modifiedAssets relationship, which holds asset PDOs, not users.
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_modifiedAssets);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void setModifiedAssets(Collection relCltn)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setModifiedAssets.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setModifiedAssets(relCltn);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setModifiedAssets(Collection relCltn)
        throws PDOException
    {
        verifyInit();
        if (relCltn == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The whole modifiedAssets relationship is handed over as one converted array.
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHUserMDO.m_modifiedAssets, pobjs);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void addToModifiedAssets(BHAsset pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _addToModifiedAssets.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_addToModifiedAssets(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _addToModifiedAssets(BHAsset pdo)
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
        try
        {
            // Uses the same BHAssetImpl cast as _addToAssets, but links under modifiedAssets
            // instead of assets.
            NativePObject pobj = ((BHAssetImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_modifiedAssets, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public void removeFromModifiedAssets(BHAsset pdo)
        throws PDOException
    {
    	// Connection-scoped wrapper for _removeFromModifiedAssets.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_removeFromModifiedAssets(pdo);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _removeFromModifiedAssets(BHAsset pdo)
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
        try
        {
            // Same cast as _addToModifiedAssets, feeding removeRelatedInstance.
            NativePObject pobj = ((BHAssetImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_modifiedAssets, pobj);
        }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
    } 

    public java.lang.Object getPrimaryKey()
        throws PDOException
    {
        // verifyInit runs here and again inside _getId, reached through getId; using the public
        // getId means a connection is opened just for that read.
        verifyInit();
        // The key wraps only the id; for a user whose id attribute is 42 this yields new
        // BHUserKey(42).
        return new BHUserKey(getId());
    } 

    public EntityState getState(int stateFlag)
        throws PDOException
    {
    	// Connection-scoped wrapper for _getState.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	return _getState(stateFlag);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public EntityState _getState(int stateFlag)
        throws PDOException
    {
        verifyInit();
        // Only flags 0 and 1 are accepted; 2 or -1, for example, raise "Invalid state stateFlag".
        // The flag is not interpreted here, only passed on.
        if (stateFlag < 0 ||
            stateFlag > 1)
        {
            throw new PDOException("Invalid state stateFlag");
        }
        else
        {
            // A new BHUserState is built from this instance and the flag on every call; what it
            // copies is decided in BHUserState.
            return new BHUserState(this, stateFlag);
        }
    } 

    public void setState(EntityState state)
        throws PDOException
    {
    	// Connection-scoped wrapper for _setState, so the _getId and _getGeneration calls inside
    	// share this one connection.
    	Object conn = null;
        try
        {
        	conn = ConnectionFactoryHolder.getConnection();
	    	_setState(state);
	    }
        catch (RuntimeException rte)
        {
            throw rte;
        }
        catch (Exception ex)
        {
            throw new PDOException(ex);
        }
        finally
        {
        	ConnectionFactoryHolder.closeConnection(conn);
        }
    } 

    public void _setState(EntityState state)
        throws PDOException
    {
        verifyInit();
        // Only a BHUserState can be applied; any other EntityState, and null too since instanceof
        // is false for null, ends in "State object mismatch".
        if (state instanceof BHUserState)
        {
            try
            {
                BHUserState st = (BHUserState)state;
                // A null id in the snapshot skips the key check; otherwise it must equal the
                // current id, read through _getId so no second connection is opened.
                if (st.getId() != null && st.getId().intValue() != _getId())
                {
                    throw new PDOException("Primary Key attribute mismatch");
                }
                // Same rule for generation: a non-null generation that differs from the stored one
                // stops the update before any attribute is written.
                if (st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration())
                {
                    throw new PDOException("Optimistic control attribute mismatch");
                }
                // nodeArray and nullArray are filled in lockstep, one entry each per attribute
                // written, so entry i of nullArray says whether node i stands for a null.
                // Attributes not added here are not passed to setState at all.
                ArrayList nodeArray = new ArrayList();
                ArrayList nullArray = new ArrayList();
                int useDefault = 0;
                boolean isNull = false;
                
                // A null name is skipped even when ignoreNulls is false, matching the null refusal
                // in _setName.
                if (st.getName() != null)
                {
                    nodeArray.add(new NativeAttrNode(BHUserMDO.m_name, st.getName()));
                    nullArray.add(StateUtil.FALSE);
                }
                
                // Nullable attributes have three outcomes: a value is written with flag FALSE, a
                // null with ignoreNulls false adds a node flagged TRUE, and a null with
                // ignoreNulls true is left out.
                if (st.getPassword() != null)
                {
                    nodeArray.add(new NativeAttrNode(BHUserMDO.m_password, st.getPassword()));
                    nullArray.add(StateUtil.FALSE);
                }
                else if (!st.getIgnoreNulls())
                {
                	// The 0 only fills the node's value slot; the TRUE added beside it in
                	// nullArray is what marks password as null.
                	nodeArray.add(new NativeAttrNode(BHUserMDO.m_password, 0));
                	nullArray.add(StateUtil.TRUE);
                } 
                
                // displayName is skipped when null, like name, since _setDisplayName refuses null
                // too.
                if (st.getDisplayName() != null)
                {
                    nodeArray.add(new NativeAttrNode(BHUserMDO.m_displayName, st.getDisplayName()));
                    nullArray.add(StateUtil.FALSE);
                }
                
                // phone follows the same three-way rule as password.
                if (st.getPhone() != null)
                {
                    nodeArray.add(new NativeAttrNode(BHUserMDO.m_phone, st.getPhone()));
                    nullArray.add(StateUtil.FALSE);
                }
                else if (!st.getIgnoreNulls())
                {
                	nodeArray.add(new NativeAttrNode(BHUserMDO.m_phone, 0));
                	nullArray.add(StateUtil.TRUE);
                } 
                
                // email follows the same three-way rule as password.
                if (st.getEmail() != null)
                {
                    nodeArray.add(new NativeAttrNode(BHUserMDO.m_email, st.getEmail()));
                    nullArray.add(StateUtil.FALSE);
                }
                else if (!st.getIgnoreNulls())
                {
                	nodeArray.add(new NativeAttrNode(BHUserMDO.m_email, 0));
                	nullArray.add(StateUtil.TRUE);
                } 
                
                // enabled is boxed in the snapshot; shortValue unboxes it, and a null enabled is
                // skipped whatever ignoreNulls says, matching the plain short accessors.
                if (st.getEnabled() != null)
                {
                    nodeArray.add(new NativeAttrNode(BHUserMDO.m_enabled, st.getEnabled().shortValue()));
                    nullArray.add(StateUtil.FALSE);
                }
                
                // visible is handled like enabled: unboxed when present, skipped when null.
                if (st.getVisible() != null)
                {
                    nodeArray.add(new NativeAttrNode(BHUserMDO.m_visible, st.getVisible().shortValue()));
                    nullArray.add(StateUtil.FALSE);
                }
                
                // expirationDate follows the three-way rule, with a 0 filler in the null case.
                if (st.getExpirationDate() != null)
                {
                    nodeArray.add(new NativeAttrNode(BHUserMDO.m_expirationDate, st.getExpirationDate()));
                    nullArray.add(StateUtil.FALSE);
                }
                else if (!st.getIgnoreNulls())
                {
                	nodeArray.add(new NativeAttrNode(BHUserMDO.m_expirationDate, 0));
                	nullArray.add(StateUtil.TRUE);
                } 
                
                // creationDate follows the same three-way rule.
                if (st.getCreationDate() != null)
                {
                    nodeArray.add(new NativeAttrNode(BHUserMDO.m_creationDate, st.getCreationDate()));
                    nullArray.add(StateUtil.FALSE);
                }
                else if (!st.getIgnoreNulls())
                {
                	nodeArray.add(new NativeAttrNode(BHUserMDO.m_creationDate, 0));
                	nullArray.add(StateUtil.TRUE);
                } 
                
                // modificationDate follows the same three-way rule.
                if (st.getModificationDate() != null)
                {
                    nodeArray.add(new NativeAttrNode(BHUserMDO.m_modificationDate, st.getModificationDate()));
                    nullArray.add(StateUtil.FALSE);
                }
                else if (!st.getIgnoreNulls())
                {
                	nodeArray.add(new NativeAttrNode(BHUserMDO.m_modificationDate, 0));
                	nullArray.add(StateUtil.TRUE);
                } 
                
                // info, the last attribute, follows the three-way rule as well.
                if (st.getInfo() != null)
                {
                    nodeArray.add(new NativeAttrNode(BHUserMDO.m_info, st.getInfo()));
                    nullArray.add(StateUtil.FALSE);
                }
                else if (!st.getIgnoreNulls())
                {
                	nodeArray.add(new NativeAttrNode(BHUserMDO.m_info, 0));
                	nullArray.add(StateUtil.TRUE);
                } 
                
                // Both lists become arrays of equal length and are applied in one setState call. A
                // snapshot with only name set and ignoreNulls false gives eight nodes: name
                // flagged FALSE, then TRUE nodes for password, phone, email, expirationDate,
                // creationDate, modificationDate and info; with ignoreNulls true it gives the
                // single name node.
                m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
            }
            catch (RuntimeException rte)
            {
                throw rte;
            }
            catch (Exception ex)
            {
                throw new PDOException(ex);
            }
        }
        else
        {
            throw new PDOException("State object mismatch");
        }
    } 

    /**
     * Guards every underscore accessor: while BHUserMDO.m_initialized is false it always throws
     * IllegalStateException, picking the message from DDCServiceMgr; once the flag is true it
     * returns without doing anything else.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        if (!BHUserMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A manager that exists and reports state 1 gets the class-loader message; a null
                // manager or any other state gets the not-initialized message.
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else
                {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise)
            {
                // Rethrows the two messages above unchanged; without this handler the Exception
                // handler below would replace them with its generic text.
                throw ise;
            }
            catch (Exception ex)
            {
                // Only failures from querying DDCServiceMgr reach this point; their message is
                // appended to the text, so a null message shows as "null".
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + ex.getMessage());
            }
        }
    } 

}
