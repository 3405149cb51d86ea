package com.adobe.bauhaus.persistence.internal;

import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHSequence;
import com.adobe.bauhaus.edgextend.BHSequenceHome;
import com.adobe.bauhaus.edgextend.BHSequenceKey;
import com.adobe.bauhaus.model.internal.Helper;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeTransaction;
import com.persistence.container.internal.NativeTransactionMgr;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>A SequenceManager generates unique sequence numbers for various purposes, and handles
 * persistence of these numbers.</p>
 *
 * <p>Sequence numbers are preallocated in blocks of 1000. Value of the next available sequence number 
 * in each block is derived from the value of the bounds of the previous block. The value of the 
 * initial block is derived from the value stored in the database.</p>
 * 
 */
public class SequenceManager {

    /**
     * This is the number of ids reserved in the database by each allocation, and it is also the
     * gap between successive stored values for one sequence.
     */
    private static final int PREALLOCATION_SIZE = 1000;
    
    private static SequenceManager instance =  new SequenceManager();
    
    /**
     * Returns the SequenceManager singleton
     * @return The instance
     */
    public static SequenceManager getInstance()
    {
        return instance;
    }
    
    /**
     * Creates a unique id for model object class <code>AbstractProcessLog</code>.
     * @return The unique id
     */
    public  int createAbstractProcessLogId()
    {
    	// The class is resolved by name and cached in a static field on first use. The
    	// check-then-assign is not synchronized, so concurrent first calls may each load the
    	// class, and both get the same Class.
    	return SequenceManager.getInstance().getNextSequenceNumber(abstractProcessLogClass == null ? abstractProcessLogClass = loadClass("com.adobe.bauhaus.edgextend.BHAbstractProcessLog") : abstractProcessLogClass);
    }
    
