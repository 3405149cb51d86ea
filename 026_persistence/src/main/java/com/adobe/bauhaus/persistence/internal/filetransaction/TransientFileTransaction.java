package com.adobe.bauhaus.persistence.internal.filetransaction;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IContentHandler;
import com.adobe.bauhaus.model.filetransaction.IFileAction;
import com.adobe.bauhaus.model.filetransaction.IFileActionCopy;
import com.adobe.bauhaus.model.filetransaction.IFileActionDelete;
import com.adobe.bauhaus.model.filetransaction.IFileActionMove;
import com.adobe.bauhaus.model.filetransaction.IFileActionNewFolder;
import com.adobe.bauhaus.model.filetransaction.IFileActionWriteContent;
import com.adobe.bauhaus.persistence.ISessionEvent;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.filetransaction.IFileActionTransaction;
import com.adobe.bauhaus.persistence.filetransaction.IFileTransaction;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Represents a very simple file transaction which consumes zero backend
 * resources but accepts all file actions and executes them on an underlying
 * content handler.
 * 
 * The executed actions are kept until the transaction ends; on commit they are
 * committed in order, on rollback they are rolled back in reverse order.
 */
public class TransientFileTransaction implements IFileTransaction
{

	private IContentHandler defaultHandler;

	// this list stores all file actions of an operation which have taken place as IFileActionTransaction
	private ArrayList actions;

	/**
	 * Constructor.
	 */
	public TransientFileTransaction()
	{
		// Actions accumulate in call order; commit walks them forwards and rollback walks them
		// backwards.
		actions = new ArrayList();
	}
	
	/**
	 * Not synchronized, unlike the commit and rollback methods that also call it.
	 */
	public void cleanup()
	{
		actions.clear();
	}

	/*
	 * @see com.adobe.bauhaus.persistence.filetransaction.IFileTransaction#setDefaultIOHandler(com.adobe.bauhaus.model.asset.IContentHandler)
	 */
	public synchronized void setDefaultIOHandler(final IContentHandler handler)
	{
		this.defaultHandler = handler;
	}

	/*
	 * @see com.adobe.bauhaus.persistence.filetransaction.IFileTransaction#addFileAction(com.adobe.bauhaus.model.filetransaction.IFileAction)
	 */
	public IWriteInfo addFileAction(final IFileAction fileAction) throws BauhausException
	{
		// Stays null for every action type except write-content, and also for unknown action
		// types, which are silently ignored.
		IWriteInfo rc = null;
		if (fileAction instanceof IFileActionCopy)
		{
			IFileActionCopy action = (IFileActionCopy) fileAction;
			copy(action.getSource(), action.getDestination(), action.getContentHandler());
		}
		else if (fileAction instanceof IFileActionDelete)
		{
			IFileActionDelete action = (IFileActionDelete) fileAction;
			delete(action.getToDelete(), action.getContentHandler());
		}
		else if (fileAction instanceof IFileActionMove)
		{
			IFileActionMove action = (IFileActionMove) fileAction;
			move(action.getSource(), action.getDestination(), action.getContentHandler());
		}
		else if (fileAction instanceof IFileActionWriteContent)
		{
			IFileActionWriteContent action = (IFileActionWriteContent) fileAction;
			rc = writeContent(action.getToCreate(), action.getData(), action.getContentHandler());
		}
		else if (fileAction instanceof IFileActionNewFolder)
		{
			IFileActionNewFolder action = (IFileActionNewFolder) fileAction;
			newFolder(action.getToCreate(), action.getCreateCompletePath(), action.getContentHandler());
		}
		return rc;
	}

	/*
	 * @see com.adobe.bauhaus.persistence.filetransaction.IFileTransaction#copy(com.adobe.bauhaus.core.utils.uri.Path,
	 *      com.adobe.bauhaus.core.utils.uri.Path, com.adobe.bauhaus.model.asset.IContentHandler)
	 */
	public void copy(final Path from, final Path into, final IContentHandler handler) throws BauhausException
	{
		FileActionCopy fileAction = new FileActionCopy(chooseHandler(handler), from, into);
		// The action is recorded before it executes, so a failed execute is still rolled back when
		// the transaction ends.
		addAction(fileAction);
		try
		{
			fileAction.execute();
		}
		catch (IOException ex)
		{
			generateAddActionError(ex);
		}

	}

