/*
 * Objects that check themselves in validate and report failure by throwing ValidationException.
 */
package com.adobe.bauhaus.model;

public interface IValidatable
{

    public void validate()
        throws ValidationException;


}
