package com.adobe.bauhaus.persistence.internal.mapping;

import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.config.IConfigPropertyKeys;
import com.adobe.bauhaus.edgextend.internal.MDOMgr;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.adobe.bauhaus.persistence.internal.AttributeDescriptor;
import com.adobe.bauhaus.persistence.internal.ClassDescriptor;
import com.adobe.bauhaus.persistence.internal.DataType;
import com.adobe.bauhaus.persistence.internal.MetadataManager;
import com.adobe.bauhaus.persistence.internal.ddl.Index;
import com.adobe.bauhaus.persistence.internal.ddl.IndexManager;
import com.adobe.bauhaus.persistence.internal.ddl.PrimaryKey;
import com.persistence.ddc.admin.DBClassMgr;
import com.persistence.ddc.admin.ServiceAdmin;
import com.persistence.ddc.admin.ServiceException;
import com.persistence.ddc.bootstrap.ServiceMgr;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Properties;

/**
 * This class defines the information to transfer PDO specific configuration
 * data into the database.
 * 
 */
public class BauhausProject implements IConfigPropertyKeys
{
    /** In this mode it is only checked whether the schema tables exist. */
    public static final int SCHEMA_CHECK_CREATE = 0;

    /** In this mode the schema is created fresh, i.e. the old one is dropped. */
    public static final int SCHEMA_CREATE_FRESH = 1;

    /** In this mode an existing schema is used and all its data is
     * removed. If this fails, a fresh schema will be created */
    public static final int SCHEMA_USE_EXISTING_CLEANUP = 2;

    /** The holder of passed properties. */
    private final Properties properties;

    /** Whether for the current build a fresh schema has been created. */
    private boolean freshSchema;


    /**
     * Creates the bauhaus project with the given properties.
     */
    public BauhausProject( Properties theProperties )
    {
        // The properties are kept by reference, and init passes them unchanged to ServiceMgr.
        assert( theProperties != null ) : "theProperties != null";
        properties = theProperties;
    }


    /**
     * See {@link com.persistence.ddc.bootstrap.ServiceMgr#init(Properties)}.
     * This call must be done before {@link #build}.
     *
     * @throws Exception
     */
    public void init() throws Exception
    {
        // The service must be initialized before the metadata classes are read. Both must happen
        // before build.
        ServiceMgr.init( properties );

        // init the metadata manager
        Class[] mdoClasses = MDOMgr.getInstance().getMetadataClasses();
        MetadataManager.getInstance().initializeFromMetadataClasses( mdoClasses );
    }


    /**
     * Performs the Bauhaus specific build on the internal project data using
     * the configured schema mode.
     *
     * @throws PersistenceException if the project data cannot be used to bring
     * them to build
     */
    public void build() throws PersistenceException
    {
        // The mode comes from configuration. When it is unset, the default is a fresh schema,
        // which drops all tables.
        build(getSchemaMode());
    }

    public void build(final int schemaMode) throws PersistenceException
    {
        switch(schemaMode) 
        {
        case SCHEMA_CHECK_CREATE:
            checkCreateSchema();
            break;
            
        case SCHEMA_CREATE_FRESH:
            createFreshSchema();
            break;
            
        case SCHEMA_USE_EXISTING_CLEANUP:
            reinitSchema();
            break;
        default:
            // Any value outside 0 to 2 is rejected, and the database is left untouched.
            throw new IllegalStateException("Unknown schemamode <" + schemaMode + '>');
        }
    }


    /**
     * Call ServiceMgr.shutdown().
     */
    public void shutdown()
    {
        ServiceMgr.shutdown();
    }


    /**
     * Only valid after {@link #build} has been run.
     *
     * @return if the schemamode of the last build run created a fresh schema or
     * not.
     */
    public boolean isFreshSchema()
    {
        return ( freshSchema );
    }


