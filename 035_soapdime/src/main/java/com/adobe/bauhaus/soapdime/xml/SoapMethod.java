/*
 * Describes one SOAP method binding: the SOAP name and namespace, and the Java class, method,
 * instance and job manager it maps to. The XML parse creates one per method element and fills it
 * through the setters from the element's attributes. Readers use the differently capitalized
 * getters.
 */
package com.adobe.bauhaus.soapdime.xml;

public class SoapMethod {
    
    private String soapmethod;

    private String soapnamespace;

    private String javaclass;

    private String javamethod;

    private String javainstance;
    
    private String jobmgr;

    /**
     * Getter and setter names differ in case, such as getJavaClass against setJavaclass, so they
     * do not form one bean property.
     */
    public String getJavaClass() {
        return( javaclass );
    }

    public String getJavaMethod() {
        return( javamethod );
    }

    public String getSOAPMethodName() {
        return( soapmethod );
    }

    public String getSOAPMethodNameSpace() {
        return( soapnamespace );
    }

    public String getJavaInstance() {
        return( javainstance );
    }
    
    public String getJobManager() {
        return( jobmgr );
    }

    /**
     * The setter names are what the XML attribute names bind to, for example an attribute
     * javaclass calls setJavaclass; renaming a setter silently stops that attribute from being
     * applied.
     */
    public void setJavaclass( String javaclass ) {
        this.javaclass = javaclass;
    }

    public void setJavamethod( String javamethod ) {
        this.javamethod = javamethod;
    }

    public void setSoapmethod( String soapmethod ) {
        this.soapmethod = soapmethod;
    }

    public void setSoapnamespace( String soapnamespace ) {
        this.soapnamespace = soapnamespace;
    }

    public void setJavainstance( String javainstance ) {
        this.javainstance = javainstance;
    }

    public void setJobmgr( String jobmgr ) {
        this.jobmgr = jobmgr;
    }
    /**
     *  @see java.lang.Object#toString()
     */
    public String toString() {
        // Debug text; unset fields show as "null".
        return "[SoapMethod = " + soapmethod + ", SOAPNamespace = " + soapnamespace
            + ", JavaClass = " + javaclass + ", JavaMethod = " + javamethod + ", JavaInstance = "
            + javainstance + ", JobMgr =" + jobmgr + "]";
    }
}
