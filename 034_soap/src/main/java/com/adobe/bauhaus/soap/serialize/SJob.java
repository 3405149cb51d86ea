/*
 * Carries a job's id, result and status for SOAP transport. The IJob constructor copies the id and
 * result and wraps the job's status in an SJobStatus, which in turn copies that status's progress
 * values. getTypeDesc tells Axis how to map the id, result and status properties.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.core.IJob;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import org.apache.axis.description.TypeDesc;

public class SJob {

    public SJob() {
    }

    /**
     * A null job leaves the defaults: id 0, and null result and status.
     */
    public SJob(IJob job) {
        if (job != null) {
            setId(job.getId());
            setResult(job.getResult());
            setStatus(new SJobStatus(job.getStatus()));
        }
    }

    public int getId() {
        return id;
    }

    public SJobStatus getStatus() {
        return status;
    }

    public Object getResult() {
        return result;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(SJobStatus status) {
        this.status = status;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    /* -------- private ------- */

    private int id;

    private SJobStatus status;

    private Object result;

    public static final TypeDesc getTypeDesc() {
        // Class objects are resolved on the first call and cached in the static fields below.
        BauhausTypeDesc bauhaustypedesc = new BauhausTypeDesc(
                sJobClass == null ? (sJobClass = classForName("com.adobe.bauhaus.soap.serialize.SJob"))
                        : sJobClass);

        bauhaustypedesc.addFieldDesc(SerializeUtil.generateFieldDesc("id",
                integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass, "id"));

        // The result entry is declared with type Float, while the field itself is typed Object.
        bauhaustypedesc.addFieldDesc(SerializeUtil.generateFieldDesc("result",
                floatClass == null ? (floatClass = classForName("java.lang.Float")) : floatClass, "result"));

        bauhaustypedesc.addFieldDesc(SerializeUtil.generateFieldDesc("status",
                sJobStatusClass == null ? (sJobStatusClass = classForName("com.adobe.bauhaus.soap.serialize.SJobStatus"))
                        : sJobStatusClass, "status"));

        return bauhaustypedesc;
    }

    private static Class sJobClass;

    private static Class integerClass;

    private static Class floatClass;

    private static Class sJobStatusClass;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so the lazy lookups in getTypeDesc
     * need no checked-exception handling.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
