package com.adobe.bauhaus.controller.golive.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The named colours of HTML 4 by their RGB value.
 */
public class ColorMap
{
    private Map names = new HashMap();

    public ColorMap()
    {
        names.put("000000", "black");
        names.put("c0c0c0", "silver");
        names.put("808080", "gray");
        names.put("ffffff", "white");
        names.put("800000", "maroon");
        names.put("ff0000", "red");
        names.put("800080", "purple");
        names.put("ff00ff", "fuchsia");
        names.put("008000", "green");
        names.put("00ff00", "lime");
        names.put("808000", "olive");
        names.put("ffff00", "yellow");
        names.put("000080", "navy");
        names.put("0000ff", "blue");
        names.put("008080", "teal");
        names.put("00ffff", "aqua");
    }

    /**
     * The colour name of a six digit hex value (any case, with or without a leading '#'), or
     * null when the value has no name.
     */
    public String rgb2Name(String rgb)
    {
        if (rgb == null)
        {
            return null;
        }
        String key = rgb.startsWith("#") ? rgb.substring(1) : rgb;
        return (String) names.get(key.toLowerCase());
    }
}
