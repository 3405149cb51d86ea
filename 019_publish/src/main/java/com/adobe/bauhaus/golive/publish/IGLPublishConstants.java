package com.adobe.bauhaus.golive.publish;

/**
 * Holds no methods, only nested constant groups used as attribute names and status codes.
 */
public interface IGLPublishConstants
{
    // constants for publishing
    public interface Publish
    {
        // attribute name for publish pages flag of publishing support
        public static final String HONOR_PUBLISH_PAGES = "honorPublishPages"; //$NON-NLS-1$
        // attribute name for publish groups flag of publishing support
        public static final String HONOR_PUBLISH_GROUPS = "honorPublishGroups"; //$NON-NLS-1$
        
        // namespace of the publishing description
        public static final String PUBLISHSTATE = "http://ns.adobe.com/GoLive/WG/1.0/publishstate"; //$NON-NLS-1$
        
        // publish status values
        public static final int PUBLISH_STATUS_NEVER = 0;
        public static final int PUBLISH_STATUS_ALLWAYS = 1;
        public static final int PUBLISH_STATUS_IF_REFERENCED = 2;
        /**
         * Shares the value 2 with PUBLISH_STATUS_IF_REFERENCED, so a stored status of 2 cannot
         * tell the two apart; switch statements cannot list both as separate cases.
         */
        public static final int PUBLISH_STATUS_IF_NOT_EMPTY = PUBLISH_STATUS_IF_REFERENCED;
    }
}
