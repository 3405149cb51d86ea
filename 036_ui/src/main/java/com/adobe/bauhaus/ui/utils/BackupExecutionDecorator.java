package com.adobe.bauhaus.ui.utils;

import com.adobe.bauhaus.model.backup.IBackupExecution;

import java.util.Date;

/**
 * Decorates a IBackupExecution with user friendly methods.
 */
public class BackupExecutionDecorator {
	/**
	 * Not checked for null; every getter delegates to it.
	 */
	private IBackupExecution target;
	
	public BackupExecutionDecorator(IBackupExecution target) {
		this.target = target;
	}


   /**
    * @return the name of the backup file.
    */
   public String getBackupFileName() {
      return( target.getBackupFileName() );
   }
   /**
    * This method returns some additional information of the backup process.
    * If the user did insert some information this text is returned.
    * @return the additional information of the backup process.
    */
   public String getInfo(){
      return target.getComment();
   }

   /**
    * This method returns the size of the backup in Bytes
    * @return the size of the backup.
    */
   public String getBackupSizeInBytesHR(){
      // Returns a human-readable string from Helper.getHRFileSize, not the raw byte count.
      return Helper.getHRFileSize( target.getBackupSizeInBytes());
   }
   
   /**
    * Creation user
    */
   public String getCreationUser(){
      // Requires the execution to have an owner; otherwise getOwner() yields null and this throws.
      return target.getOwner().getDisplayname();
   }
   
   /**
    * Start date
    */
   public Date getStartDate(){
      return target.getStartDate();
   }
   
}
