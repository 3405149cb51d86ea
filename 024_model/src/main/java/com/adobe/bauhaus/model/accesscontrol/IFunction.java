package com.adobe.bauhaus.model.accesscontrol;

import com.adobe.bauhaus.model.IModelObject;

/**
 * A function is a right to perform a limited set of services in the system. 
 * <br>
 * Functions are combined in roles. Roles can be assigned to users 
 * (with optional project scope) in Bauhaus.
 * <br>
 * A function is provided by a component that advertises specific functionality.
 * Hence, each function has the following fields:<br>
 * <ul>
 * <li>the component's name</li>
 * <li>a function name in the scope of the component</li>
 * </ul> 
 * A combination of the component's name and function name will describe the function
 * uniquely in the system.
 *
 */
public interface IFunction
extends IModelObject
{

    /**
     * The symbolic name of the component that advertises the function.
     * 
     * @return the component's name
     */
    public String getComponent();


    /**
     * The name of the function in the scope of the providing component.
     * 
     * @return the name of the function
     */
    public String getName();


    /**
	 * Returns the fully qualified name of the system function.
	 * <p>
	 * The fully qualified name of the funtion is the component name and function name 
	 * concatenated with a slash '/'.
	 * 
	 * @return the fully qualified name of the funtcion
	 */
	public String getFullQualifiedName();
}