	/*
	 * @see com.adobe.bauhaus.persistence.filetransaction.IFileTransaction#delete(com.adobe.bauhaus.core.utils.uri.Path,
	 *      com.adobe.bauhaus.model.asset.IContentHandler)
	 */
	public void delete(final Path toDelete, final IContentHandler handler) throws BauhausException
	{
		FileActionDelete fileAction = new FileActionDelete(chooseHandler(handler), toDelete);
		addAction(fileAction);
		try
		{
			// The returned temp folder is not used; only the call itself happens before the
			// delete.
			chooseHandler(handler).getIOHandler().getTempFolder();
			fileAction.execute();
		}
		catch (IOException ex)
		{
			generateAddActionError(ex);
		}
	}

	/*
	 * @see com.adobe.bauhaus.persistence.filetransaction.IFileTransaction#move(com.adobe.bauhaus.core.utils.uri.Path,
	 *      com.adobe.bauhaus.core.utils.uri.Path, com.adobe.bauhaus.model.asset.IContentHandler)
	 */
	public void move(final Path from, final Path into, final IContentHandler handler) throws BauhausException
	{

		FileActionMove fileAction = new FileActionMove(chooseHandler(handler), from, into);
		addAction(fileAction);
		try
		{
			fileAction.execute();
		}
		catch (IOException ex)
		{
			generateAddActionError(ex);
		}

	}

	/*
	 * @see com.adobe.bauhaus.persistence.filetransaction.IFileTransaction#writeContent(com.adobe.bauhaus.core.utils.uri.Path,
	 *      java.io.InputStream, com.adobe.bauhaus.model.asset.IContentHandler)
	 */
	public IWriteInfo writeContent(final Path toCreate, final InputStream data, final IContentHandler handler)
			throws BauhausException
	{
		IWriteInfo rc = null;
		FileActionWriteContent fileAction = new FileActionWriteContent(chooseHandler(handler), toCreate, data);
		addAction(fileAction);
		try
		{
			rc = fileAction.execute();
		}
		catch (IOException ex)
		{
			generateAddActionError(ex);
		}
		return rc;
	}

	/*
	 * @see com.adobe.bauhaus.persistence.filetransaction.IFileTransaction#newFolder(com.adobe.bauhaus.core.utils.uri.Path,
	 *      boolean, com.adobe.bauhaus.model.asset.IContentHandler)
	 */
	public void newFolder(final Path toCreate, final boolean createCompletePath,
			final IContentHandler handler) throws BauhausException
	{
		FileActionNewFolder fileAction = new FileActionNewFolder(chooseHandler(handler), toCreate, createCompletePath);
		addAction(fileAction);
		try
		{
			fileAction.execute();
		}
		catch (IOException ex)
		{
			generateAddActionError(ex);
		}

	}

	/*
	 * @see com.adobe.bauhaus.persistence.ISessionEventListener#beginTransaction(com.adobe.bauhaus.persistence.ISessionEvent)
	 */
	public void beginTransaction(final ISessionEvent event)
	{
		// Cleanup in case of an previous failure...
		cleanup();
	}
	
	/*
	 * @see com.adobe.bauhaus.persistence.ISessionEventListener#preCommitTransaction(com.adobe.bauhaus.persistence.ISessionEvent)
	 */
	public synchronized void preCommitTransaction(final ISessionEvent event) 
	{
		// nothing to do
	}
	
	/*
	 * @see com.adobe.bauhaus.persistence.ISessionEventListener#preExecuteQuery(com.adobe.bauhaus.persistence.ISessionEvent)
	 */
	public void preExecuteQuery(final ISessionEvent event)
	{
		// nothing to do
	}

