package com.adobe.bauhaus.persistence.internal.asset;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.core.utils.uri.URIUtil;
import com.adobe.bauhaus.edgextend.BHLock;
import com.adobe.bauhaus.edgextend.BHLockHome;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.adobe.bauhaus.persistence.internal.expressions.Expression;
import com.adobe.bauhaus.persistence.internal.expressions.ExpressionBuilder;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

/**
 * This is the implementation of the IFactory for ILock factory.
 * 
 */
public class LockFactory implements com.adobe.bauhaus.model.lock.LockFactory.IFactory
{
	/**
	 * Creates and returns a new ILock instance with generated lockId and specified datas.
	 * 
	 * @param identifier	the identifier of the instance of the another Bahaus component that initiated the lock 
	 * @param owner			the user which will own the lock.
	 * @param scope			the scope of the lock.
	 * @param depth			the depth of the lock.
	 * @param timeoutms		the timeout in milliseconds.
	 * @param ownerComment	optional comment associated with the lock.
	 * 
	 * @return the new ILock or null if a error occured during the creation.
	 */
	public ILock newLock(String identifier, IUser owner, int scope, int depth, long timeoutms, String ownerComment)
	{
		assert (owner != null) :"owner != null";
		
    	try
    	{
	        // A lock id is consumed even if the create below fails.
	        int id = SequenceManager.getInstance().createLockId();
	        BHUser ownerPdo = (BHUser)WrapManager.getInstance().unwrapObject( owner );

	        BHLock pdo = BHLockHome.getInstance().create(
	        		id, 
	        		depth,
	        		scope, 
	        		(int)timeoutms,
	            	ownerPdo );

	        pdo.setIdentification(identifier);
	        pdo.setOwnerComment(ownerComment);
	        ILock result = (ILock)WrapManager.getInstance().wrapObject(pdo);
	        result.setupTimeOut(timeoutms);
	        return result;
    	}
    	catch(PDOException error) 
        {
            PersistenceComponent component = PersistenceComponent.getInstance();
            ILog log = component.getLog();
            // Failures are logged and swallowed, so callers must check for a null result instead
            // of catching an exception.
            log.error(this, "LockFactory.newLock() failed.", error);
        }
		return null;  
	}

	/**
	 * Finds and returns a linear table of ILock children of the URL
	 * 
	 * @param url the URL.
	 * 
	 * @return the linear table of ILock children of the URL.
	 * 
	 * @throws ModelException a problem occured during the process.
	 */
	public ILock[] findURLMatchingChildren(URI url) throws ModelException
	{
		assert (url != null) :"url != null";

		//
		// Compute the hash of the URL and look up for it in the table
		//
		Path uriPath = url.getPath();
		// Querying by the hash column as well as the full path lets the lookup use the shorter
		// hash field, with the path comparison keeping out hash collisions.
		String urihash = URIUtil.hashURL(uriPath);
		
		try
		{
			ExpressionBuilder builder = new ExpressionBuilder();
			Expression expression;
			// A folder path matches every lock whose hash and URL start with its own, so locks on
			// all children are returned; a file path matches exactly.
			if (uriPath.isPathToFolder())
			{
				expression = builder.getField("assetURLHash").like(urihash + '%');
				expression = expression.and( builder.getField("assetURL").like(uriPath.toString() + '%') );
			}
			else
			{
				expression = builder.getField("assetURLHash").equal(urihash);
	    	    expression = expression.and( builder.getField("assetURL").equal(uriPath.toString()) );
			}
			
    	    String whereClause = expression.getWhereClause();
    	    
    	    Collection result = BHLockHome.getInstance().findBySQLWhere(whereClause);
    	    result = WrapManager.getInstance().wrapCollection(result);
	        // Returns an empty array, never null, when no lock matches.
	        return (ILock[])result.toArray(new ILock[result.size()]);
	     }
	     catch(PDOException e)
	     {
	            throw ModelException.wrap(e);
	     }  
	}
	
	/**
	 * Finds and returns a linear table of ILock related to a owner and a project from the DB.
	 * 
	 * @param owner		the user who own the locks. If null all the locks of the project
	 *					are found.
	 * @param project	the project who own the locks.
	 * 
	 * @return the linear table of ILock related to a owner and a project from the DB, empty
	 * 			if none were found.
	 * 
	 * @throws ModelException a problem occured during the process.
	 */
	public ILock[] findByOwnerAndProject(IUser owner, IProject project) throws ModelException
	{
		assert (project != null) :"project != null";

		try
		{
			String projectname = project.getName();
			// The extra 10 characters leave room for the two slashes and spare capacity.
			StringBuffer pathBuf = new StringBuffer(projectname.length() + 10);
			pathBuf.append('/');
			pathBuf.append(projectname);
			pathBuf.append('/');
			// The path ends with a slash so that a project named "ab" does not match locks under
			// "/abc/".
			Path path = Path.newInstance(pathBuf.toString());
			
			//execute query by owner and url.
			String whereClause = queryByOwnerAndURL(owner, path);
    	    Collection result = BHLockHome.getInstance().findBySQLWhere(whereClause);
    	    result = WrapManager.getInstance().wrapCollection(result);
	        return (ILock[])result.toArray(new ILock[result.size()]);
	    }
	    catch(PDOException e)
	    {
	        throw ModelException.wrap(e);
	    }  
	}

	/**
	 * Create the SQL query from the owner and url.
	 * 
	 * @param owner	the owner.
	 * @param path	the url.
	 * 
	 * @return the query.
	 */
	private String queryByOwnerAndURL(IUser owner, Path path)
	{
		// The owner filter is optional; the hash and URL prefix conditions are the same in both
		// branches.
		String urihash = URIUtil.hashURL(path);
		
		ExpressionBuilder builder = new ExpressionBuilder();
		if( owner != null)
		{
		    Expression expression = builder.getField("ownerId").equal( owner.getId() );
		    expression = expression.and( builder.getField("assetURLHash").like(urihash + '%'));
    	    expression = expression.and( builder.getField("assetURL").like(path.toString() + '%') );

    	    return expression.getWhereClause();
		}
		else
		{
			Expression expression = builder.getField("assetURLHash").like(urihash + '%');
    	    expression = expression.and( builder.getField("assetURL").like(path.toString() + '%') );

    	    return expression.getWhereClause();
		}
	}
  
    static Class lockFactoryClass;
    
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
