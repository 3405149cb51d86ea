/*
 * Exposes a backup execution as a SOAP-serializable object that either wraps a model object or
 * carries values of its own. Each getter asks the wrapped model first and falls back to the local
 * field only when getModelObject() yields null, so the setters only affect instances without a
 * wrapped model. getBackup and getOwner also pass their result through SObjectConverter with this
 * object's filter. getTypeDesc tells Axis which properties to serialize and under which names.
 */
package com.adobe.bauhaus.manager.soap.backup.internal;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.backup.IBackup;
import com.adobe.bauhaus.model.backup.IBackupExecution;
import com.adobe.bauhaus.model.processing.IProcessLog;
import com.adobe.bauhaus.soap.serialize.SModelObject;
import com.adobe.bauhaus.soap.serialize.SObjectConverter;
import com.adobe.bauhaus.soap.serialize.SerializeUtil;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.util.Date;

import org.apache.axis.description.TypeDesc;

public class SBackupExecution extends SModelObject implements IBackupExecution {
	private String backupName;
	private long assetsInBackup = 0;
	private long containerInBackup = 0;
	private long backupSizeInBytes = 0;
	private String backupFileName;
	private String projectName;
	private java.util.Date startDate;
	private java.util.Date endDate;
	private IBackup backup;
	private boolean isPending;
	private boolean finished;
    private IUser owner;

    private IProcessLog processLog;

	    /**
	     * Accepts any object implementing IBackupExecution, whatever its concrete class.
	     */
	    public boolean isAccessible(IModelObject object) {
        return object instanceof IBackupExecution;
    }

    /**
     * With no wrapped model, every getter below returns the value stored by the matching setter.
     */
    public SBackupExecution() {
        super();
    }

    /**
     * Wraps an existing model object; the object and the filter are both handed to the superclass.
     */
    public SBackupExecution(IModelObject object, String[] filter) {
        super(object, filter);
    }

    /**
     * Describes seven properties: soapId is paired with the name "id", and each other property
     * keeps its own name. Properties left out here, such as backup name, project name and owner,
     * are not in this description.
     */
    public static final TypeDesc getTypeDesc(){

    	// Each Class reference is looked up once through class$ and cached in a static field, so
    	// later calls skip the lookup.
    	TypeDesc td = new BauhausTypeDesc(sBackupExecutionClass == null?(sBackupExecutionClass= SBackupExecution.class$("com.adobe.bauhaus.manager.soap.backup.internal.SBackupExecution")): sBackupExecutionClass);

    	td.addFieldDesc(SerializeUtil.generateFieldDesc("soapId", stringClass == null?(stringClass=SBackupExecution.class$("java.lang.String")): stringClass, "id"));
    	// The long counters are described with the wrapper Long class.
    	td.addFieldDesc(SerializeUtil.generateFieldDesc("assetsInBackup", longClass == null?(longClass=SBackupExecution.class$("java.lang.Long")):longClass, "assetsInBackup"));
    	td.addFieldDesc(SerializeUtil.generateFieldDesc("containerInBackup", longClass == null?(longClass=SBackupExecution.class$("java.lang.Long")):longClass, "containerInBackup"));
    	td.addFieldDesc(SerializeUtil.generateFieldDesc("backupSizeInBytes", longClass == null?(longClass=SBackupExecution.class$("java.lang.Long")):longClass, "backupSizeInBytes"));
    	td.addFieldDesc(SerializeUtil.generateFieldDesc("backupFileName", stringClass == null?(stringClass=SBackupExecution.class$("java.lang.String")): stringClass, "backupFileName"));
    	td.addFieldDesc(SerializeUtil.generateFieldDesc("startDate", dateClass == null?(dateClass=SBackupExecution.class$("java.util.Date")):dateClass, "startDate"));
    	td.addFieldDesc(SerializeUtil.generateFieldDesc("endDate", dateClass == null?(dateClass=SBackupExecution.class$("java.util.Date")):dateClass, "endDate"));
    	return td;
  }

