/*
 * Wraps one native persistence object (m_nativeObj) as a role entity, with typed access to its id,
 * name, modification date and generation attributes and to three relationships. Most public
 * accessors and mutators borrow a connection from ConnectionFactoryHolder, call an
 * underscore-prefixed twin that does the work, and release the connection in a finally block. The
 * underscore methods call verifyInit, check that m_nativeObj is present, and then read or write
 * through attribute descriptors held in BHRoleMDO. Checked exceptions are wrapped in PDOException,
 * while runtime exceptions pass through unchanged. Commit and rollback callbacks go to the
 * HookManager singleton, and whole-object snapshots go through BHRoleState.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHRoleMDO;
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
 * Holds no fields of its own: every attribute lives in m_nativeObj, which the inherited PDOImpl
 * base supplies, so two wrappers around the same native object see the same data.
 */
public class BHRoleImpl extends PDOImpl implements BHRole {

   // Call Hook Manager for PreCommit life cycle callback
   public void onPreCommit(int stateFlag)
   {
      // Passes this wrapper and the unchanged stateFlag, so the hook manager can tell which entity
      // and which transition it is handling; the three callbacks differ only in the HookManager
      // method they call.
      HookManager.getInstance().onPreCommit(this, stateFlag);
   }

   // Call Hook Manager for PostCommit life cycle callback
   public void onPostCommit(int stateFlag)
   {
      HookManager.getInstance().onPostCommit(this, stateFlag);
   }

   // Call Hook Manager for Rollback life cycle callback
   public void onRollback(int stateFlag)
   {
      HookManager.getInstance().onRollback(this, stateFlag);
   }

   /**
    * Builds the wrapper without a native object; until m_nativeObj is set, every underscore method
    * throws PDOException at its validity check.
    */
   public BHRoleImpl(){
   }

   /**
    * Construction using a provided native persistence object
    */
   public BHRoleImpl(NativePObject nativePobj){
      // Wraps an existing native object instead of creating one; the accessors below work on
      // m_nativeObj.
      super(nativePobj);
   }

   /**
    * Accessor for Id attribute
    * @return the id as an int
    */
   public int getId() throws PDOException {
      Object ddcCon = null;
      try {
         // The connection is held only for the delegated call. If getConnection throws, ddcCon
         // stays null and closeConnection is still called with null in the finally block.
         ddcCon = ConnectionFactoryHolder.getConnection();
         return _getId();

      } catch (RuntimeException re) {
         // Runtime exceptions, including the IllegalStateException from verifyInit, are rethrown
         // as they are; only checked exceptions are wrapped at the next catch.
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(ddcCon);
      }
   }

