/*
 * Registers BHAssetLeaf as a concrete class mapped to table BHAssetLeaf, with m_bHAsset, inherited
 * from BHAssetMDO, as its parent; it adds no attributes of its own.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHAssetLeafMDO extends BHAssetMDO
{

	public static NativeClassDesc m_bHAssetLeaf = null;

	public static boolean m_initialized = false;

	public static void createClassDescription(NativeProjectDesc project) throws ContainerException
	{
		if (!m_initialized)
		{
			if (project == null)
			{
				throw (new IllegalStateException("Project has not yet been created"));
			}

				{
					m_bHAssetLeaf = new NativeClassDesc("BHAssetLeaf");
					m_bHAssetLeaf.setDefaultTableName("BHAssetLeaf");
					// setParent reads m_bHAsset as it is at this moment, so the parent's
					// descriptor has to be created first for the link to point at it.
					m_bHAssetLeaf.setParent(m_bHAsset);
					m_bHAssetLeaf.setConcrete(true);
					project.addClass(m_bHAssetLeaf);
				}

			m_initialized = true;
		}
	}
}
