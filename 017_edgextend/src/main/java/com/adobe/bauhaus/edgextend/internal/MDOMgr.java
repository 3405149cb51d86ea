/*
 * Supplies a persistence metadata manager with the model's metadata classes, a fixed project name,
 * the links between those classes and a mapping from short type names to implementation class
 * names. Loading the class runs a static block that resolves fifty-four MDO classes by name and
 * stores them in one shared array, which getMetadataClasses hands out. registerRelationships reads
 * static field descriptors from those MDO classes. For each link it pairs a collection-side field
 * with a reference-side field, and an id key with a foreign key. registerPDOImplMap fills a table
 * held by PDOConverter, and getInstance returns one lazily created instance.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeFKeyMapDesc;
import com.persistence.container.internal.NativeRelDesc;
import com.persistence.ddc.metadata.MetadataManager;
import com.persistence.ddc.pdo.PDOConverter;

/**
 * Holds no per-instance state: every value it reports comes from static fields set during class
 * initialisation, so all instances report the same classes and name.
 */
public class MDOMgr extends MetadataManager {

	/**
	 * Assigned once, at the end of the static block, with 54 entries. getMetadataClasses returns
	 * this same array object, so a caller that writes into it changes what every later caller
	 * sees.
	 */
	private static Class[] m_metadataClasses;
	/**
	 * Returned unchanged by getProjectName. As a static final String constant, it is the same for
	 * every instance.
	 */
	private static final String m_projectName = "AdobeBauhaus";

	/**
	 * Holds the instance made by getInstance. It stays null until the first call, and nothing else
	 * in this class assigns it.
	 */
	private static MDOMgr m_instance;
	/**
	 * These cache fields have no initialisers, so each is null when the static block starts. Each
	 * block below checks its field, loads the class by name, stores it here and copies it into the
	 * array. Being package-private, the resolved Class objects can also be read by other code in
	 * this package after initialisation.
	 */
	static Class bhAssetMdoClassCache;
	static Class bhAssetLeafMdoClassCache;
	static Class bhProjectMdoClassCache;
	static Class bhFunctionMdoClassCache;
	static Class bhRoleMdoClassCache;
	static Class bhRoleToFunctionMdoClassCache;
	static Class bhGroupMdoClassCache;
	static Class bhUserMdoClassCache;
	static Class bhGroupToUserMdoClassCache;
	static Class bhProjectUserRoleMdoClassCache;
	static Class bhServerGlobalsMdoClassCache;
	static Class bhAssetVersionMdoClassCache;
	static Class bhChangelistMdoClassCache;
	static Class bhModelObjectPropertyMdoClassCache;
	static Class bhAssetPropertyMdoClassCache;
	static Class bhAssetVersionPropertyMdoClassCache;
	static Class bhPQPropertyMdoClassCache;
	static Class bhLinkMdoClassCache;
	static Class bhPQEntryMdoClassCache;
	static Class bhLockMdoClassCache;
	static Class bhBackupMdoClassCache;
	static Class bhSettingsMdoClassCache;
	static Class bhSettingsSectionMdoClassCache;
	static Class bhExecutionMdoClassCache;
	static Class bhFileTransferExecutionMdoClassCache;
	static Class bhBackupExecutionMdoClassCache;
	static Class bhAbstractProcessLogMdoClassCache;
	static Class bhProcessLogMdoClassCache;
	static Class bhBackupLogMdoClassCache;
	static Class bhFileTransferLogMdoClassCache;
	static Class bhPublishLogMdoClassCache;
	static Class bhXMPAliasMdoClassCache;
	static Class bhXMPDefaultDataMdoClassCache;
	static Class bhXMPMappingMdoClassCache;
	static Class bhXMPMetadataMdoClassCache;
	static Class bhXMPPropertyMdoClassCache;
	static Class bhXMPElementMdoClassCache;
	static Class bhXMPSchemaMdoClassCache;
	static Class bhXMPTypeMdoClassCache;
	static Class bhXMPVocabularyItemMdoClassCache;
	static Class bhXMPVocabularyMdoClassCache;
	static Class bhPublishServerMdoClassCache;
	static Class bhPublishStateItemMdoClassCache;
	static Class bhPublishExecutionMdoClassCache;
	static Class bhProjectToPublishServerMdoClassCache;
	static Class bhLabelMdoClassCache;
	static Class bhFileActionRecoverMdoClassCache;
	static Class bhLabelToVersionMdoClassCache;
	static Class bhSequenceMdoClassCache;
	static Class bhResultMdoClassCache;
	static Class bhProjectSizeMdoClassCache;
	static Class bhAssetDetailMdoClassCache;
	static Class bhAssetDetail2MdoClassCache;
	/**
	 * Last cache field; it pairs with the final array slot, index 53.
	 */
	static Class bhSchemaVersionMdoClassCache;

