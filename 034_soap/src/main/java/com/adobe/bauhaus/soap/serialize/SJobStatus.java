/*
 * Snapshot of a job's progress for SOAP transport: the job id, the progress of the current
 * operation, the overall progress and the overall action text. The IJobStatus constructor copies
 * these values once, so later changes to the source status are not reflected here. getTypeDesc
 * maps the four properties to Axis.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.core.IJobStatus;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import org.apache.axis.description.TypeDesc;

public class SJobStatus {

    public SJobStatus() {

    }

    /**
     * A null status leaves jobId at 0, both progress values at 0.0 and a null message. Otherwise
     * getActualProgress, getJob and getOverallProgress must each return non-null, because their
     * results are dereferenced directly.
     */
    public SJobStatus(IJobStatus jobStat) {
        if (jobStat != null) {
            setCurrentOperationStatus(jobStat.getActualProgress().getProgress());
            setJobId(jobStat.getJob().getId());
            setOverAllStatus(jobStat.getOverallProgress().getProgress());
            // The message comes from the overall progress's action, not from the current
            // operation.
            setStatusMessage(jobStat.getOverallProgress().getAction());
        }
    }

    public float getCurrentOperationStatus() {
        return currentOperationStatus;
    }

    public int getJobId() {
        return jobId;
    }

    public float getOverAllStatus() {
        return overAllStatus;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setCurrentOperationStatus(float currentOperationStatus) {
        this.currentOperationStatus = currentOperationStatus;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public void setOverAllStatus(float overAllStatus) {
        this.overAllStatus = overAllStatus;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /* ---------- private ----------*/

    private int jobId;

    private float currentOperationStatus;

    private float overAllStatus;

    private String statusMessage;

    /**
     * Builds a new descriptor on every call; only the Class lookups are cached.
     */
    public static final TypeDesc getTypeDesc() {
        BauhausTypeDesc bauhaustypedesc = new BauhausTypeDesc(sJobStatusClass == null ? (sJobStatusClass = classForName("com.adobe.bauhaus.soap.serialize.SJobStatus"))
                        : sJobStatusClass);
        bauhaustypedesc.addFieldDesc(SerializeUtil.generateFieldDesc("jobId",
                        integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass, "jobid"));
        // floatClass is resolved at the first float entry and reused by the second, so the first
        // call looks it up only once.
        bauhaustypedesc.addFieldDesc(SerializeUtil.generateFieldDesc("currentOperationStatus",
                floatClass == null ? (floatClass = classForName("java.lang.Float")) : floatClass, "curropstatus"));
        bauhaustypedesc.addFieldDesc(SerializeUtil.generateFieldDesc("overAllStatus",
                floatClass == null ? (floatClass = classForName("java.lang.Float")) : floatClass, "overallstatus"));
        bauhaustypedesc.addFieldDesc(SerializeUtil.generateFieldDesc("statusMessage",
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, "statusmsg"));

        return bauhaustypedesc;
    }

    private static Class sJobStatusClass;

    private static Class integerClass;

    private static Class floatClass;

    private static Class stringClass;

    /**
     * Converts a missing class into NoClassDefFoundError, an Error rather than a checked
     * exception.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
