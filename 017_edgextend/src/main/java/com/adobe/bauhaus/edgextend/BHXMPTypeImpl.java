/*
 * Implements persistent access to an XMP type record: its vocabulary and inherited ids, its
 * resource flag, its links to a vocabulary, to an inherited type, and to property and ancestor
 * collections, plus whole-state snapshots. Most public methods open a connection through
 * ConnectionFactoryHolder, delegate to an underscore-prefixed twin, and close the connection in a
 * finally block. Each twin calls verifyInit, rejects a missing native handle, then reads or writes
 * m_nativeObj using the attribute keys held in BHXMPTypeMDO. Related objects cross between wrapper
 * and native form through the PDOConverter singleton. RuntimeExceptions pass through unchanged,
 * and other exceptions surface as PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPTypeMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Builds on BHXMPElementImpl for the inherited m_nativeObj handle and the _getId, _getGeneration
 * and getId lookups used below, adding the type-specific attributes and relationships.
 */
public class BHXMPTypeImpl extends BHXMPElementImpl implements BHXMPType {

    /**
     * The three lifecycle hooks add nothing of their own; each forwards the persistence level to
     * the superclass, so any type-specific commit or rollback work would belong here.
     */
    public void onPreCommit(int persLevel) {
        super.onPreCommit(persLevel);
    }

    public void onPostCommit(int persLevel) {
        super.onPostCommit(persLevel);
    }

    public void onRollback(int persLevel) {
        super.onRollback(persLevel);
    }

    /**
     * Creates a new PDO object.
     */
    public BHXMPTypeImpl() {
        super();
    }

