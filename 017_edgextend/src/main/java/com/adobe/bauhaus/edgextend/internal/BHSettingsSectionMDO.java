/*
 * Describes a BHSettingsSection table with an id key, a nullable settingsId, a required name, two
 * value columns, a modification date and a generation counter, plus one settings arc.
 * createClassDescription registers the class with the project, attaches the seven attributes in
 * order, then adds the arc, and sets m_initialized last. All descriptors live in public static
 * fields that stay null until that first successful call.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHSettingsSectionMDO
{
    public static NativeClassDesc     m_bHSettingsSection            = null;
    public  static NativeAttrDesc	  m_id						= null;
    public static NativeAttrDesc      m_settingsId				= null;
    public static NativeAttrDesc      m_name					= null;
    public static NativeAttrDesc      m_stringValue				= null;
    public static NativeAttrDesc      m_longStringValue			= null;
    public static NativeAttrDesc      m_modificationDate		= null;
    public static NativeAttrDesc      m_generation				= null;
    public static NativeArcDesc       m_settings				= null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc project) throws ContainerException
    {
        // The flag is static, so the first successful call wins; later calls, with any project or
        // with null, return without changes.
        if (m_initialized)
            return;

        if(project == null)
            throw new IllegalStateException("Project has not yet been created");

        m_bHSettingsSection = new NativeClassDesc( "BHSettingsSection" );
        m_bHSettingsSection.setDefaultTableName( "BHSettingsSection" );
        m_bHSettingsSection.setConcrete( true );
        project.addClass( m_bHSettingsSection );

        m_id = new NativeAttrDesc( "id" );
        m_id.setColumnName( "id" );
        m_id.setDataType( 3 );
        m_id.setPartOfPrimaryKey( true );
        m_id.setNullAllowed( false );
        m_bHSettingsSection.addAttribute( m_id );

        m_settingsId = new NativeAttrDesc( "settingsId" );
        m_settingsId.setColumnName( "settingsId" );
        // settingsId shares id's type code 3 but accepts null and is not part of the key.
        m_settingsId.setDataType( 3 );
        m_settingsId.setNullAllowed( true );
        m_bHSettingsSection.addAttribute( m_settingsId );

        m_name = new NativeAttrDesc( "name" );
        m_name.setColumnName( "name" );
        m_name.setDataType( 0, 128 );
        m_name.setNullAllowed( false );
        m_bHSettingsSection.addAttribute( m_name );

        m_stringValue = new NativeAttrDesc( "stringValue" );
        m_stringValue.setColumnName( "stringValue" );
        // stringValue takes type code 0 with a second value of 32768, the largest in these
        // descriptors, and may be null.
        m_stringValue.setDataType( 0, 32768 );
        m_stringValue.setNullAllowed( true );
        m_bHSettingsSection.addAttribute( m_stringValue );

        m_longStringValue = new NativeAttrDesc( "longStringValue" );
        m_longStringValue.setColumnName( "longStringValue" );
        // longStringValue uses type code 7 and, with no setNullAllowed call, keeps the
        // NativeAttrDesc default nullability.
        m_longStringValue.setDataType( 7 );
        m_bHSettingsSection.addAttribute( m_longStringValue );

        m_modificationDate = new NativeAttrDesc( "modificationDate" );
        m_modificationDate.setColumnName( "modificationDate" );
        m_modificationDate.setDataType( 10 );
        m_modificationDate.setNullAllowed( true );
        m_bHSettingsSection.addAttribute( m_modificationDate );

        m_generation = new NativeAttrDesc( "generation" );
        m_generation.setColumnName( "generation" );
        m_generation.setDataType( 3 );
        m_generation.setOptimisticControl( true );
        m_generation.setNullAllowed( false );
        m_bHSettingsSection.addAttribute( m_generation );

        // settings is built with 0, 0, the same numbers as the asset arc in BHSettings, and names
        // no target class.
        m_settings = new NativeArcDesc( "settings", 0, 0 );
        m_bHSettingsSection.addArc( m_settings );

        m_initialized = true;
    }


}
