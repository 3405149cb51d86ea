package com.adobe.bauhaus.soapdime;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.soapdime.exception.IErrorCode;
import com.adobe.bauhaus.soapdime.exception.SoapDimeException;
import com.adobe.bauhaus.soapdime.xml.SoapMethod;

import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.PatternMatcherInput;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Pattern;

/**
 * The SoapDimeDispatcher initials the mapping of the published method based on
 * the xml configuration file. It provides put, get methods for the generated
 * mapping Object.
 */

public class SoapDimeDispatcher {

    /**
     * Maps keys of the form "namespace/:method:count" to prototype function calls that are cloned
     * for each request.
     */
    private Map soap2JavaMap = null;

    private Perl5Pattern perlPattern = null;

    /**
     * Constructor
     */
    public SoapDimeDispatcher() {
        soap2JavaMap = new Hashtable();
        Perl5Compiler p5c = new Perl5Compiler();

        try {
            // Parses text like "name( a, b )" so that group 1 is the method name and group 2 is
            // the raw parameter list. If compiling fails the pattern stays null.
            perlPattern = (Perl5Pattern) p5c.compile("\\s*(\\w*?)\\s*\\(\\s*(.*?)\\s*\\)",
                    Perl5Compiler.CASE_INSENSITIVE_MASK);
        } catch (MalformedPatternException e) {
            SoapDimeComponent.log(this, "Invalid Perl5-Pattern", null, SoapDimeComponent.LOG_ALWAYS);
        }
    }

    /**
     * Method generates a hashKey for the given SOAPMethod which looks like
     * namespace/:operation:count {http://ns.example/:test:0 or
     * http://ns.example/:test:4 }
     * @param method
     * @return String hashKey
     */
    String generateSOAPMethodMapHashKey(String nameSpace, String method, Class[] classParam) {
        // Methods are told apart only by parameter count, so overloads with equal arity share a
        // key. For example, ns "urn:x" with method "add" and 3 types gives "urn:x/:add:3".
        StringBuffer sb = new StringBuffer();
        // if no namespace is defined we use "empty/"
        if ((nameSpace != null) && (nameSpace.length() > 0)) {
            sb.append(nameSpace);
            // if last char of namespace is not a "/" well have to add it
            if (nameSpace.charAt(nameSpace.length() - 1) != '/')
                sb.append('/');
        } else
            sb.append("empty/");

        sb.append(':');
        sb.append((method != null) ? method : "null");
        sb.append(':');
        // A null array counts as 0 parameters.
        sb.append((classParam != null) ? classParam.length : 0);

        return sb.toString();
    }

    /**
     * This method generates out of the SoapMethod-classes the mapping for the
     * published methods.
     *
     * @param soapMethods
     *            an Array of SoapMethods
     * @throws SoapDimeException
     */
    public void addMethods(SoapMethod[] soapMethods) throws SoapDimeException {
        // The array is processed in reverse, so for duplicate keys the earliest entry in the array
        // is put last and wins.
        for (int i = soapMethods.length - 1; i >= 0; i--) {
            // scan the calling method of the configuration
            SoapMethod soapMethod = soapMethods[i];
            SoapDimeComponent.log(this, "Init method (SoapDime):" + soapMethod.toString(), null,
                    SoapDimeComponent.LOG_DEBUG);
            FunctionCall fc = null;
            fc = generateFunctionCall(soapMethod);

            // The count comes from the Java method's parameters, so the count at lookup time must
            // match it including the context slot.
            String hashKey = generateSOAPMethodMapHashKey(soapMethod.getSOAPMethodNameSpace(), // namespace
                    soapMethod.getSOAPMethodName(), // Method
                    fc.getMethod().getParameterTypes()); // Parameter

            // insert the calling method into the mapping table of this
            // package
            soap2JavaMap.put(hashKey, fc);
        }
    }

