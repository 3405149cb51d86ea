/*
 * Converts between settings section XML and SemanticSettings objects. Both reading overloads wrap
 * their input in an InputSource for the private get. That method parses without validation, checks
 * the root element, its section and version attributes, and picks one of six settings classes by
 * section name. It then fills the chosen object from a SettingsTree over the document and root.
 * Writing asks the settings object for its tree in a locale and serialises that tree's document.
 * Every failure is a BauhausException built by Helper; parser configuration and write failures use
 * code 99.
 */
package com.adobe.bauhaus.controller.golive.settings;

import com.adobe.bauhaus.controller.golive.util.ContactEntityResolver;
import com.adobe.bauhaus.controller.golive.util.XmlErrorHandler;
import com.adobe.bauhaus.core.BauhausException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads a settings section XML into its typed settings object (chosen by the section attribute
 * of &lt;sitesettings&gt;) and writes a settings object back as XML. Errors: 1552 not parsed,
 * 1550 no section, 1551 no version, 1553 unknown section.
 */
public class Settings
{
    /**
     * The sections every new site gets, in this order.
     */
    private static final String[] DEFAULT_SECTIONS = {
        SettingsConstants.Urlhandling.SECTION_NAME,
        SettingsConstants.Export.SECTION_NAME,
        SettingsConstants.Clearup.SECTION_NAME,
        SettingsConstants.Filenamerules.SECTION_NAME,
        SettingsConstants.Urlmap.SECTION_NAME,
        SettingsConstants.Specialfolders.SECTION_NAME };

    public static String[] defaultSections()
    {
        // A copy, so callers cannot change the shared array.
        return (String[]) DEFAULT_SECTIONS.clone();
    }

    public static SemanticSettings get(String xml) throws BauhausException
    {
        // From a Reader the parser takes the characters as they are, so an encoding in the XML
        // declaration does not change them.
        return get(new InputSource(new StringReader(xml)));
    }

    /**
     * The bytes are read in the encoding the XML declares (UTF-8 without a declaration).
     */
    public static SemanticSettings get(byte[] xml) throws BauhausException
    {
        return get(new InputSource(new ByteArrayInputStream(xml)));
    }

    /**
     * Serialises the section of the given settings object (UTF-8, not indented).
     */
    public static String get(SemanticSettings settings, Locale locale) throws BauhausException
    {
        // Read-only sections throw here, and the exception reaches the caller unchanged.
        SettingsTree tree = settings.get(locale);
        Document doc = tree.getDoc();
        StringWriter writer = new StringWriter();
        // The output declares UTF-8 although the result is a Java String.
        XMLSerializer serializer = new XMLSerializer(writer, new OutputFormat(doc, "UTF-8", false));
        try
        {
            serializer.asDOMSerializer();
            serializer.serialize(doc);
        }
        catch (IOException e)
        {
            // A write failure is reported as 99.
            throw Helper.createBauhausException(99, e.getMessage(), e);
        }
        return writer.toString();
    }

    private static SemanticSettings get(InputSource source) throws BauhausException
    {
        XmlErrorHandler errors = new XmlErrorHandler();
        Document doc;
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // The DTD is not validated; parse errors are gathered by the error handler for the
            // 1552 message.
            factory.setValidating(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // a DOCTYPE names a DTD of the preset settings
            builder.setEntityResolver(new ContactEntityResolver());
            builder.setErrorHandler(errors);
            doc = builder.parse(source);
        }
        catch (ParserConfigurationException e)
        {
            throw Helper.createBauhausException(99, e.getMessage(), e);
        }
        catch (SAXException e)
        {
            // A parse error gives 1552 with the text the error handler collected.
            throw Helper.createBauhausException(1552, "Invalid settings: " + errors.getErrorText(), e);
        }
        catch (IOException e)
        {
            // A read failure is also reported as 1552.
            throw Helper.createBauhausException(1552, e.getMessage(), e);
        }

        Element root = doc.getDocumentElement();
        // The root's name is compared exactly, prefix included.
        if (!SettingsConstants.SITESETTINGS.equals(root.getNodeName()))
        {
            throw Helper.createBauhausException(1552, "Invalid settings: no <" + SettingsConstants.SITESETTINGS + "> element.");
        }
        String section = root.getAttribute(SettingsConstants.SECTION);
        // getAttribute gives "" for a missing attribute, so a missing and an empty section both
        // give 1550.
        if (section.length() == 0)
        {
            throw Helper.createBauhausException(1550, "The settings name no section.");
        }
        // The version is only required to be present; its value is not checked.
        if (root.getAttribute(SettingsConstants.VERSION).length() == 0)
        {
            throw Helper.createBauhausException(1551, "The settings of section '" + section + "' name no version.");
        }
        SemanticSettings settings;
        // Section names are compared case-sensitively, so "Export" ends in 1553.
        if (SettingsConstants.Urlhandling.SECTION_NAME.equals(section))
        {
            settings = new UrlhandlingSettings();
        }
        else if (SettingsConstants.Export.SECTION_NAME.equals(section))
        {
            settings = new ExportSettings();
        }
        else if (SettingsConstants.Clearup.SECTION_NAME.equals(section))
        {
            settings = new ClearupSettings();
        }
        else if (SettingsConstants.Filenamerules.SECTION_NAME.equals(section))
        {
            settings = new FilenamerulesSettings();
        }
        else if (SettingsConstants.Urlmap.SECTION_NAME.equals(section))
        {
            settings = new UrlmapSettings();
        }
        else if (SettingsConstants.Specialfolders.SECTION_NAME.equals(section))
        {
            settings = new SpecialFolderSettings();
        }
        else
        {
            throw Helper.createBauhausException(1553, "Unknown settings section '" + section + "'.");
        }
        // The new object is filled from a tree over the document and its root; set may throw its
        // own errors.
        settings.set(new SettingsTree(doc, root));
        return settings;
    }
}
