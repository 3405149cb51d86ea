/*
 * Wraps a native persistent object as a changelist entity with id, comment, owner id, submission
 * and modification dates, a generation counter, an asset-version collection and an owner relation.
 * Each public accessor opens a connection through ConnectionFactoryHolder, calls its underscore
 * twin, and closes the connection in finally. The underscore methods check the metadata flag and
 * the native object, then read or write one attribute by its BHChangelistMDO handle. They rethrow
 * runtime exceptions unchanged and wrap other exceptions in PDOException. _setState writes a
 * BHChangelistState snapshot back after matching its key and generation, and the commit and
 * rollback callbacks forward to HookManager.
 */
package com.adobe.bauhaus.edgextend;

/**
 * Relies on the m_nativeObj field, which it does not declare itself; every attribute and relation
 * operation below goes through that object.
 */
public class BHChangelistImpl extends com.persistence.ddc.pdo.PDOImpl implements BHChangelist
{
    public void onPreCommit(int _stateFlag)
    {
        // Passes this changelist and the caller's flag on unchanged, so whatever HookManager has
        // registered sees the object before commit; the two methods below do the same after commit
        // and on rollback.
        com.adobe.bauhaus.model.internal.HookManager.getInstance().onPreCommit(this, _stateFlag);
    }
    public void onPostCommit(int _stateFlag)
    {
        com.adobe.bauhaus.model.internal.HookManager.getInstance().onPostCommit(this, _stateFlag);
    }
    public void onRollback(int _stateFlag)
    {
        com.adobe.bauhaus.model.internal.HookManager.getInstance().onRollback(this, _stateFlag);
    }

    public BHChangelistImpl()
    {
        super();
    }

    /**
     * Binds the wrapper to an existing native object, whereas the no-argument constructor leaves
     * that to the superclass default.
     */
    public BHChangelistImpl(com.persistence.container.internal.NativePObject nativeObj)
    {
        super(nativeObj);
    }