    /**
     * Creates a new PDO object related to the given PObject.
     */
    public BHXMPTypeImpl(NativePObject pobj) {
        // No null check happens here; whatever handle is passed becomes the native object the
        // accessors later test against null.
        super(pobj);
    }
    public Integer getVocabularyId() throws PDOException {
        // conn starts as null so the finally block can still run and close it when getConnection
        // itself throws.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The read runs while the connection is open, and the finally block releases it
            // whether the read returns or throws.
            return _getVocabularyId();
        } catch (RuntimeException re) {
            // Rethrowing RuntimeException first keeps unchecked failures, including
            // IllegalStateException from verifyInit, from being wrapped; the next catch turns any
            // other exception into a PDOException.
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Without the connection wrapper this assumes the caller already holds a connection; the
     * public getVocabularyId supplies one.
     */
    public Integer _getVocabularyId() throws PDOException {
        // verifyInit must come first because the BHXMPTypeMDO keys are only usable once metadata
        // is initialized; otherwise an IllegalStateException is thrown.
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            // getNull is checked before getInt because a primitive int cannot represent an absent
            // column: a stored null returns null, and a stored 7 returns Integer 7.
            if (m_nativeObj.getNull(BHXMPTypeMDO.m_vocabularyId) == true)
                return null;
            else
                return new Integer(m_nativeObj.getInt(BHXMPTypeMDO.m_vocabularyId));
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    public short getIsResource() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getIsResource();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Unlike the Integer getters, this one reads the column as a primitive short with no getNull
     * test, so it cannot report an absent value.
     */
    public short _getIsResource() throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
                return m_nativeObj.getShort(BHXMPTypeMDO.m_isResource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    public void setIsResource(short resultIsResource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setIsResource(resultIsResource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * The short value is written as given; no range or allowed-value check is done here.
     */
    public void _setIsResource(short resultIsResource) throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
                m_nativeObj.setShort(BHXMPTypeMDO.m_isResource, resultIsResource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    public Integer getInheritedId() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getInheritedId();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Follows the same null-then-int pattern as _getVocabularyId, for the inherited id column; the
     * related type itself is read by _getInherited.
     */
    public Integer _getInheritedId() throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            if (m_nativeObj.getNull(BHXMPTypeMDO.m_inheritedId) == true)
                return null;
            else
                return new Integer(m_nativeObj.getInt(BHXMPTypeMDO.m_inheritedId));
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    public Collection getProperties2() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getProperties2();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * The native related enumeration is turned into wrapper objects by PDOConverter, so callers
     * receive PDO instances rather than NativePObject handles.
     */
    public Collection _getProperties2() throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
                NativeEnumeration nm = m_nativeObj.getRelatedCollection(BHXMPTypeMDO.m_properties2);
                return PDOConverter.getInstance().convertToPDOCollection(nm);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    public void setProperties2(Collection relCltn) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setProperties2(relCltn);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Replaces the whole properties2 relationship with the given collection; for incremental edits
     * use _addToProperties2 or _removeFromProperties2.
     */
    public void _setProperties2(Collection relCltn) throws PDOException {
        verifyInit();
        // A null collection is rejected before the handle check, so that error wins when both are
        // wrong; an empty collection is not rejected and is converted and passed on like any
        // other.
        if (relCltn == null)
            throw new PDOException("Null Collection parameter");
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
                NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
                m_nativeObj.setRelatedCollection(BHXMPTypeMDO.m_properties2, pobjs);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    public void addToProperties2(BHXMPProperty pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToProperties2(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds a single member to the properties2 relationship without touching the others.
     */
    public void _addToProperties2(BHXMPProperty pdo) throws PDOException {
        verifyInit();
        if (pdo == null)
            throw new PDOException("Null pdo parameter");
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
                // The cast requires a BHXMPPropertyImpl; any other BHXMPProperty implementation
                // fails with ClassCastException, which, being a RuntimeException, is rethrown
                // unchanged rather than wrapped.
                NativePObject pobj = ((BHXMPPropertyImpl)pdo).getPObject();
                m_nativeObj.addRelatedInstance(BHXMPTypeMDO.m_properties2, pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    public void removeFromProperties2(BHXMPProperty pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromProperties2(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Mirrors _addToProperties2: the same null rejection and the same cast, but the handle is
     * removed from the relationship.
     */
    public void _removeFromProperties2(BHXMPProperty pdo) throws PDOException {
        verifyInit();
        if (pdo == null)
            throw new PDOException("Null pdo parameter");
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
                NativePObject pobj = ((BHXMPPropertyImpl)pdo).getPObject();
                m_nativeObj.removeRelatedInstance(BHXMPTypeMDO.m_properties2, pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    public BHXMPVocabulary getVocabulary() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getVocabulary();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the single related vocabulary handle and converts it to its wrapper; the cast assumes
     * the converter yields a BHXMPVocabulary for this relationship.
     */
    public BHXMPVocabulary _getVocabulary() throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
                NativePObject pobj = m_nativeObj.getRelatedInstance(BHXMPTypeMDO.m_vocabulary);
                return (BHXMPVocabulary)PDOConverter.getInstance().convertToPDO(pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    public void setVocabulary(BHXMPVocabulary pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setVocabulary(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Unlike the add and remove methods, a null argument is accepted here: it becomes a null
     * handle passed straight to setRelatedInstance.
     */
    public void _setVocabulary(BHXMPVocabulary pdo) throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
                // The cast to BHXMPVocabularyImpl is what gives access to the native handle, so
                // only that implementation can be linked.
                NativePObject pobj = (pdo == null) ? null : ((BHXMPVocabularyImpl)pdo).getPObject();
                m_nativeObj.setRelatedInstance(BHXMPTypeMDO.m_vocabulary, pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    public BHXMPType getInherited() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getInherited();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * A self-referencing link: the related object is another BHXMPType, converted and cast just as
     * the vocabulary is.
     */
    public BHXMPType _getInherited() throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
                NativePObject pobj = m_nativeObj.getRelatedInstance(BHXMPTypeMDO.m_inherited);
                return (BHXMPType)PDOConverter.getInstance().convertToPDO(pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    public void setInherited(BHXMPType pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setInherited(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * As with the vocabulary, null is passed through as a null handle, and non-null arguments must
     * be BHXMPTypeImpl.
     */
    public void _setInherited(BHXMPType pdo) throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
                NativePObject pobj = (pdo == null) ? null : ((BHXMPTypeImpl)pdo).getPObject();
                m_nativeObj.setRelatedInstance(BHXMPTypeMDO.m_inherited, pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    public Collection getAncestors() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAncestors();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Ancestors are a second relationship to other types, kept separately from the single
     * inherited link and read the same way as properties2.
     */
    public Collection _getAncestors() throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
                NativeEnumeration nm = m_nativeObj.getRelatedCollection(BHXMPTypeMDO.m_ancestors);
                return PDOConverter.getInstance().convertToPDOCollection(nm);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    public void setAncestors(Collection relCltn) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setAncestors(relCltn);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Has the same whole-replacement semantics and null-before-handle order as _setProperties2,
     * applied to the ancestors relationship.
     */
    public void _setAncestors(Collection relCltn) throws PDOException {
        verifyInit();
        if (relCltn == null)
            throw new PDOException("Null Collection parameter");
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
                NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
                m_nativeObj.setRelatedCollection(BHXMPTypeMDO.m_ancestors, pobjs);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    public void addToAncestors(BHXMPType pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToAncestors(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Rejects null and requires a BHXMPTypeImpl, as _addToProperties2 does for properties.
     */
    public void _addToAncestors(BHXMPType pdo) throws PDOException {
        verifyInit();
        if (pdo == null)
            throw new PDOException("Null pdo parameter");
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
                NativePObject pobj = ((BHXMPTypeImpl)pdo).getPObject();
                m_nativeObj.addRelatedInstance(BHXMPTypeMDO.m_ancestors, pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    public void removeFromAncestors(BHXMPType pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromAncestors(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one ancestor handle; it has the same preconditions as _addToAncestors.
     */
    public void _removeFromAncestors(BHXMPType pdo) throws PDOException {
        verifyInit();
        if (pdo == null)
            throw new PDOException("Null pdo parameter");
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
                NativePObject pobj = ((BHXMPTypeImpl)pdo).getPObject();
                m_nativeObj.removeRelatedInstance(BHXMPTypeMDO.m_ancestors, pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    /**
     * Returns a primary key for this type of PDO object.
     */
    public Object getPrimaryKey() throws PDOException {
        // Runs without the connection wrapper; it only checks initialization and wraps the id
        // returned by the inherited getId in a new BHXMPTypeKey on each call.
        verifyInit();
        return new BHXMPTypeKey(this.getId());
    }
    public EntityState getState(int stateFlag) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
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
     * Builds a fresh BHXMPTypeState snapshot from this object and the flag; a flag of 2 or -1
     * throws PDOException before any snapshot is made.
     */
    public EntityState _getState(int stateFlag) throws PDOException {
        verifyInit();
        // Only state flags 0 and 1 are accepted
        if (stateFlag < 0 || stateFlag > 1)
            throw new PDOException("Invalid state stateFlag");
        return new BHXMPTypeState(this, stateFlag);
    }

    public void setState(EntityState state) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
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
     * Applies a BHXMPTypeState snapshot to the native object in a single setState call, after
     * identity and generation checks.
     */
    public void _setState(EntityState state) throws PDOException {
        verifyInit();
        // Any other EntityState implementation, or null, which instanceof also rejects, fails here
        // before any attribute is touched.
        if ((state instanceof BHXMPTypeState) == false)
            throw new PDOException("State object mismatch");
        try {
            BHXMPTypeState st = (BHXMPTypeState)state;
            // A null id in the snapshot skips this check; a snapshot with id 5 applied to the
            // object with id 6 is refused.
            if (st.getId() != null && st.getId().intValue() != _getId())
                throw new PDOException("Primary Key attribute mismatch");
            // Optimistic check: a snapshot taken at generation 3 applied after the stored
            // generation became 4 is refused as stale; a null generation skips the check.
            if (st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration())
                throw new PDOException("Optimistic control attribute mismatch");
            // The two lists are kept parallel, so entry i of nullArray tells whether node i sets
            // its attribute to null, and every branch below adds to both or to neither.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            // Each attribute follows one of three cases: a non-null value adds a value node with
            // FALSE; null with ignoreNulls false adds a placeholder node with TRUE; null with
            // ignoreNulls true adds nothing, so that attribute is not part of the update.
            if (st.getName() != null) {
                nodeArray.add(new NativeAttrNode(BHXMPTypeMDO.m_name, st.getName()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false) {
                // The 0 is only a placeholder value; the TRUE entry added next is what marks the
                // attribute as null.
                nodeArray.add(new NativeAttrNode(BHXMPTypeMDO.m_name, 0));
                nullArray.add(StateUtil.TRUE);
            }
            if (st.getPrefix() != null) {
                nodeArray.add(new NativeAttrNode(BHXMPTypeMDO.m_prefix, st.getPrefix()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false) {
                nodeArray.add(new NativeAttrNode(BHXMPTypeMDO.m_prefix, 0));
                nullArray.add(StateUtil.TRUE);
            }
            if (st.getNamespace() != null) {
                nodeArray.add(new NativeAttrNode(BHXMPTypeMDO.m_namespace, st.getNamespace()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false) {
                nodeArray.add(new NativeAttrNode(BHXMPTypeMDO.m_namespace, 0));
                nullArray.add(StateUtil.TRUE);
            }
            if (st.getDescription() != null) {
                nodeArray.add(new NativeAttrNode(BHXMPTypeMDO.m_description, st.getDescription()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false) {
                nodeArray.add(new NativeAttrNode(BHXMPTypeMDO.m_description, 0));
                nullArray.add(StateUtil.TRUE);
            }
            // inhtype is unboxed to a primitive int for the node, so only a non-null value reaches
            // intValue.
            if (st.getInhtype() != null) {
                nodeArray.add(new NativeAttrNode(BHXMPTypeMDO.m_inhtype, st.getInhtype().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false) {
                nodeArray.add(new NativeAttrNode(BHXMPTypeMDO.m_inhtype, 0));
                nullArray.add(StateUtil.TRUE);
            }
            // Worked case: with only name set and ignoreNulls false, the lists end with six nodes,
            // namely name, prefix, namespace, description, inhtype and modificationDate, and
            // nullArray reads FALSE followed by five TRUE entries.
            if (st.getModificationDate() != null) {
                nodeArray.add(new NativeAttrNode(BHXMPTypeMDO.m_modificationDate, st.getModificationDate()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false) {
                nodeArray.add(new NativeAttrNode(BHXMPTypeMDO.m_modificationDate, 0));
                nullArray.add(StateUtil.TRUE);
            }
            // isResource has no else branch, so a null value is left out even when ignoreNulls is
            // false; it can be set but never nulled through this method.
            if (st.getIsResource() != null) {
                nodeArray.add(new NativeAttrNode(BHXMPTypeMDO.m_isResource, st.getIsResource().shortValue()));
                nullArray.add(StateUtil.FALSE);
            }
            // Both lists are converted to arrays in the same order, keeping each node aligned with
            // its null flag.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray),
                                 StateUtil.toBooleanArray(nullArray));
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Verifies that the model metadata is initialized.
     *
     * @throws IllegalStateException if metadata is not initialized.
     */
    private void verifyInit() throws IllegalStateException {
        // Returns silently once the metadata is initialized; otherwise it always throws
        // IllegalStateException and only chooses the message.
        if (BHXMPTypeMDO.m_initialized == false) {
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A missing service manager, or one whose state is not 1, yields the
                // not-initialized message; a manager in state 1 while the metadata flag is still
                // false yields the class-loader message.
                if ((ddcServiceMgr == null) ||
                    (ddcServiceMgr.getState() != 1))
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                else
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
            } catch (IllegalStateException ise) {
                // The method's own IllegalStateException is rethrown as is, so the next catch only
                // sees failures from getInstance or getState, which are reported with their
                // message.
                throw ise;
            } catch (Exception e) {
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
