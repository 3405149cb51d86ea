package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/** 
 * The metadata definition for the data object BHXMPSchema.  This class extends the class BHXMPElement
 */
@SuppressWarnings({"serial"})
public class BHXMPSchemaMDO extends BHXMPElementMDO
{
	// Each subclass declares its own static fields and flag, which hide those of BHXMPElementMDO
	// rather than share them.
	public static NativeClassDesc m_bHXMPSchema	= null;
	public static NativeArcDesc m_defaultData	= null;
	public static NativeArcDesc m_mappings	= null;

	public static boolean m_initialized = false;

	/**
	 * Creates a description of the class BHXMPSchema and its relationships.
	 * @param project the project in which to store the metadata
	 * @throws com.persistence.container.ContainerException if a metadata error is found
	 */
	public static void createClassDescription(NativeProjectDesc project)
			throws com.persistence.container.ContainerException
	{
		// This tests this class's own flag, not the parent's.
		if (m_initialized) {
			return;
		}

		if( project == null ) {
			throw new IllegalStateException("Project has not yet been created");
		}

		// BHXMPElementMDO.createClassDescription must already have run; otherwise the parent set
		// here is still null.
		m_bHXMPSchema	= new NativeClassDesc("BHXMPSchema");
		m_bHXMPSchema.setDefaultTableName("BHXMPSchema");
		// Reads the parent's static descriptor at this moment; a later re-creation of the parent
		// is not seen.
		m_bHXMPSchema.setParent(BHXMPElementMDO.m_bHXMPElement);
		m_bHXMPSchema.setConcrete(true);
		project.addClass(m_bHXMPSchema);
		
		m_defaultData	= new NativeArcDesc("defaultData", 0, 0);
		m_bHXMPSchema.addArc(m_defaultData);
		
		// mappings uses 1 as the second argument, while defaultData uses 0.
		m_mappings	= new NativeArcDesc("mappings", 1, 0);
		m_bHXMPSchema.addArc(m_mappings);
		
		// Set last, so a failure leaves this false.
		m_initialized = true;
	}
}
