package com.adobe.bauhaus.controller.golive.settings;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A named object of a settings section (&lt;object name="..."&gt;) with its own values.
 */
public class SettingsObject extends SettingsItem
{
    SettingsObject(Document doc, Element element)
    {
        super(doc, element);
    }
}
