/*
 * Registers the persistence metadata for BHXMPType, a class descriptor whose parent is the
 * BHXMPElement descriptor held by BHXMPElementMDO. createClassDescription sets that parent before
 * adding the class to the project, then adds three attributes and four arcs, storing each in a
 * public static field. The class declares its own static m_initialized, which hides any field of
 * that name in BHXMPElementMDO, so this guard is kept separately from any flag there.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * The metadata definition for the data object BHXMPType.  This class extends the class BHXMPElement
 */
@SuppressWarnings({"serial"})
public class BHXMPTypeMDO extends BHXMPElementMDO
{
	public static NativeClassDesc m_bHXMPType		= null;
	public static NativeArcDesc   m_properties2		= null;
	public static NativeArcDesc   m_vocabulary		= null;
	public static NativeArcDesc   m_inherited		= null;
	public static NativeArcDesc   m_ancestors		= null;

	public static NativeAttrDesc  m_vocabularyId	= null;
	public static NativeAttrDesc  m_isResource		= null;
	public static NativeAttrDesc  m_inheritedId		= null;

	public static boolean m_initialized = false;

	/**
	 * Creates a description of the class BHXMPType and its relationships.
	 * @param project the project in which to store the metadata
	 * @throws com.persistence.container.ContainerException if a metadata error is found
	 */
	public static void createClassDescription(NativeProjectDesc project)
			throws com.persistence.container.ContainerException
	{
		if (m_initialized) {
			return;
		}

		if (project == null) {
			throw new IllegalStateException("Project has not yet been created");
		}

		m_bHXMPType		= new NativeClassDesc("BHXMPType");
		m_bHXMPType.setDefaultTableName("BHXMPType");
		// The parent is read from BHXMPElementMDO.m_bHXMPElement at the moment of this call, so
		// whatever that field holds then becomes the parent. The order of the two
		// createClassDescription calls matters.
		m_bHXMPType.setParent(BHXMPElementMDO.m_bHXMPElement);
		m_bHXMPType.setConcrete(true);
		project.addClass(m_bHXMPType);

		m_vocabularyId	= new NativeAttrDesc("vocabularyId");
		m_vocabularyId.setColumnName("vocabularyId");
		m_vocabularyId.setDataType(3);
		m_vocabularyId.setNullAllowed(true);
		m_bHXMPType.addAttribute(m_vocabularyId);

		m_isResource	= new NativeAttrDesc("isResource");
		m_isResource.setColumnName("isResource");
		// isResource uses type code 2 and is one of the few attributes that may not be null.
		m_isResource.setDataType(2);
		m_isResource.setNullAllowed(false);
		m_bHXMPType.addAttribute(m_isResource);

		m_inheritedId	= new NativeAttrDesc("inheritedId");
		m_inheritedId.setColumnName("inheritedId");
		m_inheritedId.setDataType(3);
		m_inheritedId.setNullAllowed(true);
		m_bHXMPType.addAttribute(m_inheritedId);

		// No id or generation attribute is declared for this class; only the three columns above
		// and the arcs below are added.
		m_properties2	= new NativeArcDesc("properties2", 1, 0);
		m_bHXMPType.addArc(m_properties2);

		m_vocabulary	= new NativeArcDesc("vocabulary", 0, 0);
		m_bHXMPType.addArc(m_vocabulary);

		m_inherited		= new NativeArcDesc("inherited", 0, 0);
		m_bHXMPType.addArc(m_inherited);

		// properties2 and ancestors take 1 as the second argument, while vocabulary and inherited
		// take 0.
		m_ancestors		= new NativeArcDesc("ancestors", 1, 0);
		m_bHXMPType.addArc(m_ancestors);

		m_initialized = true;
	}
}
