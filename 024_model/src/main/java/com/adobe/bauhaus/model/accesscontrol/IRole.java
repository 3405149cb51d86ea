package com.adobe.bauhaus.model.accesscontrol;

import com.adobe.bauhaus.model.IModelObject;

/**
 * Role of users in the system.
 * <br>
 * A role is a collection of functions. A role can be assigned to multiple
 * users in a project scope or on a system level. A role is defined a-priori
 * to the lifetime of single objects in the system. Therefore, access to
 * the role should be highly optimized and enable more than just reading from
 * the database, e.g. caching, static coding etc. 
 *
 */
public interface IRole
extends IModelObject
{
    
    /**
     * Role names used in lookups, such as RoleFactory.findByName; they must match the stored names
     * exactly.
     */
    public final static String SYSTEM_ADMINISTRATOR = "System Administrator";
    public final static String PROJECT_ADMINISTRATOR = "Project Administrator";
    public final static String PUBLISHER = "Publisher";
    public final static String USER = "User";
    
    public Integer getId();
    
    /**
     * The name of the role that is is presented to the user.
     * 
     * @return the name of the role
     */
    public String getName();
    
    /**
     * Adds a function to this role.
     */
    public void addFunction(IFunction function);
    
    /**
     * Finds a function by the name of its component and its own name.
     */
    public IFunction getFunction(String component, String function);
    
    public IFunction[] getFunctions();

}
