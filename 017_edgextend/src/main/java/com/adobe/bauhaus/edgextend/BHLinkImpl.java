/*
 * Maps one link record, held in a native persistent object, onto typed Java properties, plus two
 * relationships to BHAsset records for its source and destination. Each public accessor opens a
 * connection through ConnectionFactoryHolder, calls its underscore twin, and closes the connection
 * in a finally block. The underscore twin checks that BHLinkMDO metadata is initialized and that
 * m_nativeObj is set, then reads or writes one attribute keyed by a BHLinkMDO constant. Runtime
 * exceptions pass through unchanged and other exceptions come out wrapped in PDOException.
 * getState and setState move several attributes at once through a BHLinkState snapshot, and the
 * commit and rollback callbacks forward to HookManager.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHLinkMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 * Every accessor here works on m_nativeObj, which is declared in PDOImpl; when it is null, the
 * underscore accessors refuse to run and throw "Object is no longer valid".
 */
public class BHLinkImpl extends PDOImpl implements BHLink
{
   /**
    * Passes this link and the change type to the HookManager singleton; the class adds no logic of
    * its own, so any pre-commit behavior for links sits behind HookManager.
    */
   public void onPreCommit(int changeType)
   {
      HookManager.getInstance().onPreCommit(this, changeType);
   }
   
   /**
    * Forwards the post-commit callback to HookManager, passing the same pair of arguments as
    * onPreCommit.
    */
   public void onPostCommit(int changeType)
   {
      HookManager.getInstance().onPostCommit(this, changeType);
   }

   /**
    * Forwards the rollback callback to HookManager; the change type is passed on as given, with no
    * range check here.
    */
   public void onRollback(int changeType)
   {
      HookManager.getInstance().onRollback(this, changeType);
   }

   /**
    * Builds a link without a native object argument; if m_nativeObj is still null when an accessor
    * runs, that accessor throws PDOException.
    */
   public BHLinkImpl()
   {
      super();
   }

   /**
    * Wraps an existing native object by handing it to the PDOImpl constructor.
    */
   public BHLinkImpl(NativePObject obj)
   {
      super(obj);
   }
 /**
  * Pattern shared by every public accessor: open a connection, delegate, close. The connection
  * value is never read in this method, so holding it only brackets the underscore call, which does
  * the same work without the bracket.
  */
 public int getId() throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return( _getId());
      }
      catch (RuntimeException re)
      {
         // Runtime exceptions, including the IllegalStateException from verifyInit, are rethrown
         // as they are instead of being buried in a PDOException; this catch must stay ahead of
         // the Exception catch below, because Java tries catch clauses in order.
         throw re;
      }
      catch (Exception e)
      {
         // Any other exception, from getConnection or from the delegate, is wrapped in a new
         // PDOException so that the method only declares PDOException.
         throw new PDOException(e);
      }
      finally
      {
         // Runs on success and on every exception path, so the connection taken above is released
         // even when the delegate throws; conn is still null here if getConnection itself failed.
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

/**
 * Reads the id as a primitive int with no null check, unlike the Integer-typed readers such as
 * _getSubType.
 */
public int _getId() throws PDOException
   {

      // verifyInit comes first so that uninitialized metadata is reported as IllegalStateException
      // before any BHLinkMDO constant is used.
      verifyInit();
      // A null native object makes the method throw a PDOException with a clear message instead of
      // letting a NullPointerException surface from the read below.
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         return( m_nativeObj.getInt(BHLinkMDO.m_id));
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
  * Same connection bracket as getId, delegating to _getType.
  */
 public int getType() throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return( _getType());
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

public int _getType() throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         return( m_nativeObj.getInt(BHLinkMDO.m_type));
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
  * Writes through _setType inside the connection bracket; the value is stored as given, with no
  * range check in this class.
  */
 public void setType(int resultType) throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setType (resultType);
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

public void _setType(int resultType) throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         // type is a primitive int, so this setter has no null branch and cannot clear the
         // attribute.
         m_nativeObj.setInt(BHLinkMDO.m_type, resultType);      }
      catch (RuntimeException re)
      {
         throw re;
      }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }
 public Integer getSubType() throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return( _getSubType());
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
 * subType is nullable: the Integer return lets callers tell a stored null from a stored 0.
 */
