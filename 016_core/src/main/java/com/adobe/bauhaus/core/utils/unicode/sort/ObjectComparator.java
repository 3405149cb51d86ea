package com.adobe.bauhaus.core.utils.unicode.sort;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.unicode.Unicode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * This <code>ObjectComparator</code> class implements the
 * Comparator interface. It orders objects by the String
 * returned from a given method on each of them.
 *
 */
public class ObjectComparator implements java.util.Comparator {

    /**
     * Each field keeps its default unless the constructor sets it; iSortOrder stays ASC for
     * invalid orders.
     */
    private Locale iLocale = null;
    private String iCallFunction = null;
    private java.lang.reflect.Method iMethod = null;
    private byte iLevel = Collator.IDENTICAL;
    private byte  iSortOrder = ASC;

    /** Bauhaus Sort Orders **/
    public final static byte DESC = -1;
    public final static byte ASC = 1;

    /** Bauhaus collation Strength Constants as per java.text.Collator */
    public final static byte PRIMARY = Collator.PRIMARY;
    public final static byte SECONDARY = Collator.SECONDARY;
    public final static byte TERTIARY = Collator.TERTIARY;
    public final static byte IDENTICAL = Collator.IDENTICAL;


    /**
     * Creates a new <code>ObjectComparator</code> object.
     *
     * @param clazz the type of Objects to sort
     * @param loc the Locale enabling proper sorting order
     * @param callFunc the Method to Call on each Objects
     * @param lev Collator strength
     * @param sOrder sort order, ASC or DESC
     *
     * @exception BauhausException if the method invocation on
     * the input argument class for the input function fails.
     */
    public ObjectComparator(Class clazz, Locale loc,
        String callFunc, byte lev, byte sOrder) throws BauhausException{

        assert clazz != null : "clazz may not be null";
        assert callFunc != null : "callFunc may not be null";

        iLocale = loc != null ? loc : Locale.getDefault();
        iCallFunction = callFunc;
        iLevel = lev;

        // Any value other than ASC or DESC keeps ascending order silently.
        if (sOrder == ASC ||sOrder == DESC) {
            iSortOrder = sOrder;
        }
        try {
            // Only public no-argument methods are found, including inherited ones.
            iMethod = clazz.getMethod(iCallFunction, null);
        } catch ( NoSuchMethodException nse ) {
            String message = new StringBuffer().append("Method \"").
            append(iCallFunction).append("\" from ").append(clazz.toString()).
            append("\" not found").toString();
            throw new BauhausException(new Status("com.adobe.bauhaus.core", Status.ERROR, 0, message, nse));
        }
    }

    /**
     * Compares its two objects for order. Returns a negative
     * integer, zero, or a positive integer as the first
     * argument is less than, equal to, or greater
     * than the second.
     *
     * @param o1 Object The first object to be compare.
     * @param o2 Object The second object to be compare.
     * @return int
     */
    public int compare(Object o1, Object o2) {
        // The key is fetched twice per comparison, once for each object, and is never cached.
        assert iCallFunction != null : "callFunction may not be null";
        assert iMethod != null : "iMethod may not be null";
        assert o1 != null : "o1 may not be null";
        assert o2 != null : "o1 may not be null";

        Object src = null;
        Object dest = null;

        try {
            src = iMethod.invoke(o1, null);
            dest = iMethod.invoke(o2, null);
        } catch (IllegalAccessException iae) {
        } catch (InvocationTargetException ite) {
        }

        // Multiplying by -1 reverses the order for DESC; with ASC the collator result is kept as
        // is.
        return iSortOrder * Unicode.compare(src, dest, iLocale, iLevel);
    }
}
