/*
 * Journals each file action of a transaction as a database row tagged with a per-instance
 * transaction id, so that leftover work can later be finished or undone by recover. Once
 * registered as a session event listener, it forwards begin, commit and rollback to the transient
 * base class. It writes a commit mark row before commit and deletes all of the transaction's rows
 * after commit or rollback. Each added action is journaled at once in its own unit of work.
 * recover applies commit to committed entries and rollback to the rest, deleting each entry once
 * its action succeeds.
 */
package com.adobe.bauhaus.persistence.internal.filetransaction;

import com.adobe.bauhaus.core.ClientContext;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.core.io.IIOHandler;
import com.adobe.bauhaus.core.io.ITargetServer;
import com.adobe.bauhaus.core.io.internal.TargetServer;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IContentHandler;
import com.adobe.bauhaus.model.filetransaction.FileActionRecoverFactory;
import com.adobe.bauhaus.model.filetransaction.IFileActionRecover;
import com.adobe.bauhaus.model.internal.asset.ContentHandler;
import com.adobe.bauhaus.model.internal.filetransactions.FileActionRecover;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.ISessionEvent;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.adobe.bauhaus.persistence.filetransaction.IDBFileTransaction;
import com.adobe.bauhaus.persistence.filetransaction.IFileActionTransaction;
import com.adobe.bauhaus.persistence.internal.UnitOfWork;

import java.util.ArrayList;
import java.util.List;

/**
 * A file transaction that journals its actions in the database,
 * so they can be recovered later.
 */
public class DBFileTransaction extends TransientFileTransaction implements IDBFileTransaction {

	// synchronisation helper for transactionIdCnt
	private static byte[] synch = new byte[0];

	// counter for transaction ids, used to tag the transaction's
	// actions in the database
	private static int transactionIdCnt = 0;
	private Object realListener;
	/**
	 * Shared by every journal row of this transaction, commit mark included, and used by dbCleanUp
	 * to delete them all at once.
	 */
	private Integer transactionId;
	private List errors;

	/**
	 * Default constructor.
	 */
	public DBFileTransaction() {
		super();
		// The lock on the shared synch array makes the read and increment of the static counter
		// one step across threads, so instances created concurrently in one JVM get distinct ids:
		// the first gets 0, the next 1.
		synchronized(synch) {
			this.transactionId= new Integer(transactionIdCnt++);
		}
	}
	
	/**
	 * The listener methods below are only called by the session after this registration.
	 */
	public void assignToSession(ISession session) {
		/* assign ourself to the session */
		session.registerEventListener(this);
	}
	
	// ====  listener interface for persistence sessions ====
	public void preBeginTransaction(ISessionEvent event) {
		// Failures are logged as fatal and swallowed, so the session's begin goes ahead even when
		// the file transaction could not begin.
		try {
			super.beginTransaction(event);
		}
		catch(Exception ex) {
			getLog().fatal(this, "Error in beginTransaction: "+ex.getMessage());
		}		
	}


	public void preCommitTransaction(ISessionEvent event) {
		// A null event gives a null session, and dbWriteCommitMark then fetches a session of its
		// own.
		ISession session = ((event!=null)?event.getSession():null);
		dbWriteCommitMark(session);
	}

	public void postCommitTransaction(ISessionEvent event) {
		try {
			// The base commit runs before dbCleanUp, so the journal rows are removed only if it
			// returns normally; if it throws, the rows stay behind for recover.
			super.postCommitTransaction(event);
			dbCleanUp();
		}
		catch(Exception ex) {
			getLog().fatal(this, "Error in commitTransaction: "+ex.getMessage());
		}		
	}

	public void preRollbackTransaction(ISessionEvent event) {
		try {
			// Rolls back through the base class and then removes the journal; as with commit, an
			// exception skips the cleanup and leaves the rows for recover.
			super.rollbackTransaction(event);
			dbCleanUp();
		}
		catch(Exception ex) {
			getLog().fatal(this, "Error in rollbackTransaction: "+ex.getMessage());
		}		
	}
	// ==== /listener interface for persistence sessions ====
	

