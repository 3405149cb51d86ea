/*
 * Digester rule that passes each role element's body text to addRoleName on the object at the top
 * of the digester stack. It does so only when that object is a UserAssignment, such as the one
 * FindUserRule pushes; otherwise the text is dropped without error.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import com.adobe.bauhaus.controller.backup.internal.UserAssignment;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Rule;

public class SetAssignedRolesRule extends Rule
{
    public void body( String namespace, String element, String value )
            throws Exception
    {
        assert element != null : "element != null";
        assert value != null : "value != null";

        final Object parentObject = getDigester().peek();

        if( parentObject instanceof UserAssignment )
        {
            // This runs once per role element, so an assignment with three role elements receives
            // three calls.
            MethodUtils.invokeMethod( getDigester().peek(), "addRoleName", value );
        }
    }

    static Class setAssignedRolesRuleClass;
    
    static Class classForName( String className ) {
        try {
            return Class.forName( className );
        } catch( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
