/*
 * Builds the persistence metadata for BHAssetVersionProperty once. It is a concrete class whose
 * descriptor is made a child of the BHModelObjectProperty descriptor, adding a non-null isSticky
 * attribute, a nullable assetVersionId attribute and one arc. It mirrors BHAssetPropertyMDO, with
 * the asset id and arc replaced by asset-version ones. The m_initialized flag makes later calls
 * return before the project is checked.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 *  Class: BHAssetVersionPropertyMDO
 */
public class BHAssetVersionPropertyMDO extends BHModelObjectPropertyMDO
{
	// Define and initialize static variables and methods for class: BHAssetVersionProperty
	public static NativeClassDesc m_bHAssetVersionProperty = null;
	public static NativeAttrDesc m_isSticky = null;
	public static NativeAttrDesc m_assetVersionId = null;
	public static NativeArcDesc m_assetVersion = null;
	public static boolean m_initialized = false;
 
	public static void createClassDescription(NativeProjectDesc projectDesc) throws ContainerException
	{
		if (m_initialized)
			return;
		
		if (projectDesc == null)
			throw new IllegalStateException("Project has not yet been created");
		
		m_bHAssetVersionProperty = new NativeClassDesc("BHAssetVersionProperty");
		m_bHAssetVersionProperty.setDefaultTableName("BHAssetVersionProperty");
		// Reads BHModelObjectPropertyMDO.m_bHModelObjectProperty at call time. The parent
		// description must already be built for this link to point at it, because nothing here
		// triggers that build.
		m_bHAssetVersionProperty.setParent(BHModelObjectPropertyMDO.m_bHModelObjectProperty);
		m_bHAssetVersionProperty.setConcrete(true);
		projectDesc.addClass(m_bHAssetVersionProperty);
		m_isSticky = new NativeAttrDesc("isSticky");
		m_isSticky.setColumnName("isSticky");
		m_isSticky.setDataType(2);
		m_isSticky.setNullAllowed(false);
		m_bHAssetVersionProperty.addAttribute(m_isSticky);
		m_assetVersionId = new NativeAttrDesc("assetVersionId");
		m_assetVersionId.setColumnName("assetVersionId");
		m_assetVersionId.setDataType(3);
		m_assetVersionId.setNullAllowed(true);
		m_bHAssetVersionProperty.addAttribute(m_assetVersionId);
		m_assetVersion = new NativeArcDesc("assetVersion", 0, 0);
		m_bHAssetVersionProperty.addArc(m_assetVersion);
		
		m_initialized = true;
	}
}