    /**
     * Creates a unique id for model object class <code>Asset</code>.
     * @return The unique id
     */
    public  int createAssetId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(assetClass == null ? assetClass = loadClass("com.adobe.bauhaus.edgextend.BHAsset") : assetClass);
    }
    
    /**
     * Creates a unique id for model object class <code>AssetProperty</code>.
     * @return The unique id
     */
    public  int createAssetPropertyId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(modelObjectPropertyClass == null ? modelObjectPropertyClass = loadClass("com.adobe.bauhaus.edgextend.BHModelObjectProperty") : modelObjectPropertyClass);
    }
    
    /**
     * Creates a unique id for model object class <code>AssetVersion</code>.
     * @return The unique id
     */
    public  int createAssetVersionId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(assetVersionClass == null ? assetVersionClass = loadClass("com.adobe.bauhaus.edgextend.BHAssetVersion") : assetVersionClass);
    }
    
    /**
     * Creates a unique id for model object class <code>AssetVersionProperty</code>.
     * @return The unique id
     */
    public  int createAssetVersionPropertyId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(modelObjectPropertyClass == null ? modelObjectPropertyClass = loadClass("com.adobe.bauhaus.edgextend.BHModelObjectProperty") : modelObjectPropertyClass);
    }
    
    /**
     * Creates a unique id for model object class <code>Backup</code>.
     * @return The unique id
     */
    public  int createBackupId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(backupClass == null ? backupClass = loadClass("com.adobe.bauhaus.edgextend.BHBackup") : backupClass);
    }
    
    /**
     * Creates a unique id for model object class <code>BackupExecution</code>.
     * @return The unique id
     */
    public  int createBackupExecutionId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(executionClass == null ? executionClass = loadClass("com.adobe.bauhaus.edgextend.BHExecution") : executionClass);
    }
    
    /**
     * Creates a unique id for model object class <code>Changelist</code>.
     * @return The unique id
     */
    public  int createChangelistId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(changelistClass == null ? changelistClass = loadClass("com.adobe.bauhaus.edgextend.BHChangelist") : changelistClass);
    }
    
    /**
     * Creates a unique id for model object class <code>FileTransferExecution</code>.
     * @return The unique id
     */
    public  int createFileTransferExecutionId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(executionClass == null ? executionClass = loadClass("com.adobe.bauhaus.edgextend.BHExecution") : executionClass);
    }
    
    /**
     * Creates a unique id for model object class <code>Function</code>.
     * @return The unique id
     */
    public  int createFunctionId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(functionClass == null ? functionClass = loadClass("com.adobe.bauhaus.edgextend.BHFunction") : functionClass);
    }
    
    /**
     * Creates a unique id for model object class <code>Group</code>.
     * @return The unique id
     */
    public  int createGroupId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(groupClass == null ? groupClass = loadClass("com.adobe.bauhaus.edgextend.BHGroup") : groupClass);
    }
    
    /**
     * Creates a unique id for model object class <code>Label</code>.
     * @return The unique id
     */
    public  int createLabelId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(labelClass == null ? labelClass = loadClass("com.adobe.bauhaus.edgextend.BHLabel") : labelClass);
    }
    
    /**
     * Creates a unique id for model object class <code>Link</code>.
     * @return The unique id
     */
    public  int createLinkId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(linkClass == null ? linkClass = loadClass("com.adobe.bauhaus.edgextend.BHLink") : linkClass);
    }
    
    /**
     * Creates a unique id for model object class <code>Lock</code>.
     * @return The unique id
     */
    public  int createLockId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(lockClass == null ? lockClass = loadClass("com.adobe.bauhaus.edgextend.BHLock") : lockClass);
    }
    
    /**
     * Creates a unique id for model object class <code>PQEntry</code>.
     * @return The unique id
     */
    public  int createPQEntryId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(pqEntryClass == null ? pqEntryClass = loadClass("com.adobe.bauhaus.edgextend.BHPQEntry") : pqEntryClass);
    }
    
    /**
     * Creates a unique id for model object class <code>ProjectQueueProperty</code>.
     * @return The unique id
     */
    public  int createPQPropertyId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(modelObjectPropertyClass == null ? modelObjectPropertyClass = loadClass("com.adobe.bauhaus.edgextend.BHModelObjectProperty") : modelObjectPropertyClass);
    }
    
    /**
     * Creates a unique id for model object class <code>Project</code>.
     * @return The unique id
     */
    public  int createProjectId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(assetClass == null ? assetClass = loadClass("com.adobe.bauhaus.edgextend.BHAsset") : assetClass);
    }
    
    /**
     * Creates a unique id for model object class <code>ProjectToPublishServer</code>.
     * @return The unique id
     */
    public  int createProjectToPublishServerId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(projectToPublishServerClass == null ? projectToPublishServerClass = loadClass("com.adobe.bauhaus.edgextend.BHProjectToPublishServer") : projectToPublishServerClass);
    }
    
    /**
     * Creates a unique id for model object class <code>ProjectUserRole</code>.
     * @return The unique id
     */
    public  int createProjectUserRoleId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(projectUserRoleClass == null ? projectUserRoleClass = loadClass("com.adobe.bauhaus.edgextend.BHProjectUserRole") : projectUserRoleClass);
    }
    
    /**
     * Creates a unique id for model object class <code>PublishExecution</code>.
     * @return The unique id
     */
    public  int createPublishExecutionId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(executionClass == null ? executionClass = loadClass("com.adobe.bauhaus.edgextend.BHExecution") : executionClass);
    }
    
    /**
     * Creates a unique id for model object class <code>PublishServer</code>.
     * @return The unique id
     */
    public  int createPublishServerId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(publishServerClass == null ? publishServerClass = loadClass("com.adobe.bauhaus.edgextend.BHPublishServer") : publishServerClass);
    }
    
    /**
     * Creates a unique id for model object class <code>PublishStateItem</code>.
     * @return The unique id
     */
    public  int createPublishStateItemId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(publishStateItemClass == null ? publishStateItemClass = loadClass("com.adobe.bauhaus.edgextend.BHPublishStateItem") : publishStateItemClass);
    }
    
    /**
     * Creates a unique id for model object class <code>Role</code>.
     * @return The unique id
     */
    public  int createRoleId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(roleClass == null ? roleClass = loadClass("com.adobe.bauhaus.edgextend.BHRole") : roleClass);
    }
    
    /**
     * Creates a unique id for model object class <code>Settings</code>.
     * @return The unique id
     */
    public  int createSettingsId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(settingsClass == null ? settingsClass = loadClass("com.adobe.bauhaus.edgextend.BHSettings") : settingsClass);
    }
    
    /**
     * Creates a unique id for model object class <code>SettingsSection</code>.
     * @return The unique id
     */
    public  int createSettingsSectionId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(settingsSectionClass == null ? settingsSectionClass = loadClass("com.adobe.bauhaus.edgextend.BHSettingsSection") : settingsSectionClass);
    }
    
    /**
     * Creates a unique id for model object class <code>User</code>.
     * @return The unique id
     */
    public  int createUserId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(userClass == null ? userClass = loadClass("com.adobe.bauhaus.edgextend.BHUser") : userClass);
    }
    
    /**
     * Creates a unique id for model object class <code>XMPAlias</code>.
     * @return The unique id
     */
    public  int createXMPAliasId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(xmpAliasClass == null ? xmpAliasClass = loadClass("com.adobe.bauhaus.edgextend.BHXMPAlias") : xmpAliasClass);
    }
    
    /**
     * Creates a unique id for model object class <code>XMPDefaultData</code>.
     * @return The unique id
     */
    public  int createXMPDefaultDataId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(xmpDefaultDataClass == null ? xmpDefaultDataClass = loadClass("com.adobe.bauhaus.edgextend.BHXMPDefaultData") : xmpDefaultDataClass);
    }
    
    /**
     * Creates a unique id for model object class <code>XMPElement</code>.
     * @return The unique id
     */
    public  int createXMPElementId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(xmpElementClass == null ? xmpElementClass = loadClass("com.adobe.bauhaus.edgextend.BHXMPElement") : xmpElementClass);
    }
    
    /**
     * Creates a unique id for model object class <code>XMPMapping</code>.
     * @return The unique id
     */
    public  int createXMPMappingId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(xmpMappingClass == null ? xmpMappingClass = loadClass("com.adobe.bauhaus.edgextend.BHXMPMapping") : xmpMappingClass);
    }
    
    /**
     * Creates a unique id for model object class <code>XMPMetadata</code>.
     * @return The unique id
     */
    public  int createXMPMetadataId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(xmpMetadataClass == null ? xmpMetadataClass = loadClass("com.adobe.bauhaus.edgextend.BHXMPMetadata") : xmpMetadataClass);
    }
    
    /**
     * Creates a unique id for model object class <code>XMPProperty</code>.
     * @return The unique id
     */
    public  int createXMPPropertyId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(xmpPropertyClass == null ? xmpPropertyClass = loadClass("com.adobe.bauhaus.edgextend.BHXMPProperty") : xmpPropertyClass);
    }
    
    /**
     * Creates a unique id for model object class <code>XMPVocabulary</code>.
     * @return The unique id
     */
    public  int createXMPVocabularyId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(xmpVocabularyClass == null ? xmpVocabularyClass = loadClass("com.adobe.bauhaus.edgextend.BHXMPVocabulary") : xmpVocabularyClass);
    }
    
    /**
     * Creates a unique id for model object class <code>XMPVocabularyItem</code>.
     * @return The unique id
     */
    public  int createXMPVocabularyItemId()
    {
    	return SequenceManager.getInstance().getNextSequenceNumber(xmpVocabularyItemClass == null ? xmpVocabularyItemClass = loadClass("com.adobe.bauhaus.edgextend.BHXMPVocabularyItem") : xmpVocabularyItemClass);
    }
    
    /**
     * Gets the next sequence number for the specified type. Returns the value from
     * the preallocated block of sequence numbers, unless it is exhausted, in which case 
     * a new one is allocated and persisted.
     *
     * @param   clazz The class whose name identifies the sequence
     * @return A sequence number
     *
     * @throws BauhausRuntimeException if there is an error persisting the newly allocated 
     * block of sequence numbers.
     *
     */
    private synchronized int getNextSequenceNumber(Class clazz) {
        
        int result = 0;
        
        // Sequences are keyed by class name, so every create method that passes the same class
        // shares one number stream. Asset and Project share one, the three property methods share
        // another, and the three execution methods share a third.
        String className = Helper.getClassName(clazz);
        
        try {
           
            Sequence sequence  = (Sequence) sequenceMap.get(className);                                  
           
            if (sequence == null) {
                
                // Building the Sequence already allocates and persists the first block. If that
                // fails, the exception is thrown before put, so nothing is cached and the next
                // call tries again.
                sequence = new Sequence(className);
                sequenceMap.put(className, sequence);
    
            }
            
            result = sequence.getNextSequenceNumber();
            
        } catch (PersistenceException e) {
            // Checked persistence failures are turned into an unchecked exception, so callers of
            // the create methods never declare them.
            throw new BauhausRuntimeException(e.getStatus());
        }
                        
        return result;
        
    }
    
    /**
     * A Sequence manages the 'last' sequence number generated and the preallocation block
     * for a model object type.
     */
    private static class Sequence {
                
        /**
         * The key names the persisted row that holds the upper bound of the last reserved block
         * for this sequence.
         */
        private final BHSequenceKey sequenceKey;
        
        
        /**
         * The current sequence number
         */
        private int current;
        
        /**
         * The maximum allocated sequence number
         */
        private int bound;
        
        
        /**
         * Constructs a new Sequence. Allocates and persists the initial block of ids.
         *
         * @param  theSequenceName The name of the sequence
         *
         * @throws PersistenceException When a database error occurs
         */
        public Sequence(String theSequenceName) throws PersistenceException {

            this.sequenceKey = new BHSequenceKey(theSequenceName);
            
            allocateSequenceNumbers();
               
        }
        
        /**
         * Gets the next sequence number for the specified type. Returns the value from
         * the block of sequence numbers, unless it is exhausted, in which case 
         * a new one is allocated and persisted.
         *
         * @return A sequence number
         *
         * @throws PersistenceException when there is an error persisting the newly allocated block 
         * of sequence numbers.
         *
         */
        public int getNextSequenceNumber() throws PersistenceException {
                    
            // The block is used up once current reaches bound; the increment below then yields
            // bound + 1, the first number of the new block. With a stored value of 2000, the block
            // covers 2001 to 3000.
            if (current == bound)
            {
                allocateSequenceNumbers();
            }
            
            return ++current;
            
        }
        
        
        /**
         * Allocates a new block of sequence numbers.
         *
         * @throws PersistenceException If there is an error allocating the block or persisting it.
         */
        private void allocateSequenceNumbers() throws PersistenceException {
                        
            NativeTransactionMgr txManager = NativeTransactionMgr.getInstance();
    
            NativeTransaction oldTransaction = null;
    
            try {
                
                // run the allocation in its own transaction, separate from the caller's
                oldTransaction = txManager.detachNativeTransaction();
                    
                txManager.begin();
                
                BHSequence sequence;
                try {
                    
                    sequence = BHSequenceHome.getInstance().findByPrimaryKey(sequenceKey);
                    
                    current = sequence.getSeqNo();
                    
                } catch (PDOObjectNotFoundException e) {
                    
                    // A missing row starts the sequence at 0, so the first number handed out is 1.
                    // The row is created inside the same transaction, so it is committed together
                    // with its first bound.
                    sequence =  BHSequenceHome.getInstance().create(sequenceKey.getName(), 0);
                    
                    current = 0;
                    
                }
                
                // Stores the end of the block before any number in it is handed out, so a restart
                // resumes from the stored value and skips whatever was left unused instead of
                // reusing it. With a stored value of 5000, this process hands out 5001 to 6000 and
                // 6000 is written back.
                bound = current + PREALLOCATION_SIZE;
                    
                sequence.setSeqNo(bound);
                    
                txManager.commit();
                
            } catch (ContainerException e) {
                
                // Both fields are set to -1 so that current == bound still holds after a failed
                // allocation, and the next call retries the allocation instead of handing out
                // numbers from a block that was never persisted.
                bound = -1;
                current = -1;
                
                try {
                    
                    txManager.rollback();
                    
                } catch (ContainerException e1) {
                    
                    ILog log = PersistenceComponent.getInstance().getLog();
                    
                    // The original ContainerException e is logged here, not the rollback failure
                    // e1. The PersistenceException built from e is still thrown afterwards.
                    log.fatal(this,"rollback() failed!",e);
                    
                }
                
                Status status = createStatus(e);
                throw new PersistenceException(status);
                
            } finally {
                
                // The caller's transaction is attached again on every path, including failure. If
                // attaching throws, that exception replaces any exception already propagating from
                // the catch block above.
                if (oldTransaction != null) {
                        
                    try {
                        
                        txManager.attachNativeTransaction(oldTransaction, 0);
                    } catch (ContainerException e1) {
                        
                        Status status = createStatus(e1);
                        throw new PersistenceException(status);
                    }    
                }
                
            }
            
        }
                
        private Status createStatus(ContainerException e)
        {
			String msg = "A persistence operation unexpectedly failed.";
			return new Status("com.adobe.bauhaus.persistence",
				   Status.ERROR,
				   0,
				   msg,
				   e);
        }
        
    }
    
	/**
	 * This map is read and written only inside the synchronized getNextSequenceNumber.
	 */
	private Map sequenceMap = new HashMap();
	
	private SequenceManager()
	{
	}
	
    static Class abstractProcessLogClass;
    
    static Class assetClass;
    
    static Class modelObjectPropertyClass;
    
    static Class assetVersionClass;
    
    static Class backupClass;
    
    static Class executionClass;
    
    static Class changelistClass;
    
    static Class functionClass;
   
    static Class groupClass;
   
    static Class labelClass;
   
    static Class linkClass;
    
    static Class lockClass;
        
    static Class pqEntryClass;
      
    static Class projectToPublishServerClass;
    
    static Class projectUserRoleClass;
    
    static Class publishServerClass;
    
    static Class publishStateItemClass;
        
    static Class roleClass;
    
    static Class settingsClass;
    
    static Class settingsSectionClass;
        
    static Class userClass;
    
    static Class xmpAliasClass;
    
    static Class xmpDefaultDataClass;
        
    static Class xmpElementClass;
    
    static Class xmpMappingClass;
    
    static Class xmpMetadataClass;
    
    static Class xmpPropertyClass;
    
    static Class xmpVocabularyClass;
    
    static Class xmpVocabularyItemClass;
    
    static Class loadClass(String className) {

        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is raised as a linkage error, not a checked exception, so the create
            // methods do not need a throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }

    }
}
