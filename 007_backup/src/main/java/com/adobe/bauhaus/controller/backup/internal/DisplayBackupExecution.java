/*
 * Holds the details of one backup execution read on the server side, so they can be listed and
 * shown. The constructor takes the creation date, file name, size, asset and container counts,
 * comment and creator name, and the IBackupExecution getters hand them back. Start and end date
 * both report the one creation date. The owner is an inner ExecutionUser built from the creator
 * name alone. Methods that need a live backup, a process log or pending and modifiable state throw
 * UnsupportedOperationException, so callers are limited to the getters and the plain field
 * setters.
 */
package com.adobe.bauhaus.controller.backup.internal;

import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.backup.IBackup;
import com.adobe.bauhaus.model.backup.IBackupExecution;
import com.adobe.bauhaus.model.internal.accesscontrol.ProjectUserRole;
import com.adobe.bauhaus.model.processing.IProcessLog;

import java.util.Date;

public class DisplayBackupExecution implements IBackupExecution {

    // Dummy Implementation of IBackupExection to store backup from server side.
    
    private String backupName;
    private String projectName;
    private long assetsInBackup;
    private long containerInBackup;
    
    
    /**
     * Final and shared by getStartDate and getEndDate, so every instance reports a start and end
     * at the same moment.
     */
    private final Date creationDate;
    /**
     * The zero default is always replaced in the constructor through setBackupSizeInBytes.
     */
    private long backupSizeInBytes = 0;
    private String backupFileName;
    private String comment;
   
    /**
     * Final reference built once from the creator name; getOwner hands out this same object, so
     * its setName can still change the name seen later.
     */
    private final IUser owner;
    /**
     * Stays null until setId is called, so getId can return null on a fresh instance.
     */
    private Integer id;
	
	public DisplayBackupExecution(Date created, 
								  String backupFileName, 
								  long backupSizeInBytes,
								  long assetsInBackup,
								  long containerInBackup,
								  String comment, 
								  String creatorName){
								  
		// These checks run only when assertions are enabled (-ea); otherwise a null or empty value
		// is stored as given.
		assert created !=null : "created != null";
		assert backupFileName !=null : "backupFileName != null";
		assert backupFileName.length() > 0 : "backupFileName.length() > 0";
		assert comment != null : "comment != null";
		assert creatorName != null : "creatorName != null";
		assert creatorName.length() > 0 : "creatorName.length() > 0";
		assert created != null : "created != null";
        
		// File name and size go through their setters, but the two counts are assigned directly
		// because setAssetsInBackup and setContainerInBackup throw UnsupportedOperationException.
		setBackupFileName(backupFileName);
		setBackupSizeInBytes(backupSizeInBytes);
		this.assetsInBackup = assetsInBackup;
		this.containerInBackup = containerInBackup;
		this.creationDate = created;
		this.comment = comment;
	
		
		// Only the name is kept; of the user's other getters, just getName, getDisplayname and the
		// boolean flags return values, while the rest throw.
		this.owner = new ExecutionUser(creatorName);
		
	}

    
	/**
	 * Same value as getStartDate, so a computed duration is always zero.
	 */
	public Date getEndDate(){
        return this.creationDate;
    }

    public long getAssetsInBackup(){
        return this.assetsInBackup;
    }

    public long getContainerInBackup(){
        return this.containerInBackup;
    }

    public long getBackupSizeInBytes(){
        return this.backupSizeInBytes;
    }

    public String getBackupFileName(){
        return this.backupFileName;
    }

    public IBackup getBackup(){
        throw new UnsupportedOperationException("Not implemented Yet!");
    }