	public void addAction(IFileActionTransaction action) {
		// The action goes to the base class first and is journaled afterwards; only the five
		// concrete types below get a row, any other IFileActionTransaction is kept by the base
		// class without one.
		super.addAction(action);

		if( action instanceof FileActionCopy ){
			FileActionCopy tAction = (FileActionCopy)action;
			dbAddAction(tAction.getContentHandler(), FileActionRecover.ACTIONTYPE_COPY, tAction.getSource(), tAction.getDestination());
		}
		else if( action instanceof FileActionDelete ){
			FileActionDelete tAction = (FileActionDelete)action;
			// For a delete the second URL is the temp folder path, which recovery needs in order
			// to move the file back or remove it.
			dbAddAction(tAction.getContentHandler(), FileActionRecover.ACTIONTYPE_DELETE, tAction.getToDelete(), tAction.getTempFolderPath());
		}
		else if( action instanceof FileActionMove ){
			FileActionMove tAction = (FileActionMove)action;
			dbAddAction(tAction.getContentHandler(), FileActionRecover.ACTIONTYPE_MOVE, tAction.getSource(), tAction.getDestination());
		}
		else if( action instanceof FileActionWriteContent ){
			FileActionWriteContent tAction = (FileActionWriteContent)action;
			// Write-content and new-folder actions need only one path, so the second URL stays
			// null.
			dbAddAction(tAction.getContentHandler(), FileActionRecover.ACTIONTYPE_SAVEFILE, tAction.getToCreate(), null);
		}
		else if( action instanceof FileActionNewFolder ){
			FileActionNewFolder tAction = (FileActionNewFolder)action;
			dbAddAction(tAction.getContentHandler(), FileActionRecover.ACTIONTYPE_NEWFOLDER, tAction.getToCreate(), null);
		}
	}

	/**
	 * Builds one recovery row describing the action and its content handler's target server, and
	 * commits it in a private unit of work apart from the session's transaction. Failures are
	 * logged, not thrown, so the action stays added even without a row.
	 */
	private void dbAddAction(IContentHandler contentHandler, Integer actionType, Path url1, Path url2) {
		// These asserts only fire with assertions enabled; otherwise a null handler or IO handler
		// fails with NullPointerException on the following calls, outside the try block, and
		// propagates out of addAction.
		assert contentHandler != null : "contentHandler != null";

		// find IoHandler
		IIOHandler ioHandler = contentHandler.getIOHandler();
		assert ioHandler != null : "ioHandler != null";

		// find IoTargetServer
		ITargetServer targetServer = ioHandler.getTargetServer();
		assert targetServer != null : "targetServer != null";

		IFileActionRecover recoverEntry = FileActionRecoverFactory.newFileActionRecover(transactionId, targetServer.getServerURL(), actionType);

		String uri = targetServer.getServerURL();		
		recoverEntry.setServerURI(uri);

		IIOConnectionOptions options= targetServer.getOptions();
		// Connection options are stored in their string form, or as null when the server has none.
		recoverEntry.setServerProtocolOptions( ((options!=null)?options.streamToString():null) );

		recoverEntry.setServerUserName(targetServer.getUsername());
		recoverEntry.setServerUserPassword(targetServer.getPassword());

		recoverEntry.setActionURL1((url1!=null)?url1.toString():null);
		recoverEntry.setActionURL2((url2!=null)?url2.toString():null);

		ISession session = null;
		IUnitOfWork uow = null;
		try{
			session = getSession();
			uow = session.acquireUnitOfWork();
			uow.registerNewObject(recoverEntry);
			uow.commitAndRelease();
			// Clearing uow after commitAndRelease keeps the finally block from releasing it a
			// second time; if an exception came first it is still set and gets released there.
			uow= null;
		}
		catch(Exception ex){
			getLog().fatal(ex, "Filetransaction: write file action into db");
		}
		finally {
			safeReleaseSession(session);
			safeReleaseUnitOfWork(uow);
		}
	}

