package com.adobe.bauhaus.core.utils.unicode.sort;

import com.adobe.bauhaus.core.BauhausException;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * This <code>SortList</code> class does ordering on a
 * list based on user specified attribute.
 *
 */
public class SortList {

    /** bauhaus Sort Orders **/
    public final static byte DESC = -1;
    public final static byte ASC = 1;


    /**
     * Sorts a List with user specified attribute.
     *
     * @param clazz the type of Objects to sort
     * @param listToSort List to sort
     * @param locale Locale for sorting order
     * @param callFunction Method to call for getting a String associated with the Object
     * @param level Collator strength
     * @param order sort order, ASC or DESC
     *
     * @exception BauhausException if the method invocation on
     * the input argument class for the input function fails.
     */
    public static void sort(Class clazz, List listToSort, Locale locale,
        String callFunction, byte level, byte order)  throws BauhausException{

        // A null list is a no-op; clazz and callFunction are still required by ObjectComparator.
        if (listToSort == null) {
            return;
        }

        ObjectComparator oc = new ObjectComparator(clazz, locale, callFunction, level, order);
        // The sort is stable, and exceptions from the comparator propagate out of sort.
        Collections.sort(listToSort, oc);
    }
}