    /**
     * Counts are fixed at construction; calling this throws instead of updating assetsInBackup.
     */
    public void setAssetsInBackup(long assetsStored){
        throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public void setContainerInBackup(long storedContainer){
        throw new UnsupportedOperationException("Not implemented Yet!");
    }

    /**
     * Accepts any value without a range check, including negatives.
     */
    public void setBackupSizeInBytes(long sizeInBytes){
        this.backupSizeInBytes = sizeInBytes;
    }

    public void setBackupFileName(String backupFileName){
        this.backupFileName = backupFileName;
    }

    public String getComment(){
        return this.comment;
    }

    public void setBackup(IBackup backup){
        throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public IProcessLog getProcessLog(){
        throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public IUser getOwner(){
        return this.owner;
    }

    public Date getStartDate(){
         return this.creationDate;
    }

	public boolean isPending(){
		throw new UnsupportedOperationException("Not implemented Yet!");
	}

	public void setFinished(){
		throw new UnsupportedOperationException("Not implemented Yet!");
	}


	public boolean isModifiable(){
		throw new UnsupportedOperationException("Not implemented Yet!");
	}

	public void setModifiable(boolean modifiable){
		throw new UnsupportedOperationException("Not implemented Yet!");
	}

	/**
	 * Constant true for every instance.
	 */
	public boolean isInternal(){
        return true;
    }

	/**
	 * Every instance returns this same literal, so it cannot tell two executions apart; getId is
	 * the per-instance key.
	 */
	public String getGlobalID(){
        return "GlobalIDOfServerBackupExecution";
    }

	public Integer getId(){
        return this.id;
    }

	/**
	 * Accepts null, which restores the state before any id was set.
	 */
	public void setId(Integer id){
		this.id = id; 
    }

    
    /**
     * Includes creation date, size, file name, comment, creator and project name, but not
     * backupName or the counts.
     */
    public String toString() {
        // A capacity of 128 is only a starting size; the buffer grows for longer comments or file
        // names.
        StringBuffer buffer = new StringBuffer(128);
        // Null fields print as "null", for example "Projectname: null" until setProjectName is
        // called; the date is printed by Date.toString().
        buffer.append("DisplayBackupExecution [CreationDate: ").append(this.creationDate) 
            .append(", Backup Size in Bytes: ").append(this.backupSizeInBytes)
            .append(", Backupfile Name: ").append(this.backupFileName)
            .append(", Comment: ").append(this.comment)
            .append(", CreatorName: ").append(this.owner.getName())
            .append(", Projectname: ").append(this.projectName)
        .append("]");
        
    	
        return buffer.toString();
    }


    public void setComment(String comment) {
        this.comment = comment;
    }


    public String getProjectName() {
        return this.projectName;
    }


    /**
     * Only stored and echoed by getProjectName and toString; no other field depends on it.
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }


    // The start date is fixed to the creation date; this setter is a no-op.
    public void setStartDate(Date startDate) {
    }


    /**
     * Stored apart from backupFileName; setting one never changes the other.
     */
    public void setBackupName(String backupName) {
        this.backupName = backupName;
    }


    public String getBackupName() {
        return this.backupName;
    }


    
   
    
    
    
    /**
     * Non-static inner class, so each instance keeps a reference to the enclosing
     * DisplayBackupExecution; it carries nothing but a name.
     */
    private class ExecutionUser implements IUser{

        private String name;

        public ExecutionUser(String username){
            this.name = username;
        }

        public String getName(){
            return this.name;
        }

        /**
         * Changes what getName, getDisplayname and the outer toString report, since all read this
         * field.
         */
        public void setName(String name){
            this.name = name;
        }

        public boolean verifyPassword(String password){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public String getPassword(){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public void setPassword(String password){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        /**
         * Returns the same field as getName; there is no separate display name to set, as
         * setDisplayname throws.
         */
        public String getDisplayname(){
            return this.name;
        }

        public void setDisplayname(String name){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public String getEmail(){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public void setEmail(String email){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        /**
         * Fixed answers: enabled and visible are always true.
         */
        public boolean isEnabled(){
            return true;
        }

        public void setEnabled(boolean enabled){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public boolean isVisible(){
            return true;
        }

        public void setVisible(boolean visible){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public Date getExpirationDate(){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public void setExpirationDate(Date expires){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        /**
         * Always true, independent of isEnabled, which also returns true.
         */
        public boolean isExpired(){
            return true;
        }

        public String getInfo(){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public void setInfo(String info){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public String getPhone(){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public void setPhone(String phone){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public IGroup[] getGroups(){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public boolean isMemberOf(String group){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public void addGroup(IGroup group){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public void removeGroup(IGroup group){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public IRole[] getRoles(IProject project){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public IProject[] getAssignedProjects(){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public void addRole(IProject project, IRole role){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public ProjectUserRole removeRole(IProject project, IRole role){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public IRole getSystemRole(){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public void setSystemRole(IRole systemRole){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public IUser getCreationUser(){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public Date getCreationDate(){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public IUser getModificationUser(){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public void setModificationUser(IUser modificationUser){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public Date getModificationDate(){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        /**
         * Always false here, and setModifiable throws, so the flag cannot be changed.
         */
        public boolean isModifiable(){
            return false;
        }

        public void setModifiable(boolean modifiable){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        public boolean isInternal(){
            return true;
        }

        public String getGlobalID(){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }

        /**
         * Throws, unlike the outer getId, which returns the stored id.
         */
        public Integer getId(){
            throw new UnsupportedOperationException("Not implemented Yet!");
        }}
}
