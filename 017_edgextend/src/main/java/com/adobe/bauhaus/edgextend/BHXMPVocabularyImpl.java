/*
 * Persistence object for one vocabulary record, backed by a native container object that its
 * attributes are read from and written to. Most public accessors obtain a connection from
 * ConnectionFactoryHolder, call the matching underscore-prefixed method, and close the connection
 * in a finally block. Each underscore method first checks metadata initialization, then requires
 * m_nativeObj to be present, then works through attribute handles taken from BHXMPVocabularyMDO.
 * The Types and Items relationships go through PDOConverter, which maps native objects to PDO
 * collections and back. Snapshots come from getState and are written back by setState, which
 * checks the id and generation before applying.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyMDO;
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
 * BHXMPVocabularyImpl - PDO implementation for persistence enabled Java representations
 * of XMP vocabularies.
 */
public class BHXMPVocabularyImpl extends PDOImpl implements BHXMPVocabulary
{
    /**
     * Commit and rollback callbacks pass this object and the operation code to the HookManager
     * singleton and do nothing here themselves.
     */
    public void onPreCommit(int operation) { HookManager.getInstance().onPreCommit ( this,  operation); }
    public void onPostCommit(int operation) { HookManager.getInstance().onPostCommit ( this,  operation); }
    public void onRollback(int operation) {  HookManager.getInstance().onRollback ( this,  operation); }
    /**
     * No-arg constructor.
     */
    public BHXMPVocabularyImpl()
    {
        // Accessors do not trust the constructor to have bound a native object: each one tests
        // m_nativeObj and throws PDOException("Object is no longer valid") when it is null.
        super();
    }

    /**
     * Passes the native object for this PDO to the parent class.
     */
    public BHXMPVocabularyImpl(NativePObject pobj)
    {
        super(pobj);
    }

/*  Accessors etc for attribute id  */