    /**
     * This method performs the CHECKCREATE schema mode. Currently it only
     * queries whether the tables exist at the schema connection.
     *
     * @throws PersistenceException.
     */
    private void checkCreateSchema() throws PersistenceException
    {
        try
        {
            final ServiceAdmin admin = ServiceAdmin.getInstance();
            final DBClassMgr classMgr = admin.getDBClassMgr();
            // An empty class name is passed. Whatever doTablesExist returns is discarded, and only
            // an exception is reported.
            classMgr.doTablesExist( "" );
        }
        catch ( ServiceException e )
        {
            // Severity 4 and code -1 are used the same way for every schema failure.
            Status status = new Status( "com.adobe.bauhaus.persistence", Status.ERROR, -1,
                                        "checkCreateSchema() unexpectedly failed.", e );
            throw new PersistenceException( status );
        }
        catch ( Exception e )
        {
            Status status = new Status( "com.adobe.bauhaus.persistence", Status.ERROR, -1,
                                        "checkCreateSchema() unexpectedly failed.", e );
            throw new PersistenceException( status );
        }
    }


    /**
     * Creates a fresh schema in the current schema connection. An already
     * existing schema will be dropped.
     *
     * @throws PersistenceException.
     */
    private void createFreshSchema() throws PersistenceException
    {
        try
        {
            final ServiceAdmin admin = ServiceAdmin.getInstance();
            final DBClassMgr classMgr = admin.getDBClassMgr();

            // First we drop all tables
            classMgr.dropTables( "" );

            // Then we create a dummy table that the DDL script drops first
            try
            {
                // The DDL script starts with "drop table dropMe". The table must exist, or that
                // first statement fails the whole batch.
                classMgr.sendNonSelectSQL( "BHAssetLeaf", "create table dropMe (id integer)" );
            }
            catch ( ServiceException e )
            {
                // ignore, the table may already exist
            }

            // Finally we create the new bauhaus tables
            StringBuffer ddl = new StringBuffer();
            ddl.append("drop table dropMe;").append("\n");
            // The script is loaded next to this class. If the resource is missing,
            // getResourceAsStream returns null and the reader construction fails, which ends up in
            // the generic catch.
            InputStream is = getClass().getResourceAsStream("VersionCue.ddl");
            // The reader is never closed, and it decodes in the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            boolean inComment = false;
            while ((line = reader.readLine()) != null)
            {
                // lastIndexOf finds the last "//" on the line. A line like "a // b // c" keeps "a
                // // b ", and a "//" inside a string literal also cuts the line.
                int pos = line.lastIndexOf("//");
                // Lines that begin with "//" are skipped entirely. An indented "//" cuts the line
                // instead, leaving only the whitespace before it.
                if (pos == 0)
                {
                    continue;
                }
                else if (pos != -1)
                {
                    line = line.substring(0,pos);
                }
                
                if (!inComment && line.indexOf("/*") != -1)
                {
                    inComment = true;
                }
                if (!inComment)
                {
                    // Lines are appended with no separator. Each statement must therefore end in
                    // ";" or whitespace, or it runs into the next line.
                    ddl.append(line);
                }
                if (inComment && line.indexOf("*/") != -1)
                {
                    inComment = false;
                }
            }
            // The whole script goes in a single call, executed through the BHAssetLeaf class's
            // connection.
            classMgr.sendNonSelectSQL("BHAssetLeaf", ddl.toString());
            // The flag is set only after the script ran without throwing.
            freshSchema = true;
            // The schema is made fresh once; later starts keep the data.
            ConfigProperties.writeToPropertyFile("com.adobe.bauhaus.persistence.schemamode", String.valueOf(SCHEMA_CHECK_CREATE));
        }
        catch ( ServiceException e )
        {
            Status status = new Status( "com.adobe.bauhaus.persistence", Status.ERROR, -1,
                                        "createFreshSchema() unexpectedly failed.", e );
            throw new PersistenceException( status );
        }
        catch ( Exception e )
        {
            Status status = new Status( "com.adobe.bauhaus.persistence", Status.ERROR, -1,
                                        "createFreshSchema() unexpectedly failed.", e );
            throw new PersistenceException( status );
        }
    }
    
    
    /**
     * Deletes the data of all known tables; falls back to creating a fresh
     * schema if that fails.
     */
    private void reinitSchema() throws PersistenceException
    {
        try
        {
            final ServiceAdmin admin = ServiceAdmin.getInstance();
            final DBClassMgr classMgr = admin.getDBClassMgr();

            final IndexManager[] indexManagers = createIndexManagers();
            for ( int i = 0; i < indexManagers.length; i++ )
            {
                final String className = indexManagers[i].getClassName();
                final String tableName = classMgr.getTableName( className );
                // Every table known to the index managers is emptied with delete. The table names
                // are resolved through the class manager.
                classMgr.sendNonSelectSQL( className, new StringBuffer( "delete from " )
                                                                    .append( tableName ).append( ';' ).toString() );
            }
                
            // TODO: all derived tables of BHAssetLeaf must be truncated. This happens 
            // automatically if id is declared as primary key instead of index !
            
            freshSchema = true;
        }
        catch ( Exception e )
        {
            // Any failure in the cleanup falls back to dropping and recreating everything.
            // Partially deleted data is then lost anyway.
            build( SCHEMA_CREATE_FRESH );
        }
    }
    

