/*
 * Builds the persistence descriptor for a BHRoleToFunction table and publishes the class, its
 * three attributes and its two arcs through public static fields. createClassDescription registers
 * the class with the project first, then fills it through the same reference, and sets
 * m_initialized last. The fields stay null until that call returns.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHRoleToFunctionMDO
{
	public static NativeClassDesc     m_bHRoleToFunction            = null;
	public  static NativeAttrDesc	  m_roleId						= null;
	public static NativeAttrDesc      m_functionId					= null;
	public static NativeAttrDesc      m_modificationDate			= null;
	public static NativeArcDesc       m_role						= null;
	public static NativeArcDesc       m_function					= null;

	/**
	 * If a ContainerException escapes part-way, this stays false while some fields are already
	 * set, so a retry builds fresh descriptors and calls project.addClass again.
	 */
	public static boolean m_initialized = false;

	public static void createClassDescription(NativeProjectDesc project) throws ContainerException
	{
		if (m_initialized)
			return;

		if(project == null)
			throw new IllegalStateException("Project has not yet been created");

		m_bHRoleToFunction = new NativeClassDesc( "BHRoleToFunction" );
		m_bHRoleToFunction.setDefaultTableName( "BHRoleToFunction" );
		m_bHRoleToFunction.setConcrete( true );
		project.addClass( m_bHRoleToFunction );

		m_roleId = new NativeAttrDesc( "roleId" );
		m_roleId.setColumnName( "roleId" );
		m_roleId.setDataType( 3 );
		// roleId and functionId are both primary-key parts, so a row is keyed by the pair; neither
		// sets nullability, which leaves the NativeAttrDesc default in place.
		m_roleId.setPartOfPrimaryKey( true );
		m_bHRoleToFunction.addAttribute( m_roleId );

		m_functionId = new NativeAttrDesc( "functionId" );
		m_functionId.setColumnName( "functionId" );
		m_functionId.setDataType( 3 );
		m_functionId.setPartOfPrimaryKey( true );
		m_bHRoleToFunction.addAttribute( m_functionId );

		m_modificationDate = new NativeAttrDesc( "modificationDate" );
		m_modificationDate.setColumnName( "modificationDate" );
		m_modificationDate.setDataType( 10 );
		m_modificationDate.setNullAllowed( true );
		m_bHRoleToFunction.addAttribute( m_modificationDate );

		m_role = new NativeArcDesc( "role", 2, 0 );
		m_bHRoleToFunction.addArc( m_role );

		m_function = new NativeArcDesc( "function", 2, 0 );
		m_bHRoleToFunction.addArc( m_function );

		m_initialized = true;
	}

}
