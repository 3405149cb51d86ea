/*
 * Supplies the timing MBean for the soapdime component. It adds nothing to its abstract timing
 * base class except the fixed name returned by getName.
 */
package com.adobe.bauhaus.soapdime.mbean;

import com.adobe.bauhaus.utils.performancelogging.AbstractComponentTimingMBean;

import javax.management.MBeanException;
import javax.management.RuntimeOperationsException;

public class SoapDimeComponentMBean 
    extends AbstractComponentTimingMBean {
  
    public SoapDimeComponentMBean() 
        throws MBeanException, 
                RuntimeOperationsException {
        super();
    }

    /**
     *  @see com.adobe.bauhaus.utils.performancelogging.AbstractComponentTimingMBean#getName()
     */
    protected String getName() {
        // A fixed package-style name, so every instance reports the same component name.
        return "com.adobe.bauhaus.soapdime";
    }
}
