package com.adobe.bauhaus.persistence.internal.filetransaction;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.filetransaction.IFileActionRecover;
import com.adobe.bauhaus.persistence.IQuery;
import com.adobe.bauhaus.persistence.ISessionManager;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;

import java.util.List;

/**
 * Implements the model-layer factory interface of the same simple name, so that interface is
 * referenced fully qualified here.
 */
public class FileActionRecoverFactory implements com.adobe.bauhaus.model.filetransaction.FileActionRecoverFactory.IFactory 
{	
	/*
	 * @see com.adobe.bauhaus.model.filetransaction.FileActionRecoverFactory#newFileActionRecover(java.lang.Integer, java.lang.String, java.lang.Integer)
	 */
	public IFileActionRecover newFileActionRecover(Integer transactionId, String serverURI, Integer actionType) 
	{
		// Every call throws UnsupportedOperationException; no recover object is ever built by this
		// class.
		throw new UnsupportedOperationException("EdgeXTend: To be ported!");
	}
	
	/*
	 * @see com.adobe.bauhaus.model.filetransaction.FileActionRecoverFactory#deleteAction(com.adobe.bauhaus.core.IProcessContext, java.lang.Integer)
	 */
	public void deleteAction(IProcessContext ctx, Integer seqId) throws ModelException 
	{
        // queryOneAction currently throws UnsupportedOperationException, so this call never
        // reaches deleteActions.
        deleteActions(ctx, queryOneAction(seqId));
	}
	
	/*
	 * @see com.adobe.bauhaus.model.filetransaction.FileActionRecoverFactory#deleteAllActions(com.adobe.bauhaus.core.IProcessContext, java.lang.Integer)
	 */
	public void deleteAllActions(IProcessContext ctx, Integer transactionID) throws ModelException 
	{
        // queryTransaction currently throws UnsupportedOperationException, so this call never
        // reaches deleteActions.
        deleteActions(ctx, queryTransaction(transactionID));
	}
	
	/**
	 * Deletes all actions corresponding to the query.
	 * @param ctx the process Context 
	 * @param query the query
	 * @throws ModelException if and error occurs
	 */
	private void deleteActions(IProcessContext ctx, IQuery query) throws ModelException {
        try {
            // The unit of work is either the one stored in the context or a fresh one; the commit
            // and release helpers act only in the second case, so a context-owned unit of work is
            // left open for its owner.
            IUnitOfWork uow = aquireUnitOfWork(ctx);
            try {
                // An empty result deletes nothing, but the commit-and-release step still runs.
                List tempResult = (List) uow.executeQuery(query);

                for (int i = 0; i < tempResult.size(); i++) {
                    IModelObject toDel = (IModelObject) tempResult.get(i);
                    uow.deleteObject(toDel);
                }
                // Commits only a unit of work acquired here; a context-owned one is committed by
                // whoever placed it in the context.
                commitAndReleaseUnitOfWork(ctx, uow);
            } finally {
                // Runs on both success and failure, so a locally acquired unit of work is always
                // released, even after commitAndRelease has run.
                releaseUnitOfWork(ctx, uow);
            }
        } catch (PersistenceException e) {
            // Only PersistenceException is translated; its status is carried over into the
            // ModelException and the original exception itself is dropped.
            throw new ModelException(e.getStatus());
        }
	}
	
	/**
	 * Creates a Query object with the given sequenceId
	 * @param seqId the sequence ID of the action to delete
	 * @return the Query object
	 */
    private IQuery queryOneAction(Integer seqId) {
		throw new UnsupportedOperationException("EdgeXTend: To be ported!");
    }
	
	/**
	 * Creates a Query object with the given transactionId
	 * @param transactionID 
	 * @return the Query object
	 */
    private IQuery queryTransaction(Integer transactionID) {
		throw new UnsupportedOperationException("EdgeXTend: To be ported!");
    }

    /*
	 * @see com.adobe.bauhaus.model.filetransaction.FileActionRecoverFactory#getCommitedActions(com.adobe.bauhaus.core.IProcessContext)
	 */
	public IFileActionRecover[] getCommitedActions(IProcessContext ctx) throws ModelException 
	{
		throw new UnsupportedOperationException("EdgeXTend: To be ported!");
	}
	
