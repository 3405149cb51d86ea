/*
 * Wraps one persistent XMP metadata record held in a NativePObject and exposes its attributes as
 * typed getters and setters. Each public getter or setter opens a connection through
 * ConnectionFactoryHolder, delegates to an underscore-prefixed twin, and closes the connection in
 * a finally block. The twin runs verifyInit, rejects a null native object, then reads or writes
 * one attribute named by a BHXMPMetadataMDO constant. RuntimeExceptions pass through unchanged and
 * checked exceptions are wrapped in PDOException. getState and setState copy several attributes at
 * once through a BHXMPMetadataState, after checking the key and generation values it carries.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPMetadataMDO;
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
import java.util.Date;

/**
 * m_nativeObj is not declared in this class and comes from PDOImpl. Every attribute access below
 * goes through it, so a null m_nativeObj makes every underscore accessor throw "Object is no
 * longer valid".
 */
public class BHXMPMetadataImpl extends PDOImpl implements BHXMPMetadata {
/**
 * Commit and rollback callbacks have no logic of their own: each passes this object and the
 * unchanged changeType to the HookManager singleton.
 */
public void onPreCommit(int changeType) {
      HookManager.getInstance().onPreCommit(this, changeType);
}
public void onPostCommit(int changeType) {
      HookManager.getInstance().onPostCommit(this, changeType);
}
public void onRollback(int changeType) {
      HookManager.getInstance().onRollback(this, changeType);
}

        /** @exclude */
        public BHXMPMetadataImpl() { }

        /** @exclude */
        public BHXMPMetadataImpl(NativePObject p_nativeObj) {
                // Binds this wrapper to the given native object, which becomes the m_nativeObj
                // read and written by every accessor.
                super(p_nativeObj);
        }

        /**
         * Public accessors share one shape: acquire a connection, call the underscore twin, and
         * release the connection in finally whether the call returns or throws.
         */
        public int getId() throws PDOException {
                Object t_conn = null;
                try {
                        // t_conn is never handed to _getId and is held only so the finally block
                        // can release it. If getConnection itself throws, t_conn is still null
                        // when closeConnection runs.
                        t_conn = ConnectionFactoryHolder.getConnection();
                return _getId();
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                } finally {
                        ConnectionFactoryHolder.closeConnection(t_conn);
                }
        }

        /**
         * Reads the id as a primitive int with no getNull probe, unlike the nullable attributes
         * further down. Callers that need the connection handling should use getId.
         */
        public int _getId() throws PDOException {
                // verifyInit runs before any native access, so an uninitialized metadata layer
                // surfaces as IllegalStateException, not PDOException.
                verifyInit();
                if (m_nativeObj == null) {
                        throw new PDOException("Object is no longer valid");
                }

                try {
                        return m_nativeObj.getInt(BHXMPMetadataMDO.m_id);
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                }
        }

        public Integer getAssetVersionId() throws PDOException {
                Object t_conn = null;
                try {
                        t_conn = ConnectionFactoryHolder.getConnection();
                return _getAssetVersionId();
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                } finally {
                        ConnectionFactoryHolder.closeConnection(t_conn);
                }
        }

        public Integer _getAssetVersionId() throws PDOException {
                verifyInit();
                if (m_nativeObj == null) {
                        throw new PDOException("Object is no longer valid");
                }

                try {
                // Probing getNull first is what lets this return null: getInt yields a primitive
                // and cannot express absence. For example, a null column gives null here, not
                // whatever getInt would return.
                boolean t_isNull = m_nativeObj.getNull(BHXMPMetadataMDO.m_assetVersionId);
                if (t_isNull) {
                        return null;
                } else {
                        return new Integer(m_nativeObj.getInt(BHXMPMetadataMDO.m_assetVersionId));
                }
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                }
        }

        public String getMetadata() throws PDOException {
                Object t_conn = null;
                try {
                        t_conn = ConnectionFactoryHolder.getConnection();
                return _getMetadata();
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                } finally {
                        ConnectionFactoryHolder.closeConnection(t_conn);
                }
        }

        /**
         * The metadata attribute is read with getText, while keywords use getString. Keep the
         * matching native type if either attribute changes.
         */
        public String _getMetadata() throws PDOException {
                verifyInit();
                if (m_nativeObj == null) {
                        throw new PDOException("Object is no longer valid");
                }

                try {
                boolean t_isNull = m_nativeObj.getNull(BHXMPMetadataMDO.m_metadata);
                if (t_isNull) {
                        return null;
                } else {
                        return m_nativeObj.getText(BHXMPMetadataMDO.m_metadata);
                }
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                }
        }

