package com.adobe.bauhaus.controller.project.internal;

import com.adobe.bauhaus.controller.core.AbstractControllerCall;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.asset.IProject;

/**
 * Base for project controller calls. It binds each call to ProjectComponent and records the right
 * name and the localised call name.
 */
public abstract class ProjectControllerCall extends AbstractControllerCall
{
    /**
     * Returned for request items that cannot be turned into a string.
     */
    private final static String UNDEF_PROJECT = "???" ;

    /**
     * The functionRight name of the corresponding project controller call.
     */
    private String  functionRightName ;

    /**
     * The name of the corresponding project controller call.<br>
     * This corresponds to the name of the function, which should be used,<br>
     * by the developer to interact with Controller from the business logic.<br>
     */
    private String  functionNameLoc ;

    /**
     * Create a new instance of the ProjectControllerCall.
     * The class extends the <code>AbstractControllerCall</code>
     * and is a basis for all the Project controller calls.
     *
     * @param  ctx            process context
     * @param  request        corresponding request object
     * @param  functionRightName the functionRight name of the controller call
     * @param  functionNameLocId  localisation id of the name of the controller call
     * @param  readonly       true, if the controller call is a read only operation
     * @see    AbstractControllerCall
     */
    public ProjectControllerCall( IProcessContext ctx, Object request[], String functionRightName, String functionNameLocId, boolean readonly )
    {
        // ProjectComponent.getInstance() must already be set, so calls can only be built after the
        // component has been constructed.
        super( ProjectComponent.getInstance(), ctx, request, readonly ) ;

        assert functionRightName != null : "functionRightName != null" ;
        assert functionNameLocId != null : "callNameLocId != null" ;

        this.functionRightName = functionRightName ;
        // The name is localised once here. Later locale changes do not affect it.
        this.functionNameLoc = localize( functionNameLocId ) ;
    }


    /**
     * Retrieves the name of the corresponding controller call,<br>
     * which is initiated by calling the super class constructor.
     *
     * @return        name of the corresponding controller call.
     */
    public String getFunctionName()
    {
        return this.functionNameLoc ;
    }

    /**
     * Retrieves the functionRight name of the corresponding controller call
     *
     * @return        functionRight name of the corresponding controller call.
     */
    public String getFunctionRightName()
    {
        return this.functionRightName ;
    }

    /**
     * Creates a payload object from the given request item for permission control.
     *
     * The returned object should implement a public getObjects method to return the payload.
     *
     * @param  item  An item from the request array
     * @return       The payload object created
     */
    protected Object createPayload(Object item)
    {
        // This adds nothing to the superclass behaviour and only delegates to it.
        Object result = super.createPayload(item);

        return result;
    }

    /**
     * If the given object is of the type IProject, String or Integer,<br>
     * corresponding project name, string or number will be returned
     * and "???" otherwise.
     *
     * @param item as an object for transformation in the string format.
     * @return the return string transformation from the object.
     */
      protected String requestItemToString(Object item)

        {
            // Used to render request items as text. A project becomes its name, an Integer becomes
            // its decimal form, and any other type, including null, becomes "???".
            if ( item instanceof IProject )
                return ((IProject)item).getName();
            else
            if ( item instanceof String )
                return (String)item;
                                     else
            if ( item instanceof Integer )
			    return ( ( Integer ) item ).toString() ;
            else
                return UNDEF_PROJECT ;
        }


    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