   /**
    * Accessor for Id attribute
    * @return the id as an int
    */
   public int _getId() throws PDOException {
      // verifyInit runs before the null check, so missing metadata surfaces as
      // IllegalStateException even when the native object is also gone.
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try {

         // Reads the id through its BHRoleMDO descriptor. This class has no id setter, so the id
         // can change only through the native layer.
         return m_nativeObj.getInt(BHRoleMDO.m_id);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Accessor for Name attribute
    * @return A java.lang.String object
    */
   public String getName() throws PDOException {
      Object ddcCon = null;
      try {
         ddcCon = ConnectionFactoryHolder.getConnection();
         return _getName();

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(ddcCon);
      }
   }

   /**
    * Accessor for Name attribute
    * @return A String Object
    */
   public String _getName() throws PDOException {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try {

         // Returns the stored string as it is; _setName rejects null, so through this class a name
         // can be replaced but never cleared.
         return m_nativeObj.getString(BHRoleMDO.m_name);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Mutator for Name attribute
    * @param  resultName a String object
    */
   public void setName(String resultName) throws PDOException {
      Object ddcCon = null;
      try {
         ddcCon = ConnectionFactoryHolder.getConnection();
         _setName(resultName);

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(ddcCon);
      }
   }

   /**
    * Mutator for Name attribute
    * @param  resultName a non-null String object
    */
   public void _setName(String resultName) throws PDOException {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try {
         // Null is refused here, unlike _setModificationDate, which turns null into a null write.
         if (resultName == null)
            throw new PDOException("Null attribute parameter.");
         m_nativeObj.setString(BHRoleMDO.m_name, resultName);

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Accessor for ModificationDate attribute
    * @return A java.util.Date object
    */
   public Date getModificationDate() throws PDOException {
      Object ddcCon = null;
      try {
         ddcCon = ConnectionFactoryHolder.getConnection();
         return _getModificationDate();

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(ddcCon);
      }
   }

   /**
    * Accessor for ModificationDate attribute
    * @return A Date Object, or null if the attribute is null
    */
   public Date _getModificationDate() throws PDOException {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try {

      // The null flag is tested first, so a cleared date comes back as null instead of whatever
      // getTime would return for it.
      if (m_nativeObj.getNull(BHRoleMDO.m_modificationDate))
         return null;
        return m_nativeObj.getTime(BHRoleMDO.m_modificationDate);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Mutator for ModificationDate attribute
    * @param  resultModificationDate a Date object
    */
   public void setModificationDate(Date resultModificationDate) throws PDOException {
      Object ddcCon = null;
      try {
         ddcCon = ConnectionFactoryHolder.getConnection();
         _setModificationDate(resultModificationDate);

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(ddcCon);
      }
   }

   /**
    * Mutator for ModificationDate attribute
    * @param  resultModificationDate a Date object; null clears the attribute
    */
   public void _setModificationDate(Date resultModificationDate) throws PDOException {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try {

      // A null argument becomes setNull on the attribute, so setModificationDate(null) clears the
      // stored date rather than failing.
      if (resultModificationDate == null)
	   m_nativeObj.setNull(BHRoleMDO.m_modificationDate);
        else m_nativeObj.setTime(BHRoleMDO.m_modificationDate, resultModificationDate);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Accessor for Generation attribute
    * @return the generation as an int
    */
   public int getGeneration() throws PDOException {
      Object ddcCon = null;
      try {
         ddcCon = ConnectionFactoryHolder.getConnection();
         return _getGeneration();

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(ddcCon);
      }
   }

   /**
    * Accessor for Generation attribute
    * @return the generation as an int
    */
   public int _getGeneration() throws PDOException {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try {

         // Read-only here; _setState compares this value against the snapshot's generation to
         // reject stale state.
         return m_nativeObj.getInt(BHRoleMDO.m_generation);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Accessor for SystemRoleUsers relationship
    * @return A java.util.Collection of BHUser objects
    */
   public Collection getSystemRoleUsers() throws PDOException {
      Object ddcCon = null;
      try {
         ddcCon = ConnectionFactoryHolder.getConnection();
         return _getSystemRoleUsers();

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(ddcCon);
      }
   }

   /**
    * Accessor for SystemRoleUsers relationship
    * @return A Collection of BHUser objects
    */
   public Collection _getSystemRoleUsers() throws PDOException {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try {

         // Gets the related native objects as a NativeEnumeration, which the shared PDOConverter
         // turns into a Collection of wrapper objects.
         NativeEnumeration iter = m_nativeObj.getRelatedCollection(BHRoleMDO.m_systemRoleUsers);
         PDOConverter converter = PDOConverter.getInstance();
         return converter.convertToPDOCollection(iter);

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Mutator for SystemRoleUsers relationship
    * @param  resultCollection  A java.util.Collection of BHUser objects
    * n.b.  This method replaces the related objects collection
    */
   public void setSystemRoleUsers(Collection resultCollection) throws PDOException {
      Object ddcCon = null;
      try {
         ddcCon = ConnectionFactoryHolder.getConnection();
         _setSystemRoleUsers(resultCollection);

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(ddcCon);
      }
   }

   /**
    * Mutator for SystemRoleUsers relationship
    * @param  relCltn  A non-null Collection of BHUser objects
    * n.b.  This method replaces the related objects collection
    */
   public void _setSystemRoleUsers(Collection relCltn) throws PDOException {
      verifyInit();

      // The collection is checked before the object's validity, so a null argument is reported
      // first even on an invalid object. An empty collection is accepted and passed on as an empty
      // replacement.
      if (relCltn == null)
         throw new PDOException("Null Collection parameter");

      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try {

         // Converts the wrappers to native objects so the whole relationship can be replaced in
         // one setRelatedCollection call.
         NativePObject[] relAry = PDOConverter.getInstance().convertToPObjectArray(relCltn);
         m_nativeObj.setRelatedCollection(BHRoleMDO.m_systemRoleUsers, relAry);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Add method for SystemRoleUsers relationship
    * @param  newRel BHUser object
    */
   public void addToSystemRoleUsers(BHUser newRel) throws PDOException {
      Object ddcCon = null;
      try {
         ddcCon = ConnectionFactoryHolder.getConnection();
         _addToSystemRoleUsers(newRel);

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(ddcCon);
      }
   }

   /**
    * Add method for SystemRoleUsers relationship
    * @param  pdo BHUser object
    */
   public void _addToSystemRoleUsers(BHUser pdo) throws PDOException {
      verifyInit();
      if (pdo == null)
         throw new PDOException("Null pdo parameter");

      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try {

         // The cast requires a BHUserImpl; any other BHUser implementation raises
         // ClassCastException, which is rethrown unchanged by the runtime catch below.
         NativePObject nPDO = ((BHUserImpl)pdo).getPObject();
         m_nativeObj.addRelatedInstance(BHRoleMDO.m_systemRoleUsers, nPDO);

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Remove method for SystemRoleUsers relationship
    * @param rmvBHUser BHUser object
    */
   public void removeFromSystemRoleUsers(BHUser rmvBHUser) throws PDOException {
      Object ddcCon = null;
      try {
         ddcCon = ConnectionFactoryHolder.getConnection();
         _removeFromSystemRoleUsers(rmvBHUser);

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(ddcCon);
      }
   }

   /**
    * Remove method for SystemRoleUsers relationship
    * @param pdo BHUser object
    */
   public void _removeFromSystemRoleUsers(BHUser pdo) throws PDOException {
      verifyInit();

      if (pdo == null)
         throw new PDOException("Null pdo parameter");

      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try {
         // Same cast rule as in _addToSystemRoleUsers: the argument must be a BHUserImpl so that
         // its native object can be handed to removeRelatedInstance.
         NativePObject nPDO = ((BHUserImpl)pdo).getPObject();

         m_nativeObj.removeRelatedInstance(BHRoleMDO.m_systemRoleUsers, nPDO);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Accessor for ProjectUserRoles relationship
    * @return A java.util.Collection of BHProjectUserRole objects
    */
   public Collection getProjectUserRoles() throws PDOException {
      Object ddcCon = null;
      try {
         ddcCon = ConnectionFactoryHolder.getConnection();
         return _getProjectUserRoles();

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(ddcCon);
      }
   }

   /**
    * Accessor for ProjectUserRoles relationship
    * @return A Collection of BHProjectUserRole objects
    */
   public Collection _getProjectUserRoles() throws PDOException {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try {

         // Same conversion path as _getSystemRoleUsers. ProjectUserRoles has a getter and an add
         // method here, but no setter or remove method.
         NativeEnumeration iter = m_nativeObj.getRelatedCollection(BHRoleMDO.m_projectUserRoles);
         PDOConverter converter = PDOConverter.getInstance();
         return converter.convertToPDOCollection(iter);

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Add method for ProjectUserRoles relationship
    * @param newRel BHProjectUserRole object
    */
   public void addToProjectUserRoles(BHProjectUserRole newRel) throws PDOException {
      Object ddcCon = null;
      try {
         ddcCon = ConnectionFactoryHolder.getConnection();
         _addToProjectUserRoles(newRel);

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(ddcCon);
      }
   }

   /**
    * Add method for ProjectUserRoles relationship
    * @param pdo BHProjectUserRole object
    */
   public void _addToProjectUserRoles(BHProjectUserRole pdo) throws PDOException {
      verifyInit();
      if (pdo == null)
         throw new PDOException("Null pdo parameter");

      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try {

         // The argument must be a BHProjectUserRoleImpl; other implementations fail the cast with
         // ClassCastException.
         NativePObject nPDO = ((BHProjectUserRoleImpl)pdo).getPObject();
         m_nativeObj.addRelatedInstance(BHRoleMDO.m_projectUserRoles, nPDO);

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Accessor for RoleFunctions relationship
    * @return A java.util.Collection of related objects
    */
   public Collection getRoleFunctions() throws PDOException {
      Object ddcCon = null;
      try {
         ddcCon = ConnectionFactoryHolder.getConnection();
         return _getRoleFunctions();

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(ddcCon);
      }
   }

   /**
    * Accessor for RoleFunctions relationship
    * @return A Collection of related objects
    */
   public Collection _getRoleFunctions() throws PDOException {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try {

         // RoleFunctions is exposed read-only in this class: it has no setter, add method or
         // remove method.
         NativeEnumeration iter = m_nativeObj.getRelatedCollection(BHRoleMDO.m_roleFunctions);
         PDOConverter converter = PDOConverter.getInstance();
         return converter.convertToPDOCollection(iter);

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }


   /**
    * Get Primary Key
    * @return A BHRoleKey object
    */
   public Object getPrimaryKey() throws PDOException {
      verifyInit();
      // Calls the public getId, which opens and closes its own connection, and wraps the result;
      // an id of 42 gives new BHRoleKey(42).
      return new BHRoleKey(getId());
   }

   /**
    * Get State
    * @return A BHRoleState object
    */
   public EntityState getState(int depth) throws PDOException {
      Object ddcCon = null;
      try {
         ddcCon = ConnectionFactoryHolder.getConnection();
         return _getState(depth);

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(ddcCon);
      }
   }

   /**
    * Get State
    * @return A BHRoleState object
    */
   public EntityState _getState(int depth) throws PDOException {
      // Checks initialization before validating depth, so uninitialized metadata is reported ahead
      // of a bad depth argument.
      verifyInit();
      // only depth values 0 and 1 are accepted
      if (depth < 0 || depth > 1)
         throw new PDOException("Invalid state stateFlag");

      // Builds the snapshot from this wrapper and the validated depth; no validity check on
      // m_nativeObj happens here before the snapshot is built.
      return new BHRoleState(this, depth);
   }

   /**
    * Set State
    * @param state A BHRoleState object
    */
   public void setState(EntityState state) throws PDOException {
      Object ddcCon = null;
      try {
         ddcCon = ConnectionFactoryHolder.getConnection();
         _setState(state);

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(ddcCon);
      }
   }

   /**
    * Set State
    * @param state A BHRoleState object
    */
   public void _setState(EntityState state) throws PDOException {
      verifyInit();

      // The instanceof test also rejects a null state, because null is not an instance of any
      // type.
      if (!(state instanceof BHRoleState))
         throw new PDOException("State object mismatch");

      try {

         BHRoleState st = (BHRoleState)state;

	// A null id in the snapshot skips this check. Otherwise it must equal the live id: a snapshot
	// holding 7 applied to an object whose id is 8 is rejected.
	if ((st.getId() != null) && (st.getId().intValue()!=this._getId()))
		throw new PDOException("Primary Key attribute mismatch");

	// Optimistic check: a snapshot taken at generation 3 cannot be applied once the object reads
	// 4. A null generation skips the check, and the generation itself is never written here.
	if ((st.getGeneration() != null) && (st.getGeneration().intValue()!=this._getGeneration()))
		throw new PDOException("Optimistic control attribute mismatch");


         // These two lists run in parallel. Entry i of alNullFlags says whether node i in
         // alAttrNodes writes a null, so both must be added together to keep their indexes
         // aligned.
         ArrayList alAttrNodes = new ArrayList();
         ArrayList alNullFlags = new ArrayList();

         int dummy = 0;
         boolean bdummy = false;
         // A null name in the snapshot is always skipped, whatever getIgnoreNulls returns, so
         // applying state never clears the name.
         if (st.getName() != null) {
            alAttrNodes.add(new NativeAttrNode(BHRoleMDO.m_name, st.getName()));
            alNullFlags.add(StateUtil.FALSE);
         }

         if (st.getModificationDate() != null) {
            alAttrNodes.add(new NativeAttrNode(BHRoleMDO.m_modificationDate, st.getModificationDate()));
            alNullFlags.add(StateUtil.FALSE);
         }
         else if(st.getIgnoreNulls() == false){
             alAttrNodes.add(new NativeAttrNode(BHRoleMDO.m_modificationDate, dummy));
             alNullFlags.add(StateUtil.TRUE);
         }

          // Both lists go to the native object in one setState call. Only name and modification
          // date can appear here; id and generation are checked above but never written.
          m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(alAttrNodes), StateUtil.toBooleanArray(alNullFlags));

      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Initialized check
    * @throws IllegalStateException if initialized metadata cannot be acquired
    */
   private void verifyInit() throws IllegalStateException {
      // When the static initialization flag is set, the method returns at once; otherwise every
      // path below ends in an IllegalStateException.
      if ( !BHRoleMDO.m_initialized ) {
         try {
            DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
            // The service manager's state only chooses between two messages: a class loader
            // problem when the service reports that state, and a general not-initialized message
            // otherwise, including when getInstance returns null.
            if ( ddcServiceMgr != null ) {
               if ( ddcServiceMgr.getState() == 1 ) {
               // the service is initialized, but this class cannot see its metadata
                  throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
               }
            }

            throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");

         } catch (IllegalStateException ise) {
            // Lets the IllegalStateExceptions thrown above pass out unchanged, since the general
            // catch below would otherwise re-wrap them.
            throw ise;
         } catch (Exception exc) {
            // Any other failure while checking the service, such as one from getInstance or
            // getState, becomes an IllegalStateException that carries the original message.
            throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + exc.getMessage());
         }
      }
   }

}