        public void setMetadata(String p_resultMetadata) throws PDOException {
                Object t_conn = null;
                try {
                        t_conn = ConnectionFactoryHolder.getConnection();
                _setMetadata(p_resultMetadata);
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                } finally {
                        ConnectionFactoryHolder.closeConnection(t_conn);
                }
        }

        /**
         * A null argument calls setNull, clearing the attribute. Any non-null string, including an
         * empty one, is stored as text.
         */
        public void _setMetadata(String p_resultMetadata) throws PDOException {
                verifyInit();
                if (m_nativeObj == null) {
                        throw new PDOException("Object is no longer valid");
                }

                try {
                if (p_resultMetadata == null) {
                        m_nativeObj.setNull(BHXMPMetadataMDO.m_metadata);
                } else {
                        m_nativeObj.setText(BHXMPMetadataMDO.m_metadata, p_resultMetadata);
                }
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                }
        }

        public String getKeywords() throws PDOException {
                Object t_conn = null;
                try {
                        t_conn = ConnectionFactoryHolder.getConnection();
                return _getKeywords();
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                } finally {
                        ConnectionFactoryHolder.closeConnection(t_conn);
                }
        }

        public String _getKeywords() throws PDOException {
                verifyInit();
                if (m_nativeObj == null) {
                        throw new PDOException("Object is no longer valid");
                }

                try {
                boolean t_isNull = m_nativeObj.getNull(BHXMPMetadataMDO.m_keywords);
                if (t_isNull) {
                        return null;
                } else {
                        // Read through getString and written through setString in _setKeywords;
                        // the same native type must be used on both sides.
                        return m_nativeObj.getString(BHXMPMetadataMDO.m_keywords);
                }
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                }
        }

        public void setKeywords(String p_resultKeywords) throws PDOException {
                Object t_conn = null;
                try {
                        t_conn = ConnectionFactoryHolder.getConnection();
                _setKeywords(p_resultKeywords);
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                } finally {
                        ConnectionFactoryHolder.closeConnection(t_conn);
                }
        }

        /**
         * Same null rule as _setMetadata: null clears the attribute through setNull, and anything
         * else is stored through setString.
         */
        public void _setKeywords(String p_resultKeywords) throws PDOException {
                verifyInit();
                if (m_nativeObj == null) {
                        throw new PDOException("Object is no longer valid");
                }

                try {
                if (p_resultKeywords == null) {
                        m_nativeObj.setNull(BHXMPMetadataMDO.m_keywords);
                } else {
                        m_nativeObj.setString(BHXMPMetadataMDO.m_keywords, p_resultKeywords);
                }
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                }
        }

        public Date getModificationDate() throws PDOException {
                Object t_conn = null;
                try {
                        t_conn = ConnectionFactoryHolder.getConnection();
                return _getModificationDate();
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                } finally {
                        ConnectionFactoryHolder.closeConnection(t_conn);
                }
        }

        public Date _getModificationDate() throws PDOException {
                verifyInit();
                if (m_nativeObj == null) {
                        throw new PDOException("Object is no longer valid");
                }

                try {
                boolean t_isNull = m_nativeObj.getNull(BHXMPMetadataMDO.m_modificationDate);
                if (t_isNull) {
                        return null;
                } else {
                        // Dates go through getTime and setTime, and a null column is returned as
                        // null, not as a default date.
                        return m_nativeObj.getTime(BHXMPMetadataMDO.m_modificationDate);
                }
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                }
        }

        public void setModificationDate(Date p_resultModificationDate) throws PDOException {
                Object t_conn = null;
                try {
                        t_conn = ConnectionFactoryHolder.getConnection();
                _setModificationDate(p_resultModificationDate);
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                } finally {
                        ConnectionFactoryHolder.closeConnection(t_conn);
                }
        }

        public void _setModificationDate(Date p_resultModificationDate) throws PDOException {
                verifyInit();
                if (m_nativeObj == null) {
                        throw new PDOException("Object is no longer valid");
                }

                try {
                // Passing null clears the modification date through setNull instead of storing a
                // date value.
                if (p_resultModificationDate == null) {
                        m_nativeObj.setNull(BHXMPMetadataMDO.m_modificationDate);
                } else {
                        m_nativeObj.setTime(BHXMPMetadataMDO.m_modificationDate, p_resultModificationDate);
                }
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                }
        }