public Integer _getSubType() throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         // The null flag is checked before getInt, so a null column comes back as null instead of
         // whatever int getInt would yield for it.
         if (m_nativeObj.getNull(BHLinkMDO.m_subType))
            return( null);
         else
            return( new Integer(m_nativeObj.getInt(BHLinkMDO.m_subType)));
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

 public void setSubType(Integer resultSubType) throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setSubType (resultSubType);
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
 * Mirror of _getSubType: null clears the attribute through setNull, and any other value is unboxed
 * and written with setInt.
 */
public void _setSubType(Integer resultSubType) throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         if (resultSubType == null) {
            m_nativeObj.setNull(BHLinkMDO.m_subType);
         }
         else
         {
            m_nativeObj.setInt(BHLinkMDO.m_subType, resultSubType.intValue());         }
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
 public int getSourceId() throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return( _getSourceId());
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
 * This class offers no setter for sourceId, and _setState does not write it either.
 */
public int _getSourceId() throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         return( m_nativeObj.getInt(BHLinkMDO.m_sourceId));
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
 public Integer getDestinationId() throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return( _getDestinationId());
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
 * destinationId is read as a nullable Integer, like subType; as with sourceId, this class has no
 * setter for it.
 */
public Integer _getDestinationId() throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         if (m_nativeObj.getNull(BHLinkMDO.m_destinationId))
            return( null);
         else
            return( new Integer(m_nativeObj.getInt(BHLinkMDO.m_destinationId)));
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

 public java.util.Date getModificationDate() throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return( _getModificationDate());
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
 * Dates are read through getTime and written through setTime; a null column reads back as null.
 */
public java.util.Date _getModificationDate() throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         if (m_nativeObj.getNull(BHLinkMDO.m_modificationDate))
            return( null);
         else
            return( m_nativeObj.getTime(BHLinkMDO.m_modificationDate));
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

 public void setModificationDate(java.util.Date resultModificationDate) throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setModificationDate (resultModificationDate);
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
 * Passing null clears the date through setNull instead of storing a Date.
 */
public void _setModificationDate(java.util.Date resultModificationDate) throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         if (resultModificationDate == null) {
            m_nativeObj.setNull(BHLinkMDO.m_modificationDate);
         }
         else
         {
            m_nativeObj.setTime(BHLinkMDO.m_modificationDate, resultModificationDate);         }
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
 public short getIsRelative() throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return( _getIsRelative());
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
 * isRelative and isDirty are shorts with no null handling; _setState skips them when the snapshot
 * holds null instead of clearing them.
 */
public short _getIsRelative() throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         return( m_nativeObj.getShort(BHLinkMDO.m_isRelative));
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

 public void setIsRelative(short resultIsRelative) throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setIsRelative (resultIsRelative);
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

public void _setIsRelative(short resultIsRelative) throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         m_nativeObj.setShort(BHLinkMDO.m_isRelative, resultIsRelative);      }
      catch (RuntimeException re)
      {
         throw re;
      }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }
 public String getUriInFile() throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return( _getUriInFile());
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
 * Strings follow the same null-flag rule as subType: getNull is checked before getString.
 */
public String _getUriInFile() throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         if (m_nativeObj.getNull(BHLinkMDO.m_uriInFile))
            return( null);
         else
            return( m_nativeObj.getString(BHLinkMDO.m_uriInFile));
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

 public void setUriInFile(String resultUriInFile) throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setUriInFile (resultUriInFile);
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
 * Passing null clears the attribute through setNull; any other string is written with setString.
 */
public void _setUriInFile(String resultUriInFile) throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         if (resultUriInFile == null) {
            m_nativeObj.setNull(BHLinkMDO.m_uriInFile);
         }
         else
         {
            m_nativeObj.setString(BHLinkMDO.m_uriInFile, resultUriInFile);         }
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
 public String getCurrentUriInFile() throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return( _getCurrentUriInFile());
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
 * Same nullable string handling, for currentUriInFile, which is a separate attribute from
 * uriInFile.
 */
