package com.adobe.bauhaus.ui.utils;

import com.adobe.bauhaus.boot.component.internal.SortedList;

import java.util.Collection;
import java.util.Comparator;

/**
 * Generic class for JSP lists to keep sorting fields for next call.
 * 
 */
public class UISortedList extends SortedList {
	/**
	 * Constructs an {@link UISortedList}.
	 * @param comparator Comparator object which should be used
	 *                   for comparison. 
	 */
	public UISortedList(final Comparator comparator) {
		super(comparator);
	}
	/**
	 * Constructs an {@link UISortedList}.
	 * @param initialCapacity initial capacity of the new array list with
	 * 	      the specified initial capacity.
	 */
	public UISortedList(final int initialCapacity) {
		super(initialCapacity);
	}
	/**
	 * Constructs an {@link UISortedList}.
	 */
	public UISortedList() {
		super();
	}
	/**
	 * Constructs an {@link UISortedList}.
	 * @param collection Collection with intial objects.
	 */
	public UISortedList(final Collection collection) {
		super(collection);
	}
	/**
	 * Returns the field the list is currently sorted by.
	 * Used in JSP.
	 * @return The current compare field, or null if none is set.
	 */
	public String getSortField() {
		// Returns null for a comparator of another type, so the JSP shows no sort column.
		if (getComparator() != null
				&& getComparator() instanceof GenericComparator) {
			return ((GenericComparator) getComparator()).getCompareField();
		}
		return null;
	}

}
