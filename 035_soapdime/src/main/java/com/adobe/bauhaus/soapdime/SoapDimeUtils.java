package com.adobe.bauhaus.soapdime;

/**
 * This class provides a set of utility methods for the DIME SOAP component.
 *  
 */
public class SoapDimeUtils {

    /**
     * Returns the type of a java Class by the string representation of the
     * java-lang Class e.g. byte or with java-lang package e.g.
     * java.lang.Byte.class or [Ljava.lang.Byte.class
     * 
     * @param className
     *            String representation of the java Class
     * @return Class the type java.lang.Class of the java Class
     */
    static Class getClass(String className) throws ClassNotFoundException {
        // Array names are normalized to descriptor form before Class.forName; only the last '[' is
        // used to find the element code, so "[[lfoo.Bar" becomes "[[Lfoo.Bar;".
        if (className.startsWith("[")) { //$NON-NLS-1$
            int end = className.lastIndexOf('[');
            // A '[' with nothing after it throws StringIndexOutOfBoundsException here.
            if (className.charAt(end + 1) == 'l' || className.charAt(end + 1) == 'L') { // reference
                // Only the "[L" prefix is uppercased; the class name after it keeps its case.
                if (className.charAt(end + 1) == 'l')
                    className = className.substring(0, end + 2).toUpperCase() + className.substring(end + 2);
                // Class.forName needs the trailing ';' on reference array names, so it is added
                // when missing.
                if (className.charAt(className.length() - 1) != ';')
                    className = className + ";"; //$NON-NLS-1$
            } else // primitiv
            {
                // The whole string is uppercased, so "[[i" becomes "[[I"; any ';' and what follows
                // it is dropped.
                className = className.toUpperCase();
                end = className.indexOf(';');
                if (end >= 0)
                    className = className.substring(0, end);
            }
            return Class.forName(className);
        }
        // Only the first character is checked, in either case, against the descriptor letters; an
        // empty string throws StringIndexOutOfBoundsException here.
        switch (className.charAt(0)) {
        case 'z':
        case 'Z':
            return Boolean.TYPE;
        case 'b':
        case 'B':
            return Byte.TYPE;
        case 'c':
        case 'C':
            return Character.TYPE;
        case 's':
        case 'S':
            return Short.TYPE;
        case 'i':
        case 'I':
            return Integer.TYPE;
        case 'j':
        case 'J':
            return Long.TYPE;
        case 'f':
        case 'F':
            return Float.TYPE;
        case 'd':
        case 'D':
            return Double.TYPE;
        case 'l':
        case 'L':
            // "Lfoo.Bar;" and "Lfoo.Bar" both load foo.Bar; the leading letter and anything from
            // ';' on are dropped.
            int end = className.indexOf(';');
            if (end < 0)
                end = className.length();
            return Class.forName(className.substring(1, end));
        case 'v':
        case 'V':
            return Void.TYPE;
        }
        // Any other first letter is handed to Class.forName unchanged.
        return Class.forName(className);
    }

    /**
     * Returns false for a null argument or when intface is not an interface, even if it is a
     * superclass of clazz.
     */
    public static boolean containInterfase(Class clazz, Class intface) {
        if (clazz == null || intface == null || !intface.isInterface())
            return false;
        //is interface assignable?
        if (intface.isAssignableFrom(clazz))
            return true;
        return false;
    }

}
