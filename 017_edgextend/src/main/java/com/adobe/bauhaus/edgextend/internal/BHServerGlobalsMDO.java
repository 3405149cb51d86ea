/*
 * Describes a BHServerGlobals table with an id key and seventeen more columns covering names,
 * logging, proxies, several flags, a modification date and a generation counter.
 * createClassDescription registers the class with the project, then creates each attribute, sets
 * its column, data type and nullability, and attaches it in declaration order. Every descriptor is
 * stored in a public static field that stays null until the call succeeds, and m_initialized is
 * set only after the last attribute is added.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHServerGlobalsMDO
{
    public static NativeClassDesc     m_bHServerGlobals            = null;
    public  static NativeAttrDesc	  m_id						= null;
    public static NativeAttrDesc      m_name					= null;
    public static NativeAttrDesc      m_logLevel				= null;
    public static NativeAttrDesc      m_logSize					= null;
    public static NativeAttrDesc      m_httpProxy				= null;
    public static NativeAttrDesc      m_httpProxyPort			= null;
    public static NativeAttrDesc      m_ftpProxy				= null;
    public static NativeAttrDesc      m_ftpProxyPort			= null;
    public static NativeAttrDesc      m_version					= null;
    public static NativeAttrDesc      m_uuid					= null;
    public static NativeAttrDesc      m_groupSize				= null;
    public static NativeAttrDesc      m_shareProjects			= null;
    public static NativeAttrDesc      m_optimize				= null;
    public static NativeAttrDesc      m_compressLogs			= null;
    public static NativeAttrDesc      m_showChangePwPopup		= null;
    public static NativeAttrDesc      m_modificationDate		= null;
    public static NativeAttrDesc      m_authorizedAccessOnly	= null;
    public static NativeAttrDesc      m_generation				= null;

    /**
     * Set only after all eighteen attributes are added, so a ContainerException part-way leaves it
     * false and a retry rebuilds everything, adding the class to the project again.
     */
    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc project) throws ContainerException
    {
        // Returns before the project check, so after the first success even a null or different
        // project is ignored and gets no class added.
        if (m_initialized)
            return;

        if(project == null)
            throw new IllegalStateException("Project has not yet been created");

        m_bHServerGlobals = new NativeClassDesc( "BHServerGlobals" );
        m_bHServerGlobals.setDefaultTableName( "BHServerGlobals" );
        m_bHServerGlobals.setConcrete( true );
        // The class is registered before it has any attributes; they are attached afterwards
        // through the m_bHServerGlobals reference.
        project.addClass( m_bHServerGlobals );

        m_id = new NativeAttrDesc( "id" );
        m_id.setColumnName( "id" );
        m_id.setDataType( 3 );
        m_id.setPartOfPrimaryKey( true );
        m_id.setNullAllowed( false );
        m_bHServerGlobals.addAttribute( m_id );

        m_name = new NativeAttrDesc( "name" );
        m_name.setColumnName( "name" );
        // Columns with type code 0 use the two-argument setDataType and a second value chosen per
        // column: 128 for name and version, 256 for both proxies and uuid, 64 for groupSize and
        // optimize, and 32 for logSize.
        m_name.setDataType( 0, 128 );
        m_name.setNullAllowed( false );
        m_bHServerGlobals.addAttribute( m_name );

        m_logLevel = new NativeAttrDesc( "logLevel" );
        m_logLevel.setColumnName( "logLevel" );
        m_logLevel.setDataType( 3 );
        // logLevel and both proxy ports share type code 3 with id but, unlike id, accept null.
        m_logLevel.setNullAllowed( true );
        m_bHServerGlobals.addAttribute( m_logLevel );

        m_logSize = new NativeAttrDesc( "logSize" );
        m_logSize.setColumnName( "logSize" );
        m_logSize.setDataType( 0, 32 );
        m_logSize.setNullAllowed( true );
        m_bHServerGlobals.addAttribute( m_logSize );

        m_httpProxy = new NativeAttrDesc( "httpProxy" );
        m_httpProxy.setColumnName( "httpProxy" );
        m_httpProxy.setDataType( 0, 256 );
        m_httpProxy.setNullAllowed( true );
        m_bHServerGlobals.addAttribute( m_httpProxy );

        m_httpProxyPort = new NativeAttrDesc( "httpProxyPort" );
        m_httpProxyPort.setColumnName( "httpProxyPort" );
        m_httpProxyPort.setDataType( 3 );
        m_httpProxyPort.setNullAllowed( true );
        m_bHServerGlobals.addAttribute( m_httpProxyPort );

        m_ftpProxy = new NativeAttrDesc( "ftpProxy" );
        m_ftpProxy.setColumnName( "ftpProxy" );
        m_ftpProxy.setDataType( 0, 256 );
        m_ftpProxy.setNullAllowed( true );
        m_bHServerGlobals.addAttribute( m_ftpProxy );

        m_ftpProxyPort = new NativeAttrDesc( "ftpProxyPort" );
        m_ftpProxyPort.setColumnName( "ftpProxyPort" );
        m_ftpProxyPort.setDataType( 3 );
        m_ftpProxyPort.setNullAllowed( true );
        m_bHServerGlobals.addAttribute( m_ftpProxyPort );

        m_version = new NativeAttrDesc( "version" );
        m_version.setColumnName( "version" );
        m_version.setDataType( 0, 128 );
        m_version.setNullAllowed( true );
        m_bHServerGlobals.addAttribute( m_version );

        m_uuid = new NativeAttrDesc( "uuid" );
        m_uuid.setColumnName( "uuid" );
        m_uuid.setDataType( 0, 256 );
        // uuid is non-null, like name, while the other type-0 columns accept null.
        m_uuid.setNullAllowed( false );
        m_bHServerGlobals.addAttribute( m_uuid );

        m_groupSize = new NativeAttrDesc( "groupSize" );
        m_groupSize.setColumnName( "groupSize" );
        m_groupSize.setDataType( 0, 64 );
        m_groupSize.setNullAllowed( true );
        m_bHServerGlobals.addAttribute( m_groupSize );

        m_shareProjects = new NativeAttrDesc( "shareProjects" );
        m_shareProjects.setColumnName( "shareProjects" );
        // Four columns use type code 2: shareProjects and compressLogs accept null, while
        // showChangePwPopup and authorizedAccessOnly below are declared non-null.
        m_shareProjects.setDataType( 2 );
        m_shareProjects.setNullAllowed( true );
        m_bHServerGlobals.addAttribute( m_shareProjects );

        m_optimize = new NativeAttrDesc( "optimize" );
        m_optimize.setColumnName( "optimize" );
        m_optimize.setDataType( 0, 64 );
        m_optimize.setNullAllowed( true );
        m_bHServerGlobals.addAttribute( m_optimize );

        m_compressLogs = new NativeAttrDesc( "compressLogs" );
        m_compressLogs.setColumnName( "compressLogs" );
        m_compressLogs.setDataType( 2 );
        m_compressLogs.setNullAllowed( true );
        m_bHServerGlobals.addAttribute( m_compressLogs );

        m_showChangePwPopup = new NativeAttrDesc( "showChangePwPopup" );
        m_showChangePwPopup.setColumnName( "showChangePwPopup" );
        m_showChangePwPopup.setDataType( 2 );
        m_showChangePwPopup.setNullAllowed( false );
        m_bHServerGlobals.addAttribute( m_showChangePwPopup );

        m_modificationDate = new NativeAttrDesc( "modificationDate" );
        m_modificationDate.setColumnName( "modificationDate" );
        m_modificationDate.setDataType( 10 );
        m_modificationDate.setNullAllowed( true );
        m_bHServerGlobals.addAttribute( m_modificationDate );

        m_authorizedAccessOnly = new NativeAttrDesc( "authorizedAccessOnly" );
        m_authorizedAccessOnly.setColumnName( "authorizedAccessOnly" );
        m_authorizedAccessOnly.setDataType( 2 );
        m_authorizedAccessOnly.setNullAllowed( false );
        m_bHServerGlobals.addAttribute( m_authorizedAccessOnly );

        m_generation = new NativeAttrDesc( "generation" );
        m_generation.setColumnName( "generation" );
        m_generation.setDataType( 3 );
        // generation is the only attribute here marked for optimistic control, and it must be
        // non-null.
        m_generation.setOptimisticControl( true );
        m_generation.setNullAllowed( false );
        m_bHServerGlobals.addAttribute( m_generation );

        // This is the last step, so the flag is true only when every field above holds its
        // descriptor.
        m_initialized = true;
    }


}