    /**
     *  @return    The unique identifier of this vocabulary
     */
    public int getId() throws PDOException
    {
        // conn starts as null so the finally block still has a value to pass to closeConnection
        // when getConnection itself throws.
        Object conn = null;
        try
        {
            // The connection is never used directly; it only brackets the native read in _getId
            // for the length of this call.
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        }
        catch (RuntimeException re)
        {
            // Runtime exceptions, such as the IllegalStateException from verifyInit, are rethrown
            // unchanged; only checked exceptions are wrapped below.
            throw re;
        }
        catch (Exception e)
        {
            // Any other exception, including a PDOException from _getId, is wrapped in a new
            // PDOException here.
            throw new PDOException(e);
        }
        finally
        {
            // Runs on success and on every exception path, so the connection taken above is always
            // handed back.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

     /**
     * Generic accessor method for the int id attribute
     */
    public int _getId() throws PDOException
    {
        // Fails with IllegalStateException before the native object is touched when the vocabulary
        // metadata has not been initialized.
        verifyInit();
        // The null test turns a missing native object into a PDOException instead of a
        // NullPointerException on the next line.
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");

        try
        {
            // Unlike the nullable attributes, there is no getNull test, so the id is always
            // returned as a plain int.
            return m_nativeObj.getInt(BHXMPVocabularyMDO.m_id);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /*  Accessors etc for attribute vocabularyType  */

    /**
     *  @return    The vocabulary type, or null if unset
     */
    public Integer getVocabularyType() throws PDOException
    {
        Object conn = null;
        try
        {
            // Same connection bracket as getId; the worker _getVocabularyType can also be called
            // directly by code that already holds a connection.
            conn = ConnectionFactoryHolder.getConnection();
            return _getVocabularyType();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

     /**
     * Generic accessor method for the vocabularyType attribute
     */
    public Integer _getVocabularyType() throws PDOException
    {
        verifyInit();
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");

        try
        {
            // The null test comes first, so an unset column returns null rather than whatever
            // getInt would produce. For example, unset gives null and a stored 3 gives Integer 3.
            if (m_nativeObj.getNull(BHXMPVocabularyMDO.m_vocabularyType))
                return null;
            // The stored int is boxed so that callers can tell a real zero apart from an unset
            // value.
            return new Integer(m_nativeObj.getInt(BHXMPVocabularyMDO.m_vocabularyType));
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

     /**
     * Generic setter method for the Integer vocabularyType attribute
     */
    public void setVocabularyType(Integer resultVocabularyType) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // The setter uses the same acquire, delegate, close pattern, so the write happens
            // inside a connection that is released even when it fails.
            _setVocabularyType(resultVocabularyType);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
   }

    /**
     * Generic setter method for the Integer vocabularyType attribute
     */
    public void _setVocabularyType(Integer resultVocabularyType) throws PDOException
    {
        verifyInit();
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");

        try
        {
            // Passing null clears the column through setNull. Any other value is unboxed, so
            // Integer 5 is written as setInt(5), and a later read gives Integer 5 again.
            if (resultVocabularyType == null)
                m_nativeObj.setNull(BHXMPVocabularyMDO.m_vocabularyType);
            else
                m_nativeObj.setInt(BHXMPVocabularyMDO.m_vocabularyType, resultVocabularyType.intValue());
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /*  Accessors etc for attribute name  */

    /**
     *  @return    Name of the Vocabulary, or null if unset
     */
    public String getName() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getName();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

     /**
     * Generic accessor method for the String name attribute
     */
    public String _getName() throws PDOException
    {
        verifyInit();
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");

        try
        {
            // As with vocabularyType, a null column yields a Java null rather than a string read
            // from an unset attribute.
            if (m_nativeObj.getNull(BHXMPVocabularyMDO.m_name))
                return null;
            return m_nativeObj.getString(BHXMPVocabularyMDO.m_name);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

     /**
     * Generic setter method for the String name attribute
     */
    public void setName(String resultName) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // The connection is held only while _setName writes the native attribute.
            _setName(resultName);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
   }

    /**
     * Generic setter method for the String name attribute
     */
    public void _setName(String resultName) throws PDOException
    {
        verifyInit();
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");

        try
        {
            // A null name is stored as an explicit null through setNull; an empty string is not
            // treated as null and is written with setString.
            if (resultName == null)
                m_nativeObj.setNull(BHXMPVocabularyMDO.m_name);
            else
                m_nativeObj.setString(BHXMPVocabularyMDO.m_name, resultName);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /*  Accessors etc for attribute description  */

    /**
     *  @return    Description of the vocabulary, or null if unset
     */
    public String getDescription() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getDescription();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

     /**
     * Generic accessor method for the String description attribute
     */
    public String _getDescription() throws PDOException
    {
        verifyInit();
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");

        try
        {
            // The description follows the same null-first read as name, so an unset description
            // comes back as null.
            if (m_nativeObj.getNull(BHXMPVocabularyMDO.m_description))
                return null;
            return m_nativeObj.getString(BHXMPVocabularyMDO.m_description);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

     /**
     * Generic setter method for the String description attribute
     */
    public void setDescription(String resultDescription) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setDescription(resultDescription);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
   }

    /**
     * Generic setter method for the String description attribute
     */
    public void _setDescription(String resultDescription) throws PDOException
    {
        verifyInit();
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");

        try
        {
            // Null clears the description column, and any other string, empty included, is written
            // as given.
            if (resultDescription == null)
                m_nativeObj.setNull(BHXMPVocabularyMDO.m_description);
            else
                m_nativeObj.setString(BHXMPVocabularyMDO.m_description, resultDescription);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /*  Accessors etc for attribute modificationDate  */

    /**
     * @return    The modification date, or null if unset
     */
    public Date getModificationDate() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getModificationDate();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

     /**
     * Generic accessor method for the Date modificationDate attribute
     */
    public Date _getModificationDate() throws PDOException
    {
        verifyInit();
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");

        try
        {
            // Dates follow the same rule: an unset column gives null, and a set one is read
            // through getTime as a Date.
            if (m_nativeObj.getNull(BHXMPVocabularyMDO.m_modificationDate))
                return null;
            return m_nativeObj.getTime(BHXMPVocabularyMDO.m_modificationDate);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

     /**
     * Generic setter method for the Date modificationDate attribute
     */
    public void setModificationDate(Date resultModificationDate) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setModificationDate(resultModificationDate);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
   }

    /**
     * Generic setter method for the Date modificationDate attribute
     */
    public void _setModificationDate(Date resultModificationDate) throws PDOException
    {
        verifyInit();
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");

        try
        {
            // A null Date clears the column; a non-null one is stored through setTime.
            if (resultModificationDate == null)
                m_nativeObj.setNull(BHXMPVocabularyMDO.m_modificationDate);
            else
                m_nativeObj.setTime(BHXMPVocabularyMDO.m_modificationDate, resultModificationDate);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /*  Accessors etc for attribute generation  */

    /**
     *  @return    Attribute used for optimistic control.
     */
    public int getGeneration() throws PDOException
    {
        Object conn = null;
        try
        {
            // Generation can only be read here; no setter is defined, and _setState compares it
            // against incoming state for optimistic control.
            conn = ConnectionFactoryHolder.getConnection();
            return _getGeneration();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

     /**
     * Generic accessor method for the int generation attribute
     */
    public int _getGeneration() throws PDOException
    {
        verifyInit();
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");

        try
        {
            // Read as a primitive int with no null test, like the id.
            return m_nativeObj.getInt(BHXMPVocabularyMDO.m_generation);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /*  Accessors etc for relationship Types  */

      /**
       * Generic getter method for Collection of related BHXMPType objects
       */
      public Collection getTypes() throws PDOException
      {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // The collection returned is whatever PDOConverter builds from the native enumeration
            // at call time.
            return _getTypes();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

     /**
     * Generic accessor method for Collection of related BHXMPType objects
     */
    public Collection _getTypes() throws PDOException
    {
        verifyInit();
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");

        try
        {
            // The relationship is fetched as a native enumeration, and the PDOConverter singleton
            // turns it into a Collection of PDO objects.
            NativeEnumeration relinsta = m_nativeObj.getRelatedCollection(BHXMPVocabularyMDO.m_types);
            return PDOConverter.getInstance().convertToPDOCollection(relinsta);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

      /**
       * Generic bulk setter method for relationship to collection of BHXMPType objects
       */
      public void setTypes(Collection relCltn) throws PDOException
      {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // The bulk replace of the Types relationship runs inside one connection bracket.
            _setTypes(relCltn);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
   }

    /**
     * Generic bulk setter method for Collection of related BHXMPType objects
     */
    public void _setTypes(Collection relCltn) throws PDOException
    {
        verifyInit();
        // A null collection is rejected before the validity check; an empty collection is not
        // rejected and is passed on to setRelatedCollection.
        if ( relCltn == null )
            throw new PDOException("Null Collection parameter");
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");
        try
        {
            // The whole PDO collection is converted to a native array, and setRelatedCollection
            // replaces the relationship with that array rather than appending to it.
            NativePObject [] relinsta = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHXMPVocabularyMDO.m_types, relinsta);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

      /**
       * Generic adder method for relationship to BHXMPType
       */
      public void addToTypes(BHXMPType pdo) throws PDOException
      {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Adds one Type inside its own connection bracket; several adds each take and release
            // a connection.
            _addToTypes(pdo);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
   }

    /**
       * Generic adder method for relationship to BHXMPType
     */
    public void _addToTypes(BHXMPType pdo) throws PDOException
    {
        verifyInit();
        // A null argument is rejected with PDOException before any cast is attempted.
        if ( pdo == null )
            throw new PDOException("Null pdo parameter");
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");
        try
        {
            // The argument must be a BHXMPTypeImpl; any other BHXMPType raises ClassCastException,
            // which passes through the RuntimeException catch unchanged.
            NativePObject relinsta = ((BHXMPTypeImpl) pdo).getPObject();
            // Only this one instance is added to the Types relationship; existing members stay in
            // place.
            m_nativeObj.addRelatedInstance(BHXMPVocabularyMDO.m_types, relinsta);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

      /**
       * Generic remover method for relationship to BHXMPType
       */
      public void removeFromTypes(BHXMPType pdo) throws PDOException
      {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromTypes(pdo);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
   }

    /**
       * Generic remover method for relationship to BHXMPType
     */
    public void _removeFromTypes(BHXMPType pdo) throws PDOException
    {
        verifyInit();
        // Null is rejected here just as in _addToTypes.
        if ( pdo == null )
            throw new PDOException("Null pdo parameter");
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");
        try
        {
            NativePObject relinsta = ((BHXMPTypeImpl) pdo).getPObject();
            // The same cast to BHXMPTypeImpl is needed to reach the native object that
            // removeRelatedInstance takes.
            m_nativeObj.removeRelatedInstance(BHXMPVocabularyMDO.m_types, relinsta);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /*  Accessors etc for relationship Items  */

      /**
       * Generic getter method for Collection of related BHXMPVocabularyItem objects
       */
      public Collection getItems() throws PDOException
      {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getItems();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

     /**
     * Generic accessor method for Collection of related BHXMPVocabularyItem objects
     */
    public Collection _getItems() throws PDOException
    {
        verifyInit();
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");

        try
        {
            // Items work exactly like Types but use the m_items handle, so the two relationships
            // share no storage.
            NativeEnumeration relinsta = m_nativeObj.getRelatedCollection(BHXMPVocabularyMDO.m_items);
            return PDOConverter.getInstance().convertToPDOCollection(relinsta);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

      /**
       * Generic bulk setter method for relationship to collection of BHXMPVocabularyItem objects
       */
      public void setItems(Collection relCltn) throws PDOException
      {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setItems(relCltn);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
   }

    /**
     * Generic bulk setter method for Collection of related BHXMPVocabularyItem objects
     */
    public void _setItems(Collection relCltn) throws PDOException
    {
        verifyInit();
        // A null Items collection is refused; an empty one reaches setRelatedCollection unchanged.
        if ( relCltn == null )
            throw new PDOException("Null Collection parameter");
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");
        try
        {
            // The Items relationship is replaced as a whole with the converted array.
            NativePObject [] relinsta = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHXMPVocabularyMDO.m_items, relinsta);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

      /**
       * Generic adder method for relationship to BHXMPVocabularyItem
       */
      public void addToItems(BHXMPVocabularyItem pdo) throws PDOException
      {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _addToItems(pdo);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
   }

    /**
       * Generic adder method for relationship to BHXMPVocabularyItem
     */
    public void _addToItems(BHXMPVocabularyItem pdo) throws PDOException
    {
        verifyInit();
        // Null is rejected before the cast to BHXMPVocabularyItemImpl.
        if ( pdo == null )
            throw new PDOException("Null pdo parameter");
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");
        try
        {
            // The argument must be a BHXMPVocabularyItemImpl, or a ClassCastException propagates
            // unchanged.
            NativePObject relinsta = ((BHXMPVocabularyItemImpl) pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHXMPVocabularyMDO.m_items, relinsta);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

      /**
       * Generic remover method for relationship to BHXMPVocabularyItem
       */
      public void removeFromItems(BHXMPVocabularyItem pdo) throws PDOException
      {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromItems(pdo);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
   }

    /**
       * Generic remover method for relationship to BHXMPVocabularyItem
     */
    public void _removeFromItems(BHXMPVocabularyItem pdo) throws PDOException
    {
        verifyInit();
        if ( pdo == null )
            throw new PDOException("Null pdo parameter");
        if ( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");
        try
        {
            // Removal uses the native object of the given item, obtained through the same cast as
            // in _addToItems.
            NativePObject relinsta = ((BHXMPVocabularyItemImpl) pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHXMPVocabularyMDO.m_items, relinsta);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Get an appropriate Key object for this PDO type
     */
    public Object getPrimaryKey() throws PDOException
    {
        // verifyInit runs before the key is built. The id then comes from the public getId, which
        // opens and closes its own connection, and is wrapped in a BHXMPVocabularyKey.
        verifyInit();
        //Get our primary key...
        return new BHXMPVocabularyKey(getId());
    }

/* State stuff */
    /**
     * Get a state object for this PDO
     */
     public EntityState getState(int stateFlags) throws PDOException
     {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // The state object is built inside a connection bracket like the attribute getters.
            return _getState(stateFlags);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

     /**
     * Generic state object accessor method for this PDO
     */
    public EntityState _getState(int stateFlags) throws PDOException
    {
        verifyInit();

        // Only the flag values 0 and 1 are accepted. For example, -1 or 2 fails with PDOException
        // before any state object is created.
        if (stateFlags < 0 || stateFlags > 1)
            throw new PDOException("Invalid state stateFlag");

        // The snapshot is built by BHXMPVocabularyState from this PDO and the flag.
        return new BHXMPVocabularyState(this, stateFlags);
    }

    /**
     * Generic state object applier method for this PDO
     */
    public void setState(EntityState state) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Applying the state happens inside one connection, so the checks and the native write
            // in _setState share it.
            _setState(state);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Generic state object applier method for this PDO
     */
    public void _setState(EntityState state) throws PDOException
    {
        verifyInit();

        // The instanceof test also fails for null, so a null state is reported as a state object
        // mismatch.
        if (!(state instanceof BHXMPVocabularyState))
            throw new PDOException("State object mismatch");

        try
        {
            BHXMPVocabularyState st = (BHXMPVocabularyState) state;
            // The id in the state is optional. When it is present it must equal the current id,
            // which keeps a snapshot of one record from being applied to another; the worker
            // _getId is used because a connection is already held.
            if (st.getId() != null)
            {
                if (st.getId().intValue() != _getId())
                    throw new PDOException("Primary Key attribute mismatch");
            }
            // Optimistic control: a snapshot taken at generation 4, applied after the object has
            // moved to 5, is rejected. A null generation skips the check.
            if (st.getGeneration() != null)
            {
                if (st.getGeneration().intValue() != _getGeneration())
                    throw new PDOException("Optimistic control attribute mismatch");
            }

            // vectAttrs and vectNulls are parallel lists, where entry i of vectNulls says whether
            // node i is a null. Only vocabularyType, name, description and modificationDate are
            // candidates, so id and generation are never written from state.
            ArrayList vectAttrs = new ArrayList();
            ArrayList vectNulls = new ArrayList();
            boolean isNull = false;
            // Three cases per attribute. A set value becomes a node flagged FALSE. A null becomes
            // a placeholder node flagged TRUE when nulls are not ignored. A null is left out of
            // the lists entirely when getIgnoreNulls is true.
            if (st.getVocabularyType() != null)
            {
                vectAttrs.add( new NativeAttrNode(BHXMPVocabularyMDO.m_vocabularyType,st.getVocabularyType().intValue()));
                vectNulls.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                // The 0 is only a placeholder value; the TRUE flag pushed next to it marks the
                // attribute as null.
                vectAttrs.add(new NativeAttrNode(BHXMPVocabularyMDO.m_vocabularyType, 0));
                vectNulls.add(StateUtil.TRUE);
            }
            if (st.getName() != null)
            {
                // The name node carries the string itself, and its FALSE flag keeps the two lists
                // aligned.
                vectAttrs.add( new NativeAttrNode(BHXMPVocabularyMDO.m_name,st.getName()));
                vectNulls.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                // A String attribute also uses the placeholder 0. For example, with ignoreNulls
                // false and only the name set, the lists hold four nodes, and the flags read TRUE,
                // FALSE, TRUE, TRUE.
                vectAttrs.add(new NativeAttrNode(BHXMPVocabularyMDO.m_name, 0));
                vectNulls.add(StateUtil.TRUE);
            }
            if (st.getDescription() != null)
            {
                vectAttrs.add( new NativeAttrNode(BHXMPVocabularyMDO.m_description,st.getDescription()));
                vectNulls.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                // The description gets the same null placeholder treatment as name.
                vectAttrs.add(new NativeAttrNode(BHXMPVocabularyMDO.m_description, 0));
                vectNulls.add(StateUtil.TRUE);
            }
            if (st.getModificationDate() != null)
            {
                // Dates are passed to NativeAttrNode as Date objects; a null date becomes the 0
                // placeholder below when nulls are not ignored.
                vectAttrs.add( new NativeAttrNode(BHXMPVocabularyMDO.m_modificationDate,st.getModificationDate()));
                vectNulls.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                vectAttrs.add(new NativeAttrNode(BHXMPVocabularyMDO.m_modificationDate, 0));
                vectNulls.add(StateUtil.TRUE);
            }
            // Apply the state
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(vectAttrs),
                                 StateUtil.toBooleanArray(vectNulls) );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Ensure metadata initialization for this PDO type. For internal use only.
     */
    private void verifyInit() throws IllegalStateException
    {
        // The metadata flag is tested on every access, so nothing can reach the native object
        // until BHXMPVocabularyMDO reports it is initialized.
        if (!BHXMPVocabularyMDO.m_initialized)
        {
            try
            {
                // try to determine why we're not ready yet...
                DDCServiceMgr mgr = DDCServiceMgr.getInstance();
                // Both branches throw. A manager that exists and reports state 1 gives the
                // class-loader message; a missing manager or any other state gives the
                // not-initialized message.
                if( mgr != null && mgr.getState()==1)
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                else
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            catch( IllegalStateException ise )
            {
                 // Rethrows the specific IllegalStateException built above so the generic catch
                 // below does not replace its message.
                 throw ise;
            }
            catch( Exception notExpected )
            {
                 // Any other failure while querying DDCServiceMgr is still reported as an
                 // IllegalStateException, with the cause's message appended.
                 throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+notExpected.getMessage());
            }
        }
    }

}