	static {
		// Sized for exactly 54 classes, and indexes 0 through 53 are each written once below.
		// Adding a class means growing this length and appending a block with the next index.
		// Otherwise that store throws ArrayIndexOutOfBoundsException during class initialisation.
		Class classes[] = new Class[54];
		// Reads the cache into a local first; the null test then decides whether a lookup by name
		// is needed. Nothing sets the cache before this block, so here the lookup always runs.
		Class bhAssetMdoClass = bhAssetMdoClassCache;
		if (bhAssetMdoClass == null) {
			try {
				// Class.forName with one argument loads and initialises the named class through
				// the caller's class loader. The MDO class's own static initialiser therefore runs
				// during MDOMgr's initialisation, including the static descriptor fields that
				// registerRelationships later reads.
				bhAssetMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHAssetMDO");
			} catch (ClassNotFoundException e) {
				// A missing class becomes a NoClassDefFoundError that carries only the message.
				// Since that is an Error, it leaves the static initialiser unchanged and MDOMgr
				// fails to initialise, so any later use of MDOMgr in the same loader fails as
				// well.
				throw new NoClassDefFoundError(e.getMessage());
			}
			// Written only after a successful lookup, so a failed load never leaves a cache field
			// set.
			bhAssetMdoClassCache = bhAssetMdoClass;
		}
		// Slot 0 is the first entry getMetadataClasses reports; the slot order here is the order
		// callers receive.
		classes[0] = bhAssetMdoClass;
		Class bhAssetLeafMdoClass = bhAssetLeafMdoClassCache;
		if (bhAssetLeafMdoClass == null) {
			try {
				bhAssetLeafMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHAssetLeafMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhAssetLeafMdoClassCache = bhAssetLeafMdoClass;
		}
		// Every block repeats the same four steps: read the cache, load on null, store the cache,
		// write the slot. This one gives the leaf class index 1, right after BHAssetMDO.
		classes[1] = bhAssetLeafMdoClass;
		Class bhProjectMdoClass = bhProjectMdoClassCache;
		if (bhProjectMdoClass == null) {
			try {
				bhProjectMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHProjectMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhProjectMdoClassCache = bhProjectMdoClass;
		}
		classes[2] = bhProjectMdoClass;
		Class bhFunctionMdoClass = bhFunctionMdoClassCache;
		if (bhFunctionMdoClass == null) {
			try {
				bhFunctionMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHFunctionMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhFunctionMdoClassCache = bhFunctionMdoClass;
		}
		classes[3] = bhFunctionMdoClass;
		Class bhRoleMdoClass = bhRoleMdoClassCache;
		if (bhRoleMdoClass == null) {
			try {
				bhRoleMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHRoleMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhRoleMdoClassCache = bhRoleMdoClass;
		}
		classes[4] = bhRoleMdoClass;
		Class bhRoleToFunctionMdoClass = bhRoleToFunctionMdoClassCache;
		if (bhRoleToFunctionMdoClass == null) {
			try {
				bhRoleToFunctionMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHRoleToFunctionMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhRoleToFunctionMdoClassCache = bhRoleToFunctionMdoClass;
		}
		classes[5] = bhRoleToFunctionMdoClass;
		Class bhGroupMdoClass = bhGroupMdoClassCache;
		if (bhGroupMdoClass == null) {
			try {
				bhGroupMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHGroupMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhGroupMdoClassCache = bhGroupMdoClass;
		}
		classes[6] = bhGroupMdoClass;
		Class bhUserMdoClass = bhUserMdoClassCache;
		if (bhUserMdoClass == null) {
			try {
				bhUserMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHUserMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhUserMdoClassCache = bhUserMdoClass;
		}
		classes[7] = bhUserMdoClass;
		Class bhGroupToUserMdoClass = bhGroupToUserMdoClassCache;
		if (bhGroupToUserMdoClass == null) {
			try {
				bhGroupToUserMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHGroupToUserMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhGroupToUserMdoClassCache = bhGroupToUserMdoClass;
		}
		classes[8] = bhGroupToUserMdoClass;
		Class bhProjectUserRoleMdoClass = bhProjectUserRoleMdoClassCache;
		if (bhProjectUserRoleMdoClass == null) {
			try {
				bhProjectUserRoleMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHProjectUserRoleMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhProjectUserRoleMdoClassCache = bhProjectUserRoleMdoClass;
		}
		classes[9] = bhProjectUserRoleMdoClass;
		Class bhServerGlobalsMdoClass = bhServerGlobalsMdoClassCache;
		if (bhServerGlobalsMdoClass == null) {
			try {
				bhServerGlobalsMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHServerGlobalsMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhServerGlobalsMdoClassCache = bhServerGlobalsMdoClass;
		}
		classes[10] = bhServerGlobalsMdoClass;
		// Index 11 holds the asset version class. It is the primary side of the version property,
		// PQ entry, XMP metadata, publish state item and label-to-version links set up in
		// registerRelationships.
		Class bhAssetVersionMdoClass = bhAssetVersionMdoClassCache;
		if (bhAssetVersionMdoClass == null) {
			try {
				bhAssetVersionMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHAssetVersionMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhAssetVersionMdoClassCache = bhAssetVersionMdoClass;
		}
		classes[11] = bhAssetVersionMdoClass;
		Class bhChangelistMdoClass = bhChangelistMdoClassCache;
		if (bhChangelistMdoClass == null) {
			try {
				bhChangelistMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHChangelistMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhChangelistMdoClassCache = bhChangelistMdoClass;
		}
		classes[12] = bhChangelistMdoClass;
		Class bhModelObjectPropertyMdoClass = bhModelObjectPropertyMdoClassCache;
		if (bhModelObjectPropertyMdoClass == null) {
			try {
				bhModelObjectPropertyMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHModelObjectPropertyMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhModelObjectPropertyMdoClassCache = bhModelObjectPropertyMdoClass;
		}
		classes[13] = bhModelObjectPropertyMdoClass;
		Class bhAssetPropertyMdoClass = bhAssetPropertyMdoClassCache;
		if (bhAssetPropertyMdoClass == null) {
			try {
				bhAssetPropertyMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHAssetPropertyMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhAssetPropertyMdoClassCache = bhAssetPropertyMdoClass;
		}
		classes[14] = bhAssetPropertyMdoClass;
		Class bhAssetVersionPropertyMdoClass = bhAssetVersionPropertyMdoClassCache;
		if (bhAssetVersionPropertyMdoClass == null) {
			try {
				bhAssetVersionPropertyMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHAssetVersionPropertyMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhAssetVersionPropertyMdoClassCache = bhAssetVersionPropertyMdoClass;
		}
		classes[15] = bhAssetVersionPropertyMdoClass;
		Class bhPQPropertyMdoClass = bhPQPropertyMdoClassCache;
		if (bhPQPropertyMdoClass == null) {
			try {
				bhPQPropertyMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHPQPropertyMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhPQPropertyMdoClassCache = bhPQPropertyMdoClass;
		}
		classes[16] = bhPQPropertyMdoClass;
		Class bhLinkMdoClass = bhLinkMdoClassCache;
		if (bhLinkMdoClass == null) {
			try {
				bhLinkMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHLinkMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhLinkMdoClassCache = bhLinkMdoClass;
		}
		classes[17] = bhLinkMdoClass;
		Class bhPQEntryMdoClass = bhPQEntryMdoClassCache;
		if (bhPQEntryMdoClass == null) {
			try {
				bhPQEntryMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHPQEntryMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhPQEntryMdoClassCache = bhPQEntryMdoClass;
		}
		classes[18] = bhPQEntryMdoClass;
		Class bhLockMdoClass = bhLockMdoClassCache;
		if (bhLockMdoClass == null) {
			try {
				bhLockMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHLockMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhLockMdoClassCache = bhLockMdoClass;
		}
		classes[19] = bhLockMdoClass;
		Class bhBackupMdoClass = bhBackupMdoClassCache;
		if (bhBackupMdoClass == null) {
			try {
				bhBackupMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHBackupMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhBackupMdoClassCache = bhBackupMdoClass;
		}
		classes[20] = bhBackupMdoClass;
		Class bhSettingsMdoClass = bhSettingsMdoClassCache;
		if (bhSettingsMdoClass == null) {
			try {
				bhSettingsMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHSettingsMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhSettingsMdoClassCache = bhSettingsMdoClass;
		}
		classes[21] = bhSettingsMdoClass;
		Class bhSettingsSectionMdoClass = bhSettingsSectionMdoClassCache;
		if (bhSettingsSectionMdoClass == null) {
			try {
				bhSettingsSectionMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHSettingsSectionMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhSettingsSectionMdoClassCache = bhSettingsSectionMdoClass;
		}
		classes[22] = bhSettingsSectionMdoClass;
		Class bhExecutionMdoClass = bhExecutionMdoClassCache;
		if (bhExecutionMdoClass == null) {
			try {
				bhExecutionMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHExecutionMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhExecutionMdoClassCache = bhExecutionMdoClass;
		}
		classes[23] = bhExecutionMdoClass;
		Class bhFileTransferExecutionMdoClass = bhFileTransferExecutionMdoClassCache;
		if (bhFileTransferExecutionMdoClass == null) {
			try {
				bhFileTransferExecutionMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHFileTransferExecutionMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhFileTransferExecutionMdoClassCache = bhFileTransferExecutionMdoClass;
		}
		classes[24] = bhFileTransferExecutionMdoClass;
		Class bhBackupExecutionMdoClass = bhBackupExecutionMdoClassCache;
		if (bhBackupExecutionMdoClass == null) {
			try {
				bhBackupExecutionMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHBackupExecutionMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhBackupExecutionMdoClassCache = bhBackupExecutionMdoClass;
		}
		classes[25] = bhBackupExecutionMdoClass;
		// The abstract process log class gets its own slot, 26, next to the concrete log classes
		// at 27 to 30. registerRelationships uses its id as the primary key for links to file
		// transfer, backup and publish executions.
		Class bhAbstractProcessLogMdoClass = bhAbstractProcessLogMdoClassCache;
		if (bhAbstractProcessLogMdoClass == null) {
			try {
				bhAbstractProcessLogMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHAbstractProcessLogMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhAbstractProcessLogMdoClassCache = bhAbstractProcessLogMdoClass;
		}
		classes[26] = bhAbstractProcessLogMdoClass;
		Class bhProcessLogMdoClass = bhProcessLogMdoClassCache;
		if (bhProcessLogMdoClass == null) {
			try {
				bhProcessLogMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHProcessLogMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhProcessLogMdoClassCache = bhProcessLogMdoClass;
		}
		classes[27] = bhProcessLogMdoClass;
		Class bhBackupLogMdoClass = bhBackupLogMdoClassCache;
		if (bhBackupLogMdoClass == null) {
			try {
				bhBackupLogMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHBackupLogMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhBackupLogMdoClassCache = bhBackupLogMdoClass;
		}
		classes[28] = bhBackupLogMdoClass;
		Class bhFileTransferLogMdoClass = bhFileTransferLogMdoClassCache;
		if (bhFileTransferLogMdoClass == null) {
			try {
				bhFileTransferLogMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHFileTransferLogMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhFileTransferLogMdoClassCache = bhFileTransferLogMdoClass;
		}
		classes[29] = bhFileTransferLogMdoClass;
		Class bhPublishLogMdoClass = bhPublishLogMdoClassCache;
		if (bhPublishLogMdoClass == null) {
			try {
				bhPublishLogMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHPublishLogMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhPublishLogMdoClassCache = bhPublishLogMdoClass;
		}
		classes[30] = bhPublishLogMdoClass;
		// Indexes 31 through 40 hold the ten XMP classes, resolved in this block and the nine that
		// follow.
		Class bhXMPAliasMdoClass = bhXMPAliasMdoClassCache;
		if (bhXMPAliasMdoClass == null) {
			try {
				bhXMPAliasMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHXMPAliasMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhXMPAliasMdoClassCache = bhXMPAliasMdoClass;
		}
		classes[31] = bhXMPAliasMdoClass;
		Class bhXMPDefaultDataMdoClass = bhXMPDefaultDataMdoClassCache;
		if (bhXMPDefaultDataMdoClass == null) {
			try {
				bhXMPDefaultDataMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHXMPDefaultDataMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhXMPDefaultDataMdoClassCache = bhXMPDefaultDataMdoClass;
		}
		classes[32] = bhXMPDefaultDataMdoClass;
		Class bhXMPMappingMdoClass = bhXMPMappingMdoClassCache;
		if (bhXMPMappingMdoClass == null) {
			try {
				bhXMPMappingMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHXMPMappingMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhXMPMappingMdoClassCache = bhXMPMappingMdoClass;
		}
		classes[33] = bhXMPMappingMdoClass;
		Class bhXMPMetadataMdoClass = bhXMPMetadataMdoClassCache;
		if (bhXMPMetadataMdoClass == null) {
			try {
				bhXMPMetadataMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHXMPMetadataMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhXMPMetadataMdoClassCache = bhXMPMetadataMdoClass;
		}
		classes[34] = bhXMPMetadataMdoClass;
		Class bhXMPPropertyMdoClass = bhXMPPropertyMdoClassCache;
		if (bhXMPPropertyMdoClass == null) {
			try {
				bhXMPPropertyMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHXMPPropertyMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhXMPPropertyMdoClassCache = bhXMPPropertyMdoClass;
		}
		classes[35] = bhXMPPropertyMdoClass;
		Class bhXMPElementMdoClass = bhXMPElementMdoClassCache;
		if (bhXMPElementMdoClass == null) {
			try {
				bhXMPElementMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHXMPElementMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhXMPElementMdoClassCache = bhXMPElementMdoClass;
		}
		classes[36] = bhXMPElementMdoClass;
		Class bhXMPSchemaMdoClass = bhXMPSchemaMdoClassCache;
		if (bhXMPSchemaMdoClass == null) {
			try {
				bhXMPSchemaMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHXMPSchemaMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhXMPSchemaMdoClassCache = bhXMPSchemaMdoClass;
		}
		classes[37] = bhXMPSchemaMdoClass;
		Class bhXMPTypeMdoClass = bhXMPTypeMdoClassCache;
		if (bhXMPTypeMdoClass == null) {
			try {
				bhXMPTypeMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHXMPTypeMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhXMPTypeMdoClassCache = bhXMPTypeMdoClass;
		}
		classes[38] = bhXMPTypeMdoClass;
		Class bhXMPVocabularyItemMdoClass = bhXMPVocabularyItemMdoClassCache;
		if (bhXMPVocabularyItemMdoClass == null) {
			try {
				bhXMPVocabularyItemMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyItemMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhXMPVocabularyItemMdoClassCache = bhXMPVocabularyItemMdoClass;
		}
		classes[39] = bhXMPVocabularyItemMdoClass;
		Class bhXMPVocabularyMdoClass = bhXMPVocabularyMdoClassCache;
		if (bhXMPVocabularyMdoClass == null) {
			try {
				bhXMPVocabularyMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhXMPVocabularyMdoClassCache = bhXMPVocabularyMdoClass;
		}
		classes[40] = bhXMPVocabularyMdoClass;
		// Indexes 41 to 44 hold the publish server, state item, publish execution and
		// project-to-publish-server classes. registerRelationships ties them together through the
		// project-to-publish-server id.
		Class bhPublishServerMdoClass = bhPublishServerMdoClassCache;
		if (bhPublishServerMdoClass == null) {
			try {
				bhPublishServerMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHPublishServerMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhPublishServerMdoClassCache = bhPublishServerMdoClass;
		}
		classes[41] = bhPublishServerMdoClass;
		Class bhPublishStateItemMdoClass = bhPublishStateItemMdoClassCache;
		if (bhPublishStateItemMdoClass == null) {
			try {
				bhPublishStateItemMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHPublishStateItemMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhPublishStateItemMdoClassCache = bhPublishStateItemMdoClass;
		}
		classes[42] = bhPublishStateItemMdoClass;
		Class bhPublishExecutionMdoClass = bhPublishExecutionMdoClassCache;
		if (bhPublishExecutionMdoClass == null) {
			try {
				bhPublishExecutionMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHPublishExecutionMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhPublishExecutionMdoClassCache = bhPublishExecutionMdoClass;
		}
		classes[43] = bhPublishExecutionMdoClass;
		Class bhProjectToPublishServerMdoClass = bhProjectToPublishServerMdoClassCache;
		if (bhProjectToPublishServerMdoClass == null) {
			try {
				bhProjectToPublishServerMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHProjectToPublishServerMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhProjectToPublishServerMdoClassCache = bhProjectToPublishServerMdoClass;
		}
		classes[44] = bhProjectToPublishServerMdoClass;
		Class bhLabelMdoClass = bhLabelMdoClassCache;
		if (bhLabelMdoClass == null) {
			try {
				bhLabelMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHLabelMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhLabelMdoClassCache = bhLabelMdoClass;
		}
		classes[45] = bhLabelMdoClass;
		Class bhFileActionRecoverMdoClass = bhFileActionRecoverMdoClassCache;
		if (bhFileActionRecoverMdoClass == null) {
			try {
				bhFileActionRecoverMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHFileActionRecoverMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhFileActionRecoverMdoClassCache = bhFileActionRecoverMdoClass;
		}
		classes[46] = bhFileActionRecoverMdoClass;
		Class bhLabelToVersionMdoClass = bhLabelToVersionMdoClassCache;
		if (bhLabelToVersionMdoClass == null) {
			try {
				bhLabelToVersionMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHLabelToVersionMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhLabelToVersionMdoClassCache = bhLabelToVersionMdoClass;
		}
		classes[47] = bhLabelToVersionMdoClass;
		// From index 48 on come sequence, result, project size, the two asset detail classes and
		// schema version. None of them appears in any link in registerRelationships, yet each
		// still enters the metadata list.
		Class bhSequenceMdoClass = bhSequenceMdoClassCache;
		if (bhSequenceMdoClass == null) {
			try {
				bhSequenceMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHSequenceMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhSequenceMdoClassCache = bhSequenceMdoClass;
		}
		classes[48] = bhSequenceMdoClass;
		Class bhResultMdoClass = bhResultMdoClassCache;
		if (bhResultMdoClass == null) {
			try {
				bhResultMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHResultMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhResultMdoClassCache = bhResultMdoClass;
		}
		classes[49] = bhResultMdoClass;
		Class bhProjectSizeMdoClass = bhProjectSizeMdoClassCache;
		if (bhProjectSizeMdoClass == null) {
			try {
				bhProjectSizeMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHProjectSizeMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhProjectSizeMdoClassCache = bhProjectSizeMdoClass;
		}
		classes[50] = bhProjectSizeMdoClass;
		Class bhAssetDetailMdoClass = bhAssetDetailMdoClassCache;
		if (bhAssetDetailMdoClass == null) {
			try {
				bhAssetDetailMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHAssetDetailMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhAssetDetailMdoClassCache = bhAssetDetailMdoClass;
		}
		classes[51] = bhAssetDetailMdoClass;
		Class bhAssetDetail2MdoClass = bhAssetDetail2MdoClassCache;
		if (bhAssetDetail2MdoClass == null) {
			try {
				bhAssetDetail2MdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHAssetDetail2MDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhAssetDetail2MdoClassCache = bhAssetDetail2MdoClass;
		}
		classes[52] = bhAssetDetail2MdoClass;
		// The last block fills index 53, the final slot, so after it every element of the array is
		// non-null.
		Class bhSchemaVersionMdoClass = bhSchemaVersionMdoClassCache;
		if (bhSchemaVersionMdoClass == null) {
			try {
				bhSchemaVersionMdoClass = Class.forName("com.adobe.bauhaus.edgextend.internal.BHSchemaVersionMDO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bhSchemaVersionMdoClassCache = bhSchemaVersionMdoClass;
		}
		classes[53] = bhSchemaVersionMdoClass;
		// Published only after all 54 slots are filled. A failed load above throws before this
		// line, so the field is never seen partly built.
		m_metadataClasses = classes;
	}

	/**
	 * Private, so code outside this class obtains an instance only through getInstance. Beyond the
	 * implicit superclass constructor call, it does no work of its own.
	 */
	private MDOMgr() {
	}

	/**
	 * Creates the instance on a call that finds m_instance null; later calls return the stored
	 * object without building another.
	 */
	public static MDOMgr getInstance() {
		if (m_instance == null) {
			m_instance = new MDOMgr();
		}
		return m_instance;
	}

	/**
	 * Returns the shared array built in the static block, not a copy, with entries in index order
	 * 0 to 53.
	 */
	public Class[] getMetadataClasses() {
		return m_metadataClasses;
	}

	/**
	 * Returns the constant project name; the result does not depend on which instance is asked.
	 */
	public String getProjectName() {
		return m_projectName;
	}

	/**
	 * Builds one NativeRelDesc for each link between MDO classes. The first constructor argument
	 * is a field on the class whose m_id becomes the primary key. The second is a field on the
	 * class that holds the foreign key. Each descriptor then receives exactly one
	 * NativeFKeyMapDesc pairing those two keys, so every link here is a single-column key.
	 * ContainerException, if raised by these calls, propagates to the caller.
	 */
	protected void registerRelationships() throws ContainerException {

		// Self-link on assets: an asset whose m_parentId is 7 matches the asset with m_id 7. It
		// appears in that asset's m_children, while its own m_parent refers back.
		NativeRelDesc assetChildrenRel = new NativeRelDesc(BHAssetMDO.m_children,
				BHAssetMDO.m_parent);
		// A fresh key map is made for every link; no map object is shared between descriptors.
		NativeFKeyMapDesc assetChildrenKeyMap = new NativeFKeyMapDesc();
		assetChildrenKeyMap.setPrimaryKey(BHAssetMDO.m_id);
		assetChildrenKeyMap.setForeignKey(BHAssetMDO.m_parentId);
		assetChildrenRel.addFKeyMap(assetChildrenKeyMap);

		// Project to assets: the asset's m_projectId carries the owning project's m_id.
		// m_projectAssets is the project-side field and m_project the asset-side one.
		NativeRelDesc projectAssetsRel = new NativeRelDesc(
				BHProjectMDO.m_projectAssets, BHAssetMDO.m_project);
		NativeFKeyMapDesc projectAssetsKeyMap = new NativeFKeyMapDesc();
		projectAssetsKeyMap.setPrimaryKey(BHProjectMDO.m_id);
		projectAssetsKeyMap.setForeignKey(BHAssetMDO.m_projectId);
		projectAssetsRel.addFKeyMap(projectAssetsKeyMap);

		// Owner link: the asset's m_userId points at a user's m_id, with m_owner as the asset-side
		// field. A separate link below uses m_modificationUserId against the same user id.
		NativeRelDesc userAssetsRel = new NativeRelDesc(
				BHUserMDO.m_assets, BHAssetMDO.m_owner);
		NativeFKeyMapDesc userAssetsKeyMap = new NativeFKeyMapDesc();
		userAssetsKeyMap.setPrimaryKey(BHUserMDO.m_id);
		userAssetsKeyMap.setForeignKey(BHAssetMDO.m_userId);
		userAssetsRel.addFKeyMap(userAssetsKeyMap);

		// Same shape for groups: the asset's m_groupId matches a group's m_id, which lists the
		// asset under the group's m_assets.
		NativeRelDesc groupAssetsRel = new NativeRelDesc(
				BHGroupMDO.m_assets, BHAssetMDO.m_group);
		NativeFKeyMapDesc groupAssetsKeyMap = new NativeFKeyMapDesc();
		groupAssetsKeyMap.setPrimaryKey(BHGroupMDO.m_id);
		groupAssetsKeyMap.setForeignKey(BHAssetMDO.m_groupId);
		groupAssetsRel.addFKeyMap(groupAssetsKeyMap);

		// Second self-link on assets: an asset whose m_referencedAssetId is 12 matches asset 12,
		// which then lists it under m_referencingAsset.
		NativeRelDesc referencingAssetsRel = new NativeRelDesc(
				BHAssetMDO.m_referencingAsset, BHAssetMDO.m_referencedAsset);
		NativeFKeyMapDesc referencingAssetsKeyMap = new NativeFKeyMapDesc();
		referencingAssetsKeyMap.setPrimaryKey(BHAssetMDO.m_id);
		referencingAssetsKeyMap.setForeignKey(BHAssetMDO.m_referencedAssetId);
		referencingAssetsRel.addFKeyMap(referencingAssetsKeyMap);

		// Here the asset holds the foreign key. Its m_settingsId points at a settings row, so
		// settings is the primary side (m_asset) and the asset the reference side (m_settings).
		// That is the reverse of the parent and project links above.
		NativeRelDesc settingsAssetRel = new NativeRelDesc(
				BHSettingsMDO.m_asset, BHAssetMDO.m_settings);
		NativeFKeyMapDesc settingsAssetKeyMap = new NativeFKeyMapDesc();
		settingsAssetKeyMap.setPrimaryKey(BHSettingsMDO.m_id);
		settingsAssetKeyMap.setForeignKey(BHAssetMDO.m_settingsId);
		settingsAssetRel.addFKeyMap(settingsAssetKeyMap);

		// Same direction as the settings link: the asset's m_headRevisionId carries a
		// BHAssetVersionMDO id. The versions-of-an-asset link further down runs the other way,
		// from the asset's id to the version's m_assetId, so these two classes are joined in both
		// directions.
		NativeRelDesc headRevisionAssetRel = new NativeRelDesc(
				BHAssetVersionMDO.m_headRevisionAsset, BHAssetMDO.m_headRevision);
		NativeFKeyMapDesc headRevisionAssetKeyMap = new NativeFKeyMapDesc();
		headRevisionAssetKeyMap.setPrimaryKey(BHAssetVersionMDO.m_id);
		headRevisionAssetKeyMap.setForeignKey(BHAssetMDO.m_headRevisionId);
		headRevisionAssetRel.addFKeyMap(headRevisionAssetKeyMap);

		// A second user-to-asset link on a different key: m_modificationUserId, reached from the
		// user through m_modifiedAssets.
		NativeRelDesc modifiedAssetsRel = new NativeRelDesc(
				BHUserMDO.m_modifiedAssets, BHAssetMDO.m_modificationUser);
		NativeFKeyMapDesc modifiedAssetsKeyMap = new NativeFKeyMapDesc();
		modifiedAssetsKeyMap.setPrimaryKey(BHUserMDO.m_id);
		modifiedAssetsKeyMap.setForeignKey(BHAssetMDO.m_modificationUserId);
		modifiedAssetsRel.addFKeyMap(modifiedAssetsKeyMap);

		// This link and the next both put their foreign key on BHRoleToFunctionMDO, as m_roleId
		// and m_functionId. A row with roleId 3 and functionId 5 therefore ties role 3 to function
		// 5.
		NativeRelDesc roleFunctionsRel = new NativeRelDesc(
				BHRoleMDO.m_roleFunctions, BHRoleToFunctionMDO.m_role);
		NativeFKeyMapDesc roleFunctionsKeyMap = new NativeFKeyMapDesc();
		roleFunctionsKeyMap.setPrimaryKey(BHRoleMDO.m_id);
		roleFunctionsKeyMap.setForeignKey(BHRoleToFunctionMDO.m_roleId);
		roleFunctionsRel.addFKeyMap(roleFunctionsKeyMap);

		NativeRelDesc functionRolesRel = new NativeRelDesc(
				BHFunctionMDO.m_roleFunctions, BHRoleToFunctionMDO.m_function);
		NativeFKeyMapDesc functionRolesKeyMap = new NativeFKeyMapDesc();
		functionRolesKeyMap.setPrimaryKey(BHFunctionMDO.m_id);
		functionRolesKeyMap.setForeignKey(BHRoleToFunctionMDO.m_functionId);
		functionRolesRel.addFKeyMap(functionRolesKeyMap);

		// The user's m_systemRoleId points at a role id. This is separate from the per-project
		// roles joined through BHProjectUserRoleMDO below.
		NativeRelDesc systemRoleUsersRel = new NativeRelDesc(
				BHRoleMDO.m_systemRoleUsers, BHUserMDO.m_systemRole);
		NativeFKeyMapDesc systemRoleUsersKeyMap = new NativeFKeyMapDesc();
		systemRoleUsersKeyMap.setPrimaryKey(BHRoleMDO.m_id);
		systemRoleUsersKeyMap.setForeignKey(BHUserMDO.m_systemRoleId);
		systemRoleUsersRel.addFKeyMap(systemRoleUsersKeyMap);

		// This link and the next are self-links on users: m_creationUserId and
		// m_modificationUserId each hold some user's m_id. One user can thus appear in another's
		// m_createdUsers or m_modifiedUsers, or in its own if the ids are equal.
		NativeRelDesc createdUsersRel = new NativeRelDesc(
				BHUserMDO.m_createdUsers, BHUserMDO.m_creationUser);
		NativeFKeyMapDesc createdUsersKeyMap = new NativeFKeyMapDesc();
		createdUsersKeyMap.setPrimaryKey(BHUserMDO.m_id);
		createdUsersKeyMap.setForeignKey(BHUserMDO.m_creationUserId);
		createdUsersRel.addFKeyMap(createdUsersKeyMap);

		NativeRelDesc modifiedUsersRel = new NativeRelDesc(
				BHUserMDO.m_modifiedUsers, BHUserMDO.m_modificationUser);
		NativeFKeyMapDesc modifiedUsersKeyMap = new NativeFKeyMapDesc();
		modifiedUsersKeyMap.setPrimaryKey(BHUserMDO.m_id);
		modifiedUsersKeyMap.setForeignKey(BHUserMDO.m_modificationUserId);
		modifiedUsersRel.addFKeyMap(modifiedUsersKeyMap);

		// BHGroupToUserMDO carries m_userId here and m_groupId in the next link. A row with 9 and
		// 4 joins user 9 to group 4.
		NativeRelDesc userGroupToUserRel = new NativeRelDesc(
				BHUserMDO.m_groupToUser, BHGroupToUserMDO.m_user);
		NativeFKeyMapDesc userGroupToUserKeyMap = new NativeFKeyMapDesc();
		userGroupToUserKeyMap.setPrimaryKey(BHUserMDO.m_id);
		userGroupToUserKeyMap.setForeignKey(BHGroupToUserMDO.m_userId);
		userGroupToUserRel.addFKeyMap(userGroupToUserKeyMap);

		NativeRelDesc groupGroupToUserRel = new NativeRelDesc(
				BHGroupMDO.m_groupToUser, BHGroupToUserMDO.m_group);
		NativeFKeyMapDesc groupGroupToUserKeyMap = new NativeFKeyMapDesc();
		groupGroupToUserKeyMap.setPrimaryKey(BHGroupMDO.m_id);
		groupGroupToUserKeyMap.setForeignKey(BHGroupToUserMDO.m_groupId);
		groupGroupToUserRel.addFKeyMap(groupGroupToUserKeyMap);

		// BHProjectUserRoleMDO carries three foreign keys, m_projectId, m_userId and m_roleId, set
		// in this link and the next two. A row holding 4, 9 and 2 ties project 4, user 9 and role
		// 2 together.
		NativeRelDesc projectProjectUserRolesRel = new NativeRelDesc(
				BHProjectMDO.m_projectUserRoles, BHProjectUserRoleMDO.m_project);
		NativeFKeyMapDesc projectProjectUserRolesKeyMap = new NativeFKeyMapDesc();
		projectProjectUserRolesKeyMap.setPrimaryKey(BHProjectMDO.m_id);
		projectProjectUserRolesKeyMap
				.setForeignKey(BHProjectUserRoleMDO.m_projectId);
		projectProjectUserRolesRel.addFKeyMap(projectProjectUserRolesKeyMap);

		NativeRelDesc userProjectUserRolesRel = new NativeRelDesc(
				BHUserMDO.m_projectUserRoles, BHProjectUserRoleMDO.m_user);
		NativeFKeyMapDesc userProjectUserRolesKeyMap = new NativeFKeyMapDesc();
		userProjectUserRolesKeyMap.setPrimaryKey(BHUserMDO.m_id);
		userProjectUserRolesKeyMap.setForeignKey(BHProjectUserRoleMDO.m_userId);
		userProjectUserRolesRel.addFKeyMap(userProjectUserRolesKeyMap);

		NativeRelDesc roleProjectUserRolesRel = new NativeRelDesc(
				BHRoleMDO.m_projectUserRoles, BHProjectUserRoleMDO.m_role);
		NativeFKeyMapDesc roleProjectUserRolesKeyMap = new NativeFKeyMapDesc();
		roleProjectUserRolesKeyMap.setPrimaryKey(BHRoleMDO.m_id);
		roleProjectUserRolesKeyMap.setForeignKey(BHProjectUserRoleMDO.m_roleId);
		roleProjectUserRolesRel.addFKeyMap(roleProjectUserRolesKeyMap);

		// Versions of an asset: each version's m_assetId points at its asset's m_id. Compare the
		// head-revision link above, where the asset points at one version instead.
		NativeRelDesc assetAssetVersionsRel = new NativeRelDesc(
				BHAssetMDO.m_assetVersions, BHAssetVersionMDO.m_asset);
		NativeFKeyMapDesc assetAssetVersionsKeyMap = new NativeFKeyMapDesc();
		assetAssetVersionsKeyMap.setPrimaryKey(BHAssetMDO.m_id);
		assetAssetVersionsKeyMap.setForeignKey(BHAssetVersionMDO.m_assetId);
		assetAssetVersionsRel.addFKeyMap(assetAssetVersionsKeyMap);

		// Each version's m_changelistId names its changelist, which lists it under
		// m_assetVersions.
		NativeRelDesc changelistAssetVersionsRel = new NativeRelDesc(
				BHChangelistMDO.m_assetVersions, BHAssetVersionMDO.m_changelist);
		NativeFKeyMapDesc changelistAssetVersionsKeyMap = new NativeFKeyMapDesc();
		changelistAssetVersionsKeyMap.setPrimaryKey(BHChangelistMDO.m_id);
		changelistAssetVersionsKeyMap
				.setForeignKey(BHAssetVersionMDO.m_changelistId);
		changelistAssetVersionsRel.addFKeyMap(changelistAssetVersionsKeyMap);

		// A changelist's m_ownerId matches a user's m_id, exposed on the user as m_changelists.
		NativeRelDesc userChangelistsRel = new NativeRelDesc(
				BHUserMDO.m_changelists, BHChangelistMDO.m_owner);
		NativeFKeyMapDesc userChangelistsKeyMap = new NativeFKeyMapDesc();
		userChangelistsKeyMap.setPrimaryKey(BHUserMDO.m_id);
		userChangelistsKeyMap.setForeignKey(BHChangelistMDO.m_ownerId);
		userChangelistsRel.addFKeyMap(userChangelistsKeyMap);

		// Properties attached to an asset as a whole; the property row's m_assetId holds the asset
		// id.
		NativeRelDesc assetAssetPropertiesRel = new NativeRelDesc(
				BHAssetMDO.m_assetProperties, BHAssetPropertyMDO.m_asset);
		NativeFKeyMapDesc assetAssetPropertiesKeyMap = new NativeFKeyMapDesc();
		assetAssetPropertiesKeyMap.setPrimaryKey(BHAssetMDO.m_id);
		assetAssetPropertiesKeyMap.setForeignKey(BHAssetPropertyMDO.m_assetId);
		assetAssetPropertiesRel.addFKeyMap(assetAssetPropertiesKeyMap);

		// Properties attached to a single version, keyed by m_assetVersionId rather than the asset
		// id.
		NativeRelDesc assetVersionVersionPropertiesRel = new NativeRelDesc(
				BHAssetVersionMDO.m_versionProperties,
				BHAssetVersionPropertyMDO.m_assetVersion);
		NativeFKeyMapDesc assetVersionVersionPropertiesKeyMap = new NativeFKeyMapDesc();
		assetVersionVersionPropertiesKeyMap
				.setPrimaryKey(BHAssetVersionMDO.m_id);
		assetVersionVersionPropertiesKeyMap
				.setForeignKey(BHAssetVersionPropertyMDO.m_assetVersionId);
		assetVersionVersionPropertiesRel
				.addFKeyMap(assetVersionVersionPropertiesKeyMap);

		// PQ properties hang off PQ entries, and the entries hang off asset versions through a
		// link below. That gives a chain from version to entry to property through
		// m_assetVersionId and m_pqEntryId.
		NativeRelDesc pqEntryPropertiesRel = new NativeRelDesc(
				BHPQEntryMDO.m_properties, BHPQPropertyMDO.m_entry);
		NativeFKeyMapDesc pqEntryPropertiesKeyMap = new NativeFKeyMapDesc();
		pqEntryPropertiesKeyMap.setPrimaryKey(BHPQEntryMDO.m_id);
		pqEntryPropertiesKeyMap.setForeignKey(BHPQPropertyMDO.m_pqEntryId);
		pqEntryPropertiesRel.addFKeyMap(pqEntryPropertiesKeyMap);

		// Links between assets use two relations on BHLinkMDO. m_sourceId feeds the source asset's
		// m_outgoingLinks, and m_destinationId feeds the destination's m_incomingLinks. A link row
		// with source 1 and destination 2 therefore shows up once on each asset.
		NativeRelDesc outgoingLinksRel = new NativeRelDesc(
				BHAssetMDO.m_outgoingLinks, BHLinkMDO.m_sourceAsset);
		NativeFKeyMapDesc outgoingLinksKeyMap = new NativeFKeyMapDesc();
		outgoingLinksKeyMap.setPrimaryKey(BHAssetMDO.m_id);
		outgoingLinksKeyMap.setForeignKey(BHLinkMDO.m_sourceId);
		outgoingLinksRel.addFKeyMap(outgoingLinksKeyMap);

		NativeRelDesc incomingLinksRel = new NativeRelDesc(
				BHAssetMDO.m_incomingLinks, BHLinkMDO.m_destinationAsset);
		NativeFKeyMapDesc incomingLinksKeyMap = new NativeFKeyMapDesc();
		incomingLinksKeyMap.setPrimaryKey(BHAssetMDO.m_id);
		incomingLinksKeyMap.setForeignKey(BHLinkMDO.m_destinationId);
		incomingLinksRel.addFKeyMap(incomingLinksKeyMap);

		// The entry's m_assetVersionId matches the version's m_id; the version reaches its entries
		// through m_pqEntries.
		NativeRelDesc assetVersionPqEntriesRel = new NativeRelDesc(
				BHAssetVersionMDO.m_pqEntries, BHPQEntryMDO.m_assetVersion);
		NativeFKeyMapDesc assetVersionPqEntriesKeyMap = new NativeFKeyMapDesc();
		assetVersionPqEntriesKeyMap.setPrimaryKey(BHAssetVersionMDO.m_id);
		assetVersionPqEntriesKeyMap
				.setForeignKey(BHPQEntryMDO.m_assetVersionId);
		assetVersionPqEntriesRel.addFKeyMap(assetVersionPqEntriesKeyMap);

		// Each lock row carries both m_ownerId and m_assetId, so it is reachable from the owning
		// user here and from the locked asset in the next link.
		NativeRelDesc userLocksRel = new NativeRelDesc(
				BHUserMDO.m_locks, BHLockMDO.m_owner);
		NativeFKeyMapDesc userLocksKeyMap = new NativeFKeyMapDesc();
		userLocksKeyMap.setPrimaryKey(BHUserMDO.m_id);
		userLocksKeyMap.setForeignKey(BHLockMDO.m_ownerId);
		userLocksRel.addFKeyMap(userLocksKeyMap);

		// The lock's m_assetId matches the asset's m_id; the asset-side field is m_lock.
		NativeRelDesc assetLockRel = new NativeRelDesc(
				BHAssetMDO.m_lock, BHLockMDO.m_asset);
		NativeFKeyMapDesc assetLockKeyMap = new NativeFKeyMapDesc();
		assetLockKeyMap.setPrimaryKey(BHAssetMDO.m_id);
		assetLockKeyMap.setForeignKey(BHLockMDO.m_assetId);
		assetLockRel.addFKeyMap(assetLockKeyMap);

		// A backup's m_projectId names its project, which reaches it through m_backups.
		NativeRelDesc projectBackupsRel = new NativeRelDesc(
				BHProjectMDO.m_backups, BHBackupMDO.m_project);
		NativeFKeyMapDesc projectBackupsKeyMap = new NativeFKeyMapDesc();
		projectBackupsKeyMap.setPrimaryKey(BHProjectMDO.m_id);
		projectBackupsKeyMap.setForeignKey(BHBackupMDO.m_projectId);
		projectBackupsRel.addFKeyMap(projectBackupsKeyMap);

		// Sections belong to a settings row through m_settingsId. Settings itself is tied to
		// assets by the asset's m_settingsId above.
		NativeRelDesc settingsSettingsSectionsRel = new NativeRelDesc(
				BHSettingsMDO.m_settingsSections,
				BHSettingsSectionMDO.m_settings);
		NativeFKeyMapDesc settingsSettingsSectionsKeyMap = new NativeFKeyMapDesc();
		settingsSettingsSectionsKeyMap.setPrimaryKey(BHSettingsMDO.m_id);
		settingsSettingsSectionsKeyMap
				.setForeignKey(BHSettingsSectionMDO.m_settingsId);
		settingsSettingsSectionsRel.addFKeyMap(settingsSettingsSectionsKeyMap);

		// Executions are owned by users through m_ownerId; this link uses the general execution
		// class, not a specific kind.
		NativeRelDesc userExecutionsRel = new NativeRelDesc(
				BHUserMDO.m_executions, BHExecutionMDO.m_owner);
		NativeFKeyMapDesc userExecutionsKeyMap = new NativeFKeyMapDesc();
		userExecutionsKeyMap.setPrimaryKey(BHUserMDO.m_id);
		userExecutionsKeyMap.setForeignKey(BHExecutionMDO.m_ownerId);
		userExecutionsRel.addFKeyMap(userExecutionsKeyMap);

		// File transfer executions also carry a project key, m_projectId, besides the log key set
		// in the next link.
		NativeRelDesc projectFileTransferExecutionsRel = new NativeRelDesc(
				BHProjectMDO.m_fileTransferExecutions,
				BHFileTransferExecutionMDO.m_project);
		NativeFKeyMapDesc projectFileTransferExecutionsKeyMap = new NativeFKeyMapDesc();
		projectFileTransferExecutionsKeyMap.setPrimaryKey(BHProjectMDO.m_id);
		projectFileTransferExecutionsKeyMap
				.setForeignKey(BHFileTransferExecutionMDO.m_projectId);
		projectFileTransferExecutionsRel
				.addFKeyMap(projectFileTransferExecutionsKeyMap);

		// The execution row holds m_logId pointing at the abstract process log's id, so the log is
		// the primary side. The same pattern repeats for backup and publish executions below, all
		// keyed on BHAbstractProcessLogMDO.m_id.
		NativeRelDesc processLogFileExecutionRel = new NativeRelDesc(
				BHAbstractProcessLogMDO.m_fileExecution,
				BHFileTransferExecutionMDO.m_processLog);
		NativeFKeyMapDesc processLogFileExecutionKeyMap = new NativeFKeyMapDesc();
		processLogFileExecutionKeyMap.setPrimaryKey(BHAbstractProcessLogMDO.m_id);
		processLogFileExecutionKeyMap
				.setForeignKey(BHFileTransferExecutionMDO.m_logId);
		processLogFileExecutionRel.addFKeyMap(processLogFileExecutionKeyMap);

		// The backup execution's m_backupId points at the backup's m_id. The backup-side field is
		// m_execution and the execution-side field m_backup.
		NativeRelDesc backupExecutionRel = new NativeRelDesc(
				BHBackupMDO.m_execution, BHBackupExecutionMDO.m_backup);
		NativeFKeyMapDesc backupExecutionKeyMap = new NativeFKeyMapDesc();
		backupExecutionKeyMap.setPrimaryKey(BHBackupMDO.m_id);
		backupExecutionKeyMap.setForeignKey(BHBackupExecutionMDO.m_backupId);
		backupExecutionRel.addFKeyMap(backupExecutionKeyMap);

		// Backup executions use the same m_logId key against the abstract process log id as file
		// transfer executions.
		NativeRelDesc processLogBackupExecutionRel = new NativeRelDesc(
				BHAbstractProcessLogMDO.m_backupExecution,
				BHBackupExecutionMDO.m_processLog);
		NativeFKeyMapDesc processLogBackupExecutionKeyMap = new NativeFKeyMapDesc();
		processLogBackupExecutionKeyMap.setPrimaryKey(BHAbstractProcessLogMDO.m_id);
		processLogBackupExecutionKeyMap
				.setForeignKey(BHBackupExecutionMDO.m_logId);
		processLogBackupExecutionRel.addFKeyMap(processLogBackupExecutionKeyMap);

		// XMP aliases and properties are linked in both directions. Here the alias's m_propertyId
		// points at a property, while a link further down has the property's m_aliasId point at an
		// alias.
		NativeRelDesc xmpPropertyAliasesRel = new NativeRelDesc(
				BHXMPPropertyMDO.m_aliases, BHXMPAliasMDO.m_property);
		NativeFKeyMapDesc xmpPropertyAliasesKeyMap = new NativeFKeyMapDesc();
		xmpPropertyAliasesKeyMap.setPrimaryKey(BHXMPPropertyMDO.m_id);
		xmpPropertyAliasesKeyMap.setForeignKey(BHXMPAliasMDO.m_propertyId);
		xmpPropertyAliasesRel.addFKeyMap(xmpPropertyAliasesKeyMap);

		// BHXMPDefaultDataMDO holds three foreign keys, m_assetId, m_schemaId and m_propertyId,
		// set in this link and the next two.
		NativeRelDesc assetXmpDefaultDataRel = new NativeRelDesc(
				BHAssetMDO.m_xmpDefaultData, BHXMPDefaultDataMDO.m_asset);
		NativeFKeyMapDesc assetXmpDefaultDataKeyMap = new NativeFKeyMapDesc();
		assetXmpDefaultDataKeyMap.setPrimaryKey(BHAssetMDO.m_id);
		assetXmpDefaultDataKeyMap.setForeignKey(BHXMPDefaultDataMDO.m_assetId);
		assetXmpDefaultDataRel.addFKeyMap(assetXmpDefaultDataKeyMap);

		NativeRelDesc schemaDefaultDataRel = new NativeRelDesc(
				BHXMPSchemaMDO.m_defaultData, BHXMPDefaultDataMDO.m_schema);
		NativeFKeyMapDesc schemaDefaultDataKeyMap = new NativeFKeyMapDesc();
		schemaDefaultDataKeyMap.setPrimaryKey(BHXMPSchemaMDO.m_id);
		schemaDefaultDataKeyMap.setForeignKey(BHXMPDefaultDataMDO.m_schemaId);
		schemaDefaultDataRel.addFKeyMap(schemaDefaultDataKeyMap);

		NativeRelDesc xmpPropertyDefaultDataRel = new NativeRelDesc(
				BHXMPPropertyMDO.m_defaultData, BHXMPDefaultDataMDO.m_property);
		NativeFKeyMapDesc xmpPropertyDefaultDataKeyMap = new NativeFKeyMapDesc();
		xmpPropertyDefaultDataKeyMap.setPrimaryKey(BHXMPPropertyMDO.m_id);
		xmpPropertyDefaultDataKeyMap
				.setForeignKey(BHXMPDefaultDataMDO.m_propertyId);
		xmpPropertyDefaultDataRel.addFKeyMap(xmpPropertyDefaultDataKeyMap);

		// A mapping's m_schemaId matches a schema's m_id, listed on the schema as m_mappings.
		NativeRelDesc schemaMappingsRel = new NativeRelDesc(
				BHXMPSchemaMDO.m_mappings, BHXMPMappingMDO.m_schema);
		NativeFKeyMapDesc schemaMappingsKeyMap = new NativeFKeyMapDesc();
		schemaMappingsKeyMap.setPrimaryKey(BHXMPSchemaMDO.m_id);
		schemaMappingsKeyMap.setForeignKey(BHXMPMappingMDO.m_schemaId);
		schemaMappingsRel.addFKeyMap(schemaMappingsKeyMap);

		// XMP metadata belongs to an asset version, not to the asset, through m_assetVersionId.
		NativeRelDesc assetVersionXmpMetadataRel = new NativeRelDesc(
				BHAssetVersionMDO.m_xmpMetadata, BHXMPMetadataMDO.m_assetVersion);
		NativeFKeyMapDesc assetVersionXmpMetadataKeyMap = new NativeFKeyMapDesc();
		assetVersionXmpMetadataKeyMap.setPrimaryKey(BHAssetVersionMDO.m_id);
		assetVersionXmpMetadataKeyMap
				.setForeignKey(BHXMPMetadataMDO.m_assetVersionId);
		assetVersionXmpMetadataRel.addFKeyMap(assetVersionXmpMetadataKeyMap);

		// Each XMP property names its element through m_elementId; the element reaches its
		// properties through m_properties.
		NativeRelDesc xmpElementPropertiesRel = new NativeRelDesc(
				BHXMPElementMDO.m_properties, BHXMPPropertyMDO.m_element);
		NativeFKeyMapDesc xmpElementPropertiesKeyMap = new NativeFKeyMapDesc();
		xmpElementPropertiesKeyMap.setPrimaryKey(BHXMPElementMDO.m_id);
		xmpElementPropertiesKeyMap.setForeignKey(BHXMPPropertyMDO.m_elementId);
		xmpElementPropertiesRel.addFKeyMap(xmpElementPropertiesKeyMap);

		// The type side of this link is m_properties2, and the property's m_typeId carries the
		// type id.
		NativeRelDesc xmpTypeProperties2Rel = new NativeRelDesc(
				BHXMPTypeMDO.m_properties2, BHXMPPropertyMDO.m_type);
		NativeFKeyMapDesc xmpTypeProperties2KeyMap = new NativeFKeyMapDesc();
		xmpTypeProperties2KeyMap.setPrimaryKey(BHXMPTypeMDO.m_id);
		xmpTypeProperties2KeyMap.setForeignKey(BHXMPPropertyMDO.m_typeId);
		xmpTypeProperties2Rel.addFKeyMap(xmpTypeProperties2KeyMap);

		// The reverse of the alias link above: here the property's m_aliasId matches an alias's
		// m_id.
		NativeRelDesc xmpAliasPropertiesRel = new NativeRelDesc(
				BHXMPAliasMDO.m_properties, BHXMPPropertyMDO.m_alias);
		NativeFKeyMapDesc xmpAliasPropertiesKeyMap = new NativeFKeyMapDesc();
		xmpAliasPropertiesKeyMap.setPrimaryKey(BHXMPAliasMDO.m_id);
		xmpAliasPropertiesKeyMap.setForeignKey(BHXMPPropertyMDO.m_aliasId);
		xmpAliasPropertiesRel.addFKeyMap(xmpAliasPropertiesKeyMap);

		// A type's m_vocabularyId names its vocabulary, which lists it under m_types.
		NativeRelDesc vocabularyTypesRel = new NativeRelDesc(
				BHXMPVocabularyMDO.m_types, BHXMPTypeMDO.m_vocabulary);
		NativeFKeyMapDesc vocabularyTypesKeyMap = new NativeFKeyMapDesc();
		vocabularyTypesKeyMap.setPrimaryKey(BHXMPVocabularyMDO.m_id);
		vocabularyTypesKeyMap.setForeignKey(BHXMPTypeMDO.m_vocabularyId);
		vocabularyTypesRel.addFKeyMap(vocabularyTypesKeyMap);

		// Self-link on XMP types: a type whose m_inheritedId is 6 matches type 6 and is listed in
		// its m_ancestors, while its own m_inherited refers back to type 6.
		NativeRelDesc xmpTypeAncestorsRel = new NativeRelDesc(
				BHXMPTypeMDO.m_ancestors, BHXMPTypeMDO.m_inherited);
		NativeFKeyMapDesc xmpTypeAncestorsKeyMap = new NativeFKeyMapDesc();
		xmpTypeAncestorsKeyMap.setPrimaryKey(BHXMPTypeMDO.m_id);
		xmpTypeAncestorsKeyMap.setForeignKey(BHXMPTypeMDO.m_inheritedId);
		xmpTypeAncestorsRel.addFKeyMap(xmpTypeAncestorsKeyMap);

		// Vocabulary items point at their vocabulary through m_vocabularyId, beside the types
		// linked in the previous relation.
		NativeRelDesc vocabularyItemsRel = new NativeRelDesc(
				BHXMPVocabularyMDO.m_items, BHXMPVocabularyItemMDO.m_vocabulary);
		NativeFKeyMapDesc vocabularyItemsKeyMap = new NativeFKeyMapDesc();
		vocabularyItemsKeyMap.setPrimaryKey(BHXMPVocabularyMDO.m_id);
		vocabularyItemsKeyMap.setForeignKey(BHXMPVocabularyItemMDO.m_vocabularyId);
		vocabularyItemsRel.addFKeyMap(vocabularyItemsKeyMap);

		// A publish server's m_ownerId matches a user's m_id, exposed on the user as
		// m_publishServers.
		NativeRelDesc userPublishServersRel = new NativeRelDesc(
				BHUserMDO.m_publishServers, BHPublishServerMDO.m_owner);
		NativeFKeyMapDesc userPublishServersKeyMap = new NativeFKeyMapDesc();
		userPublishServersKeyMap.setPrimaryKey(BHUserMDO.m_id);
		userPublishServersKeyMap.setForeignKey(BHPublishServerMDO.m_ownerId);
		userPublishServersRel.addFKeyMap(userPublishServersKeyMap);

		// State items hang off both a project-to-publish-server row and an asset version, through
		// m_projectToPublishServerId here and m_assetVersionId in the next link.
		NativeRelDesc projectToPublishServerStateItemsRel = new NativeRelDesc(
				BHProjectToPublishServerMDO.m_stateItems,
				BHPublishStateItemMDO.m_projectToPublishServer);
		NativeFKeyMapDesc projectToPublishServerStateItemsKeyMap = new NativeFKeyMapDesc();
		projectToPublishServerStateItemsKeyMap
				.setPrimaryKey(BHProjectToPublishServerMDO.m_id);
		projectToPublishServerStateItemsKeyMap
				.setForeignKey(BHPublishStateItemMDO.m_projectToPublishServerId);
		projectToPublishServerStateItemsRel
				.addFKeyMap(projectToPublishServerStateItemsKeyMap);

		NativeRelDesc assetVersionPublishStateItemsRel = new NativeRelDesc(
				BHAssetVersionMDO.m_publishStateItems,
				BHPublishStateItemMDO.m_assetVersion);
		NativeFKeyMapDesc assetVersionPublishStateItemsKeyMap = new NativeFKeyMapDesc();
		assetVersionPublishStateItemsKeyMap
				.setPrimaryKey(BHAssetVersionMDO.m_id);
		assetVersionPublishStateItemsKeyMap
				.setForeignKey(BHPublishStateItemMDO.m_assetVersionId);
		assetVersionPublishStateItemsRel
				.addFKeyMap(assetVersionPublishStateItemsKeyMap);

		// Publish executions carry three foreign keys set in this link and the next two:
		// m_projecttoPublishServerId, m_labelId and m_logId.
		NativeRelDesc projectToPublishServerExecutionsRel = new NativeRelDesc(
				BHProjectToPublishServerMDO.m_executions,
				BHPublishExecutionMDO.m_projectToPublishServer);
		NativeFKeyMapDesc projectToPublishServerExecutionsKeyMap = new NativeFKeyMapDesc();
		projectToPublishServerExecutionsKeyMap
				.setPrimaryKey(BHProjectToPublishServerMDO.m_id);
		projectToPublishServerExecutionsKeyMap
				.setForeignKey(BHPublishExecutionMDO.m_projecttoPublishServerId);
		projectToPublishServerExecutionsRel
				.addFKeyMap(projectToPublishServerExecutionsKeyMap);

		// A label can have several publish executions, each naming it through m_labelId.
		NativeRelDesc labelPublishExecutionsRel = new NativeRelDesc(
				BHLabelMDO.m_publishExecutions, BHPublishExecutionMDO.m_label);
		NativeFKeyMapDesc labelPublishExecutionsKeyMap = new NativeFKeyMapDesc();
		labelPublishExecutionsKeyMap.setPrimaryKey(BHLabelMDO.m_id);
		labelPublishExecutionsKeyMap
				.setForeignKey(BHPublishExecutionMDO.m_labelId);
		labelPublishExecutionsRel.addFKeyMap(labelPublishExecutionsKeyMap);

		// Third link keyed on the abstract process log id, this time with the
		// publish-execution-side field m_processLog.
		NativeRelDesc processLogPublishExecutionsRel = new NativeRelDesc(
				BHAbstractProcessLogMDO.m_publishExecutions, BHPublishExecutionMDO.m_processLog);
		NativeFKeyMapDesc processLogPublishExecutionsKeyMap = new NativeFKeyMapDesc();
		processLogPublishExecutionsKeyMap.setPrimaryKey(BHAbstractProcessLogMDO.m_id);
		processLogPublishExecutionsKeyMap
				.setForeignKey(BHPublishExecutionMDO.m_logId);
		processLogPublishExecutionsRel.addFKeyMap(processLogPublishExecutionsKeyMap);

		// BHProjectToPublishServerMDO joins projects and publish servers. Its m_projectId and
		// m_publishServerId, set here and in the next link, each match the other class's m_id. The
		// same row is also the primary side for the state items and executions above.
		NativeRelDesc projectProjectToPublishServerRel = new NativeRelDesc(
				BHProjectMDO.m_projectToPublishServer, BHProjectToPublishServerMDO.m_project);
		NativeFKeyMapDesc projectProjectToPublishServerKeyMap = new NativeFKeyMapDesc();
		projectProjectToPublishServerKeyMap.setPrimaryKey(BHProjectMDO.m_id);
		projectProjectToPublishServerKeyMap
				.setForeignKey(BHProjectToPublishServerMDO.m_projectId);
		projectProjectToPublishServerRel.addFKeyMap(projectProjectToPublishServerKeyMap);

		NativeRelDesc publishServerProjectToPublishServerRel = new NativeRelDesc(
				BHPublishServerMDO.m_projectToPublishServer, BHProjectToPublishServerMDO.m_publishServer);
		NativeFKeyMapDesc publishServerProjectToPublishServerKeyMap = new NativeFKeyMapDesc();
		publishServerProjectToPublishServerKeyMap.setPrimaryKey(BHPublishServerMDO.m_id);
		publishServerProjectToPublishServerKeyMap
				.setForeignKey(BHProjectToPublishServerMDO.m_publishServerId);
		publishServerProjectToPublishServerRel.addFKeyMap(publishServerProjectToPublishServerKeyMap);

		// Labels belong to a project through m_projectId and to a user through m_ownerId in the
		// next link.
		NativeRelDesc projectLabelsRel = new NativeRelDesc(
				BHProjectMDO.m_labels, BHLabelMDO.m_project);
		NativeFKeyMapDesc projectLabelsKeyMap = new NativeFKeyMapDesc();
		projectLabelsKeyMap.setPrimaryKey(BHProjectMDO.m_id);
		projectLabelsKeyMap.setForeignKey(BHLabelMDO.m_projectId);
		projectLabelsRel.addFKeyMap(projectLabelsKeyMap);

		NativeRelDesc userLabelsRel = new NativeRelDesc(
				BHUserMDO.m_labels, BHLabelMDO.m_owner);
		NativeFKeyMapDesc userLabelsKeyMap = new NativeFKeyMapDesc();
		userLabelsKeyMap.setPrimaryKey(BHUserMDO.m_id);
		userLabelsKeyMap.setForeignKey(BHLabelMDO.m_ownerId);
		userLabelsRel.addFKeyMap(userLabelsKeyMap);

		// BHLabelToVersionMDO holds m_labelId and m_versionId, so a row with 8 and 15 attaches
		// label 8 to asset version 15. The version side, in the next link, uses m_version on the
		// join class.
		NativeRelDesc labelLabelToVersionsRel = new NativeRelDesc(
				BHLabelMDO.m_labelToVersions, BHLabelToVersionMDO.m_label);
		NativeFKeyMapDesc labelLabelToVersionsKeyMap = new NativeFKeyMapDesc();
		labelLabelToVersionsKeyMap.setPrimaryKey(BHLabelMDO.m_id);
		labelLabelToVersionsKeyMap
				.setForeignKey(BHLabelToVersionMDO.m_labelId);
		labelLabelToVersionsRel.addFKeyMap(labelLabelToVersionsKeyMap);

		// Last link: the join row's m_versionId matches the asset version's m_id, reached from the
		// version through m_labelToVersions.
		NativeRelDesc assetVersionLabelToVersionsRel = new NativeRelDesc(
				BHAssetVersionMDO.m_labelToVersions, BHLabelToVersionMDO.m_version);
		NativeFKeyMapDesc assetVersionLabelToVersionsKeyMap = new NativeFKeyMapDesc();
		assetVersionLabelToVersionsKeyMap
				.setPrimaryKey(BHAssetVersionMDO.m_id);
		assetVersionLabelToVersionsKeyMap
				.setForeignKey(BHLabelToVersionMDO.m_versionId);
		assetVersionLabelToVersionsRel
				.addFKeyMap(assetVersionLabelToVersionsKeyMap);
	}

	/**
	 * Registers short names with PDOConverter. Each name is an MDO class name without its MDO
	 * suffix, and each target is a class name string in the parent package ending in Impl. Nothing
	 * in this method loads the named classes. There are 49 entries: asset, model-object property,
	 * execution, abstract process log and XMP element have none, while the other metadata classes
	 * each get one.
	 */
	@Override
	protected void registerPDOImplMap() {
		// The list starts at the asset leaf name; the plain asset name is not registered here.
		PDOConverter.registerPDOImplMap("BHAssetLeaf", "com.adobe.bauhaus.edgextend.BHAssetLeafImpl");
		PDOConverter.registerPDOImplMap("BHProject", "com.adobe.bauhaus.edgextend.BHProjectImpl");
		PDOConverter.registerPDOImplMap("BHFunction", "com.adobe.bauhaus.edgextend.BHFunctionImpl");
		PDOConverter.registerPDOImplMap("BHRole", "com.adobe.bauhaus.edgextend.BHRoleImpl");
		PDOConverter.registerPDOImplMap("BHRoleToFunction", "com.adobe.bauhaus.edgextend.BHRoleToFunctionImpl");
		PDOConverter.registerPDOImplMap("BHGroup", "com.adobe.bauhaus.edgextend.BHGroupImpl");
		PDOConverter.registerPDOImplMap("BHUser", "com.adobe.bauhaus.edgextend.BHUserImpl");
		PDOConverter.registerPDOImplMap("BHGroupToUser", "com.adobe.bauhaus.edgextend.BHGroupToUserImpl");
		PDOConverter.registerPDOImplMap("BHProjectUserRole", "com.adobe.bauhaus.edgextend.BHProjectUserRoleImpl");
		PDOConverter.registerPDOImplMap("BHServerGlobals", "com.adobe.bauhaus.edgextend.BHServerGlobalsImpl");
		PDOConverter.registerPDOImplMap("BHAssetVersion", "com.adobe.bauhaus.edgextend.BHAssetVersionImpl");
		PDOConverter.registerPDOImplMap("BHChangelist", "com.adobe.bauhaus.edgextend.BHChangelistImpl");
		// Asset and version properties are registered, but the model-object property class from
		// the metadata list is not.
		PDOConverter.registerPDOImplMap("BHAssetProperty", "com.adobe.bauhaus.edgextend.BHAssetPropertyImpl");
		PDOConverter.registerPDOImplMap("BHAssetVersionProperty", "com.adobe.bauhaus.edgextend.BHAssetVersionPropertyImpl");
		PDOConverter.registerPDOImplMap("BHPQProperty", "com.adobe.bauhaus.edgextend.BHPQPropertyImpl");
		PDOConverter.registerPDOImplMap("BHLink", "com.adobe.bauhaus.edgextend.BHLinkImpl");
		PDOConverter.registerPDOImplMap("BHPQEntry", "com.adobe.bauhaus.edgextend.BHPQEntryImpl");
		PDOConverter.registerPDOImplMap("BHLock", "com.adobe.bauhaus.edgextend.BHLockImpl");
		PDOConverter.registerPDOImplMap("BHBackup", "com.adobe.bauhaus.edgextend.BHBackupImpl");
		PDOConverter.registerPDOImplMap("BHSettings", "com.adobe.bauhaus.edgextend.BHSettingsImpl");
		PDOConverter.registerPDOImplMap("BHSettingsSection", "com.adobe.bauhaus.edgextend.BHSettingsSectionImpl");
		// Only concrete execution kinds are named here, file transfer and backup, with publish
		// further down. BHExecutionMDO, used above for user-owned executions, has no name entry.
		PDOConverter.registerPDOImplMap("BHFileTransferExecution", "com.adobe.bauhaus.edgextend.BHFileTransferExecutionImpl");
		PDOConverter.registerPDOImplMap("BHBackupExecution", "com.adobe.bauhaus.edgextend.BHBackupExecutionImpl");
		// The four concrete log names follow. The abstract process log, though it is the primary
		// side of three links above, has none.
		PDOConverter.registerPDOImplMap("BHProcessLog", "com.adobe.bauhaus.edgextend.BHProcessLogImpl");
		PDOConverter.registerPDOImplMap("BHBackupLog", "com.adobe.bauhaus.edgextend.BHBackupLogImpl");
		PDOConverter.registerPDOImplMap("BHFileTransferLog", "com.adobe.bauhaus.edgextend.BHFileTransferLogImpl");
		PDOConverter.registerPDOImplMap("BHPublishLog", "com.adobe.bauhaus.edgextend.BHPublishLogImpl");
		// XMP entries run from alias to vocabulary: nine of the ten XMP metadata classes appear,
		// with the element class left out.
		PDOConverter.registerPDOImplMap("BHXMPAlias", "com.adobe.bauhaus.edgextend.BHXMPAliasImpl");
		PDOConverter.registerPDOImplMap("BHXMPDefaultData", "com.adobe.bauhaus.edgextend.BHXMPDefaultDataImpl");
		PDOConverter.registerPDOImplMap("BHXMPMapping", "com.adobe.bauhaus.edgextend.BHXMPMappingImpl");
		PDOConverter.registerPDOImplMap("BHXMPMetadata", "com.adobe.bauhaus.edgextend.BHXMPMetadataImpl");
		PDOConverter.registerPDOImplMap("BHXMPProperty", "com.adobe.bauhaus.edgextend.BHXMPPropertyImpl");
		PDOConverter.registerPDOImplMap("BHXMPSchema", "com.adobe.bauhaus.edgextend.BHXMPSchemaImpl");
		PDOConverter.registerPDOImplMap("BHXMPType", "com.adobe.bauhaus.edgextend.BHXMPTypeImpl");
		PDOConverter.registerPDOImplMap("BHXMPVocabularyItem", "com.adobe.bauhaus.edgextend.BHXMPVocabularyItemImpl");
		PDOConverter.registerPDOImplMap("BHXMPVocabulary", "com.adobe.bauhaus.edgextend.BHXMPVocabularyImpl");
		// The four publish-related names match indexes 41 to 44 of the metadata array.
		PDOConverter.registerPDOImplMap("BHPublishServer", "com.adobe.bauhaus.edgextend.BHPublishServerImpl");
		PDOConverter.registerPDOImplMap("BHPublishStateItem", "com.adobe.bauhaus.edgextend.BHPublishStateItemImpl");
		PDOConverter.registerPDOImplMap("BHPublishExecution", "com.adobe.bauhaus.edgextend.BHPublishExecutionImpl");
		PDOConverter.registerPDOImplMap("BHProjectToPublishServer", "com.adobe.bauhaus.edgextend.BHProjectToPublishServerImpl");
		PDOConverter.registerPDOImplMap("BHLabel", "com.adobe.bauhaus.edgextend.BHLabelImpl");
		PDOConverter.registerPDOImplMap("BHFileActionRecover", "com.adobe.bauhaus.edgextend.BHFileActionRecoverImpl");
		PDOConverter.registerPDOImplMap("BHLabelToVersion", "com.adobe.bauhaus.edgextend.BHLabelToVersionImpl");
		// The last six names match the classes that take part in no link in registerRelationships:
		// sequence, result, project size, both asset details and schema version.
		PDOConverter.registerPDOImplMap("BHSequence", "com.adobe.bauhaus.edgextend.BHSequenceImpl");
		PDOConverter.registerPDOImplMap("BHResult", "com.adobe.bauhaus.edgextend.BHResultImpl");
		PDOConverter.registerPDOImplMap("BHProjectSize", "com.adobe.bauhaus.edgextend.BHProjectSizeImpl");
		PDOConverter.registerPDOImplMap("BHAssetDetail", "com.adobe.bauhaus.edgextend.BHAssetDetailImpl");
		PDOConverter.registerPDOImplMap("BHAssetDetail2", "com.adobe.bauhaus.edgextend.BHAssetDetail2Impl");
		// Final entry, matching index 53 of the metadata array. A new MDO class that needs a PDO
		// name needs a line here in addition to its static block and array slot.
		PDOConverter.registerPDOImplMap("BHSchemaVersion", "com.adobe.bauhaus.edgextend.BHSchemaVersionImpl");
	}

}
