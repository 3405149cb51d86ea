package com.adobe.bauhaus.controller.golive.settings;

import com.adobe.bauhaus.controller.golive.Component;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.unicode.Unicode;

import java.io.UnsupportedEncodingException;

/**
 * Fills the placeholders of a preset settings XML: each @@key@@ becomes the text of message
 * key in the client's language, %HH-escaped (UTF-8) as settings values are.
 */
public class LocalizeSettings
{
    private static final String MARK = "@@";

    public static String localize(IProcessContext context, String xml)
    {
        StringBuffer out = new StringBuffer();
        int pos = 0;
        int start;
        while ((start = xml.indexOf(MARK, pos)) != -1)
        {
            // An opening @@ without a closing one stops the scan, and the rest is copied
            // unchanged: "a@@x" stays "a@@x".
            int end = xml.indexOf(MARK, start + MARK.length());
            if (end == -1)
            {
                break;
            }
            String key = xml.substring(start + MARK.length(), end);
            // The key is the text between the marks; "@@@@" asks for the empty key.
            String text = Component.getInstance().localize(context, key, null);
            try
            {
                // The text is escaped so it reads back like the other settings values.
                text = Unicode.getUTF8PercentEncoded(text);
            }
            catch (UnsupportedEncodingException e)
            {
                // UTF-8 is always there
            }
            out.append(xml.substring(pos, start)).append(text);
            // The scan resumes after the closing mark, so placeholders do not nest.
            pos = end + MARK.length();
        }
        out.append(xml.substring(pos));
        return out.toString();
    }
}
