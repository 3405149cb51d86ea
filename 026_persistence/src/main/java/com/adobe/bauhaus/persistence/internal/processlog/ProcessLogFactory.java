/*
 * Creates and finds process log records. newProcessLog picks one of four PDO homes by comparing
 * the requested type against interface class names. Those Class objects are resolved lazily and
 * cached in static fields shared by all instances. Every kind takes its id from one abstract
 * process log sequence. Every kind is then wrapped, cast to ProcessLog and initialized. findById
 * and findByExample read any kind back through the abstract home by primary key.
 */
package com.adobe.bauhaus.persistence.internal.processlog;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHAbstractProcessLog;
import com.adobe.bauhaus.edgextend.BHAbstractProcessLogHome;
import com.adobe.bauhaus.edgextend.BHAbstractProcessLogKey;
import com.adobe.bauhaus.edgextend.BHBackupLogHome;
import com.adobe.bauhaus.edgextend.BHFileTransferLogHome;
import com.adobe.bauhaus.edgextend.BHProcessLogHome;
import com.adobe.bauhaus.edgextend.BHPublishLogHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.processing.ProcessLog;
import com.adobe.bauhaus.model.processing.IProcessLog;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

/**
 * Process log factory is responsible for accessing the persistence layer for process logs.
 */
public class ProcessLogFactory implements com.adobe.bauhaus.model.processing.ProcessLogFactory.IFactory
{
	/*
		Creates an IProcessLog.
	*/
	public IProcessLog newProcessLog(IProcessContext ctx, String[][] columnDefinition) throws ModelException
	{
		assert(columnDefinition != null) : "columnDefinition != null";

		// The column-definition variant always throws UnsupportedOperationException once the
		// assertion passes, so only the type-name variant creates logs.
		throw new UnsupportedOperationException("EdgeXTend: To be ported!");
	}


	/*
		Creates an IProcessLog.
	*/
	public IProcessLog newProcessLog(IProcessContext ctx, String processLogType) throws ModelException
	{
		assert(processLogType != null) : "processLogType != null";
		
		BHAbstractProcessLog pdo = null;
		// The id is drawn before the type is matched, and all four kinds share this one sequence.
		int id = SequenceManager.getInstance().createAbstractProcessLogId();

		// The type must be the fully qualified interface name. For example,
		// "com.adobe.bauhaus.model.publish.IPublishLog" selects BHPublishLogHome. Each Class is
		// looked up on first use and then reused from its static field.
		if (processLogType.equals(
			(iProcessLogClass == null ? iProcessLogClass = lookupClass("com.adobe.bauhaus.model.processing.IProcessLog")
				: iProcessLogClass).getName()))
			pdo = BHProcessLogHome.getInstance().create(id,0);
		else if (processLogType.equals(
			(iPublishLogClass == null ? iPublishLogClass = lookupClass("com.adobe.bauhaus.model.publish.IPublishLog")
				: iPublishLogClass).getName()))
			pdo = BHPublishLogHome.getInstance().create(id,0);
		else if (processLogType.equals(
			(iBackupLogClass == null ? iBackupLogClass = lookupClass("com.adobe.bauhaus.model.backup.IBackupLog")
				: iBackupLogClass).getName()))
			pdo = BHBackupLogHome.getInstance().create(id,0);
		else if (processLogType.equals(
			(iFileTransferLogClass == null ? iFileTransferLogClass = lookupClass("com.adobe.bauhaus.model.processing.IFileTransferLog")
				: iFileTransferLogClass).getName()))
			pdo = BHFileTransferLogHome.getInstance().create(id,0);
		
		// Every new log starts with its log data set to a single space before it is wrapped.
		pdo.setLogData(" ");
		ProcessLog pl = (ProcessLog)WrapManager.getInstance().wrapObject(pdo);
		// The cast requires WrapManager to return the concrete ProcessLog class. initialize is
		// called on the wrapper after the PDO fields are set.
		pl.initialize();

		return pl;
	}


	/*
		Finds a process log by example.
	*/
	public IProcessLog findByExample(IProcessContext ctx, IProcessLog example) throws ModelException
	{
		// Only the example's id is used; its other fields play no part in the match.
		return findById(ctx, example.getId());
	}


	/*
		Finds a process log by id.
	*/
	public IProcessLog findById(IProcessContext ctx, Integer id) throws ModelException
	{
		assert(id != null) : "id != null";
		try
		{
			BHAbstractProcessLogKey key = new BHAbstractProcessLogKey(id);
			BHAbstractProcessLog pdo = BHAbstractProcessLogHome.getInstance().findByPrimaryKey(key);
			return (IProcessLog)WrapManager.getInstance().wrapObject(pdo);
		}
		catch (PDOObjectNotFoundException e)
		{
			// A missing record gives null rather than an exception; every other PDO failure is
			// rethrown as ModelException.
			return null;
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}


	/** Returns a Class object for the given name. */
	static private Class lookupClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException ex)
		{
			// The checked exception is turned into an Error, so the caching expressions in
			// newProcessLog need no extra throws clause.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	
	/** Globally-cached Class instances. */
	static Class iProcessLogClass, iPublishLogClass, iBackupLogClass, iFileTransferLogClass;
}
