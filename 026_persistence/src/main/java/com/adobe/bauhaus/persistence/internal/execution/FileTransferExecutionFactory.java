/*
 * Creates, looks up and searches file transfer execution records in the persistence layer and
 * hands them out as model interfaces. Model objects passed in are unwrapped to persistence objects
 * through WrapManager, and each persistence object returned is wrapped back, so callers only see
 * model types. create draws a fresh id from SequenceManager and links the log, project and owner.
 * find assembles a where clause from the expression classes and runs a join query. Persistence
 * failures surface as ModelException, except that a missing record in findById yields null.
 */
package com.adobe.bauhaus.persistence.internal.execution;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHAbstractProcessLog;
import com.adobe.bauhaus.edgextend.BHFileTransferExecution;
import com.adobe.bauhaus.edgextend.BHFileTransferExecutionHome;
import com.adobe.bauhaus.edgextend.BHFileTransferExecutionKey;
import com.adobe.bauhaus.edgextend.BHProject;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.processing.IFileTransferExecution;
import com.adobe.bauhaus.model.processing.IFileTransferLog;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.adobe.bauhaus.persistence.internal.expressions.Expression;
import com.adobe.bauhaus.persistence.internal.expressions.ExpressionBuilder;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.Collection;
import java.util.Date;

/**
 * 
 * Factory class provides capability to create a new FileTransferExecution
 * 
 */
public class FileTransferExecutionFactory implements com.adobe.bauhaus.model.processing.FileTransferExecutionFactory.IFactory
{

    public IFileTransferExecution create(IProcessContext context, IProject project,
                    java.lang.Integer type, java.lang.String connectionInfo, java.lang.String connectionAddInfo, 
                    IFileTransferLog processLog, IUser owner) throws ModelException
    {
        assert type != null : "type != null";
        assert connectionInfo != null : "connectionInfo != null";
        assert processLog != null : "log != null";

        try
        {
            int id = SequenceManager.getInstance().createFileTransferExecutionId();
            
            // The record is created with the new id, the given type and the connection strings;
            // the three trailing numeric arguments start at zero.
            BHFileTransferExecution pdo = BHFileTransferExecutionHome.getInstance().create(
                            id, type, connectionInfo, connectionAddInfo, 0, 0, 0);

            // Each model argument is unwrapped to its persistence counterpart and cast; if the
            // wrapped object is not of the cast type, this fails with ClassCastException rather
            // than ModelException.
            BHAbstractProcessLog pdoLog = (BHAbstractProcessLog) WrapManager.getInstance().unwrapObject(processLog);
            pdo.setProcessLog(pdoLog);
            
            BHProject pdoProject = (BHProject) WrapManager.getInstance().unwrapObject(project);
            pdo.setProject(pdoProject);

            BHUser pdoOwner = (BHUser) WrapManager.getInstance().unwrapObject(owner);
            pdo.setOwner(pdoOwner);

            // The start date is the current time at creation, taken before the object is wrapped
            // and returned.
            pdo.setStartDate(new Date());
            
            return (IFileTransferExecution) WrapManager.getInstance().wrapObject(pdo);
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }


    public IFileTransferExecution findByExample(IProcessContext context, IFileTransferExecution example)
                    throws ModelException
    {
        // Only the example's id is used and all its other properties are ignored; a null example
        // throws NullPointerException.
        return findById(context, example.getId());
    }

    public IFileTransferExecution findById(IProcessContext context, java.lang.Integer id)
                    throws ModelException
    {
        assert id != null : "id != null";
        
        try
        {
            BHFileTransferExecutionKey key = new BHFileTransferExecutionKey(id);
            BHFileTransferExecution pdo = BHFileTransferExecutionHome.getInstance().findByPrimaryKey(key);
            return (IFileTransferExecution) WrapManager.getInstance().wrapObject(pdo);
        }
        catch (PDOObjectNotFoundException e)
        {
            // An absent record is reported as null rather than as an exception, so callers must
            // check the result.
            return null;
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }

    public IFileTransferExecution[] find(IProcessContext context,
                         java.lang.Integer type, java.lang.Integer projectId, 
                         java.sql.Timestamp startDate, java.sql.Timestamp endDate) 
                    throws ModelException
    {        
        ExpressionBuilder builder = 
                new ExpressionBuilder(BHFileTransferExecution.class);

        Expression exec = null;
        // Each non-null filter adds one condition, and conditions are joined with and, so every
        // extra filter narrows the result. For projectId 5 and type 2 the clause becomes
        // ((projectId = 5) and (type = 2)).
        if (projectId != null)
        {
            Expression expId = builder.getField("projectId").equal(projectId);
            exec = expId;
        }

        if (type != null)
        {
            Expression exStart = builder.getField("type").equal(type);

            exec = exec != null ? exec.and(exStart) : exStart;
        }
        
        // Both date bounds are inclusive: startDate is compared with the record's start date and
        // endDate with its end date, so a range selects executions that both began and ended
        // inside it.
        if (startDate != null)
        {
            Expression exStart = builder.getField("startDate")
                            .greaterThanEqual(startDate);

            exec = exec != null ? exec.and(exStart) : exStart;
        }
        
        if (endDate != null)
        {
            Expression exEnd = builder.getField("endDate")
                            .lessThanEqual(endDate);

            exec = exec != null ? exec.and(exEnd) : exEnd;
        }

        // If all four filters are null, exec stays null and the where clause is empty, so every
        // execution is returned.
        Collection result = BHFileTransferExecutionHome.getInstance().findByJoin(builder
                        .getClassName(), "", builder.getFromClause(), (exec != null) ? exec
                        .getWhereClause() : "");

        result = WrapManager.getInstance().wrapCollection(result);
        
        // The wrapped collection is copied into a typed array, so an empty result gives an empty
        // array.
        return (IFileTransferExecution[]) result
                        .toArray(new IFileTransferExecution[result.size()]);
    }
}
