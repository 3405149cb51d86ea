package com.adobe.bauhaus.controller.golive.settings;

import com.adobe.bauhaus.core.BauhausException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A node of a settings section that carries values: its element holds them as the XML
 * attributes of its &lt;attributes&gt; child. A missing value is error 1554, a value of the
 * wrong form error 1555.
 */
public class SettingsItem extends AbstractSettings
{
    SettingsItem(Document doc, Element element)
    {
        super(doc, element);
    }

    public String getAttribute(String name) throws BauhausException
    {
        Element attributes = getAttributesElement();
        if (attributes == null || !attributes.hasAttribute(name))
        {
            throw Helper.createBauhausException(1554, "The settings value '" + name + "' is missing.");
        }
        return attributes.getAttribute(name);
    }

    public void setAttribute(String name, String value)
    {
        Element attributes = getAttributesElement();
        if (attributes == null)
        {
            attributes = getDoc().createElement(ATTRIBUTES);
            getElement().insertBefore(attributes, getElement().getFirstChild());
        }
        attributes.setAttribute(name, value);
    }

    public boolean getAttrBoolean(String name) throws BauhausException
    {
        String value = getAttribute(name);
        if (!value.equals("true") && !value.equals("false"))
        {
            throw Helper.createBauhausException(1555, "The settings value '" + name + "' is no boolean: " + value);
        }
        return value.equals("true");
    }

    public void setAttrBoolean(String name, boolean value)
    {
        setAttribute(name, String.valueOf(value));
    }

    public int getAttrInteger(String name) throws BauhausException
    {
        String value = getAttribute(name);
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            throw Helper.createBauhausException(1555, "The settings value '" + name + "' is no number: " + value, e);
        }
    }

    public void setAttrInteger(String name, int value)
    {
        setAttribute(name, String.valueOf(value));
    }

    /**
     * The first &lt;attributes&gt; child, or null.
     */
    private Element getAttributesElement()
    {
        for (Node n = getElement().getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(ATTRIBUTES))
            {
                return (Element) n;
            }
        }
        return null;
    }
}