    /**
     * Retrieves the id of the schemamode that the user defined. If the
     * schemamode was not defined, the default value is returned.
     *
     * @return the id of the defined schemamode.
     */
    private int getSchemaMode()
    {
        // The default of 1 means an unconfigured server drops and recreates its schema on every
        // build.
        final Integer defaultResult = new Integer( SCHEMA_CREATE_FRESH );
        return ( ConfigProperties.getPropertyAsInt( "com.adobe.bauhaus.persistence.schemamode",
                defaultResult ) );
    }


    /**
     * Creates the sql statement to create the table described by the given
     * class descriptor.
     *
     * @param descriptor the descriptor to base the table create statement on.
     * @return the sql statement to create the table
     */
    private String createTableStatement( ClassDescriptor descriptor )
    {
        // The column types are in the dialect of the persistence service, not standard SQL.
        final StringBuffer result = new StringBuffer();
        result.append( "CREATE TABLE " ).append( descriptor.getTableName() ).append( '(' );
        final AttributeDescriptor[] attributes = descriptor.getAttributes();
        final int length = attributes.length;
        for ( int i = 0; i < length; i++ )
        {
            final AttributeDescriptor attr = attributes[i];
            result.append( attr.getColumnName() ).append( ' ' );
            final DataType dataType = attr.getDataType();
            // A data type that is not listed adds no type after the column name, giving invalid
            // DDL.
            if ( dataType == DataType.BINARY )
            {
                result.append( "VARBIN(" ).append( attr.getLength() ).append( ")" );
            }
            else if ( dataType == DataType.BLOB )
            {
                result.append( "LONGBIN" );
            }
            else if ( dataType == DataType.DATE_TIME )
            {
                result.append( "TIMESTAMP" );
            }
            else if ( dataType == DataType.FLOAT )
            {
                result.append( "SMFLOAT" );
            }
            else if ( dataType == DataType.INT )
            {
                result.append( "INTEGER" );
            }
            else if ( dataType == DataType.SHORT )
            {
                result.append( "SMINT" );
            }
            else if ( dataType == DataType.STRING )
            {
                result.append( "UNICODE(" ).append( attr.getLength() ).append( ")" );
            }
            else if ( dataType == DataType.TEXT )
            {
                result.append( "LONGCHAR" );
            }
            if ( !attr.isNullAllowed() )
            {
                result.append( " NOT NULL" );
            }
            // Commas go between columns only. With no attributes the result is "CREATE TABLE
            // name();".
            if ( i < length - 1 )
            {
                result.append( ',' );
            }
        }
        result.append( ");" );
        return ( result.toString() );
    }