    // id
    public int getId() throws com.persistence.ddc.pdo.PDOException
    {
        // Declared outside the try so the finally block can reach it; if getConnection itself
        // throws, closeConnection is still called, with null.
        Object con = null;
        try
        {
            // The returned connection is never read here; opening it before _getId and closing it
            // afterwards brackets the read with an open connection.
            con = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getId();
        }
        catch(RuntimeException re)
        {
            // This clause comes first so unchecked exceptions pass through unwrapped; only checked
            // exceptions reach the next clause and become a PDOException with the original as
            // cause.
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
        finally
        {
            // Runs on success and on every exception path, so each opened connection is handed
            // back.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public int _getId() throws com.persistence.ddc.pdo.PDOException
    {
        // Checked before m_nativeObj, so a missing metadata initialization surfaces as
        // IllegalStateException even for an invalid wrapper.
        verifyInit();
        // A wrapper whose native object is gone is reported as a PDOException rather than failing
        // later with a NullPointerException.
        if(m_nativeObj == null)
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try
        {
            // The id is the value getPrimaryKey wraps into a BHChangelistKey and the value
            // _setState compares a snapshot's id against.
            return m_nativeObj.getInt(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_id);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
    }

    // comment
    public String getComment() throws com.persistence.ddc.pdo.PDOException
    {
        // Same connection bracket as getId, around the comment read.
        Object con = null;
        try
        {
            con = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getComment();
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public String _getComment() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try
        {
            return m_nativeObj.getString(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_comment);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
    }
    /**
     * Opens a connection around _setComment; the null check lives in the underscore method, so
     * both entry points reject null.
     */
    public void setComment(String resultComment)  throws com.persistence.ddc.pdo.PDOException
    {
        Object con = null;
        try
        {
            con = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _setComment(resultComment);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public void _setComment(String resultComment) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try
        {
            // The comment cannot be cleared through this setter: null is refused instead of being
            // mapped to setNull, unlike the modification date.
            if(resultComment == null)
                throw new com.persistence.ddc.pdo.PDOException("Null attribute parameter.");
            m_nativeObj.setString(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_comment, resultComment);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
    }

    // ownerId
    public Integer getOwnerId() throws com.persistence.ddc.pdo.PDOException
    {
        Object con = null;
        try
        {
            con = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getOwnerId();
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public Integer _getOwnerId() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try
        {
            // getInt alone cannot report absence, so the null flag is tested first; a null column
            // gives null, a stored 42 gives Integer 42.
            if(m_nativeObj.getNull(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_ownerId))
                return null;
            return new java.lang.Integer(m_nativeObj.getInt(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_ownerId));
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
    }

    // submissionDate
    public java.util.Date getSubmissionDate() throws com.persistence.ddc.pdo.PDOException
    {
        Object con = null;
        try
        {
            con = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getSubmissionDate();
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public java.util.Date _getSubmissionDate() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try
        {
            // Unlike the modification date, there is no getNull test here, so a null column yields
            // whatever getTime returns for it.
            return m_nativeObj.getTime(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_submissionDate);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
    }
    /**
     * Connection bracket around _setSubmissionDate, which refuses null.
     */
    public void setSubmissionDate(java.util.Date resultSubmissionDate)  throws com.persistence.ddc.pdo.PDOException
    {
        Object con = null;
        try
        {
            con = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _setSubmissionDate(resultSubmissionDate);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public void _setSubmissionDate(java.util.Date resultSubmissionDate) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try
        {
            // The submission date is required through this path; null is refused rather than
            // written as a null column.
            if(resultSubmissionDate == null)
                throw new com.persistence.ddc.pdo.PDOException("Null attribute parameter.");
            m_nativeObj.setTime(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_submissionDate, resultSubmissionDate);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
    }

    // modificationDate
    public java.util.Date getModificationDate() throws com.persistence.ddc.pdo.PDOException
    {
        Object con = null;
        try
        {
            con = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getModificationDate();
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public java.util.Date _getModificationDate() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try
        {
            // The modification date is nullable, so absence is returned as null before getTime is
            // attempted.
            if(m_nativeObj.getNull(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_modificationDate))
                return null;
            return m_nativeObj.getTime(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_modificationDate);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
    }
    /**
     * Connection bracket around _setModificationDate, which, unlike the other date setter, accepts
     * null.
     */
    public void setModificationDate(java.util.Date resultModificationDate)  throws com.persistence.ddc.pdo.PDOException
    {
        Object con = null;
        try
        {
            con = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _setModificationDate(resultModificationDate);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public void _setModificationDate(java.util.Date resultModificationDate) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try
        {
            // Null clears the column through setNull, the counterpart of the getNull test in the
            // getter; a non-null date is stored with setTime.
            if(resultModificationDate == null)
                m_nativeObj.setNull(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_modificationDate);
            else
                m_nativeObj.setTime(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_modificationDate, resultModificationDate);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
    }

    // Optimistic control attribute(s) -- generation
    public int getGeneration() throws com.persistence.ddc.pdo.PDOException
    {
        // Read-only here; the value is what _setState compares a snapshot's generation against
        // before writing anything.
        Object con = null;
        try
        {
            con = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getGeneration();
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public int _getGeneration() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try
        {
            return m_nativeObj.getInt(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_generation);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
    }

    // assetVersions
    public java.util.Collection getAssetVersions() throws com.persistence.ddc.pdo.PDOException
    {
        Object con = null;
        try
        {
            con = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getAssetVersions();
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public java.util.Collection _getAssetVersions() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try
        {
            // The relation comes back as a native enumeration, and PDOConverter turns its elements
            // into entity wrappers for the caller.
            com.persistence.container.internal.NativeEnumeration tmpNativeEnum = m_nativeObj.getRelatedCollection(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_assetVersions);
            return com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(tmpNativeEnum);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
    }
    /**
     * Replaces the whole relation in one call, while addToAssetVersions and
     * removeFromAssetVersions change a single member.
     */
    public void setAssetVersions(java.util.Collection relCltn)  throws com.persistence.ddc.pdo.PDOException
    {
        Object con = null;
        try
        {
            con = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _setAssetVersions(relCltn);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public void _setAssetVersions(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        // The null-collection check precedes the native object check, so a null argument is
        // reported even when the wrapper is invalid.
        if(relCltn == null)
            throw new com.persistence.ddc.pdo.PDOException("Null Collection parameter");
        if(m_nativeObj == null)
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try
        {
            // The entity collection is converted to native objects because setRelatedCollection
            // works on native objects, not wrappers.
            com.persistence.container.internal.NativePObject[] pobjs= com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_assetVersions, pobjs);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
    }
    /**
     * Connection bracket around _addToAssetVersions.
     */
    public void addToAssetVersions(BHAssetVersion pdo)  throws com.persistence.ddc.pdo.PDOException
    {
        Object con = null;
        try
        {
            con = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _addToAssetVersions(pdo);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public void _addToAssetVersions(BHAssetVersion pdo) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if(pdo == null)
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        if(m_nativeObj == null)
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try
        {
            // The cast means only BHAssetVersionImpl instances are accepted; any other
            // implementation raises ClassCastException, which passes through unwrapped as a
            // runtime exception.
            com.persistence.container.internal.NativePObject pobj = ((BHAssetVersionImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_assetVersions, pobj);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
    }
    /**
     * Connection bracket around _removeFromAssetVersions.
     */
    public void removeFromAssetVersions(BHAssetVersion pdo)  throws com.persistence.ddc.pdo.PDOException
    {
        Object con = null;
        try
        {
            con = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _removeFromAssetVersions(pdo);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public void _removeFromAssetVersions(BHAssetVersion pdo) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if(pdo == null)
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        if(m_nativeObj == null)
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try
        {
            com.persistence.container.internal.NativePObject pobj = ((BHAssetVersionImpl)pdo).getPObject();
            // Same cast rule as adding: the native object of the given version is what gets
            // removed from the relation.
            m_nativeObj.removeRelatedInstance(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_assetVersions, pobj);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
    }

    // owner
    public BHUser getOwner() throws com.persistence.ddc.pdo.PDOException
    {
        Object con = null;
        try
        {
            con = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getOwner();
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public BHUser _getOwner() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try
        {
            // The related native object is fetched first and then converted, so the caller
            // receives an entity wrapper cast to BHUser.
            com.persistence.container.internal.NativePObject pobj = m_nativeObj.getRelatedInstance(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_owner);
            return (BHUser)com.adobe.bauhaus.edgextend.internal.PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
    }
    /**
     * Connection bracket around _setOwner, which, unlike the asset-version methods, accepts null.
     */
    public void setOwner(BHUser pdo)  throws com.persistence.ddc.pdo.PDOException
    {
        Object con = null;
        try
        {
            con = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _setOwner(pdo);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public void _setOwner(BHUser pdo) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try
        {
            // Starting from null lets a null owner pass straight to setRelatedInstance, so
            // setOwner(null) is not refused here.
            com.persistence.container.internal.NativePObject pobj = null;
            if(pdo != null)
                pobj = ((BHUserImpl)pdo).getPObject();
            m_nativeObj.setRelatedInstance(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_owner, pobj);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
    }


    /**
     * There is no connection bracket of its own, but getId opens and closes one while reading the
     * id for the key.
     */
    public Object getPrimaryKey() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        return new com.adobe.bauhaus.edgextend.BHChangelistKey(getId());
    }
        /**
         * Connection bracket around _getState, which validates the flag and builds the snapshot.
         */
        public com.persistence.ddc.state.EntityState getState(int stateFlag) throws com.persistence.ddc.pdo.PDOException
    {
        Object con = null;
        try
        {
            con = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getState(stateFlag);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public com.persistence.ddc.state.EntityState _getState(int stateFlag) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        // Only flags 0 and 1 are accepted; for example, 2 or -1 is refused before any snapshot is
        // built, and the accepted flag is passed to BHChangelistState unchanged.
        if(stateFlag < 0 || stateFlag > 1)
            throw new com.persistence.ddc.pdo.PDOException("Invalid state stateFlag");
        // A new snapshot object is built on each call, so separate calls return separate
        // instances.
        return new BHChangelistState(this, stateFlag);
    }
    /**
     * Connection bracket around _setState, which does the matching and writing.
     */
    public void setState(com.persistence.ddc.state.EntityState state) throws com.persistence.ddc.pdo.PDOException
    {
        Object con = null;
        try
        {
            con = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _setState(state);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(con);
        }
    }

    public void _setState(com.persistence.ddc.state.EntityState state) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        // instanceof is false for null, so a null state is refused here with the same mismatch
        // message.
        if(!(state instanceof BHChangelistState))
            throw new com.persistence.ddc.pdo.PDOException("State object mismatch");
        try
        {
            // The key and generation checks run before any attribute is collected, so a mismatched
            // snapshot changes nothing; a null id or generation in the snapshot skips that check.
            // For example, a snapshot generation of 3 against a current generation of 4 is
            // refused.
            BHChangelistState st = (BHChangelistState)state;
            // Verify Primary key values
            if(st.getId() != null && st.getId().intValue() != _getId())
                throw new com.persistence.ddc.pdo.PDOException("Primary Key attribute mismatch");
            // Verify Optimistic control attribute(s)
            if(st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration())
                throw new com.persistence.ddc.pdo.PDOException("Optimistic control attribute mismatch");
            // The two lists are parallel: entry i of nullArray tells whether node i sets its
            // attribute to null. For example, with comment and submission date present, no
            // modification date and ignoreNulls false, this gives nodes [comment, submissionDate,
            // modificationDate] and flags [FALSE, FALSE, TRUE].
            java.util.ArrayList nodeArray = new java.util.ArrayList();
            java.util.ArrayList nullArray = new java.util.ArrayList();
            // This 0 is the value carried by the modification-date node when that node is flagged
            // TRUE for null.
            int useDefault = 0;
            boolean isNull = false;
            // For comment and submission date, null in the snapshot means leave the attribute
            // unchanged; neither is ever nulled here, which matches their setters refusing null.
            if(st.getComment() != null)
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_comment, st.getComment()));
                nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
            }
            if(st.getSubmissionDate() != null)
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_submissionDate, st.getSubmissionDate()));
                nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
            }
            // The modification date has three outcomes: a present value is written; an absent
            // value is written as null when ignoreNulls is false; and the attribute is left
            // untouched when ignoreNulls is true.
            if(st.getModificationDate() != null)
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_modificationDate, st.getModificationDate()));
                nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
            }
            else if(st.getIgnoreNulls() == false)
            {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_modificationDate, useDefault));
                nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }
            // Both lists are turned into arrays and applied in one setState call, so all collected
            // attributes go to the native object together.
            m_nativeObj.setState(com.persistence.ddc.state.StateUtil.toNativeAttrNodeArray(nodeArray), com.persistence.ddc.state.StateUtil.toBooleanArray(nullArray));
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception ex)
        {
            throw new com.persistence.ddc.pdo.PDOException(ex);
        }
    }

    /**
     * Every path inside the if throws IllegalStateException, so callers continue only when the
     * static metadata flag is set.
     */
    private void verifyInit() throws IllegalStateException
    {
        if(com.adobe.bauhaus.edgextend.internal.BHChangelistMDO.m_initialized == false)
        {
            try {
            com.persistence.ddc.bootstrap.DDCServiceMgr ddcServiceMgr =
                com.persistence.ddc.bootstrap.DDCServiceMgr.getInstance();
            // A manager in state 1 gets the class-loader message; a null manager or any other
            // state gets the not-initialized message.
            if(ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
            throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            } catch (IllegalStateException ise) {
                throw ise;
            } catch (Exception e) {
                // Failures while querying the manager become IllegalStateException too, carrying
                // the original message but not the original exception as cause.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
    	    }
        }
    }
}
