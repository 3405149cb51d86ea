/*
 * Registers the persistence metadata for the concrete class BHAssetDetail with a
 * NativeProjectDesc, mapping it to table BHAssetDetail and its twelve attributes to columns of the
 * same name. createClassDescription builds the descriptors once and then holds them in public
 * static fields shared by all callers. m_initialized makes later calls return at once. A project
 * must be passed on the first call.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHAssetDetailMDO
{

	/**
	 * Null until createClassDescription first runs, like each attribute field below.
	 */
	public static NativeClassDesc m_bHAssetDetail = null;
	public static NativeAttrDesc m_id = null;
	public static NativeAttrDesc m_checkinComment = null;
	public static NativeAttrDesc m_contentSize = null;
	public static NativeAttrDesc m_headVersion = null;
	public static NativeAttrDesc m_headGeneration = null;
	public static NativeAttrDesc m_headID = null;
	public static NativeAttrDesc m_headModificationDate = null;
	public static NativeAttrDesc m_sumOfAssetPropertyId = null;
	public static NativeAttrDesc m_sumOfAssetPropertyGeneration = null;
	public static NativeAttrDesc m_headMetadataId = null;
	public static NativeAttrDesc m_headMetadataGeneration = null;
	public static NativeAttrDesc m_lockId = null;

	/**
	 * Set last, so a ContainerException from addClass or addAttribute leaves it false and the next
	 * call repeats every step, including adding a new class descriptor to the project.
	 */
	public static boolean m_initialized = false;

	public static void createClassDescription(NativeProjectDesc project) throws ContainerException
	{
		if (!m_initialized)
		{
			if (project == null)
			{
				// Reached only while m_initialized is false; a null project after successful
				// initialization is ignored.
				throw (new IllegalStateException("Project has not yet been created"));
			}

				{
					m_bHAssetDetail = new NativeClassDesc("BHAssetDetail");
					m_bHAssetDetail.setDefaultTableName("BHAssetDetail");
					// Concrete, as in BHAssetDetail2MDO, whereas BHAbstractProcessLogMDO never
					// calls setConcrete.
					m_bHAssetDetail.setConcrete(true);
					project.addClass(m_bHAssetDetail);
					// Make BHAssetDetail persistent in the project MetaData
					m_id = new NativeAttrDesc("id");
					m_id.setColumnName("id");
					m_id.setDataType(3);
					m_id.setPartOfPrimaryKey(true);
					// Only id is part of the primary key and only id rejects null; all eleven
					// other attributes accept null.
					m_id.setNullAllowed(false);
					m_bHAssetDetail.addAttribute(m_id);
					m_checkinComment = new NativeAttrDesc("checkinComment");
					m_checkinComment.setColumnName("checkinComment");
					// The checkinComment type call carries a second argument, 2048, matching the
					// checkinComment of BHAssetDetail2.
					m_checkinComment.setDataType(0, 2048);
					m_checkinComment.setNullAllowed(true);
					m_bHAssetDetail.addAttribute(m_checkinComment);
					m_contentSize = new NativeAttrDesc("contentSize");
					m_contentSize.setColumnName("contentSize");
					m_contentSize.setDataType(3);
					m_contentSize.setNullAllowed(true);
					m_bHAssetDetail.addAttribute(m_contentSize);
					m_headVersion = new NativeAttrDesc("headVersion");
					m_headVersion.setColumnName("headVersion");
					m_headVersion.setDataType(3);
					m_headVersion.setNullAllowed(true);
					m_bHAssetDetail.addAttribute(m_headVersion);
					// Unlike BHAssetDetail2, this class stores generation fields next to several
					// ids: headGeneration, sumOfAssetPropertyGeneration and
					// headMetadataGeneration, all nullable.
					m_headGeneration = new NativeAttrDesc("headGeneration");
					m_headGeneration.setColumnName("headGeneration");
					m_headGeneration.setDataType(3);
					m_headGeneration.setNullAllowed(true);
					m_bHAssetDetail.addAttribute(m_headGeneration);
					m_headID = new NativeAttrDesc("headID");
					m_headID.setColumnName("headID");
					m_headID.setDataType(3);
					m_headID.setNullAllowed(true);
					m_bHAssetDetail.addAttribute(m_headID);
					m_headModificationDate = new NativeAttrDesc("headModificationDate");
					m_headModificationDate.setColumnName("headModificationDate");
					// headModificationDate is the only attribute here declared with data type 10;
					// every other one except checkinComment uses 3.
					m_headModificationDate.setDataType(10);
					m_headModificationDate.setNullAllowed(true);
					m_bHAssetDetail.addAttribute(m_headModificationDate);
					m_sumOfAssetPropertyId = new NativeAttrDesc("sumOfAssetPropertyId");
					m_sumOfAssetPropertyId.setColumnName("sumOfAssetPropertyId");
					m_sumOfAssetPropertyId.setDataType(3);
					m_sumOfAssetPropertyId.setNullAllowed(true);
					m_bHAssetDetail.addAttribute(m_sumOfAssetPropertyId);
					m_sumOfAssetPropertyGeneration = new NativeAttrDesc("sumOfAssetPropertyGeneration");
					m_sumOfAssetPropertyGeneration.setColumnName("sumOfAssetPropertyGeneration");
					m_sumOfAssetPropertyGeneration.setDataType(3);
					m_sumOfAssetPropertyGeneration.setNullAllowed(true);
					m_bHAssetDetail.addAttribute(m_sumOfAssetPropertyGeneration);
					m_headMetadataId = new NativeAttrDesc("headMetadataId");
					m_headMetadataId.setColumnName("headMetadataId");
					m_headMetadataId.setDataType(3);
					m_headMetadataId.setNullAllowed(true);
					m_bHAssetDetail.addAttribute(m_headMetadataId);
					m_headMetadataGeneration = new NativeAttrDesc("headMetadataGeneration");
					m_headMetadataGeneration.setColumnName("headMetadataGeneration");
					m_headMetadataGeneration.setDataType(3);
					m_headMetadataGeneration.setNullAllowed(true);
					m_bHAssetDetail.addAttribute(m_headMetadataGeneration);
					m_lockId = new NativeAttrDesc("lockId");
					m_lockId.setColumnName("lockId");
					// lockId is the last descriptor added, and the initialized flag is set only
					// after this call returns.
					m_lockId.setDataType(3);
					m_lockId.setNullAllowed(true);
					m_bHAssetDetail.addAttribute(m_lockId);
				}

			m_initialized = true;
		}
	}
}
