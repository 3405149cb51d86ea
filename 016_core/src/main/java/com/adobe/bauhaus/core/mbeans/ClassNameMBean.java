/*
 * Model MBean that reports the fully qualified runtime class name of whatever object it manages,
 * through commons-modeler's resource field.
 */
package com.adobe.bauhaus.core.mbeans;

import javax.management.MBeanException;
import javax.management.RuntimeOperationsException;

import org.apache.commons.modeler.BaseModelMBean;

public class ClassNameMBean extends BaseModelMBean{
	
	public ClassNameMBean() throws MBeanException, RuntimeOperationsException {
		super();
	}
	
	public String getClassName(){
		return resource.getClass().getName();
	}

}
