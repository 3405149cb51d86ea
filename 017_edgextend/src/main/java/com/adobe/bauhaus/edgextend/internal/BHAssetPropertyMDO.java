/*
 * Builds the persistence metadata for BHAssetProperty once. It is a concrete class whose
 * descriptor is made a child of the BHModelObjectProperty descriptor and adds two attributes and
 * one arc of its own. After a successful run, the m_initialized flag makes later calls return
 * before the project is even checked.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 *  Class: BHAssetPropertyMDO
 */
public class BHAssetPropertyMDO extends BHModelObjectPropertyMDO
{
	// Define and initialize static variables and methods for class: BHAssetProperty
	public static NativeClassDesc m_bHAssetProperty = null;
	public static NativeAttrDesc m_isSticky = null;
	public static NativeAttrDesc m_assetId = null;
	public static NativeArcDesc m_asset = null;
	public static boolean m_initialized = false;
 
	public static void createClassDescription(NativeProjectDesc projectDesc) throws ContainerException
	{
		if (m_initialized)
			return;
		
		if (projectDesc == null)
			throw new IllegalStateException("Project has not yet been created");
		
		m_bHAssetProperty = new NativeClassDesc("BHAssetProperty");
		m_bHAssetProperty.setDefaultTableName("BHAssetProperty");
		// Stores whatever BHModelObjectPropertyMDO.m_bHModelObjectProperty holds at this moment.
		// That class's description therefore has to be created before this one for the parent link
		// to point at it.
		m_bHAssetProperty.setParent(BHModelObjectPropertyMDO.m_bHModelObjectProperty);
		m_bHAssetProperty.setConcrete(true);
		projectDesc.addClass(m_bHAssetProperty);
		m_isSticky = new NativeAttrDesc("isSticky");
		m_isSticky.setColumnName("isSticky");
		m_isSticky.setDataType(2);
		m_isSticky.setNullAllowed(false);
		m_bHAssetProperty.addAttribute(m_isSticky);
		m_assetId = new NativeAttrDesc("assetId");
		m_assetId.setColumnName("assetId");
		m_assetId.setDataType(3);
		m_assetId.setNullAllowed(true);
		m_bHAssetProperty.addAttribute(m_assetId);
		m_asset = new NativeArcDesc("asset", 0, 0);
		m_bHAssetProperty.addArc(m_asset);
		
		m_initialized = true;
	}
}