    /**
     * Returns a FunctionCall.
     * @param soapMethod
     * @return FunctionCall
     * @throws SoapDimeException
     */
    FunctionCall generateFunctionCall(SoapMethod soapMethod) throws SoapDimeException {
        // checks if values are correct initialised or not
        if (!SoapDimeComponent.isDebugMode()) {
            // These checks are skipped in debug mode, so empty values fail later with less
            // specific errors.
            if ((soapMethod.getJavaClass() == null) || (soapMethod.getJavaClass().length() == 0))
                throw new SoapDimeException(SoapDimeConstants.MODUL_NAME, 4, "javaClass can not be null or empty");

            if ((soapMethod.getJavaMethod() == null) || (soapMethod.getJavaMethod().length() == 0))
                throw new SoapDimeException(SoapDimeConstants.MODUL_NAME, 4, "javaMethod can not be null or empty");

            if ((soapMethod.getSOAPMethodName() == null) || (soapMethod.getSOAPMethodName().length() == 0))
                throw new SoapDimeException(SoapDimeConstants.MODUL_NAME, 4, "soapMethod can not be null or empty");

            if ((soapMethod.getSOAPMethodNameSpace() == null) || (soapMethod.getSOAPMethodNameSpace().length() == 0))
                throw new SoapDimeException(SoapDimeConstants.MODUL_NAME, 4,
                        "soapMethodNamespace can not be null or empty");
        }
        FunctionCall fc;

        // generate the functioncalls based on the JavaInstance Tag inside the
        // SoapMethod
        if ((soapMethod.getJavaInstance() != null) && soapMethod.getJavaInstance().equalsIgnoreCase("singleton")) {
            fc = new FunctionCallSingleton();
        } else {
            fc = new FunctionCallNewInstance();
        }

        Class clazz = null;

        // create the called class
        try {
            clazz = Class.forName(soapMethod.getJavaClass());

            // checks whether the class implements a standard Constructor.
            try {
                // The public no-argument constructor is required because both call kinds
                // instantiate through newInstance.
                clazz.getConstructor(null);
            } catch (NoSuchMethodException nsme) {

                throw new SoapDimeException(SoapDimeConstants.MODUL_NAME, 4, "Class ("
                        + soapMethod.getJavaClass()
                        + ") doesn't implements the defaultconstructor or is not public");
            }

        } catch (ClassNotFoundException cnfe) {
            throw new SoapDimeException(SoapDimeConstants.MODUL_NAME, 4, "Class not found: "
                    + soapMethod.getJavaClass());
        }

        fc.setCallClass(clazz);

        // extract the MethodName and the parameter calling the method from the
        // soapMethod.getJavaMethod object
        PatternMatcherInput pmi = new PatternMatcherInput(soapMethod.getJavaMethod());
        Perl5Matcher perlMatcher = new Perl5Matcher();

        if (perlMatcher.contains(pmi, perlPattern)) {
            MatchResult result = perlMatcher.getMatch();
            String javaMethodName = result.group(1);
            String paramArray = result.group(2);

            if (javaMethodName != null) {
                Class[] params = null;

                if (paramArray != null) {
                    // Empty parentheses give zero tokens, which leaves params null, and getMethod
                    // treats that as no arguments.
                    StringTokenizer strtok = new StringTokenizer(paramArray, ",");

                    if (strtok.countTokens() > 0) {
                        params = new Class[strtok.countTokens()];
                        int i = 0;
                        while (strtok.hasMoreTokens()) {
                            String param = strtok.nextToken().trim();

                            // delete any further informations from the
                            // Parameter declaration
                            int pos = param.indexOf(' ');
                            if (pos > 0) {
                                param = param.substring(0, pos);
                            }
                            try {
                                params[i] = SoapDimeUtils.getClass(param);
                                i++;
                            } catch (ClassNotFoundException cnfe) {
                                throw new SoapDimeException(SoapDimeConstants.MODUL_NAME, 4, "Parameter " + param
                                        + " not found for Class " + soapMethod.getJavaMethod() + " Method "
                                        + javaMethodName);
                            }
                        }
                    }
                }
                try {
                    // The method must be public, because getMethod only finds public members.
                    fc.setMethod(clazz.getMethod(javaMethodName, params));

                } catch (NoSuchMethodException nsme) {
                    throw new SoapDimeException(SoapDimeConstants.MODUL_NAME, 4, "Method "
                            + soapMethod.getJavaMethod() + " not found in Class " + soapMethod.getJavaClass());
                } catch (NoClassDefFoundError ncdfe) {
                    throw new SoapDimeException(SoapDimeConstants.MODUL_NAME, 4, "Class not found "
                            + ncdfe.getMessage() + "for Method " + javaMethodName);
                }

            } else {
                throw new SoapDimeException(SoapDimeConstants.MODUL_NAME, 4,
                        "Invalid Function name, can not be null");
            }
        } else {
            throw new SoapDimeException(SoapDimeConstants.MODUL_NAME, 4, "Invalid Function declaration : "
                    + soapMethod.getJavaMethod());
        }

        setJobMgrToFunctionCall(soapMethod, fc);

        return fc;
    }

