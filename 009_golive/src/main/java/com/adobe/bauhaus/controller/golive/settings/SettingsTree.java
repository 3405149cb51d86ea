package com.adobe.bauhaus.controller.golive.settings;

import com.adobe.bauhaus.controller.golive.Component;
import com.adobe.bauhaus.core.BauhausException;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The whole of one settings section: the &lt;sitesettings&gt; element with its values, lists
 * and objects.
 */
public class SettingsTree extends SettingsObject
{
    /**
     * A new section document: the comment of SettingsCtl (date in the given locale), then
     * &lt;sitesettings section version&gt; with an empty &lt;attributes/&gt;.
     */
    public SettingsTree(Locale locale, String section, String version)
    {
        super(null, null);
        Document doc = getDoc();
        Locale loc = locale != null ? locale : Locale.getDefault();
        String date = DateFormat.getDateInstance(DateFormat.LONG, loc).format(new Date());
        doc.appendChild(doc.createComment(
            Component.getInstance().localize(loc, "settings.comment", new Object[] { date })));
        Element root = doc.createElement(SITESETTINGS);
        root.setAttribute(SECTION, section);
        root.setAttribute(VERSION, version);
        root.appendChild(doc.createElement(ATTRIBUTES));
        doc.appendChild(root);
        setElement(root);
    }

    /**
     * The tree of a parsed section document.
     */
    SettingsTree(Document doc, Element sitesettings)
    {
        super(doc, sitesettings);
    }

    public boolean hasList(String name)
    {
        return getChildElement(LIST, name) != null;
    }

    public SettingsList getList(String name) throws BauhausException
    {
        Element e = getChildElement(LIST, name);
        if (e == null)
        {
            throw Helper.createBauhausException(1558, "The settings list '" + name + "' is missing.");
        }
        return new SettingsList(getDoc(), e);
    }

    /**
     * A new list of this tree's document; it belongs to the tree once addList is called.
     */
    public SettingsList createList(String name)
    {
        Element e = getDoc().createElement(LIST);
        e.setAttribute(NAME, name);
        return new SettingsList(getDoc(), e);
    }

    public void addList(SettingsList list)
    {
        getElement().appendChild(list.getElement());
    }

    /**
     * A new list item of this tree's document; it belongs to a list once addListItem is called.
     */
    public SettingsItem createItem()
    {
        return new SettingsItem(getDoc(), getDoc().createElement(ITEM));
    }

    public boolean hasObject(String name)
    {
        return getChildElement(OBJECT, name) != null;
    }

    /**
     * A missing object is error 1556, two objects of the name error 1557.
     */
    public SettingsObject getObject(String name) throws BauhausException
    {
        Element e = getChildElement(OBJECT, name);
        if (e == null)
        {
            throw Helper.createBauhausException(1556, "The settings object '" + name + "' is missing.");
        }
        for (Node n = e.getNextSibling(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(OBJECT)
                && ((Element) n).getAttribute(NAME).equals(name))
            {
                throw Helper.createBauhausException(1557, "The settings object '" + name + "' is there twice.");
            }
        }
        return new SettingsObject(getDoc(), e);
    }
}