	/*
	 * @see com.adobe.bauhaus.model.filetransaction.FileActionRecoverFactory#getUnCommitedActions(com.adobe.bauhaus.core.IProcessContext)
	 */
	public IFileActionRecover[] getUnCommitedActions(IProcessContext ctx) throws ModelException 
	{
		throw new UnsupportedOperationException("EdgeXTend: To be ported!");
	}
	
	/**
	 * @return a IQuery object
	 */
	protected Object getQueryTransactionIdsWithCommit() {
		throw new UnsupportedOperationException("EdgeXTend: To be ported!");
	}

	/**
	 * Gets the unitOfWork from the processContext, or creates a new UnitOfWork (if this is not found in the processContext)
	 * @param ctx the process context
	 * @return the unitOfWork, or if there is no unitOfWork in the processContext a new one is created
	 */
    private IUnitOfWork aquireUnitOfWork(IProcessContext ctx) throws PersistenceException {
        assert ctx != null : "context != null";
        // The context is keyed by the IUnitOfWork Class object, which is loaded lazily and cached
        // in the static field on first use.
        IUnitOfWork unitOfWork = (IUnitOfWork) ctx.getAttribute(unitOfWorkClass == null ? unitOfWorkClass = loadClass("com.adobe.bauhaus.persistence.IUnitOfWork") : unitOfWorkClass);
        // No unit of work in the context: a new one is taken from the session, and this class then
        // owns committing and releasing it.
        if (unitOfWork == null) {
            ISessionManager sm = PersistenceComponent.getSessionManager();
            unitOfWork = sm.getSession().acquireUnitOfWork();
        }
        return unitOfWork;
    }

    /**
     * Commit and reales the unitOfWork that is corresponding to the given processContext
     * @param ctx the processContext
     * @param openUnitOfWork the unitOfWork
     */
    private void commitAndReleaseUnitOfWork(IProcessContext ctx, IUnitOfWork openUnitOfWork) throws PersistenceException {
        assert ctx != null : "context != null";
        assert openUnitOfWork != null : "openUnitOfWork != null";
        IUnitOfWork unitOfWork = (IUnitOfWork) ctx.getAttribute(unitOfWorkClass == null ? unitOfWorkClass = loadClass("com.adobe.bauhaus.persistence.IUnitOfWork") : unitOfWorkClass);
        // A null context entry means the unit of work was acquired locally, so this class must
        // commit it; otherwise the context owner commits.
        if (unitOfWork == null) {
            openUnitOfWork.commitAndRelease();
        }
    }

    /**
     * Relases the unitOfWork that is corresponding to the given processContext
     * @param ctx the processContext
     * @param openUnitOfWork the unitOfWork
     */
    private void releaseUnitOfWork(IProcessContext ctx, IUnitOfWork openUnitOfWork) throws PersistenceException {
        assert ctx != null : "context != null";
        IUnitOfWork unitOfWork = (IUnitOfWork) ctx.getAttribute(unitOfWorkClass == null ? unitOfWorkClass = loadClass("com.adobe.bauhaus.persistence.IUnitOfWork") : unitOfWorkClass);
        // Releases only a locally acquired unit of work; the null check lets callers pass a unit
        // of work that was never acquired.
        if (unitOfWork == null && openUnitOfWork != null) {
            openUnitOfWork.release();
        }
    }

    /**
     * Lazily filled, unsynchronized cache; concurrent first calls may each load the class, which
     * is harmless because both get the same Class.
     */
    static Class unitOfWorkClass;

    /**
     * Loads the specified class.
     *
     * @param className class name as string (to be loaded into the class variable if required)
     * @return the class object for the specified class name
     */
    static Class loadClass(String className) {
        // A missing class is rethrown as NoClassDefFoundError, an Error that the
        // PersistenceException handler in deleteActions does not catch.
        try {
            // Lookup using the current class loader.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // This may happen if loadClass is called for the wrong class.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