    /**
     * @param soapMethod
     * @param fc
     * @throws SoapDimeException
     */
    private void setJobMgrToFunctionCall(SoapMethod soapMethod, FunctionCall fc) throws SoapDimeException {
        // set the job manager
        try {
            // A missing job manager leaves the call without one and is not an error.
            if (soapMethod.getJobManager() != null) {
                fc.setJobMgr(Class.forName(soapMethod.getJobManager()));
            }
        } catch (ClassNotFoundException cnf) {
            throw new SoapDimeException(SoapDimeConstants.MODUL_NAME, 4, "JobMgr " + soapMethod.getJobManager()
                    + " not found");
        }
    }

    /**
     * Returns the soap2JavaMap.
     * @return Map
     */
    Map getSoap2JavaMap() {
        return soap2JavaMap;
    }

    /**
     * Sets the soap2JavaMap.
     * @param soap2JavaMap
     *            The soap2JavaMap to set
     */
    void setSoap2JavaMap(Map soap2JavaMap) {
        this.soap2JavaMap = soap2JavaMap;
    }

    /**
     * Returns a FunctionCall out of the soap2JavaMap, specified by nameSpace
     * and method.
     * @param nameSpace
     * @param method
     * @return FunctionCall
     */
    public FunctionCall get(String nameSpace, String method, CallParameter callParams) throws SoapDimeException {
        // The key uses the runtime argument count including the context, so the context must be
        // part of the configured signature's count.
        String methodHashKey = generateSOAPMethodMapHashKey(nameSpace, method, callParams.getTypes());
        FunctionCall fc = null;
        fc = (FunctionCall) soap2JavaMap.get(methodHashKey);
        if (fc != null) {
            // get the context to retrieve the clientLocale
            IProcessContext context = (IProcessContext) callParams.getValues()[0];
            FunctionCall retFc = (FunctionCall) fc.clone(context != null ? context.getClientLocale() : null);
            // The per-request values are attached to the clone so the shared prototype stays
            // without parameters.
            retFc.setParam(callParams.getValues());
            return retFc;
        } else {
            // The message guards against a null callParams, but the key generation above already
            // dereferenced it.
            Status status = new Status(SoapDimeConstants.MODUL_NAME, IStatus.ERROR, IErrorCode.MethodCallNotExist.CODE_ERR,
                    "Method call does not exist.  Namespace: " + (nameSpace == null ? "-" : nameSpace)
                            + " Method: " + (method == null ? "-" : method) + " CallParams: "
                            + (callParams == null ? "-" : callParams.toString()));
            throw new SoapDimeException(status);
        }
    }
}
