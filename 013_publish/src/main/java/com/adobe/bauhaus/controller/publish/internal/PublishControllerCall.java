/*
 * Base for the publish server operations. Each call is bound to the publish component and stores
 * its function right name. The function's display name is resolved once from the component's
 * localized messages in the client locale. Subclasses supply executeItem. Request items that are
 * projects or publish servers are rendered with their own toString, anything else as a fixed
 * placeholder.
 */
package com.adobe.bauhaus.controller.publish.internal;

import com.adobe.bauhaus.controller.core.AbstractControllerCall;
import com.adobe.bauhaus.controller.publish.PublishComponent;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.publish.IPublishServer;

/**
 * The basic publish controller class to run controller calls
 * 
 */
public abstract class PublishControllerCall extends AbstractControllerCall
{
    /**
     * Pattern for the name of an unknown item.
     */
    private static final String   UNDEF_ITEM = "UNDEFINED ITEM";

    /**
     * Localized function name, returned by getFunctionName.
     */
    private String                functionNameLoc;
    private String                functionRight;

    /**
     * Constructor.
     * 
     * @param context
     *            process context
     */
    public PublishControllerCall(IProcessContext context, Object[] request, String functionRightName,
            String functionNameLocId, boolean isReadOnly)
    {
        super(PublishComponent.getInstance(), context, request, isReadOnly);

        // These null checks take effect only when assertions are enabled.
        assert request != null : "request != null";
        assert functionRightName != null : "functionRightName != null";
        assert functionNameLocId != null : "callNameLocId != null";

        this.functionRight = functionRightName;

        // Resolved once here, so the name is fixed for the lifetime of the call object.
        this.functionNameLoc = PublishComponent.getInstance().getLocMessage(context.getClientLocale(), functionNameLocId);
    }

    @Override
    protected String requestItemToString(Object requestItem)
    {
        if (requestItem instanceof IProject) return ((IProject) requestItem).toString();
        else if (requestItem instanceof IPublishServer) { return ((IPublishServer) requestItem).toString(); }

        // Fallback for null items and for items of any other type, such as a String.
        return UNDEF_ITEM;
    }

    @Override
    protected String getFunctionName()
    {
        return functionNameLoc;
    }

    protected String getFunctionRight()
    {
        return functionRight;
    }
}
