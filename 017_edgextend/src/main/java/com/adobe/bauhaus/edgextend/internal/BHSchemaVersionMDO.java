/*
 * Describes a BHSchemaVersion table with an id key, a version column and a creation date, each
 * declared non-null, and keeps every descriptor in a public static field. The flag is static, so
 * only the first successful createClassDescription call adds the class; a later call with another
 * project returns without touching that project.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHSchemaVersionMDO
{
    public static NativeClassDesc     m_bHSchemaVersion            = null;
    public  static NativeAttrDesc	  m_id						= null;
    public static NativeAttrDesc      m_version					= null;
    public static NativeAttrDesc      m_creationDate			= null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc project) throws ContainerException
    {
        if (m_initialized)
            return;

        // Reached only before initialization, so this null check guards the first build alone.
        if(project == null)
            throw new IllegalStateException("Project has not yet been created");

        m_bHSchemaVersion = new NativeClassDesc( "BHSchemaVersion" );
        m_bHSchemaVersion.setDefaultTableName( "BHSchemaVersion" );
        m_bHSchemaVersion.setConcrete( true );
        project.addClass( m_bHSchemaVersion );

        m_id = new NativeAttrDesc( "id" );
        m_id.setColumnName( "id" );
        m_id.setDataType( 3 );
        m_id.setPartOfPrimaryKey( true );
        m_id.setNullAllowed( false );
        m_bHSchemaVersion.addAttribute( m_id );

        m_version = new NativeAttrDesc( "version" );
        m_version.setColumnName( "version" );
        // Unlike id, version uses the two-argument setDataType form, with type code 0 and a second
        // value of 32.
        m_version.setDataType( 0, 32 );
        m_version.setNullAllowed( false );
        m_bHSchemaVersion.addAttribute( m_version );

        m_creationDate = new NativeAttrDesc( "creationDate" );
        m_creationDate.setColumnName( "creationDate" );
        m_creationDate.setDataType( 10 );
        m_creationDate.setNullAllowed( false );
        m_bHSchemaVersion.addAttribute( m_creationDate );

        m_initialized = true;
    }


}