public String _getCurrentUriInFile() throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         if (m_nativeObj.getNull(BHLinkMDO.m_currentUriInFile))
            return( null);
         else
            return( m_nativeObj.getString(BHLinkMDO.m_currentUriInFile));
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

 public void setCurrentUriInFile(String resultCurrentUriInFile) throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setCurrentUriInFile (resultCurrentUriInFile);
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

public void _setCurrentUriInFile(String resultCurrentUriInFile) throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         if (resultCurrentUriInFile == null) {
            m_nativeObj.setNull(BHLinkMDO.m_currentUriInFile);
         }
         else
         {
            m_nativeObj.setString(BHLinkMDO.m_currentUriInFile, resultCurrentUriInFile);         }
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
 public short getIsDirty() throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return( _getIsDirty());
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
 * isDirty is read as a plain short; this class gives its values no meaning of its own.
 */
public short _getIsDirty() throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         return( m_nativeObj.getShort(BHLinkMDO.m_isDirty));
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

 public void setIsDirty(short resultIsDirty) throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setIsDirty (resultIsDirty);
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

public void _setIsDirty(short resultIsDirty) throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         m_nativeObj.setShort(BHLinkMDO.m_isDirty, resultIsDirty);      }
      catch (RuntimeException re)
      {
         throw re;
      }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }
 public int getGeneration() throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return( _getGeneration());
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
 * generation is read-only here; _setState compares it against the snapshot for optimistic control
 * and never writes it.
 */
public int _getGeneration() throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         return( m_nativeObj.getInt(BHLinkMDO.m_generation));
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
 public String getLinkText() throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return( _getLinkText());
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
 * Same nullable string handling as _getUriInFile, for linkText.
 */
public String _getLinkText() throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         if (m_nativeObj.getNull(BHLinkMDO.m_linkText))
            return( null);
         else
            return( m_nativeObj.getString(BHLinkMDO.m_linkText));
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

 public void setLinkText(String resultLinkText) throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setLinkText (resultLinkText);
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
 * Passing null clears linkText through setNull; any other string is written with setString.
 */
public void _setLinkText(String resultLinkText) throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         if (resultLinkText == null) {
            m_nativeObj.setNull(BHLinkMDO.m_linkText);
         }
         else
         {
            m_nativeObj.setString(BHLinkMDO.m_linkText, resultLinkText);         }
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
 public BHAsset getSourceAsset() throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return( _getSourceAsset());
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
 * Follows the sourceAsset relationship on the native object and turns the related native object
 * into a BHAsset through the PDOConverter singleton.
 */
public BHAsset _getSourceAsset() throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         NativePObject pobj = m_nativeObj.getRelatedInstance(BHLinkMDO.m_sourceAsset);
         // The cast relies on convertToPDO returning a BHAsset for this relationship; anything
         // else fails with ClassCastException, a runtime exception that the catch below rethrows
         // unchanged.
         return ((BHAsset)PDOConverter.getInstance().convertToPDO(pobj));      }
      catch (RuntimeException re)
      {
         throw re;
      }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }

 public void setSourceAsset(BHAsset pdo) throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setSourceAsset (pdo);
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
 * A null asset clears the relationship, because pobj stays null and is passed to
 * setRelatedInstance as null.
 */
public void _setSourceAsset(BHAsset pdo) throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         NativePObject pobj = null;
         // The cast to BHAssetImpl means only that implementation can be attached; another BHAsset
         // implementation raises ClassCastException, which propagates unwrapped.
         if (pdo != null)
            pobj = ((BHAssetImpl)pdo).getPObject();
         m_nativeObj.setRelatedInstance(BHLinkMDO.m_sourceAsset, pobj);      }
      catch (RuntimeException re)
      {
         throw re;
      }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }
 public BHAsset getDestinationAsset() throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return( _getDestinationAsset());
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
 * Same relationship handling as _getSourceAsset, for the destinationAsset relation.
 */