        /**
         * Generation has no setter in this class. It is read here and compared in _setState as an
         * optimistic-locking control.
         */
        public int getGeneration() throws PDOException {
                Object t_conn = null;
                try {
                        t_conn = ConnectionFactoryHolder.getConnection();
                return _getGeneration();
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                } finally {
                        ConnectionFactoryHolder.closeConnection(t_conn);
                }
        }

        public int _getGeneration() throws PDOException {
                verifyInit();
                if (m_nativeObj == null) {
                        throw new PDOException("Object is no longer valid");
                }

                try {
                        return m_nativeObj.getInt(BHXMPMetadataMDO.m_generation);
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                }
        }

        public BHAssetVersion getAssetVersion() throws PDOException {
                Object t_conn = null;
                try {
                        t_conn = ConnectionFactoryHolder.getConnection();
                return _getAssetVersion();
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                } finally {
                        ConnectionFactoryHolder.closeConnection(t_conn);
                }
        }

        /**
         * Follows the m_assetVersion relation to the related native object and turns it into a PDO
         * through the PDOConverter singleton. The cast assumes the converter returns a
         * BHAssetVersion for this relation.
         */
        public BHAssetVersion _getAssetVersion() throws PDOException {
                verifyInit();
                if (m_nativeObj == null) {
                        throw new PDOException("Object is no longer valid");
                }

                try {
                NativePObject t_pObj = m_nativeObj.getRelatedInstance(BHXMPMetadataMDO.m_assetVersion);
        return (BHAssetVersion) PDOConverter.getInstance().convertToPDO(t_pObj);
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                }
        }

        public void setAssetVersion(BHAssetVersion p_pdo) throws PDOException {
                Object t_conn = null;
                try {
                t_conn = ConnectionFactoryHolder.getConnection();
                _setAssetVersion(p_pdo);
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                } finally {
                        ConnectionFactoryHolder.closeConnection(t_conn);
                }
        }

        /**
         * A null argument passes a null related instance to setRelatedInstance. A non-null
         * argument must be a BHAssetVersionImpl, because its native object is obtained through
         * that cast.
         */
        public void _setAssetVersion(BHAssetVersion p_pdo) throws PDOException {
                verifyInit();
                if (m_nativeObj == null) {
                        throw new PDOException("Object is no longer valid");
                }

                try {
                NativePObject t_pObj = null;
                if (p_pdo != null) {
                 // Passing a different BHAssetVersion implementation fails the cast with
                 // ClassCastException. As a RuntimeException, it propagates unwrapped.
                 t_pObj = ((BHAssetVersionImpl) p_pdo).getPObject();
                }
                m_nativeObj.setRelatedInstance(BHXMPMetadataMDO.m_assetVersion, t_pObj);
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                }
        }

        /**
         * Builds the key from getId, which opens and closes its own connection. No try block is
         * used here, so a PDOException from getId reaches the caller as is.
         */
        public Object getPrimaryKey() throws PDOException {
                verifyInit();
        return new BHXMPMetadataKey(getId());
        }

        public EntityState getState(int p_stateFlag) throws PDOException {
                Object t_conn = null;
                try {
                        t_conn = ConnectionFactoryHolder.getConnection();
                return _getState(p_stateFlag);
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                } finally {
                        ConnectionFactoryHolder.closeConnection(t_conn);
                }
        }

        /**
         * Only flags 0 and 1 are accepted. A flag of 2 or -1 throws before any state object is
         * built.
         */
        public EntityState _getState(int p_stateFlag) throws PDOException {
                verifyInit();
                if (p_stateFlag < 0 || p_stateFlag > 1) {
                        throw new PDOException("Invalid state stateFlag");
                }
                // The snapshot is built from this object; what it captures for each flag is
                // decided by BHXMPMetadataState.
                return new BHXMPMetadataState(this, p_stateFlag);
        }

        /** @exclude */
        public void setState(EntityState state) throws PDOException {
                Object t_conn = null;
                try {
                        t_conn = ConnectionFactoryHolder.getConnection();
                _setState(state);
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                } finally {
                        ConnectionFactoryHolder.closeConnection(t_conn);
                }
        }

