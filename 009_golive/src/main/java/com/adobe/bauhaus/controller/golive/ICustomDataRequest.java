package com.adobe.bauhaus.controller.golive;

/**
 * A Model object to store attributes for customdata 
 */
public interface ICustomDataRequest 
{
    /**
     * Key the custom data is stored under, with the raw bytes.
     */
    public String getKey();
    public byte [] getData();
}
