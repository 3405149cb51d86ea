/*
 * Registers the persistence metadata for BHAbstractProcessLog with a NativeProjectDesc: one class
 * descriptor, nine attribute descriptors mapped to columns of the same name, and three arc
 * descriptors. All of them are kept in public static fields so other code can reach them after
 * setup. createClassDescription builds them once, and m_initialized turns later calls into no-ops.
 * The project must be created before the first call.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHAbstractProcessLogMDO
{

	/**
	 * Class descriptor for BHAbstractProcessLog; it stays null until createClassDescription runs,
	 * as do the attribute and arc fields below.
	 */
	public static NativeClassDesc m_bHAbstractProcessLog = null;
	public static NativeAttrDesc m_id = null;
	public static NativeAttrDesc m_type = null;
	public static NativeAttrDesc m_columnDefintion = null;
	public static NativeAttrDesc m_logData = null;
	public static NativeAttrDesc m_numRows = null;
	public static NativeAttrDesc m_dateFirstEntry = null;
	public static NativeAttrDesc m_dateLastEntry = null;
	public static NativeAttrDesc m_modificationDate = null;
	public static NativeAttrDesc m_generation = null;
	public static NativeArcDesc m_fileExecution = null;
	public static NativeArcDesc m_backupExecution = null;
	public static NativeArcDesc m_publishExecutions = null;

	/**
	 * Set only after every descriptor has been added, so if any step throws ContainerException it
	 * stays false and the next call rebuilds all descriptors and adds them to the project again.
	 */
	public static boolean m_initialized = false;

	public static void createClassDescription(NativeProjectDesc project) throws ContainerException
	{
		if (!m_initialized)
		{
			// The null check sits inside the guard, so a null project is rejected only while
			// initialization is still pending; after that, null is accepted without complaint.
			if (project == null)
			{
				throw (new IllegalStateException("Project has not yet been created"));
			}

				{
					m_bHAbstractProcessLog = new NativeClassDesc("BHAbstractProcessLog");
					// The table name is left empty and, unlike the asset detail classes,
					// setConcrete is not called here.
					m_bHAbstractProcessLog.setDefaultTableName("");
					project.addClass(m_bHAbstractProcessLog);
					// Make BHAbstractProcessLog persistent in the project MetaData
					m_id = new NativeAttrDesc("id");
					m_id.setColumnName("id");
					m_id.setDataType(3);
					// id is the only primary key attribute of this class and may not be null.
					m_id.setPartOfPrimaryKey(true);
					m_id.setNullAllowed(false);
					m_bHAbstractProcessLog.addAttribute(m_id);
					m_type = new NativeAttrDesc("type");
					m_type.setColumnName("type");
					m_type.setDataType(3);
					m_type.setNullAllowed(true);
					m_bHAbstractProcessLog.addAttribute(m_type);
					m_columnDefintion = new NativeAttrDesc("columnDefintion");
					m_columnDefintion.setColumnName("columnDefintion");
					m_columnDefintion.setDataType(0, 2000);
					m_columnDefintion.setNullAllowed(true);
					m_bHAbstractProcessLog.addAttribute(m_columnDefintion);
					m_logData = new NativeAttrDesc("logData");
					m_logData.setColumnName("logData");
					m_logData.setDataType(7);
					m_logData.setNullAllowed(true);
					m_bHAbstractProcessLog.addAttribute(m_logData);
					m_numRows = new NativeAttrDesc("numRows");
					m_numRows.setColumnName("numRows");
					m_numRows.setDataType(3);
					// numRows, like id and generation, rejects null; the remaining attributes
					// allow it.
					m_numRows.setNullAllowed(false);
					m_bHAbstractProcessLog.addAttribute(m_numRows);
					m_dateFirstEntry = new NativeAttrDesc("dateFirstEntry");
					m_dateFirstEntry.setColumnName("dateFirstEntry");
					m_dateFirstEntry.setDataType(10);
					m_dateFirstEntry.setNullAllowed(true);
					m_bHAbstractProcessLog.addAttribute(m_dateFirstEntry);
					m_dateLastEntry = new NativeAttrDesc("dateLastEntry");
					m_dateLastEntry.setColumnName("dateLastEntry");
					m_dateLastEntry.setDataType(10);
					m_dateLastEntry.setNullAllowed(true);
					m_bHAbstractProcessLog.addAttribute(m_dateLastEntry);
					m_modificationDate = new NativeAttrDesc("modificationDate");
					m_modificationDate.setColumnName("modificationDate");
					m_modificationDate.setDataType(10);
					m_modificationDate.setNullAllowed(true);
					m_bHAbstractProcessLog.addAttribute(m_modificationDate);
					m_generation = new NativeAttrDesc("generation");
					m_generation.setColumnName("generation");
					m_generation.setDataType(3);
					// generation is flagged for optimistic control, the only attribute here with
					// that setting.
					m_generation.setOptimisticControl(true);
					m_generation.setNullAllowed(false);
					m_bHAbstractProcessLog.addAttribute(m_generation);
					m_fileExecution = new NativeArcDesc("fileExecution", 0, 0);
					m_bHAbstractProcessLog.addArc(m_fileExecution);
					m_backupExecution = new NativeArcDesc("backupExecution", 0, 0);
					m_bHAbstractProcessLog.addArc(m_backupExecution);
					// publishExecutions differs from the other two arcs only in its second
					// constructor argument.
					m_publishExecutions = new NativeArcDesc("publishExecutions", 1, 0);
					m_bHAbstractProcessLog.addArc(m_publishExecutions);
				}

			m_initialized = true;
		}
	}
}
