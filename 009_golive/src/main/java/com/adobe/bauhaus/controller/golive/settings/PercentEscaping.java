package com.adobe.bauhaus.controller.golive.settings;

import com.adobe.bauhaus.core.utils.unicode.Unicode;

import java.io.UnsupportedEncodingException;

/**
 * %HH escaping of settings values: the escaped bytes are read in the given encoding.
 */
public class PercentEscaping
{
    public static String unescape(String value, String encoding) throws UnsupportedEncodingException
    {
        // The %HH bytes are read in the given encoding; an unknown encoding name throws.
        return Unicode.decode(value, encoding, true);
    }
}
