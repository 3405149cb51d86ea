/*
 * Extends the class-name MBean with component attributes read from the managed resource's
 * descriptor: its version, plus its required interfaces, required components and import libraries
 * converted to string arrays.
 */
package com.adobe.bauhaus.core.mbeans;

import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.core.components.AbstractComponent;

import javax.management.MBeanException;
import javax.management.RuntimeOperationsException;

public class ComponentMBean extends ClassNameMBean{

	public ComponentMBean() throws MBeanException, RuntimeOperationsException {
		super();
	}
	
	public String getVersion(){
		return getDescriptor().getVersion();
	}
	
	public String[] getRequiredInterfaces(){
		return (String[])getDescriptor().getRequiredInterfaces().toArray(new String[0]);
	}
	
	public String[] getRequiredComponents(){
		return (String[])getDescriptor().getRequiredComponents().toArray(new String[0]);
	}
	
	public String[] getImportLibs(){
		return (String[])getDescriptor().getImportLibs().toArray(new String[0]);
	}
	
	public IComponentDesc getDescriptor(){
		// The cast throws ClassCastException unless the managed resource is an AbstractComponent.
		return ((AbstractComponent)resource).getDescriptor();
	}
}
