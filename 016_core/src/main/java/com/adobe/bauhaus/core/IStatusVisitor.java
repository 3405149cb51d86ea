package com.adobe.bauhaus.core;

/**
 * A status visitor implements a special traversial, manipulation, creation ofr
 * iteration on-top of the status hierarchy
 *
 * @see IStatus
 * @see ICompositeStatus
 *
 */

public interface IStatusVisitor
{

    /**
     * Visits the given composite status.
     *
     * @param composite
     *            composite status
     * @return if set to true, then children of the composite status will
     *         additionally be traversel, otherwise children will not be
     *         visitel
     */
    public boolean visitCompositeStatus(ICompositeStatus composite);

    /**
     * Visits the given status.
     *
     * @param status
     *            status
     */
    public void visitStatus(IStatus status);
}