        /** @exclude */
        public void _setState(EntityState state) throws PDOException {
                // Applies a state snapshot onto this object. Key and generation are checked first,
                // keywords and modification date are written in one bulk call, and metadata is
                // written last.
                verifyInit();
                // The instanceof test also rejects a null state, because null is not an instance
                // of any type.
                if (!(state instanceof BHXMPMetadataState)) {
                        throw new PDOException("State object mismatch");
                }
                try {
                        BHXMPMetadataState t_pdoState = (BHXMPMetadataState) state;
                        // check PK/optimistic locking controls in the state object
                        // if they exist.
                        if (t_pdoState.getId() != null) {
                                // The key check runs only when the state carries an id. For
                                // example, a state with id 7 applied to an object whose id is 9
                                // throws before anything is written.
                                if (t_pdoState.getId().intValue() != _getId()) {
                                        throw new PDOException("Primary Key attribute mismatch");
                                }
                        }

                        if (t_pdoState.getGeneration() != null) {
                                // A state taken at generation 3 cannot be applied once the stored
                                // generation differs. That mismatch throws and leaves the
                                // attributes untouched.
                                if (t_pdoState.getGeneration().intValue() != _getGeneration()) {
                                throw new PDOException("Optimistic control attribute mismatch");
                                }
                        }

                        // attrNodes and nullAttrs are parallel lists: entry i of nullAttrs
                        // describes node i. Each branch below must add to both lists or to
                        // neither.
                        ArrayList attrNodes = new ArrayList();
                        ArrayList nullAttrs = new ArrayList();
                        int useDefault = 0;
                        boolean isNull = false;
                        // Three cases per attribute. A value adds a node with a FALSE flag. A null
                        // value with ignoreNulls false adds a node with a TRUE flag. A null value
                        // with ignoreNulls true adds nothing, so that attribute is left out of the
                        // bulk call.
                        if (t_pdoState.getKeywords() != null) {
                                attrNodes.add(new NativeAttrNode(BHXMPMetadataMDO.m_keywords, 
                                        t_pdoState.getKeywords()));
                                nullAttrs.add(StateUtil.FALSE);
                        } else {
                                if (!t_pdoState.getIgnoreNulls()) {
                                        // This node carries 0 instead of a state value. Its entry
                                        // in nullAttrs is TRUE, unlike the FALSE paired with a
                                        // real value above.
                                        attrNodes.add(new NativeAttrNode(BHXMPMetadataMDO.m_keywords, 0));
                                        nullAttrs.add(StateUtil.TRUE);
                                }
                        }

                        if (t_pdoState.getModificationDate() != null) {
                                attrNodes.add(new NativeAttrNode(BHXMPMetadataMDO.m_modificationDate, 
                                        t_pdoState.getModificationDate()));
                                nullAttrs.add(StateUtil.FALSE);
                        } else {
                                if (!t_pdoState.getIgnoreNulls()) {
                                        // Same handling as keywords. For example, keywords "a", a
                                        // null date and ignoreNulls false give two nodes with
                                        // flags FALSE and TRUE; with ignoreNulls true, only the
                                        // keywords node is sent.
                                        attrNodes.add(new NativeAttrNode(BHXMPMetadataMDO.m_modificationDate, 0));
                                        nullAttrs.add(StateUtil.TRUE);
                                }
                        }

                // Both lists become arrays in one native setState call, so the attributes
                // collected above are written together and in list order.
                m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(attrNodes), StateUtil.toBooleanArray(nullAttrs));

                // Metadata is not part of the bulk call and goes through _setMetadata afterwards.
                // If that call fails, nothing here undoes the keywords and date already written.
                if (t_pdoState.getMetadata() != null) {
                        _setMetadata(t_pdoState.getMetadata());
                } else {
                        if (!t_pdoState.getIgnoreNulls()) {
                                _setMetadata(null);
                        }
                }
                } catch (RuntimeException re) { 
                        throw re; 
                } catch (Exception e) { 
                        throw new PDOException(e); 
                }
        } 

        /**
         * Does nothing when BHXMPMetadataMDO reports it is initialized. Otherwise it always
         * throws, choosing the message from the service state.
         */
        private void verifyInit() throws IllegalStateException {
        	if (!BHXMPMetadataMDO.m_initialized) {
        		try {
        			DDCServiceMgr service = DDCServiceMgr.getInstance();
        			// A missing service or a state other than 1 gives the not-initialized message.
        			// A service in state 1 with uninitialized metadata gives the class loader
        			// message.
        			if (service == null || service.getState() != 1) {
        				throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
        			} else
        				throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
        		}  catch (IllegalStateException ise) {
        			// This catch comes before the generic one, so the two messages above reach the
        			// caller unchanged instead of being rewrapped as "unable to determine
        			// initialization state".
        			throw ise;
        		} catch (Exception e) {
        			// Any other exception from getInstance or getState becomes an
        			// IllegalStateException that keeps only the original message text.
        			throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
        		}
        	}
        }
    }
