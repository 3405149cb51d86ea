package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHModelObjectPropertyMDO;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;

/**
 * The BHModelObjectPropertyImpl class supports functionality for the
 * BHModelObjectProperty class.  It should *never* be used directly, but
 * should be consumed via a reference to either BHModelObjectProperty or a parent class.
 *
 * @see BHModelObjectProperty
 */

public abstract class BHModelObjectPropertyImpl 
  extends    PDOImpl 
  implements BHModelObjectProperty
{ 
  // Hook manager
 
  public void onPreCommit (int commit) {
    // Each hook forwards this object and the commit value unchanged to the shared HookManager, so
    // listeners registered there see every transaction phase.
    HookManager.getInstance().onPreCommit (this,commit);
  }

  /**
   * This is the post-commit counterpart of onPreCommit, forwarded with the same arguments.
   */
  public void onPostCommit (int commit) {
    HookManager.getInstance().onPostCommit (this,commit);
  }

  /**
   * Rollback is forwarded in the same way, so a listener that received onPreCommit can undo its
   * work.
   */
  public void onRollback (int commit) {
    HookManager.getInstance().onRollback (this,commit);
  }

    /**
     * Constructor 1, takes a DDC defined NativePObject as arg.
     *
     * @param n native PObject
     *
     * @see BHModelObjectPropertyMDO
     */

    public BHModelObjectPropertyImpl (NativePObject n)
    {
        // Super class single arg const
        super (n);
    }

    /**
     * Constructor 2, takes no arg, should be overloaded
     * in derived object classes.
     *
     * @see BHModelObjectPropertyMDO
     */

    public BHModelObjectPropertyImpl ()
    {
    }
    /**
     * Return DDC int BHModelObjectProperty.id
     *
     * @return int for attribute: BHModelObjectProperty.id
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     *
     * @see BHModelObjectPropertyMDO
     */

    public int getId() throws PDOException 
    {
        // Every public accessor follows the same pattern: get a connection, delegate to the
        // underscore version, and always release the connection in finally. conn starts as null so
        // that finally still runs if getConnection throws, and then closeConnection receives null.
        Object conn = null;
        try 
        {
            conn =  ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            return _getId();
        } catch(RuntimeException ex) {
             // RuntimeExceptions, including the IllegalStateException from verifyInit, pass
             // through unchanged. Only checked exceptions are wrapped. Reordering these catches
             // would wrap runtime failures as well.
             throw ex;
        } catch(Exception e) {
            // A checked failure from getConnection or the delegate is wrapped so the method only
            // declares PDOException. A PDOException from the delegate is also caught here and
            // wrapped again, so its cause chain gains a level.
            throw new PDOException (e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
        }
    }


    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.getId
     * @see BHModelObjectPropertyMDO
     */

    public int _getId() throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        // After verifyInit passes, a null native object means this wrapper was detached from its
        // stored object. Every read and write refuses it with the same message.
        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        // id is read as a primitive int with no null check, unlike the nullable attributes below.
        // Whatever getInt yields for a missing value is returned as is.
        try {

           // Return data type
           return m_nativeObj.getInt (BHModelObjectPropertyMDO.m_id);
        }
        catch(RuntimeException ex) {
             // The inner accessors use the same split: runtime exceptions propagate, checked ones
             // become PDOException. The public wrapper sees the same types whether or not it wraps
             // again.
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }


    /**
     * Return DDC String BHModelObjectProperty.name
     *
     * @return String for attribute: BHModelObjectProperty.name
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     *
     * @see BHModelObjectPropertyMDO
     */

    public String getName() throws PDOException 
    {
        // Same connection bracket as getId. The connection is held only for the duration of one
        // attribute read.
        Object conn = null;
        try 
        {
            conn =  ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            return _getName();
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
        }
    }


    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.getName
     * @see BHModelObjectPropertyMDO
     */

    public String _getName() throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        // The native object is checked before the attribute access so that a detached wrapper
        // fails with a PDOException rather than a NullPointerException.
        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        // name is read without a getNull check, unlike the other string attributes. What comes
        // back for a missing value depends on getString alone.
        try {

           // Return data type
           return m_nativeObj.getString (BHModelObjectPropertyMDO.m_name);
        }
        catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }


    /**
     * Modify DDC String BHModelObjectProperty.name
     *
     * @param resultName
     *    -- String to be updated
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     * @see BHModelObjectPropertyMDO.name
     */

    public void setName (String resultName) throws PDOException 
    {
        // Same bracket for writes. Each setter call opens and closes its own connection, so
        // setting several attributes costs one connection cycle per attribute.
        Object conn = null;
        try 
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            _setName (resultName);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            ConnectionFactoryHolder.closeConnection (conn);
        }
    }

    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.setName
     * @see BHModelObjectPropertyMDO
     */

    public void _setName (String resultName) throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        // Now we actually do the work

        try 
        {
          // name is the only attribute whose setter rejects null. The other setters turn null into
          // a stored null, so a null name fails here instead of clearing the column.
          if (resultName == null) 
            throw new PDOException ("Null attribute parameter.");


             m_nativeObj.setString (BHModelObjectPropertyMDO.m_name, resultName);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }

    /**
     * Return DDC Integer BHModelObjectProperty.type
     *
     * @return Integer for attribute: BHModelObjectProperty.type
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     *
     * @see BHModelObjectPropertyMDO
     */

    public Integer getType() throws PDOException 
    {
        // Same bracket as the other accessors. type is boxed so that callers can tell a stored
        // null from a value.
        Object conn = null;
        try 
        {
            conn =  ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            return _getType();
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
        }
    }


    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.getType
     * @see BHModelObjectPropertyMDO
     */

    public Integer _getType() throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }

        try {

           // The null check must come before getInt. A primitive read cannot express a missing
           // value, and skipping this check would turn a stored null into whatever getInt returns.
           if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_type))
               return null;

           // Return data type
           return new Integer (m_nativeObj.getInt (BHModelObjectPropertyMDO.m_type));
        }
        catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }


    /**
     * Modify DDC Integer BHModelObjectProperty.type
     *
     * @param resultType
     *    -- Integer to be updated
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     * @see BHModelObjectPropertyMDO.type
     */

    public void setType (Integer resultType) throws PDOException 
    {
        Object conn = null;
        try 
        {
            // Same write bracket. A null argument clears the attribute rather than failing.
            conn = ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            _setType (resultType);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            ConnectionFactoryHolder.closeConnection (conn);
        }
    }

    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.setType
     * @see BHModelObjectPropertyMDO
     */

    public void _setType (Integer resultType) throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        // Now we actually do the work

        try 
        {
          // A null Integer is stored as a null attribute and the method returns early, so
          // intValue() is never called on null.
          if (resultType == null) {
            m_nativeObj.setNull (BHModelObjectPropertyMDO.m_type);
            return;
          }


             m_nativeObj.setInt (BHModelObjectPropertyMDO.m_type, resultType.intValue());
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }

    /**
     * Return DDC Date BHModelObjectProperty.modificationDate
     *
     * @return Date for attribute: BHModelObjectProperty.modificationDate
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     *
     * @see BHModelObjectPropertyMDO
     */

    public java.util.Date getModificationDate() throws PDOException 
    {
        // Same bracket; modificationDate may be null.
        Object conn = null;
        try 
        {
            conn =  ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            return _getModificationDate();
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
        }
    }


    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.getModificationDate
     * @see BHModelObjectPropertyMDO
     */

    public java.util.Date _getModificationDate() throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        try {

           // A stored null is returned as a Java null before getTime is reached, mirroring the
           // setter that stores null for a null Date.
           if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_modificationDate))
               return null;

           // Return data type
           return m_nativeObj.getTime (BHModelObjectPropertyMDO.m_modificationDate);
        }
        catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }


    /**
     * Modify DDC Date BHModelObjectProperty.modificationDate
     *
     * @param resultModificationDate
     *    -- Date to be updated
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     * @see BHModelObjectPropertyMDO.modificationDate
     */

    public void setModificationDate (java.util.Date resultModificationDate) throws PDOException 
    {
        Object conn = null;
        try 
        {
            // Same write bracket. Null clears the date.
            conn = ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            _setModificationDate (resultModificationDate);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            ConnectionFactoryHolder.closeConnection (conn);
        }
    }

    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.setModificationDate
     * @see BHModelObjectPropertyMDO
     */

    public void _setModificationDate (java.util.Date resultModificationDate) throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        // Now we actually do the work

        try 
        {
          // A null Date becomes setNull. The early return keeps setTime from receiving null.
          if (resultModificationDate == null) {
            m_nativeObj.setNull (BHModelObjectPropertyMDO.m_modificationDate);
            return;
          }


             m_nativeObj.setTime (BHModelObjectPropertyMDO.m_modificationDate, resultModificationDate);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }

    /**
     * Return DDC Integer BHModelObjectProperty.intValue
     *
     * @return Integer for attribute: BHModelObjectProperty.intValue
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     *
     * @see BHModelObjectPropertyMDO
     */

    public Integer getIntValue() throws PDOException 
    {
        // Same bracket. intValue is nullable, unlike id and generation.
        Object conn = null;
        try 
        {
            conn =  ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            return _getIntValue();
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
        }
    }


    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.getIntValue
     * @see BHModelObjectPropertyMDO
     */

    public Integer _getIntValue() throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }

        try {

           // The null check precedes getInt for the same reason as in _getType.
           if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_intValue))
               return null;

           // Return data type
           return new Integer (m_nativeObj.getInt (BHModelObjectPropertyMDO.m_intValue));
        }
        catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }


    /**
     * Modify DDC Integer BHModelObjectProperty.intValue
     *
     * @param resultIntValue
     *    -- Integer to be updated
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     * @see BHModelObjectPropertyMDO.intValue
     */

    public void setIntValue (Integer resultIntValue) throws PDOException 
    {
        Object conn = null;
        try 
        {
            // Same write bracket. Null clears the value.
            conn = ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            _setIntValue (resultIntValue);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            ConnectionFactoryHolder.closeConnection (conn);
        }
    }

    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.setIntValue
     * @see BHModelObjectPropertyMDO
     */

    public void _setIntValue (Integer resultIntValue) throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        // Now we actually do the work

        try 
        {
          // null is stored as a null attribute. The unboxing via intValue() below is reached only
          // for non-null input.
          if (resultIntValue == null) {
            m_nativeObj.setNull (BHModelObjectPropertyMDO.m_intValue);
            return;
          }


             m_nativeObj.setInt (BHModelObjectPropertyMDO.m_intValue, resultIntValue.intValue());
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }

    /**
     * Return DDC String BHModelObjectProperty.stringValue
     *
     * @return String for attribute: BHModelObjectProperty.stringValue
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     *
     * @see BHModelObjectPropertyMDO
     */

    public String getStringValue() throws PDOException 
    {
        // Same bracket; stringValue may be null.
        Object conn = null;
        try 
        {
            conn =  ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            return _getStringValue();
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
        }
    }


    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.getStringValue
     * @see BHModelObjectPropertyMDO
     */

    public String _getStringValue() throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        try {

           // Unlike _getName, this read checks for null explicitly before getString.
           if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_stringValue))
               return null;

           // Return data type
           return m_nativeObj.getString (BHModelObjectPropertyMDO.m_stringValue);
        }
        catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }


    /**
     * Modify DDC String BHModelObjectProperty.stringValue
     *
     * @param resultStringValue
     *    -- String to be updated
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     * @see BHModelObjectPropertyMDO.stringValue
     */

    public void setStringValue (String resultStringValue) throws PDOException 
    {
        Object conn = null;
        try 
        {
            // Same write bracket. Null is allowed here, unlike setName.
            conn = ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            _setStringValue (resultStringValue);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            ConnectionFactoryHolder.closeConnection (conn);
        }
    }

    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.setStringValue
     * @see BHModelObjectPropertyMDO
     */

    public void _setStringValue (String resultStringValue) throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        // Now we actually do the work

        try 
        {
          // A null string is stored as a null attribute rather than rejected.
          if (resultStringValue == null) {
            m_nativeObj.setNull (BHModelObjectPropertyMDO.m_stringValue);
            return;
          }


             m_nativeObj.setString (BHModelObjectPropertyMDO.m_stringValue, resultStringValue);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }

    /**
     * Return DDC String BHModelObjectProperty.md5sum
     *
     * @return String for attribute: BHModelObjectProperty.md5sum
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     *
     * @see BHModelObjectPropertyMDO
     */

    public String getMd5sum() throws PDOException 
    {
        // Same bracket; md5sum may be null.
        Object conn = null;
        try 
        {
            conn =  ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            return _getMd5sum();
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
        }
    }


    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.getMd5sum
     * @see BHModelObjectPropertyMDO
     */

    public String _getMd5sum() throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        try {

           // A stored null is returned as Java null. The attribute is read as a plain string with
           // no format check.
           if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_md5sum))
               return null;

           // Return data type
           return m_nativeObj.getString (BHModelObjectPropertyMDO.m_md5sum);
        }
        catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }


    /**
     * Modify DDC String BHModelObjectProperty.md5sum
     *
     * @param resultMd5sum
     *    -- String to be updated
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     * @see BHModelObjectPropertyMDO.md5sum
     */

    public void setMd5sum (String resultMd5sum) throws PDOException 
    {
        Object conn = null;
        try 
        {
            // Same write bracket. The value is stored as given, with no length or format check.
            conn = ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            _setMd5sum (resultMd5sum);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            ConnectionFactoryHolder.closeConnection (conn);
        }
    }

    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.setMd5sum
     * @see BHModelObjectPropertyMDO
     */

    public void _setMd5sum (String resultMd5sum) throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        // Now we actually do the work

        try 
        {
          // Null clears the attribute.
          if (resultMd5sum == null) {
            m_nativeObj.setNull (BHModelObjectPropertyMDO.m_md5sum);
            return;
          }


             m_nativeObj.setString (BHModelObjectPropertyMDO.m_md5sum, resultMd5sum);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }

    /**
     * Return DDC Date BHModelObjectProperty.dateValue
     *
     * @return Date for attribute: BHModelObjectProperty.dateValue
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     *
     * @see BHModelObjectPropertyMDO
     */

    public java.util.Date getDateValue() throws PDOException 
    {
        // Same bracket; dateValue may be null.
        Object conn = null;
        try 
        {
            conn =  ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            return _getDateValue();
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
        }
    }


    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.getDateValue
     * @see BHModelObjectPropertyMDO
     */

    public java.util.Date _getDateValue() throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        try {

           // The null check precedes getTime, as for modificationDate.
           if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_dateValue))
               return null;

           // Return data type
           return m_nativeObj.getTime (BHModelObjectPropertyMDO.m_dateValue);
        }
        catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }


    /**
     * Modify DDC Date BHModelObjectProperty.dateValue
     *
     * @param resultDateValue
     *    -- Date to be updated
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     * @see BHModelObjectPropertyMDO.dateValue
     */

    public void setDateValue (java.util.Date resultDateValue) throws PDOException 
    {
        Object conn = null;
        try 
        {
            // Same write bracket. Null clears the date.
            conn = ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            _setDateValue (resultDateValue);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            ConnectionFactoryHolder.closeConnection (conn);
        }
    }

    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.setDateValue
     * @see BHModelObjectPropertyMDO
     */

    public void _setDateValue (java.util.Date resultDateValue) throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        // Now we actually do the work

        try 
        {
          // A null Date becomes setNull and returns before setTime.
          if (resultDateValue == null) {
            m_nativeObj.setNull (BHModelObjectPropertyMDO.m_dateValue);
            return;
          }


             m_nativeObj.setTime (BHModelObjectPropertyMDO.m_dateValue, resultDateValue);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }

    /**
     * Return DDC Short BHModelObjectProperty.booleanValue
     *
     * @return Short for attribute: BHModelObjectProperty.booleanValue
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     *
     * @see BHModelObjectPropertyMDO
     */

    public Short getBooleanValue() throws PDOException 
    {
        // Same bracket. The attribute is exposed as a Short, not a boolean, so any short value the
        // store holds is returned.
        Object conn = null;
        try 
        {
            conn =  ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            return _getBooleanValue();
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
        }
    }


    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.getBooleanValue
     * @see BHModelObjectPropertyMDO
     */

    public Short _getBooleanValue() throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }

        try {

           // A stored null yields a null Short. Otherwise the short is boxed. No mapping to true
           // or false happens here.
           if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_booleanValue))
               return null;

           // Return data type
           return new Short (m_nativeObj.getShort(BHModelObjectPropertyMDO.m_booleanValue));
        }
        catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }


    /**
     * Modify DDC Short BHModelObjectProperty.booleanValue
     *
     * @param resultBooleanValue
     *    -- Short to be updated
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     * @see BHModelObjectPropertyMDO.booleanValue
     */

    public void setBooleanValue (Short resultBooleanValue) throws PDOException 
    {
        Object conn = null;
        try 
        {
            // Same write bracket. Null clears the attribute.
            conn = ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            _setBooleanValue (resultBooleanValue);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            ConnectionFactoryHolder.closeConnection (conn);
        }
    }

    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.setBooleanValue
     * @see BHModelObjectPropertyMDO
     */

    public void _setBooleanValue (Short resultBooleanValue) throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        // Now we actually do the work

        try 
        {
          // A null Short is stored as null. Only a non-null Short reaches setShort, so it is never
          // unboxed while null.
          if (resultBooleanValue == null) {
            m_nativeObj.setNull (BHModelObjectPropertyMDO.m_booleanValue);
            return;
          }


             m_nativeObj.setShort (BHModelObjectPropertyMDO.m_booleanValue, resultBooleanValue);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }

    /**
     * Return DDC Float BHModelObjectProperty.floatValue
     *
     * @return Float for attribute: BHModelObjectProperty.floatValue
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     *
     * @see BHModelObjectPropertyMDO
     */

    public Float getFloatValue() throws PDOException 
    {
        // Same bracket; floatValue may be null.
        Object conn = null;
        try 
        {
            conn =  ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            return _getFloatValue();
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
        }
    }


    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.getFloatValue
     * @see BHModelObjectPropertyMDO
     */

    public Float _getFloatValue() throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }

        try {

           // The null check must precede getFloat, for the same reason as with the integer reads.
           if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_floatValue))
               return null;

           // Return data type
           return new Float (m_nativeObj.getFloat (BHModelObjectPropertyMDO.m_floatValue));
        }
        catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }


    /**
     * Modify DDC Float BHModelObjectProperty.floatValue
     *
     * @param resultFloatValue
     *    -- Float to be updated
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     * @see BHModelObjectPropertyMDO.floatValue
     */

    public void setFloatValue (Float resultFloatValue) throws PDOException 
    {
        Object conn = null;
        try 
        {
            // Same write bracket. Null clears the value.
            conn = ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            _setFloatValue (resultFloatValue);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            ConnectionFactoryHolder.closeConnection (conn);
        }
    }

    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.setFloatValue
     * @see BHModelObjectPropertyMDO
     */

    public void _setFloatValue (Float resultFloatValue) throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        // Now we actually do the work

        try 
        {
          // A null Float becomes setNull, so floatValue() below is reached only for non-null
          // input.
          if (resultFloatValue == null) {
            m_nativeObj.setNull (BHModelObjectPropertyMDO.m_floatValue);
            return;
          }


             m_nativeObj.setFloat (BHModelObjectPropertyMDO.m_floatValue, resultFloatValue.floatValue());
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }

    /**
     * Return DDC Blob BHModelObjectProperty.binValue
     *
     * @return byte[] for attribute: BHModelObjectProperty.binValue
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     *
     * @see BHModelObjectPropertyMDO
     */

    public byte[] getBinValue() throws PDOException 
    {
        // Same bracket. binValue is stored through the blob accessors, unlike smallBinValue.
        Object conn = null;
        try 
        {
            conn =  ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            return _getBinValue();
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
        }
    }


    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.getBinValue
     * @see BHModelObjectPropertyMDO
     */

    public byte[] _getBinValue() throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        try {

           // A stored null returns null. Otherwise the bytes come from getBlob.
           if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_binValue))
               return null;

           // Return data type
           return m_nativeObj.getBlob (BHModelObjectPropertyMDO.m_binValue);
        }
        catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }


    /**
     * Modify DDC Blob BHModelObjectProperty.binValue
     *
     * @param resultBinValue
     *    -- byte[] to be updated
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     * @see BHModelObjectPropertyMDO.binValue
     */

    public void setBinValue (byte[] resultBinValue) throws PDOException 
    {
        Object conn = null;
        try 
        {
            // Same write bracket. Null clears the blob.
            conn = ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            _setBinValue (resultBinValue);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            ConnectionFactoryHolder.closeConnection (conn);
        }
    }

    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.setBinValue
     * @see BHModelObjectPropertyMDO
     */

    public void _setBinValue (byte[] resultBinValue) throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        // Now we actually do the work

        try 
        {
          // A null array is stored as null. An empty non-null array goes to setBlob as an ordinary
          // value.
          if (resultBinValue == null) {
            m_nativeObj.setNull (BHModelObjectPropertyMDO.m_binValue);
            return;
          }


             m_nativeObj.setBlob (BHModelObjectPropertyMDO.m_binValue, resultBinValue);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }

    /**
     * Return DDC bytea BHModelObjectProperty.smallBinValue
     *
     * @return byte[] for attribute: BHModelObjectProperty.smallBinValue
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     *
     * @see BHModelObjectPropertyMDO
     */

    public byte[] getSmallBinValue() throws PDOException 
    {
        // Same bracket. smallBinValue uses the binary accessors instead of the blob ones.
        Object conn = null;
        try 
        {
            conn =  ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            return _getSmallBinValue();
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
        }
    }


    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.getSmallBinValue
     * @see BHModelObjectPropertyMDO
     */

    public byte[] _getSmallBinValue() throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        try {

           // A stored null returns null. Otherwise the bytes come from getBinary, not getBlob.
           if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_smallBinValue))
               return null;

           // Return data type
           return m_nativeObj.getBinary (BHModelObjectPropertyMDO.m_smallBinValue);
        }
        catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }


    /**
     * Modify DDC bytea BHModelObjectProperty.smallBinValue
     *
     * @param resultSmallBinValue
     *    -- byte[] to be updated
     * @exception PDOException
     *    -- Thrown by PDO framework and derived methods
     * @exception RuntimeException
     *    -- Thrown by DDC framework
     * @see BHModelObjectPropertyMDO.smallBinValue
     */

    public void setSmallBinValue (byte[] resultSmallBinValue) throws PDOException 
    {
        Object conn = null;
        try 
        {
            // Same write bracket. Null clears the value.
            conn = ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            _setSmallBinValue (resultSmallBinValue);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            ConnectionFactoryHolder.closeConnection (conn);
        }
    }

    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.setSmallBinValue
     * @see BHModelObjectPropertyMDO
     */

    public void _setSmallBinValue (byte[] resultSmallBinValue) throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        // Now we actually do the work

        try 
        {
          // A null array is stored as null. An empty non-null array is passed on to setBinary.
          if (resultSmallBinValue == null) {
            m_nativeObj.setNull (BHModelObjectPropertyMDO.m_smallBinValue);
            return;
          }


             m_nativeObj.setBinary (BHModelObjectPropertyMDO.m_smallBinValue, resultSmallBinValue);
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }

    /**
    * Return DDC int BHModelObjectProperty.generation
    *
    * @return int for attribute: BHModelObjectProperty.generation
    * @exception PDOException
    *    -- Thrown by PDO framework and derived methods
    * @exception RuntimeException
    *    -- Thrown by DDC framework
    *
    * @see BHModelObjectPropertyMDO
    */

    public int getGeneration() throws PDOException 
    {
        // Same bracket. generation is read-only here: there is no setter for it.
        Object conn = null;
        try 
        {
            conn =  ConnectionFactoryHolder.getConnection();
            // Invoke the version that does the actual work
            return _getGeneration();
        } catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection (conn);
        }
    }


    /**
     * Should only be used internally by this class
     *
     * @see BHModelObjectProperty.getGeneration
     * @see BHModelObjectPropertyMDO
     */

    public int _getGeneration() throws PDOException 
    {
        // Is NativePojb initialized 
        this.verifyInit();

        // The detached check comes first, as in all accessors.
        if (m_nativeObj == null) {
             throw new PDOException ("Object is no longer valid");
         }


        // generation is read as a primitive int with no getNull check, like id.
        try {

           // Return data type
           return m_nativeObj.getInt (BHModelObjectPropertyMDO.m_generation);
        }
        catch(RuntimeException ex) {
             throw ex;
        } catch(Exception e) {
            throw new PDOException (e);
        }
    }

    // Private helper function
    private void verifyInit() throws IllegalStateException {
      // Only the first check costs anything once the metadata is loaded. When the flag is still
      // false this method never returns normally: every path below throws IllegalStateException,
      // so an accessor cannot touch m_nativeObj before the metadata exists.
      if (!BHModelObjectPropertyMDO.m_initialized)
      {
        // The lookup itself may fail. Any failure other than IllegalStateException is reported as
        // an IllegalStateException carrying the original message, so callers see one exception
        // type for every initialization problem.
        try {
          DDCServiceMgr ddcSvcMgr = DDCServiceMgr.getInstance();
          // State 1: the service manager is up, but this class loader cannot see its metadata
          if (ddcSvcMgr == null || ddcSvcMgr.getState() != 1) {
            // This covers a missing service manager and any state other than 1. Both mean
            // initialization never ran or failed, as opposed to the class loader case below.
            throw new IllegalStateException ("EdgeXtend has not been initialized or initialization has failed");
          }
          else {
             // Here the service manager reports state 1 while the metadata flag seen by this class
             // is false. That points at a class loader split rather than a failed start.
             throw new IllegalStateException ("EdgeXtend unable to access initialized metadata: check class loader configuration");
          }
        }
        catch (IllegalStateException ise){
          // This is rethrown unchanged so the two specific messages above are not replaced by the
          // generic one in the next catch.
          throw ise;
        }
        catch (Exception e) {
          throw new IllegalStateException ("EdgeXtend unable to determine initialization state: " + e.getMessage());
        }
      }
    } 

}
