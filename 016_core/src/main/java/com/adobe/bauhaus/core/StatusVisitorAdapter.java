package com.adobe.bauhaus.core;

/**
 * Adapter class for <code>IStatusVisitor</code> that visits all
 * the children of a composite.
 * <p>
 * Clients may subclass.
 * </p>
 * @see IStatusVisitor
 */
public class StatusVisitorAdapter implements IStatusVisitor {

	/**
	 * Visits this composite status.  Visiting only continues if
	 * the visitor returns <code>true</code>.
	 * 
	 * @param compositeStatus the composite status
	 * @return <code>true</code> to visit all children
	 */
	public boolean visitCompositeStatus(ICompositeStatus compositeStatus) {
		// Returning true lets the traversal go on to every child; a subclass can return false to
		// skip them.
		return true;
	}

	/**
	 * Visits this status.
	 * 
	 * @param status the status
	 */
	public void visitStatus(IStatus status) {
	}

}