	// ensures that we write the commit mark into the db.
	// ensures that we create it in the same UOW as all other changes.
	private void dbWriteCommitMark( ISession session ){
		// The commit mark carries no server URL or paths, only this transaction's id and the
		// commit type.
		IFileActionRecover recoverEntry = FileActionRecoverFactory.newFileActionRecover(transactionId, null, FileActionRecover.ACTIONTYPE_COMMIT);

		IUnitOfWork uow =null;
		IUnitOfWork myLocUOW = null;
		ISession myLocSession = null;

		try{
			// if we don't have to work with a passed session, go get one
			if( session == null ){
				myLocSession = PersistenceComponent.getSessionManager().getSession();
				session = myLocSession;
			}

			// use the session directly if it already is a unit of work
			if( session instanceof UnitOfWork ){
				uow = (UnitOfWork)session;
			}
			else {
				myLocUOW = session.acquireUnitOfWork();
				uow = myLocUOW;
			}

			// register the object
			uow.registerNewObject(recoverEntry);

			// commit and release if we work with a private uow.
			if( myLocUOW != null ){
				uow.commitAndRelease();
			}
		}
		catch(Exception ex){
			getLog().fatal(ex, "Filetransaction: preCommot");				
		}
		finally {
			// Only the unit of work and session acquired in this method are released; a session
			// passed in is left to its owner.
			safeReleaseUnitOfWork(myLocUOW);
			safeReleaseSession(myLocSession);
		}
	}


	// cleans up the db journal
	private void dbCleanUp() {
		// Deletes every journal row carrying this transaction id through a fresh session and unit
		// of work; failures are logged and the rows remain.
		ISession session = null;
		IUnitOfWork uow = null;
		try{
			session = getSession();
			uow = session.acquireUnitOfWork();
			// The unit of work reaches the factory as a context attribute keyed by IUnitOfWork,
			// and the deletion is committed by the commitAndRelease call that follows.
			IProcessContext ctx = createContextWithUOW(uow);
			FileActionRecoverFactory.deleteAllActions(ctx, transactionId);
			uow.commitAndRelease();
			uow= null;
		}
		catch(Exception ex){
			getLog().fatal(ex, "Filetransaction: dbCleanUp");				
		}
		finally {
			safeReleaseSession(session);
			safeReleaseUnitOfWork(uow);
		}
	}

	public void recover() {
		try{
			IProcessContext ctx = createContextWithUOW(null);
			// do the commited actions first

			IFileActionRecover[] actions= FileActionRecoverFactory.getCommitedActions(ctx);
			// Committed entries are finished before uncommitted ones are undone; for example a
			// journaled delete whose transaction committed removes its temp entry, while an
			// uncommitted one is moved back to its original path.
			executeRecoverList(actions,true);
	
			// do the rollback actions
			actions= FileActionRecoverFactory.getUnCommitedActions(ctx);
			executeRecoverList(actions,false);
		}
		catch(Exception ex){
			getLog().fatal(ex, "Filetransaction: recover");
		}
	}

	/**
	 * Each entry is handled in its own try block, so a failing entry is logged and the loop goes
	 * on. An entry leaves the journal only after its commit or rollback returns normally, so
	 * failed ones stay for a later recover.
	 */
	private void executeRecoverList(IFileActionRecover[] fileActions, boolean doCommit) {
		for(int i=0; i<fileActions.length; i++){
			try{
				// A fresh context without a unit of work is built for each entry and used for its
				// delete call.
				IProcessContext ctx = createContextWithUOW(null);

				// turn the FileActionRecover into an IFileActionTransaction
				IFileActionTransaction fileAction= createFileAction(fileActions[i]);

				if( fileAction != null ){
					if( doCommit ){
						// perform the commit
						fileAction.commit();
					}
					else {
						// perform the rollback
						fileAction.rollback();
					}
					// remove the recover entry
					FileActionRecoverFactory.deleteAction(ctx, fileActions[i].getSeqNo());
				}
				else {
					getLog().fatal( null,"Can't recover filetransaction action: "+fileActions[i].toString() );
				}
			}
			catch(Exception ex){
				getLog().fatal(ex,"Can't recover filetransaction action: "+fileActions[i].toString() );
			}
		}
	}