    /**
     * Creates the index managers for the bauhaus specific classes.
     *
     * @return array of index managers
     */
    private IndexManager[] createIndexManagers()
    {
        // This list is also the set of tables that reinitSchema empties. A table missing here
        // keeps its rows in cleanup mode.
        ArrayList result = new ArrayList();
        IndexManager manager;

        manager = new IndexManager( "BHAssetLeaf" );
        manager.addIndex( new PrimaryKey( "id" ) );
        manager.addIndex( new Index( "type" ) );
        // This is a composite index over parentId then type, which serves lookups by parent,
        // optionally narrowed by type.
        manager.addIndex( new Index( new String[] { "parentId", "type" } ) );
        manager.addIndex( new Index( "projectId" ) );
        manager.addIndex( new Index( "name" ) );
        result.add( manager );

        manager = new IndexManager( "BHProject" );
        manager.addIndex( new PrimaryKey( "id" ) );
        manager.addIndex( new Index( new String[] {"name", "deleted"} ) );
        result.add( manager );

        manager = new IndexManager( "BHFunction" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHRole" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        // The link tables declare no primary key, so only the class name is registered.
        manager = new IndexManager( "BHRoleToFunction" );
        result.add( manager );

        manager = new IndexManager( "BHGroup" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHUser" );
        manager.addIndex( new PrimaryKey( "id" ) );
        manager.addIndex( new Index( "name" ) );
        result.add( manager );
        manager = new IndexManager( "BHGroupToUser" );
        result.add( manager );

        manager = new IndexManager( "BHProjectUserRole" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );

        manager = new IndexManager( "BHServerGlobals" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        
        manager = new IndexManager( "BHAssetVersion" );
        manager.addIndex( new PrimaryKey( "id" ) );
        manager.addIndex( new Index( new String[] { "assetId", "version" } ) );
        result.add( manager );

        manager = new IndexManager( "BHChangelist" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );

        manager = new IndexManager( "BHAssetProperty" );
        manager.addIndex( new PrimaryKey( "id" ) );
        manager.addIndex( new Index( new String[] { "assetId", "name" } ) );
        result.add( manager );

        manager = new IndexManager( "BHAssetVersionProperty" );
        manager.addIndex( new PrimaryKey( "id" ) );
        manager.addIndex( new Index( "assetVersionId" ) );
        result.add( manager );

        // PQ
        manager = new IndexManager( "BHPQProperty" );
        manager.addIndex( new PrimaryKey( "id" ) );
        manager.addIndex( new Index( "pqEntryId" ) );
        result.add( manager );

        manager = new IndexManager( "BHLink" );
        manager.addIndex( new PrimaryKey( "id" ) );
        manager.addIndex( new Index( "sourceId" ) );
        manager.addIndex( new Index( "destinationId" ) );
        result.add( manager );

        manager = new IndexManager( "BHPQEntry" );
        manager.addIndex( new PrimaryKey( "id" ) );
        manager.addIndex( new Index( new String[] { "type", "assetVersionId" } ) );
        manager.addIndex( new Index( new String[] { "type", "scheduledDate" } ) );
        result.add( manager );

        manager = new IndexManager( "BHLock" );
        manager.addIndex( new PrimaryKey( "id" ) );
        manager.addIndex( new Index( new String[] { "assetId", "ownerId" } ) );
        manager.addIndex( new Index( "assetUrl" ) );
        result.add( manager );

        manager = new IndexManager( "BHBackup" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );

        // others
        manager = new IndexManager( "BHSettings" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHSettingsSection" );
        manager.addIndex( new PrimaryKey( "id" ) );
        manager.addIndex( new Index( "settingsId" ) );
        result.add( manager );
        manager = new IndexManager( "BHFileTransferExecution" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHBackupExecution" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHProcessLog" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHBackupLog" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHFileTransferLog" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHPublishLog" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );

        manager = new IndexManager( "BHXMPAlias" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHXMPDefaultData" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHXMPMapping" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHXMPMetadata" );
        manager.addIndex( new PrimaryKey( "id" ) );
        manager.addIndex( new Index( "assetVersionId" ) );
        manager.addIndex( new Index( "keywords" ) );
        result.add( manager );
        manager = new IndexManager( "BHXMPProperty" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHXMPSchema" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHXMPType" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHXMPVocabularyItem" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHXMPVocabulary" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        
        // publishing
        manager = new IndexManager( "BHPublishServer" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHPublishStateItem" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHPublishExecution" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        manager = new IndexManager( "BHProjectToPublishServer" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );

        // labels
        manager = new IndexManager( "BHLabel" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        
        manager = new IndexManager( "BHFileActionRecover" );
        manager.addIndex( new PrimaryKey( "id" ) );
        result.add( manager );
        
        // BHSequence table
        manager = new IndexManager( "BHSequence" );
        // The sequence table is keyed by name rather than id.
        manager.addIndex( new PrimaryKey( "name" ) );
        result.add( manager );
        
        return ( (IndexManager[]) result.toArray( new IndexManager[result.size()] ) );
    }
    
    static Class bauhausProjectClass;
    static Class loadClass(String className) {
        try {
            return Class.forName( className );
        } catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
