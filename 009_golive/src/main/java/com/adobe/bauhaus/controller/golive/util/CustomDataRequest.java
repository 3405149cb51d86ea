package com.adobe.bauhaus.controller.golive.util;

import com.adobe.bauhaus.controller.golive.ICustomDataRequest;

/**
 * One custom data entry of a request: the property key and its bytes (null when only the key
 * matters, as for deleting).
 */
public class CustomDataRequest implements ICustomDataRequest
{
    private String key;
    private byte[] data;

    public CustomDataRequest(String key, byte[] data)
    {
        this.key = key;
        this.data = data;
    }

    public String getKey()
    {
        return key;
    }

    public byte[] getData()
    {
        return data;
    }
}