	// create a IFileActionTransaction.
	IFileActionTransaction createFileAction(IFileActionRecover recover) {
		// Rebuilds an executable action from a journal row; the result is null for commit marks,
		// for unknown types, and when the server URI or a URL the type needs is missing.
		IFileActionTransaction action = null;
		IContentHandler handler= null;

		//  find and initialize a content handler for the action object
		if( recover.getServerURI() != null  
			&&
			recover.getServerURI().length() > 0 )
		{
			// Only the server URL is restored into the new target server, and the rebuilt action
			// works through a new content handler bound to it.
			ITargetServer targetServer= new TargetServer();
			targetServer.setServerURL(recover.getServerURI(), null);
			//  TODO: put username, password, properties into TargetServer instance.
			handler= new ContentHandler(targetServer,null);
		}

		if( recover.getActionType() == IFileActionRecover.ACTIONTYPE_COMMIT ){
			// commit marks carry no file action
		}
		else if( recover.getActionType() == IFileActionRecover.ACTIONTYPE_COPY ){
			String url1= recover.getActionURL1();
			String url2= recover.getActionURL2();
			if( url1 != null
				&&
				url2 != null 
				&&
				handler != null )
			{
				action = new FileActionCopy(handler,Path.newInstance(url1), Path.newInstance(url2));
			}
		}
		else if( recover.getActionType() == IFileActionRecover.ACTIONTYPE_DELETE ){
			String url1= recover.getActionURL1();
			String url2= recover.getActionURL2();
			if( url1 != null && url2 != null && handler != null){
				FileActionDelete delAction= new FileActionDelete(handler,Path.newInstance(url1));
				// The journaled temp path replaces the one the constructor generates, so commit
				// and rollback address the path recorded when the action was added.
				delAction.setTempFolderPath( Path.newInstance(url2) );
				action = delAction;
			}
		}
		else if( recover.getActionType() == IFileActionRecover.ACTIONTYPE_MOVE ){
			String url1= recover.getActionURL1();
			String url2= recover.getActionURL2();
			if( url1 != null
				&&
				url2 != null
				&&
				handler != null )
			{
				action = new FileActionMove(handler, Path.newInstance(url1), Path.newInstance(url2));
			}
		}
		else if( recover.getActionType() == IFileActionRecover.ACTIONTYPE_SAVEFILE ){
			String url1= recover.getActionURL1();
			if( url1 != null
				&&
				handler != null )
			{
				action = new FileActionWriteContent(handler,Path.newInstance(url1), null);
			}
		}
		else if( recover.getActionType() == IFileActionRecover.ACTIONTYPE_NEWFOLDER ){
			String url1= recover.getActionURL1();
			if( url1 != null && handler != null ){
				// Recovered folder actions pass false for createCompletePath; only execute reads
				// that flag, and recovery calls just commit or rollback.
				action = new FileActionNewFolder(handler,Path.newInstance(url1), false);
			}
		}
		return action;
	}

 	private ILog getLog() {
		return PersistenceComponent.getInstance().getLog();
	}

	private void logError(Exception ex) {
		if( errors == null ){
			errors= new ArrayList();
		}
		errors.add(ex);
	}

	private ISession getSession() throws PersistenceException {
		return PersistenceComponent.getSessionManager().getSession();
	}

	/**
	 * Null-tolerant release, so finally blocks can call it whether or not the acquisition
	 * succeeded.
	 */
	private void safeReleaseSession( ISession session ) {
		if( session != null ){
			session.release();
		}
	}

	private void safeReleaseUnitOfWork( IUnitOfWork unitOfWork ) {
		if( unitOfWork != null ){
			unitOfWork.release();
		}
	}

	/**
	 * Builds a client context for FileActionRecoverFactory calls, attaching the unit of work under
	 * the IUnitOfWork key only when one is given.
	 */
	private IProcessContext createContextWithUOW( IUnitOfWork unitOfWork ){
		IProcessContext ctx= new ClientContext();
		if( unitOfWork != null ){
			ctx.addAttribute(IUnitOfWork.class, unitOfWork);
		}
		return ctx;
	}
}
