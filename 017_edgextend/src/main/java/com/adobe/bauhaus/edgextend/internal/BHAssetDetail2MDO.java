/*
 * Registers the persistence metadata for the concrete class BHAssetDetail2 with a
 * NativeProjectDesc, mapping it to table BHAssetDetail2 and each of its ten attributes to a column
 * of the same name. createClassDescription builds the descriptors once and stores them in public
 * static fields for other code to use, and m_initialized turns later calls into no-ops. The
 * project must exist before the first call.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHAssetDetail2MDO
{

	public static NativeClassDesc m_bHAssetDetail2 = null;
	public static NativeAttrDesc m_id = null;
	public static NativeAttrDesc m_checkinComment = null;
	public static NativeAttrDesc m_creationUserId = null;
	public static NativeAttrDesc m_modificationUserId = null;
	public static NativeAttrDesc m_headContentSize = null;
	public static NativeAttrDesc m_headVersion = null;
	public static NativeAttrDesc m_headID = null;
	public static NativeAttrDesc m_headModificationDate = null;
	public static NativeAttrDesc m_incomingLinkCount = null;
	public static NativeAttrDesc m_hasBrokenLinks = null;

	/**
	 * Becomes true only after the last attribute is added; if an earlier step throws, a later call
	 * starts over, creating fresh descriptors and adding the class to the project again.
	 */
	public static boolean m_initialized = false;

	public static void createClassDescription(NativeProjectDesc project) throws ContainerException
	{
		if (!m_initialized)
		{
			// Checked only before initialization completes; after that, the method returns without
			// looking at the argument.
			if (project == null)
			{
				throw (new IllegalStateException("Project has not yet been created"));
			}

				{
					m_bHAssetDetail2 = new NativeClassDesc("BHAssetDetail2");
					m_bHAssetDetail2.setDefaultTableName("BHAssetDetail2");
					// Marked concrete, unlike BHAbstractProcessLog, which gets no setConcrete
					// call.
					m_bHAssetDetail2.setConcrete(true);
					project.addClass(m_bHAssetDetail2);
					// Make BHAssetDetail2 persistent in the project MetaData
					m_id = new NativeAttrDesc("id");
					m_id.setColumnName("id");
					m_id.setDataType(3);
					m_id.setPartOfPrimaryKey(true);
					// id is the sole primary key column and the only attribute that rejects null;
					// every other attribute here allows it.
					m_id.setNullAllowed(false);
					m_bHAssetDetail2.addAttribute(m_id);
					m_checkinComment = new NativeAttrDesc("checkinComment");
					m_checkinComment.setColumnName("checkinComment");
					// checkinComment is the only attribute given a second setDataType argument,
					// 2048, the same value BHAssetDetail uses for its checkinComment.
					m_checkinComment.setDataType(0, 2048);
					m_checkinComment.setNullAllowed(true);
					m_bHAssetDetail2.addAttribute(m_checkinComment);
					m_creationUserId = new NativeAttrDesc("creationUserId");
					m_creationUserId.setColumnName("creationUserId");
					m_creationUserId.setDataType(3);
					m_creationUserId.setNullAllowed(true);
					m_bHAssetDetail2.addAttribute(m_creationUserId);
					m_modificationUserId = new NativeAttrDesc("modificationUserId");
					m_modificationUserId.setColumnName("modificationUserId");
					m_modificationUserId.setDataType(3);
					m_modificationUserId.setNullAllowed(true);
					m_bHAssetDetail2.addAttribute(m_modificationUserId);
					m_headContentSize = new NativeAttrDesc("headContentSize");
					m_headContentSize.setColumnName("headContentSize");
					m_headContentSize.setDataType(3);
					m_headContentSize.setNullAllowed(true);
					m_bHAssetDetail2.addAttribute(m_headContentSize);
					m_headVersion = new NativeAttrDesc("headVersion");
					m_headVersion.setColumnName("headVersion");
					m_headVersion.setDataType(3);
					m_headVersion.setNullAllowed(true);
					m_bHAssetDetail2.addAttribute(m_headVersion);
					m_headID = new NativeAttrDesc("headID");
					m_headID.setColumnName("headID");
					m_headID.setDataType(3);
					m_headID.setNullAllowed(true);
					m_bHAssetDetail2.addAttribute(m_headID);
					m_headModificationDate = new NativeAttrDesc("headModificationDate");
					m_headModificationDate.setColumnName("headModificationDate");
					m_headModificationDate.setDataType(10);
					m_headModificationDate.setNullAllowed(true);
					m_bHAssetDetail2.addAttribute(m_headModificationDate);
					m_incomingLinkCount = new NativeAttrDesc("incomingLinkCount");
					m_incomingLinkCount.setColumnName("incomingLinkCount");
					m_incomingLinkCount.setDataType(3);
					m_incomingLinkCount.setNullAllowed(true);
					m_bHAssetDetail2.addAttribute(m_incomingLinkCount);
					m_hasBrokenLinks = new NativeAttrDesc("hasBrokenLinks");
					m_hasBrokenLinks.setColumnName("hasBrokenLinks");
					m_hasBrokenLinks.setDataType(3);
					m_hasBrokenLinks.setNullAllowed(true);
					m_bHAssetDetail2.addAttribute(m_hasBrokenLinks);
				}

			m_initialized = true;
		}
	}
}
