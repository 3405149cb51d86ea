package com.adobe.bauhaus.controller.golive.settings;

import com.adobe.bauhaus.core.BauhausException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A named list of a settings section (&lt;list name="..."&gt;) whose entries are &lt;item&gt;
 * elements.
 */
public class SettingsList extends AbstractSettings
{
    SettingsList(Document doc, Element element)
    {
        super(doc, element);
    }

    public int getListSize()
    {
        int size = 0;
        for (Node n = getElement().getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(ITEM))
            {
                size++;
            }
        }
        return size;
    }

    /**
     * The index counts the items only; an index outside the list is error 1560.
     */
    public SettingsItem getListItem(int index) throws BauhausException
    {
        int i = 0;
        for (Node n = getElement().getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(ITEM) && i++ == index)
            {
                return new SettingsItem(getDoc(), (Element) n);
            }
        }
        throw Helper.createBauhausException(1560, "The settings list '" + getElement().getAttribute(NAME)
            + "' has no item " + index + ".");
    }

    public void addListItem(SettingsItem item)
    {
        getElement().appendChild(item.getElement());
    }
}
