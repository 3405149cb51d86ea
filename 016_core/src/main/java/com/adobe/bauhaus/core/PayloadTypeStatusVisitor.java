package com.adobe.bauhaus.core;

/**
 * A status visitor which filter based on a payload class.
 */
public class PayloadTypeStatusVisitor implements IStatusVisitor {
    /**
     * Filter class
     */
    private Class payloadType;

    /**
     * Visitor which will be call in case of select
     */
    private IStatusVisitor visitor;

    /**
     * Creates a new payload filter with the given payload type
     *
     * @param thePayloadType
     *                class to filter
     * @param theChainedVisitor
     *                the visitor which will be called in case of a select
     */
    public PayloadTypeStatusVisitor(Class thePayloadType, IStatusVisitor theChainedVisitor) {
        this.payloadType = thePayloadType;
        this.visitor = theChainedVisitor;
    }

    /**
     * Forwards to the internal visitor, cause its not allowed to apply any
     * filter on composite
     *
     * @see IStatusVisitor#visitCompositeStatus(ICompositeStatus)
     */
    public boolean visitCompositeStatus(ICompositeStatus status) {
        // Composites are never filtered, so traversal always reaches their children.
        return this.visitor.visitCompositeStatus(status);
    }

    /**
     * Forwards the status to the chained visitor if it is selected based on
     * (1) the object payload is from the interesting type or (2) the object
     * payload of the status is an 'IAdaptable' and has an adapter for the
     * interesting type
     *
     * @see IStatusVisitor#visitStatus(IStatus)
     */
    public void visitStatus(IStatus status) {
        if (select(status.getPayload())) {
            this.visitor.visitStatus(status);
        }
    }

    /**
     * Returns true when the status is selected, false otherwise
     *
     * @param payload
     *                the payload object
     * @return true when the status is selected, false otherwise
     */
    protected boolean select(Object payload) {
        // isInstance is false for a null payload, so statuses without a payload are never
        // selected.
        if (this.payloadType.isInstance(payload)) {
            return true;
        }
        if (payload instanceof IAdaptable) {
            // An adaptable payload is selected when it can supply an adapter of the filter type,
            // even if it is not an instance of it.
            payload = ((IAdaptable) payload).getAdapter(this.payloadType);
            if (payload != null) {
                return true;
            }
        }
        return false;
    }
}
