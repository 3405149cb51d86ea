/*
 * Creates, reads and searches backup execution records and hands them out as IBackupExecution
 * proxies. create unwraps the owner and backup log proxies to their records, creates a
 * BHBackupExecution with a fresh id and default values, then links both and stamps the start time
 * before wrapping it. findById and findByExample read one record by primary key, while find joins
 * optional filters into one query. The BHBackupExecution class object is loaded by name on first
 * use and cached in a static field.
 */
package com.adobe.bauhaus.persistence.internal.backup;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHAbstractProcessLog;
import com.adobe.bauhaus.edgextend.BHBackupExecution;
import com.adobe.bauhaus.edgextend.BHBackupExecutionHome;
import com.adobe.bauhaus.edgextend.BHBackupExecutionKey;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.backup.IBackupExecution;
import com.adobe.bauhaus.model.backup.IBackupLog;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.adobe.bauhaus.persistence.internal.expressions.Expression;
import com.adobe.bauhaus.persistence.internal.expressions.ExpressionBuilder;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

public class BackupExecutionFactory
	implements com.adobe.bauhaus.model.backup.BackupExecutionFactory.IFactory
{
	public IBackupExecution create(
		IProcessContext context,
		IUser owner,
		IBackupLog backuplog)
	{
		assert context != null : "context != null";

		/*
		 * Retrieve the PDOs which correspond to proxy objects for 
		 * IUser and IBackupLog.
		 */
		BHUser ownerPdo = (BHUser) WrapManager.getInstance()
			.unwrapObject(owner);
		// The casts require the unwrapped proxies to be a BHUser and a BHAbstractProcessLog
		// record.
		BHAbstractProcessLog backupLogPdo = (BHAbstractProcessLog) WrapManager.getInstance()
			.unwrapObject(backuplog);

		/*
		 * Create a new BackupExecution with defaults for the pdo,
		 * link up the related elements, then create a proxy for it.
		 */
		BHBackupExecution pdo = BHBackupExecutionHome.getInstance().create(
			SequenceManager.getInstance().createBackupExecutionId(),
			-1,
			"",
			0,
			0,
			"",
			0);
		
		// The links and the start date are set on the record before it is wrapped, so the returned
		// proxy already carries its owner, log and current start time.
		pdo.setOwner(ownerPdo);
		pdo.setProcessLog(backupLogPdo);
		pdo.setStartDate(new Date(System.currentTimeMillis()));

		return (IBackupExecution) WrapManager.getInstance().wrapObject(pdo);
	}

	public IBackupExecution findByExample(
		IProcessContext context,
		IBackupExecution backupExecution)
		throws ModelException
	{
		// Only the example's id is used; none of its other properties take part in the lookup.
		return findById(context, backupExecution.getId());
	}
	
	public IBackupExecution findById(IProcessContext context, Integer id)
		throws ModelException
	{
		assert id != null : "id != null";

		try
		{
			BHBackupExecutionKey key = new BHBackupExecutionKey(id);

			BHBackupExecution pdo =
				BHBackupExecutionHome.getInstance().findByPrimaryKey(key);

			return (IBackupExecution) WrapManager.getInstance().wrapObject(pdo);
		}
		catch (PDOObjectNotFoundException e)
		{
			// A missing record yields null rather than an exception; any other persistence failure
			// becomes a ModelException.
			return null;
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}
	
	public IBackupExecution[] find(
		IProcessContext context,
		Integer projectId,
		Timestamp startDate,
		Timestamp endDate)
		throws ModelException
	{
		// Resolves the BHBackupExecution class on the first call and reuses it from the static
		// cache afterwards.
		ExpressionBuilder builder =
			new ExpressionBuilder(bhBackupExecutionClass != null
				? bhBackupExecutionClass
				: (bhBackupExecutionClass =
					classForName("com.adobe.bauhaus.edgextend.BHBackupExecution")));

		Expression exec = null;
		
		if (projectId != null)
		{
			Expression expId = builder.get("backup").getField("projectId").equal(projectId);
			// The filters are ANDed in turn. For example, projectId 5 with only startDate set
			// gives backup.projectId = 5 AND startDate >= startDate, and the endDate filter is
			// skipped.
			exec = expId;
		}
		
		if (startDate != null)
		{
			Expression exStart = builder.getField("startDate").greaterThanEqual(startDate);
			exec = exec != null ? exec.and(exStart) : exStart;
		}
		
		if (endDate != null)
		{
			Expression exEnd = builder.getField("endDate").lessThanEqual(endDate);
			exec = exec != null ? exec.and(exEnd) : exEnd;
		}

		// exec is null when all three arguments are null; the where clause is then empty, and
		// every backup execution is returned.
		Collection result = BHBackupExecutionHome.getInstance().findByJoin(
			builder.getClassName(), "",	builder.getFromClause(), (exec != null) ? exec.getWhereClause() : "");
		result = WrapManager.getInstance().wrapCollection(result);

		return (IBackupExecution[]) result.toArray(
			new IBackupExecution[result.size()]);
	}

	//------------------------------------------------------------------------
	// Helpers to convert string class names to class objects
	//------------------------------------------------------------------------

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// Turns the checked ClassNotFoundException into an Error, so the inline class lookup
			// in find needs no try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// Cached classes.
	//
	static Class bhBackupExecutionClass;
}
