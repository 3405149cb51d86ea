/*
 * Digester rule that parses an element's body text as an Integer and calls the configured method
 * with it on the object at the top of the digester stack.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Rule;

public class SetIntegerRule extends Rule
{
    public SetIntegerRule( final String theMethodName )
    {
        super();

        methodName = theMethodName;
    }

    public void body( String namespace, String element, String value )
            throws Exception
    {
        assert element != null : "element != null";
        assert value != null : "value != null";

        // Only decimal text is accepted: "42" gives 42, while "2147483648" is beyond the int range
        // and, like empty or non-numeric text, throws NumberFormatException.
        final Integer tempValue = new Integer( value );
        MethodUtils.invokeMethod( getDigester().peek(), methodName, tempValue );
    }

    private final String methodName;

    static Class setIntegerRuleClass;

    static Class classForName( String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
