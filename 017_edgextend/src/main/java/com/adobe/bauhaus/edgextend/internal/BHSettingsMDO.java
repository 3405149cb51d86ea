/*
 * Describes a BHSettings table with an id key, a nullable modification date and a generation
 * counter, plus two arcs, settingsSections and asset. createClassDescription builds and registers
 * them once, storing each in a public static field. m_initialized is set last and makes later
 * calls return at once, even with a null project.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHSettingsMDO
{
    public static NativeClassDesc     m_bHSettings            = null;
    public  static NativeAttrDesc	  m_id						= null;
    public static NativeAttrDesc      m_modificationDate		= null;
    public static NativeAttrDesc      m_generation				= null;
    public static NativeArcDesc       m_settingsSections		= null;
    public static NativeArcDesc       m_asset					= null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc project) throws ContainerException
    {
        // A ContainerException before the last line leaves the flag false, so a retry rebuilds
        // every descriptor and adds the class to the project again.
        if (m_initialized)
            return;

        if(project == null)
            throw new IllegalStateException("Project has not yet been created");

        m_bHSettings = new NativeClassDesc( "BHSettings" );
        m_bHSettings.setDefaultTableName( "BHSettings" );
        m_bHSettings.setConcrete( true );
        project.addClass( m_bHSettings );

        m_id = new NativeAttrDesc( "id" );
        m_id.setColumnName( "id" );
        m_id.setDataType( 3 );
        m_id.setPartOfPrimaryKey( true );
        m_id.setNullAllowed( false );
        m_bHSettings.addAttribute( m_id );

        m_modificationDate = new NativeAttrDesc( "modificationDate" );
        m_modificationDate.setColumnName( "modificationDate" );
        m_modificationDate.setDataType( 10 );
        m_modificationDate.setNullAllowed( true );
        m_bHSettings.addAttribute( m_modificationDate );

        m_generation = new NativeAttrDesc( "generation" );
        m_generation.setColumnName( "generation" );
        m_generation.setDataType( 3 );
        // generation is the only attribute here marked for optimistic control, and it must be
        // non-null.
        m_generation.setOptimisticControl( true );
        m_generation.setNullAllowed( false );
        m_bHSettings.addAttribute( m_generation );

        // The two arcs differ only in name and numbers: settingsSections is built with 1, 1 and
        // asset with 0, 0, and neither names a target class here.
        m_settingsSections = new NativeArcDesc( "settingsSections", 1, 1 );
        m_bHSettings.addArc( m_settingsSections );

        m_asset = new NativeArcDesc( "asset", 0, 0 );
        m_bHSettings.addArc( m_asset );

        m_initialized = true;
    }


}
