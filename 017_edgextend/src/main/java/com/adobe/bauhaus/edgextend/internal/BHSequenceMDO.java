/*
 * Defines a BHSequence table that holds one seqNo per name, with both columns non-null, and
 * exposes the class and attribute descriptors as public static fields. createClassDescription
 * builds them on its first successful call, and m_initialized, set as the last step, turns every
 * later call into a no-op.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHSequenceMDO
{
    public static NativeClassDesc     m_bHSequence            = null;
    public  static NativeAttrDesc	  m_name					= null;
    public static NativeAttrDesc      m_seqNo					= null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc project) throws ContainerException
    {
        if (m_initialized)
            return;

        if(project == null)
            throw new IllegalStateException("Project has not yet been created");

        m_bHSequence = new NativeClassDesc( "BHSequence" );
        m_bHSequence.setDefaultTableName( "BHSequence" );
        m_bHSequence.setConcrete( true );
        project.addClass( m_bHSequence );

        m_name = new NativeAttrDesc( "name" );
        m_name.setColumnName( "name" );
        m_name.setDataType( 0, 64 );
        // name is the sole primary-key column, declared with type code 0 and a second value of 64.
        m_name.setPartOfPrimaryKey( true );
        m_name.setNullAllowed( false );
        m_bHSequence.addAttribute( m_name );

        m_seqNo = new NativeAttrDesc( "seqNo" );
        m_seqNo.setColumnName( "seqNo" );
        m_seqNo.setDataType( 3 );
        m_seqNo.setNullAllowed( false );
        m_bHSequence.addAttribute( m_seqNo );

        m_initialized = true;
    }


}
