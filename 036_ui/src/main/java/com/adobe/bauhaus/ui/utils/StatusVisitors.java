package com.adobe.bauhaus.ui.utils;

import com.adobe.bauhaus.core.IAdaptable;
import com.adobe.bauhaus.core.ICompositeStatus;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.model.IModelObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Status visitors for collecting information from a status hierachy.
 * 
 */
public class StatusVisitors {

	/** No instace. */
	private StatusVisitors() { }
	
	/**
	 * Creates a result from the status object if possible.
	 * @param status The status structure.
	 * @param acceptedClass the class of the result entry expected.
	 * @return Result from the status structure, or null.
	 */
	public static Object createFirstResultFromStatus(
			final IStatus status,
			final Class acceptedClass) {
		// Only the first match in visiting order is returned; null means no payload matched.
		final List list = createResultsFromStatus(status, acceptedClass);
		if (!list.isEmpty()) {
			return list.get(0);
		} else {
			return null;
		}
	}
	
	/**
	 * Creates the results from the status object if possible.
	 * @param status The status structure.
	 * @param acceptedClass the class of the result entries expected.
	 * @return Results from the status structure, possibly empty.
	 */
	public static List createResultsFromStatus(
			final IStatus status,
			final Class acceptedClass) {
		// this visitor collects the payload objects of the accepted class
		final List list = new ArrayList();
		// Returning true from visitCompositeStatus makes the visitor descend into the children, so
		// matches are collected from the whole tree in visiting order.
		status.accept(new IStatusVisitor() {
			public boolean visitCompositeStatus(final ICompositeStatus status) {
				return true;
			}
			public void visitStatus(final IStatus status) {
				// add the accepted objects to the list
				final Object[] objs = getObjects(status);
				for (int i = 0; objs != null && i < objs.length; i++) {
					final Object obj = objs[i];
					// A null entry inside a payload array throws NullPointerException here.
					if (acceptedClass.isAssignableFrom(obj.getClass())) {
						list.add(obj);
					}
				}
			}
			private Object[] getObjects(final IStatus status) {
				final Object o = status.getPayload();
				// The accepted class is tested first, so a payload that is itself an accepted
				// IAdaptable or array is taken whole rather than expanded.
				if (acceptedClass.isInstance(o)) {
					return new Object[] { o };
				} else if (o instanceof IAdaptable) {
					// search for a model object array to which this object can adapt
					final IAdaptable adaptor = (IAdaptable) o;
					// Only an IModelObject[] adapter is tried. If it is null, the payload falls
					// through to the empty array, even when it could have matched below.
					final IModelObject[] objs = (IModelObject[]) adaptor.getAdapter(
							null == modelObjectArrayClass 
							? (modelObjectArrayClass = classForName(
									"[Lcom.adobe.bauhaus.model.IModelObject;"))
							: modelObjectArrayClass);
					if (objs != null) {
						return objs;
					}
				} else if (o instanceof Object[]) {
					// Entries of an array payload are filtered by acceptedClass in visitStatus.
					return (Object[]) o;
				} else if (o != null) {
					return new Object[] { o };
				}
				return new Object[0];
			}
		});
		return list;
	}
	
	/** The class for IModelObject array. */
	static Class modelObjectArrayClass;
	
	/**
	 * Creates an error message from the status object by collecting the first error message.
	 * @param status The status structure.
	 * @return Error message
	 */
	public static String createFirstErrorMessageFromStatus(final IStatus status) {
		return createFirstErrorFromStatus(status).getMessage();
	}
	
	/**
	 * Creates a status object which represents the first error message.
	 * @param status The status structure.
	 * @return Status object containing the first error message.
	 */
	public static IStatus createFirstErrorFromStatus(final IStatus status) {
		final List msgs = new ArrayList();
		status.accept(new StatusVisitorAdapter() {
			public void visitStatus(final IStatus status) {
				if (!status.isOK()) {
					// skip composite statuses that have children
					if (!status.isCompositeStatus() 
							|| (status.isCompositeStatus()
									&& ((ICompositeStatus) status)
											.getChildren().length == 0)) {
						// Only leaf statuses that are not OK are kept, so the first message is the
						// most specific one and not the composite summary.
						msgs.add(status);
					}
				}
			}
		});
		if (msgs.size() > 0) {
			return (IStatus) msgs.get(0);
		}
		// With no error found, a default status for the ui component is returned, so callers never
		// get null.
		return new Status("com.adobe.bauhaus.ui");
	}

	/**
	 * Loads a class object by its name.
	 * @param className fully qualified classname as string.
	 * @return Class object, never null
	 * @throws NoClassDefFoundError If class cannot be resolved from classname.
	 */
	static Class classForName(final String className) {
		try {
			return Class.forName(className);
		} catch (final ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