	/**
	 * Returns null for a null model; otherwise wraps it in a new instance with the same filter.
	 */
	public SModelObject changeType(IModelObject model, String[] filter) {
		if(model == null)
			return null;
		return (SModelObject)new SBackupExecution(model, filter);
	}


	/**
	 * Example: a wrapped execution reporting 12 assets returns 12 here even after
	 * setAssetsInBackup(5); 5 is returned only when nothing is wrapped.
	 */
	public long getAssetsInBackup() {
		return getInternalModelObject() != null?getInternalModelObject().getAssetsInBackup():assetsInBackup;
	}

	public long getContainerInBackup() {
		return getInternalModelObject() != null?getInternalModelObject().getContainerInBackup():containerInBackup;
	}

	public long getBackupSizeInBytes() {
		return getInternalModelObject() != null?getInternalModelObject().getBackupSizeInBytes():backupSizeInBytes;
	}

	public String getBackupFileName() {
		return getInternalModelObject() != null?getInternalModelObject().getBackupFileName():backupFileName;
	}

    public IBackup getBackup() {
        // The source object, from the model or the local field, is converted to its SOAP form with
        // this object's filter.
        return (IBackup) SObjectConverter.createSoapFromModel(getInternalModelObject() != null?getInternalModelObject().getBackup():backup, getFilterAsStringArray(), null);
    }

	public String getComment() {
		return getInternalModelObject() != null?getInternalModelObject().getComment():null;
	}

	public void setAssetsInBackup(long assetsInBackup) {
		this.assetsInBackup = assetsInBackup;
	}

	public void setContainerInBackup(long containerInBackup) {
		this.containerInBackup = containerInBackup;
	}

	public void setBackupSizeInBytes(long backupSizeInBytes) {
		this.backupSizeInBytes = backupSizeInBytes;
	}

	public void setBackupFileName(String backupFileName) {
		this.backupFileName = backupFileName;
	}

	public void setComment(String comment) {

	}

    public void setBackup(IBackup backup) {
        this.backup = backup;
    }

    public IProcessLog getProcessLog() {
        // Unlike backup and owner, the process log is returned as is, without SOAP conversion.
        return getInternalModelObject() != null?getInternalModelObject().getProcessLog():processLog;
    }

    public IUser getOwner() {
        // Uses the same model-or-field choice and filtered conversion as getBackup.
        return (IUser) SObjectConverter.createSoapFromModel(getInternalModelObject() != null?getInternalModelObject().getOwner():owner, getFilterAsStringArray(), null);
    }

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setStartDate(java.util.Date startDate) {

	}

	public Date getStartDate() {
		return getInternalModelObject() != null?getInternalModelObject().getStartDate():startDate;
	}

	public Date getEndDate() {
		return getInternalModelObject() != null?getInternalModelObject().getEndDate():endDate;
	}

	public boolean isPending() {
		return getInternalModelObject() != null?getInternalModelObject().isPending():isPending;
	}

	/**
	 * Sets a flag that no getter in this class reads.
	 */
	public void setFinished() {
		finished = true;
	}


	public String getProjectName() {
		return getInternalModelObject() != null?getInternalModelObject().getProjectName():projectName;
	}

	public void setBackupName(String backupName){
		this.backupName = backupName;
	}

	public String getBackupName(){
		return getInternalModelObject() != null?getInternalModelObject().getBackupName():backupName;
	}

		/**
		 * The cast throws ClassCastException if the wrapped model does not implement
		 * IBackupExecution.
		 */
		private IBackupExecution getInternalModelObject(){
			return (IBackupExecution)getModelObject();
		}

    // Resolves a class by name for the lazily cached class fields below.
    static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            // Turning the checked exception into an Error spares getTypeDesc from declaring or
            // catching ClassNotFoundException.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

       /**
        * These caches start null and are filled on first use. Without synchronization, two threads
        * may both load the same class, which only repeats the lookup.
        */
       static Class sBackupExecutionClass;
       static Class stringClass;
       static Class longClass;
       static Class dateClass;


}
