/*
 * Creates backup definitions from a settings map, finds them by id, name or type, lists backup
 * executions, and runs a server-side database backup or restore. Most lookups are anonymous
 * QueryExecutor subclasses: executeStatement runs the query through BHBackupHome or
 * BHBackupExecutionHome and wraps the records through WrapManager, and executeBlock turns
 * PDOException into ModelException. Private helpers build the filter Expressions. All but
 * queryBackupExecutionByProject use an unbound ExpressionBuilder, because only their where clause
 * is sent to findBySQLWhere. In several finders, a project or backup id of zero means no filter.
 */
package com.adobe.bauhaus.persistence.internal.backup;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHBackup;
import com.adobe.bauhaus.edgextend.BHBackupExecutionHome;
import com.adobe.bauhaus.edgextend.BHBackupHome;
import com.adobe.bauhaus.edgextend.BHBackupKey;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.backup.IBackup;
import com.adobe.bauhaus.model.backup.IBackupExecution;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.adobe.bauhaus.persistence.internal.expressions.Expression;
import com.adobe.bauhaus.persistence.internal.expressions.ExpressionBuilder;
import com.persistence.ddc.admin.ServiceAdmin;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class BackupFactory
	implements com.adobe.bauhaus.model.backup.BackupFactory.IFactory
{
	public IBackup createBackup(IProcessContext context, int backupType, Map settings)
	{
		return createAndConfigure( backupType, settings );
	}

	public IBackup[] findByBackupType(IProcessContext context, final int type, final int projectId ) throws ModelException
	{
		QueryExecutor executor = new QueryExecutor()
		{
			public Object executeStatement() throws PDOException
			{
				BHBackupHome home = BHBackupHome.getInstance();
			
				String whereClause = queryBackupByType( type, projectId ).getWhereClause();
				Collection result = home.findBySQLWhere(whereClause);
				return WrapManager.getInstance().wrapCollection(result);
			}
		};

		// The cast relies on wrapCollection returning a List, which is then copied into a typed
		// array that is empty when no backup matches.
		List tempResult = (List)executor.executeBlock();
		return (IBackup[])tempResult.toArray(new IBackup[tempResult.size()]);
	}

	public IBackup findById( IProcessContext processContext, int id )
	throws ModelException
	{
		try
		{
			BHBackupKey key = new BHBackupKey( id );
			BHBackup pdo = BHBackupHome.getInstance().findByPrimaryKey( key );
			return (IBackup) WrapManager.getInstance().wrapObject( pdo );
		}
		catch( PDOObjectNotFoundException e )
		{
			// A missing id returns null; other persistence errors are rethrown wrapped in
			// ModelException.
			return null;
		}
		catch( PDOException e )
		{
			throw ModelException.wrap( e );
		}
	}	
	
	public IBackup findByBackupName(IProcessContext processContext, final String name )
		throws ModelException
	{
		QueryExecutor executor = new QueryExecutor()
		{
			public Object executeStatement() throws PDOException
			{
				BHBackupHome home = BHBackupHome.getInstance();
				String whereClause = queryBackupByName( name ).getWhereClause();
			
				Collection result = home.findBySQLWhere(whereClause);
				Iterator it = result.iterator();
				// When several backups share the name, only the first record the query returns is
				// wrapped; an empty result yields null.
				if (!it.hasNext())
					return null;

				return WrapManager.getInstance().wrapObject((PDO)it.next());			
			}
			
		};
		
		return (IBackup)executor.executeBlock();
	}

	public IBackupExecution[] findBackupExecutionByProject(IProcessContext context,
														   final int projectId)
		throws ModelException
	{
		QueryExecutor executor = new QueryExecutor()
		{
			public Object executeStatement() throws PDOException
			{
				BHBackupExecutionHome home = BHBackupExecutionHome.getInstance();
				
				// Zero is used to find all
				if ( projectId == 0 )
				{
					Collection result = home.findAllInstances( 0 );
					return WrapManager.getInstance().wrapCollection(result);
				}
				// A specific project ID
				else
				{
					// The project filter follows backup.project.id, so it needs a join. The
					// builder bound to BHBackupExecution supplies the class name and from clause
					// that findByJoin requires.
					Expression expression = queryBackupExecutionByProject( projectId );
					
					ExpressionBuilder builder = expression.getBuilder();
					
					Collection result = home.findByJoin(builder.getClassName(), "",
													builder.getFromClause(), expression.getWhereClause());
					return WrapManager.getInstance().wrapCollection(result);	
				}
				
			}
		};

		List tempResult = (List)executor.executeBlock();
		return (IBackupExecution[]) tempResult.toArray(
			new IBackupExecution[ tempResult.size() ] );
	}

	public IBackupExecution[] findBackupExecutionByBackup(IProcessContext context, 
														  final int backupId )
		throws ModelException
	{
		QueryExecutor executor = new QueryExecutor()
		{
			public Object executeStatement() throws PDOException
			{
				BHBackupExecutionHome home = BHBackupExecutionHome.getInstance();
				
				// Zero is used to find all
				if ( backupId == 0 )
				{
					Collection result = home.findAllInstances( 0 );
					return WrapManager.getInstance().wrapCollection(result);
				}
				else
				{
					// Filters on the record's own backupId field, so no join is needed and
					// findBySQLWhere is enough.
					String whereClause = queryBackupExecutionByBackup(backupId).getWhereClause();
				
					Collection result = home.findBySQLWhere(whereClause);
					return WrapManager.getInstance().wrapCollection(result);
				}
			}
		};

		List tempResult = (List) executor.executeBlock();
		return (IBackupExecution[]) tempResult.toArray( 
			new IBackupExecution[tempResult.size()] );
	}

	public IBackupExecution findBackupExecutionById(IProcessContext context,
													final int backupExecutionId)
		throws ModelException
	{
		QueryExecutor executor = new QueryExecutor()
		{
			public Object executeStatement() throws PDOException
			{
				BHBackupExecutionHome home = BHBackupExecutionHome.getInstance();
				String whereClause = queryBackupExecutionById( backupExecutionId).getWhereClause();
			
				Collection result = home.findBySQLWhere(whereClause);
				Iterator it = result.iterator();
				// As in findByBackupName, an empty result gives null and only the first matching
				// record is returned.
				if (!it.hasNext())
					return null;

				return WrapManager.getInstance().wrapObject((PDO)it.next());			
			}
		};

		return (IBackupExecution)executor.executeBlock();
	}

	public IBackup[] backups(IProcessContext context) throws ModelException
	{
		QueryExecutor executor = new QueryExecutor()
		{
			public Object executeStatement() throws PDOException
			{
				BHBackupHome home = BHBackupHome.getInstance();
			
				Collection result = home.findAllInstances( 0 );
				return WrapManager.getInstance().wrapCollection(result);
			}
		};
		List tempResult = (List)executor.executeBlock();
		return (IBackup[])tempResult.toArray(new IBackup[tempResult.size()]);
	}

	public void executeServerBackup(IProcessContext context, final int backupId,
									final String pathToBackupLocation )
		throws ModelException
	{
        // The statement text is fixed and is sent as non-select SQL through the DBClassMgr of the
        // ServiceAdmin singleton, with "BHAsset" as its first argument.
        String queryString = "BACKUP DATABASE bauhaus"
            + " WITH INDEX SNAPSHOT REPLACE;";

		try {
			ServiceAdmin serviceAdmin = ServiceAdmin.getInstance();
			serviceAdmin.getDBClassMgr().sendNonSelectSQL("BHAsset", queryString);
		}
		catch (Exception e)
		{
            // Any failure, checked or not, is logged with this factory as source and then rethrown
            // as a ModelException around a new PDOException.
            ILog log = PersistenceComponent.getInstance().getLog();
            log.error(this, "BackupFactory.executeServerBackup() failed.", e);
            throw ModelException.wrap(new PDOException(e));
		}
	}

	public void executeServerRestore() throws ModelException
	{
		ServerBackupRestorer serverBackupRestorer =
			new ServerBackupRestorer();
		// Restoring is left entirely to ServerBackupRestorer, with a new instance for each call.
		serverBackupRestorer.restoreBackup();
	}

	private Expression queryBackupExecutionByProject(int projectId)
	{
		// This builder must be bound to BHBackupExecution because the caller reads the class name
		// and from clause back through expression.getBuilder().
		ExpressionBuilder builder =
			new ExpressionBuilder(bhBackupExecutionClass != null
				? bhBackupExecutionClass
				: (bhBackupExecutionClass = 
					classForName("com.adobe.bauhaus.edgextend.BHBackupExecution")));

		// The path goes from the execution to its backup and then to that backup's project, whose
		// id is compared.
		Expression expression = builder.get("backup").get("project");
		expression = expression.getField("id").equal( projectId );
		
		return expression;
	}

	private Expression queryBackupExecutionById( int backupExecutionId )
	{
        ExpressionBuilder builder = new ExpressionBuilder();
		Expression expression = builder.getField("id").equal(backupExecutionId);
        return expression;
	}

	private Expression queryBackupExecutionByBackup( int backupId )
	{
        ExpressionBuilder builder = new ExpressionBuilder();
		Expression expression = builder.getField("backupId").equal(backupId);
        return expression;
	}

	private Expression queryBackupByType( int type, int projectId ) 
	{
		ExpressionBuilder builder = new ExpressionBuilder();
		
		// Example: type 2 with projectId 0 gives backupType = 2; type 2 with projectId 7 gives
		// backupType = 2 AND projectId = 7.
		if ( projectId == 0 )
		{
			Expression expression = builder.getField("backupType").equal(type);
			return expression;
		}
		else
		{
			Expression expression = builder.getField("backupType").equal(type);		
			expression = expression.and(builder.getField("projectId").equal(projectId) );
			return expression;
		}
	}
	
	private Expression queryBackupByName(String name)
	{
		ExpressionBuilder builder = new ExpressionBuilder();
		Expression expression = builder.getField("backupName").equal(name);
		return expression;
	}
	
	/**
	 * Creates a backup with the configuration based on the input. This is
	 * a private helper routine.
	 * 
	 * @param type the type of the backup
	 * @param settings the input parameters needed to configure the newly created backup
	 * @return the newly created and configured backup
	 */
	private IBackup createAndConfigure( int type, Map settings )
	{
		int id = SequenceManager.getInstance().createBackupId();
	
		short sTrue = ConversionManager.getInstance().booleanValueToShortValue( true );
		short sFalse = ConversionManager.getInstance().booleanValueToShortValue( false );
		
		// The record starts with an empty name, one true flag and four false flags. Settings
		// applied afterwards overwrite whichever matching properties they name.
		BHBackup pdo = BHBackupHome.getInstance().create(id, type, "", sTrue, sFalse, sFalse, sFalse, sFalse );
		IBackup backup = (IBackup)WrapManager.getInstance().wrapObject(pdo);
		
		// Settings go to the wrapped proxy, not the record, so the model class's setters receive
		// them.
		configureBackup( backup, settings );
		
		return backup;
	}

	
	private void configureBackup( IBackup backup, Map settings )
	{
		assert backup != null : "backup != null";
		// settings must be non-null; with assertions disabled, a null map fails with a
		// NullPointerException at entrySet.
		assert settings != null : "settings != null";
		
		Iterator iter = settings.entrySet().iterator();
		while ( iter.hasNext() )
		{
			// Each entry is applied on its own. Any exception from the key cast, a null key, the
			// conversion or the property setter is discarded and the loop moves on, so a bad entry
			// leaves that property at its default.
			try
			{
				Map.Entry entry =  (Map.Entry)iter.next();
				String key = (String)entry.getKey();
				Object value = entry.getValue();
			
				// convert string to boolean
				value = convertTypeForField( key, value );
				
				// uses reflection to set a property using the key's image as the name
				// and the value object to set it with.
				PropertyUtils.setSimpleProperty( backup, key, value);
			}
			catch( Exception e )
			{
			}
		}
	}
	
	/**
	 * Returns an adapted value for input whose type is determined by a key.
	 * @param key mapping of the field name of IBackup to a corresponding value
	 * @param value the value to be converted
	 * @return Object exactly like value but whose type matches key
	 */
	private Object convertTypeForField( String key, Object value )
	{
		Object newValue = value;
		
		// The four boolean keys accept Strings parsed with Boolean.valueOf, so only "true" in any
		// letter case gives TRUE and "yes" gives FALSE. Values that are not Strings pass through
		// as given.
		if( key.equals( "compressed") ||
			key.equals ("includeMetadata") ||
			key.equals ("includeUser") ||
			key.equals( "includeRevisions" ) )
		{
			if( value instanceof String )
			{
				newValue = Boolean.valueOf( (String) value );
			}
			else
			{
				newValue = value;
			}
		}
		else if ( key.equals( "backupType" ) )
		{
			// These casts only check the type. For example, backupType given as the String "3"
			// throws a ClassCastException, which configureBackup swallows, skipping that key. Keys
			// not listed here are returned unchanged.
			newValue = (Integer)value;
		} 
		else if( key.equals("name") )
		{
			newValue = (String)value;
		}
		
		return newValue;
	}
	

	/**
	 * Template for the lookup methods: subclasses supply the query in executeStatement, and
	 * callers invoke executeBlock so that every PDOException leaves as a ModelException while
	 * other exceptions pass through unchanged.
	 */
	private abstract class QueryExecutor
	{
		public abstract Object executeStatement() throws PDOException;

		public Object executeBlock() throws ModelException
		{
            try
            {
            	return executeStatement();
            }
            catch (PDOException e)
            {
                throw ModelException.wrap(e);
            }
		}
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
			// Rethrowing as NoClassDefFoundError keeps the inline class lookup in
			// queryBackupExecutionByProject free of checked exceptions. This cache is separate
			// from the one in BackupExecutionFactory.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// Cached classes.
	//
	static Class bhBackupExecutionClass;
}
