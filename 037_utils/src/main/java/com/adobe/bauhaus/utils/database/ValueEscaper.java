/*
 * Turns text into a quoted database string literal by wrapping it in DBSTRING_QUOTE and doubling
 * every embedded quote.
 */
package com.adobe.bauhaus.utils.database;

public class ValueEscaper
{

    public static final char DBSTRING_QUOTE = 39;

    private ValueEscaper()
    {
    }

    public static String escapeDBString(String text)
    {
        StringBuffer dbstring = new StringBuffer();
        dbstring.append(DBSTRING_QUOTE);
        // A null text throws NullPointerException here.
        char cs[] = text.toCharArray();
        for (int i = 0; i < cs.length; i++)
        {
            dbstring.append(cs[i]);
            // Text of length n holding k quotes yields n + k + 2 characters.
            if (cs[i] == DBSTRING_QUOTE)
            {
                dbstring.append(cs[i]);
            }
        }

        dbstring.append(DBSTRING_QUOTE);
        return dbstring.toString();
    }

}