public BHAsset _getDestinationAsset() throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         NativePObject pobj = m_nativeObj.getRelatedInstance(BHLinkMDO.m_destinationAsset);
         return ((BHAsset)PDOConverter.getInstance().convertToPDO(pobj));      }
      catch (RuntimeException re)
      {
         throw re;
      }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }

 public void setDestinationAsset(BHAsset pdo) throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setDestinationAsset (pdo);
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
 * Same as _setSourceAsset, for destinationAsset; passing null clears the relation.
 */
public void _setDestinationAsset(BHAsset pdo) throws PDOException
   {

      verifyInit();
      if (m_nativeObj == null)
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      try
      {
         NativePObject pobj = null;
         if (pdo != null)
            pobj = ((BHAssetImpl)pdo).getPObject();
         m_nativeObj.setRelatedInstance(BHLinkMDO.m_destinationAsset, pobj);      }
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
  * Builds the key from the id alone; the method has no connection bracket of its own because getId
  * opens and closes one.
  */
 public Object getPrimaryKey() throws PDOException
   {
      verifyInit();
      // Calls the public getId rather than _getId, so the id read runs inside its own connection
      // bracket.
      return(new BHLinkKey(getId() ));   }

 public EntityState getState(int stateFlag) throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         return( _getState( stateFlag));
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
 * Only flags 0 and 1 are accepted: for example, stateFlag 2 or -1 throws PDOException before any
 * BHLinkState is built. How the two flags differ is up to BHLinkState.
 */
public EntityState _getState(int stateFlag) throws PDOException
   {

      verifyInit();
      if (stateFlag < 0 ||
          stateFlag > 1)
         throw new com.persistence.ddc.pdo.PDOException ("Invalid state stateFlag");
      // The BHLinkState constructor receives this object and the flag and builds the snapshot from
      // them.
      return( new BHLinkState(this, stateFlag));   }

 public void setState(EntityState state) throws PDOException
   {

      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setState (state);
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
 * Applies a BHLinkState snapshot in a single native setState call, after checking that the
 * snapshot matches this record's id and current generation.
 */
public void _setState(EntityState state) throws PDOException
   {

      verifyInit();
      // instanceof is also false for null, so a null state gives "State object mismatch" instead
      // of a NullPointerException.
      if (!(state instanceof BHLinkState))
         throw new com.persistence.ddc.pdo.PDOException ("State object mismatch");
      try
      {
         // Two guards run before any write. A non-null id in the snapshot must equal this record's
         // id, and a non-null generation must equal the current generation, so a snapshot from
         // another record, or one whose generation no longer matches, is refused. A null in either
         // field skips that check.
         BHLinkState st = (BHLinkState)state;
         // verify primary key
         if (st.getId() != null &&
             st.getId().intValue() != _getId())
            throw new com.persistence.ddc.pdo.PDOException("Primary Key attribute mismatch");
         // verify optimistic control
         if (st.getGeneration() != null &&
             st.getGeneration().intValue() != _getGeneration())
            throw new com.persistence.ddc.pdo.PDOException("Optimistic control attribute mismatch");
         // nodeArray and nullArray are parallel lists: the flag at index i tells whether node i
         // writes a null, so every add to one must be matched by an add to the other.
         ArrayList nodeArray = new ArrayList();
         ArrayList nullArray = new ArrayList();
         int useDefault = 0;
         // type, isRelative and isDirty are non-nullable: a null in the snapshot leaves them
         // untouched whatever getIgnoreNulls returns.
         boolean isNull = false;            if (st.getType() != null) {
               nodeArray.add(new NativeAttrNode(BHLinkMDO.m_type, st.getType().intValue()));
               nullArray.add(StateUtil.FALSE);
            }
            // Nullable attributes have three outcomes. A value is written with flag FALSE. A null
            // with getIgnoreNulls false adds a node carrying 0 with flag TRUE, which clears the
            // attribute. A null with getIgnoreNulls true adds nothing and leaves the attribute as
            // it is.
            if (st.getSubType() != null) {
               nodeArray.add(new NativeAttrNode(BHLinkMDO.m_subType, st.getSubType().intValue()));
               nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls()) {
               nodeArray.add(new NativeAttrNode(BHLinkMDO.m_subType, 0));
               nullArray.add(StateUtil.TRUE);
            }
            if (st.getModificationDate() != null) {
               nodeArray.add(new NativeAttrNode(BHLinkMDO.m_modificationDate, st.getModificationDate()));
               nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls()) {
               nodeArray.add(new NativeAttrNode(BHLinkMDO.m_modificationDate, 0));
               nullArray.add(StateUtil.TRUE);
            }
            if (st.getIsRelative() != null) {
               nodeArray.add(new NativeAttrNode(BHLinkMDO.m_isRelative, st.getIsRelative().shortValue()));
               nullArray.add(StateUtil.FALSE);
            }
            if (st.getUriInFile() != null) {
               nodeArray.add(new NativeAttrNode(BHLinkMDO.m_uriInFile, st.getUriInFile()));
               nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls()) {
               nodeArray.add(new NativeAttrNode(BHLinkMDO.m_uriInFile, 0));
               nullArray.add(StateUtil.TRUE);
            }
            if (st.getCurrentUriInFile() != null) {
               nodeArray.add(new NativeAttrNode(BHLinkMDO.m_currentUriInFile, st.getCurrentUriInFile()));
               nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls()) {
               nodeArray.add(new NativeAttrNode(BHLinkMDO.m_currentUriInFile, 0));
               nullArray.add(StateUtil.TRUE);
            }
            if (st.getIsDirty() != null) {
               nodeArray.add(new NativeAttrNode(BHLinkMDO.m_isDirty, st.getIsDirty().shortValue()));
               nullArray.add(StateUtil.FALSE);
            }
            if (st.getLinkText() != null) {
               nodeArray.add(new NativeAttrNode(BHLinkMDO.m_linkText, st.getLinkText()));
               nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls()) {
               nodeArray.add(new NativeAttrNode(BHLinkMDO.m_linkText, 0));
               nullArray.add(StateUtil.TRUE);
            }
         // Example: a snapshot with type 3, every other field null and getIgnoreNulls false yields
         // six nodes, for type, subType, modificationDate, uriInFile, currentUriInFile and
         // linkText, flagged FALSE, TRUE, TRUE, TRUE, TRUE, TRUE. With getIgnoreNulls true it
         // yields only the type node, flagged FALSE. id, sourceId, destinationId, generation and
         // the asset relations are never written here.
         m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));      }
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
     * Guard called first by every underscore method. It does nothing once BHLinkMDO.m_initialized
     * is true; otherwise it always throws IllegalStateException, with the message chosen from the
     * service manager's state.
     */
    private void verifyInit() throws IllegalStateException
    {
      if ( !BHLinkMDO.m_initialized )
         {
            try
            {
               DDCServiceMgr serviceMgr = DDCServiceMgr.getInstance();
               // A manager reporting state 1 gets the message about class loader configuration;
               // any other state, or no manager at all, gets the message about missing or failed
               // initialization.
               if ( serviceMgr != null &&
                    serviceMgr.getState() == 1 )
               {
                  throw new IllegalStateException
                     ("EdgeXtend unable to access initialized metadata: check class loader configuration");
               }
               else
               {
                  throw new IllegalStateException
                     ("EdgeXtend has not been initialized or initialization has failed");
               }
            }
            catch ( IllegalStateException ise)
            {
               // The IllegalStateException thrown just above lands in this catch and is rethrown
               // as it is, so the Exception catch below does not wrap it a second time.
               throw ise;
            }
            catch ( Exception other)
            {
               // Failures while asking DDCServiceMgr for its instance or state become an
               // IllegalStateException carrying their message, so callers only ever see that one
               // exception type from this method.
               throw new IllegalStateException
                  ("EdgeXtend unable to determine initialization state: " +
                   other.getMessage() );
            }
         }
    }

}
