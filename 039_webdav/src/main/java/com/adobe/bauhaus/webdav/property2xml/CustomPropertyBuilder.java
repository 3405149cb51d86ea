/*
 * Turns a CustomProperty into a DOM element. Data that parses as XML becomes its own adopted
 * element. Data that does not parse is wrapped as text in an element named after the property.
 * Null data produces an empty element with that name.
 */
package com.adobe.bauhaus.webdav.property2xml;

import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.property.CustomProperty;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class CustomPropertyBuilder extends WebDAVElementBuilder 
{
    public Element build(Document doc,
                         Object			property,
                         NameSpaceAliasMap nsMap,
                         boolean		createNameSpaceAttr,
                         IUserAgent     userAgent
                         )
    {
        CustomProperty customProp = (CustomProperty)property;
        Element newCustomPropElement = null;
        // Only non-null data is tried as XML; null data skips the parse and takes the
        // empty-element branch below.
        if (customProp.getData() != null)
        {
		    DocumentBuilder domParser = null;
		    Document newDoc = null;
	        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	        factory.setNamespaceAware(true);
	        try 
	        {
	            InputSource	is;
	            
	            is = new InputSource(new ByteArrayInputStream(customProp.getData().getBytes("UTF8")));
	            // Refusing DOCTYPE declarations makes such data fail to parse, and it is then
	            // stored as text.
	            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                domParser = factory.newDocumentBuilder();
	            newDoc = domParser.parse(is);
	            // On success the returned element is the parsed root, so its name comes from the
	            // data, not from getPropName; for example, data "<x:foo
	            // xmlns:x=\"urn:a\">1</x:foo>" yields the adopted foo element.
	            newCustomPropElement = newDoc.getDocumentElement();
	            //need to adopt the Element node to the newly created document
    	        newCustomPropElement = (Element)adoptElement(doc, (Element)newCustomPropElement, nsMap);
                if (createNameSpaceAttr)
                {
                    // Namespace attributes are applied here only on the parsed-XML path.
                    super.setNameSpacesToElement(newCustomPropElement, nsMap);
                }
    	    }
	        catch(Exception e)
	        {
                //the data is not XML, store it as text
                newCustomPropElement = doc.createElement(super.setAliasToElementName(customProp.getPropName(), customProp.getNameSpace(), nsMap));
                // Data such as "42" throws on parse and ends up as the text of an element named
                // after the property.
                newCustomPropElement.appendChild(doc.createTextNode(customProp.getData()));
	        }
        }
        else
        {
            // Null data still yields an element, named from the property name, its namespace and
            // nsMap.
            newCustomPropElement = doc.createElement(super.setAliasToElementName(customProp.getPropName(), customProp.getNameSpace(), nsMap));
        }
        return newCustomPropElement;
    }
}