	/*
	 * @see com.adobe.bauhaus.persistence.ISessionEventListener#postCommitTransaction(com.adobe.bauhaus.persistence.ISessionEvent)
	 */
	public synchronized void postCommitTransaction(final ISessionEvent event)
	{
		ArrayList ioErrors = new ArrayList();
		// commit all file actions in the same order as added to the actionList
		final int size = actions.size();
		// Every action is committed even after an earlier failure; errors are collected and
		// reported together afterwards.
		for (int i = 0; i < size; i++)
		{
			IFileActionTransaction fileAction = (IFileActionTransaction) actions.get(i);
			try
			{
				fileAction.commit();
			}
			catch (IOException ex)
			{
				ioErrors.add(ex);
			}
		}
		// The list is cleared before errors are reported, so a failed commit cannot be retried or
		// rolled back afterwards.
		cleanup();

		// Only logs the failures; nothing is thrown, so the session does not learn that the commit
		// failed.
		checkTransactionError("commit", ioErrors);

	}
	
	public synchronized void tidyUp() throws BauhausException
	{
		// nothing to do


	}
	
	/*
	 * @see com.adobe.bauhaus.persistence.ISessionEventListener#rollbackTransaction(com.adobe.bauhaus.persistence.ISessionEvent)
	 */
	public synchronized void rollbackTransaction(final ISessionEvent event)
	{
		ArrayList ioErrors = new ArrayList();
		// Rollback all file actions in the reverse order as added to the actionList
		int size = actions.size();
		// Reverse order undoes later actions first, e.g. a write into a new folder is removed
		// before the folder itself.
		for (int i = size - 1; i >= 0; i--)
		{
			IFileActionTransaction fileAction = (IFileActionTransaction) actions.get(i);
			try
			{
				fileAction.rollback();
			}
			catch (IOException ex)
			{
				ioErrors.add(ex);
			}
		}
		// Cleared even when some rollbacks failed; those failures are only logged.
		cleanup();

		checkTransactionError("rollback", ioErrors);
	}

	/**
	 * Helper method for childs to help track the actions.
	 * 
	 * @param action
	 *            the newly done action which should be added to the internal
	 *            list
	 */
	protected void addAction(final IFileActionTransaction action)
	{
		actions.add(action);
	}

	private void generateAddActionError(final IOException ioException)
			throws BauhausException
	{
		// Very simple error handling for the singular execution. The error handling of the
		// actual list of actions is in the comit/rollback methods.
		IStatus status = new Status(
				"com.adobe.bauhaus.persistence",
				IStatus.ERROR,
				0,
				"An unexpected error occured in filetransaction", ioException);
		 // Logged at fatal level, then rethrown as a BauhausException that wraps the original
		 // IOException in its status.
		 PersistenceComponent.getInstance().getLog().fatal(this,ioException.getMessage());
		 throw new BauhausException(status);
	}
	
	private void checkTransactionError(final String transactionName, final ArrayList ioExceptions)
	{
		if (ioExceptions != null && ioExceptions.size() != 0)
		{
			 // Writes a null-message fatal entry first, followed by one entry per failure and then
			 // a summary line.
			 PersistenceComponent.getInstance().getLog().fatal(this, null);

			 for (int i = 0; i < ioExceptions.size(); i++)
			 {
				 IOException currentException = (IOException) ioExceptions.get(i);
				 PersistenceComponent.getInstance().getLog().fatal(this, currentException.getMessage());
			 }

			// Log a summary with the number of failed operations
			String errorMessage = "An unexpected error occured druing '"
					+ transactionName + "' in filetransaction."
					+ Integer.toString(ioExceptions.size())
					+ " operations failed.";
			 PersistenceComponent.getInstance().getLog().fatal(this,errorMessage);

		}
	}

	/**
	 * Simple getter for the corrent content handler to be used.
	 * 
	 * @param overwriteHandler
	 *            a new handler which may be used if set.
	 * @return either overwriteHandler if set or the default one
	 */
	private synchronized IContentHandler chooseHandler(final IContentHandler overwriteHandler)
	{
		IContentHandler rc;
		// A handler given for the action overrides the default; the default must already be set,
		// which is checked only when assertions are enabled.
		if (overwriteHandler != null)
		{
			rc = overwriteHandler;
		}
		else
		{
			assert defaultHandler != null : "defaultIOHandler != null";
			rc = defaultHandler;
		}
		return rc;
	}

	public void recover() {
	}
	
}
