/*
 * Reads one component XML file into a ComponentDesc with SAX, driving a small state machine of
 * inner State classes. On each element start the current state picks the state for the child
 * element through announceChildElement, and that state then reads the attributes. Text is gathered
 * in charBuffer and handed, trimmed, to the current state's endElement, which returns the next
 * state. The states share the descriptor being built through the compDesc, publishDesc and
 * extensionDesc fields and their getters and setters. One static validating XMLReader is created
 * on first use and reused, and every SAX or I/O failure is logged and rethrown as
 * ComponentException.
 */
package com.adobe.bauhaus.boot.component.internal;

import com.adobe.bauhaus.boot.BootLog;
import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.IExtensionDesc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Parses the XML file, which describes a bundle.
 * After parsing one has two kinds of information:
 * the {@link ExtensionDesc} and {@link PublishDesc} entries related to one {@link ComponentDesc}
 */
public class ComponentDescParser
    extends DefaultHandler
    implements EntityResolver
{
    /**
     * Name of the SAX parser, as reported when the parser cannot be instantiated.
     */
    public static final String DEFAULT_PARSER_NAME =
        "org.apache.xerces.parsers.SAXParser";
    // Feature identifiers

    /** Namespaces feature. */
    protected static final String NAMESPACES_FEATURE_ID =
        "http://xml.org/sax/features/namespaces";

    /** Namespace prefixes feature. */
    protected static final String NAMESPACE_PREFIXES_FEATURE_ID =
        "http://xml.org/sax/features/namespace-prefixes";

    /** Validation feature. */
    protected static final String VALIDATION_FEATURE_ID =
        "http://xml.org/sax/features/validation";

    /** External general entities feature. */
    private static final String EXTERNAL_GENERAL_ENTITIES_FEATURE_ID =
        "http://xml.org/sax/features/external-general-entities";

    /**
     * resolveEntity compares the document's public identifier with this value, and on a match it
     * loads the DTD from the classpath instead of fetching it.
     */
    protected static final String DTD_PUBLIC_IDENTIFIER =
        "-//Adobe Systems Eng. GmbH//DTD Bauhaus Component V 0.1//EN";

    /**
     * getResourceAsStream resolves this relative name against this class's package.
     */
    protected static final String DTD_FILE_NAME = "component.dtd";

    /**
     * Shared by all parser instances: the first constructor call creates it, and each parse points
     * its handlers at the instance doing that parse.
     */
    private static XMLReader parser = null;

    /**
     * Current node of the state machine; it is replaced on every start and end element event.
     */
    private State state;

    /**
     * Set by StateComponent when the root element starts, and replaced on the next parse only when
     * that parse's root element starts.
     */
    private ComponentDesc compDesc;

    /**
     * Holds the publish element being built so that a nested description state can set its text.
     */
    private PublishDesc publishDesc;

    /**
     * Holds the extension element being built so that nested key and description states can reach
     * it.
     */
    private ExtensionDesc extensionDesc;

    /**
     * Collects text between element events and is cleared only at each end element, so text before
     * a child element goes to that child's endElement; for example, the whitespace before a key
     * element becomes part of the key's text and is then trimmed away.
     */
    private StringBuffer charBuffer = new StringBuffer();

    /**
     * Constructor
     * @throws SAXException Failure to create parser
     */
    private ComponentDescParser()
        throws SAXException
    {
        // Only the first construction creates and configures the reader; later instances reuse it
        // as it is.
        if (parser == null) {
            // create XML-reader
            parser = XMLReaderFactory.createXMLReader();

            // Set parser-features
            parser.setFeature(NAMESPACES_FEATURE_ID, true);
            // Namespace processing is on, so startElement receives usable local names, which the
            // states compare against.
            parser.setFeature(NAMESPACE_PREFIXES_FEATURE_ID, false);
            // With validation on, DTD violations reach error(), which rethrows them and aborts the
            // parse.
            parser.setFeature(VALIDATION_FEATURE_ID, true);

            // Don't resolve external general entities
            try {
                // This feature is optional, so readers that do not know it or do not support it
                // are tolerated and construction continues.
                parser.setFeature(EXTERNAL_GENERAL_ENTITIES_FEATURE_ID, false);
            } catch (SAXNotRecognizedException | SAXNotSupportedException e) {
                // parser doesn't support this feature
            }
        }

    }

    /**
     * Parses one bundle
     * @param filename Name of the bundles XML file
     * @return The parsing result
     * @throws ComponentException If a parsing error occurs
     */
    public static ComponentDesc read(String filename)
        throws ComponentException
    {
        // A relative name is resolved against the working directory by File.
        return read(new File(filename));
    }

    /**
     * Parses one bundle
     * @param file Name of the Bundles XML file
     * @return The parsing result
     * @throws ComponentException If a parsing error occurs
     */
    public static ComponentDesc read(File file)
        throws ComponentException
    {
        try {
            // Only the constructor can throw SAXException here, because parse converts its own SAX
            // failures into ComponentException.
            ComponentDescParser cdp = new ComponentDescParser();
            return cdp.parse(file);
        } catch (SAXException e) {
            // DEFAULT_PARSER_NAME is used only in this message.
            String message =
                "Unable to instantiate parser ('"
                + DEFAULT_PARSER_NAME
                + "').";
            BootLog.getInstance().error(message, e);
            throw new ComponentException(message, e);
        }
    }

    /**
     * Parses one bundle
     * @param file Name of the Bundles XML file
     * @return The parsing result
     * @throws ComponentException If a parsing error occurs
     */
    private ComponentDesc parse(File file)
        throws ComponentException
    {
        // The per-parse fields are reset so that a descriptor or text left over from an earlier
        // parse cannot leak into this one.
        state = new StateStart();
        publishDesc = null;
        extensionDesc = null;
        charBuffer.setLength(0);
        // After a successful parse, the path stored is the file's parent directory; for example,
        // dir/comp/component.xml gives dir/comp.
        try {
            // create input
            InputSource is = new InputSource(new FileInputStream(file));

            // Set parser-handlers
            parser.setContentHandler(this);
            // Lets resolveEntity supply the component DTD during validation.
            parser.setEntityResolver(this);
            // Warnings are only logged, while errors and fatal errors are rethrown by the handlers
            // below.
            parser.setErrorHandler(this);

            // do parsing
            parser.parse(is);
            // save path into component desc
            compDesc.setPath(file.getParentFile());
            return compDesc;
        } catch (IOException e) {
            // A missing or unreadable file is logged as a warning rather than an error before
            // being wrapped.
            String message =
                "Cannot read file: '" + file.getPath() + "'! ";
            BootLog.getInstance().warning(message);
            throw new ComponentException(message, e);
        } catch (SAXParseException e) {
            // This catch must come before the SAXException one because SAXParseException is a
            // subclass; it carries the line number of validation and syntax errors.
            String message =
                "XML-Error in file '"
                    + file.getPath()
                    + "' line:"
                    + e.getLineNumber()
                    + ". "
                    + e.getMessage();
            BootLog.getInstance().error(message, e);
            throw new ComponentException(message, e);
        } catch (SAXException e) {
            // These are mainly the exceptions the states throw for missing or invalid attributes;
            // they carry no line number.
            String message =
                "Parsing Error in file '"
                    + file.getPath()
                    + "'!"
                    + e.getMessage();
            BootLog.getInstance().error(message, e);
            throw new ComponentException(message, e);
        }
    }

    /**
     * Gets the component description
     * @return The component description
     */
    public ComponentDesc getCompDesc()
    {
        // Valid after read has finished; the states also use it while the root element's children
        // are being handled.
        return compDesc;
    }

    /**
     * Gets the extension description
     * @return The extension description
     */
    public ExtensionDesc getExtensionDesc()
    {
        return extensionDesc;
    }

    /**
     * Gets the description of one interface
     * @return interface description
     */
    public PublishDesc getPublishDesc()
    {
        return publishDesc;
    }

    /**
     * Sets the component description
     * @param compDesc The component description
     */
    public void setCompDesc(ComponentDesc compDesc)
    {
        this.compDesc = compDesc;
    }

    /**
     * Sets the extension description
     * @param extensionDesc The extension description
     */
    public void setExtensionDesc(ExtensionDesc extensionDesc)
    {
        this.extensionDesc = extensionDesc;
    }

    /**
     * Sets the interface description
     * @param publishDesc The interface description
     */
    public void setPublishDesc(PublishDesc publishDesc)
    {
        this.publishDesc = publishDesc;
    }

    /**
     * The order matters: the current state first chooses the child's state, and only then does
     * that new state read the attributes. For example, in StateComponent a publish element yields
     * StatePublish, whose startElement then creates the PublishDesc.
     */
    public void startElement(
        String uri,
        String localName,
        String qname,
        Attributes attributes)
        throws SAXException
    {
        state = state.announceChildElement(localName);
        state.startElement(attributes);
    }

    public void endElement(String uri, String localName, String qname)
        throws SAXException
    {
        // Text that is empty after trimming becomes null, so states that check for null skip
        // elements that have no body.
        String text = charBuffer.toString().trim();
        if (text.length() == 0) {
            text = null;
        }
        // The buffer is cleared before the state changes, so the enclosing element starts
        // collecting fresh text.
        charBuffer.setLength(0);
        // The returned state is usually the parent's state, either as a new instance or, for
        // description elements, the stored parent.
        state = state.endElement(text);
    }

    public void characters(char[] ch, int offset, int length)
        throws SAXException
    {
        // SAX can split one text node across several calls, so the chunks are appended rather than
        // replaced.
        charBuffer.append(ch, offset, length);
    }

    public InputSource resolveEntity(String publicId, String systemId)
        throws SAXException
    {
        // the component DTD is loaded from the classpath
        if (DTD_PUBLIC_IDENTIFIER.equals(publicId)) {
            // The stream comes from the classpath next to this class.
            InputStream in = getClass().getResourceAsStream(DTD_FILE_NAME);
            return new InputSource(in);
        }
        else {
            // Returning null leaves resolution of the system identifier to the parser's default
            // behaviour.
            return null;
        }
    }

    public void warning(SAXParseException e) throws SAXException
    {
        // Parsing continues after a warning.
        String message =
            "XML-warning in file '"
                + e.getSystemId()
                + "' line:"
                + e.getLineNumber()
                + ". "
                + e.getMessage();
        BootLog.getInstance().warning(message);
        // No exception to throw
    }

    public void error(SAXParseException exception) throws SAXException
    {
        // Rethrowing makes recoverable validation errors fatal; parse reports them as
        // SAXParseException with a line number.
        throw exception;
    }

    public void fatalError(SAXParseException exception) throws SAXException
    {
        throw exception;
    }

    /**
     * Abstract XML-state
     */
    abstract class State
    {
        /**
         * By default a state ignores attributes, keeps itself for any child element and stays
         * current after an end element.
         */
        void startElement(Attributes attributes) throws SAXException
        {
        }

        State announceChildElement(String localName) throws SAXException
        {
            return this;
        }

        State endElement(String bodyText) throws SAXException
        {
            return this;
        }
    }

    /**
     * Start XML-state
     */
    class StateStart extends State
    {
        StateStart()
        {
        }

        State announceChildElement(String localName)
        {
            // The assert is checked only when JVM assertions are enabled; otherwise any root
            // element name leads to StateComponent.
            assert localName.equals("component"):"The root tag must be 'component'!";
            return new StateComponent();
        }
    }

    /**
     * Component XML-state
     */
    class StateComponent extends State
    {
        StateComponent()
        {
        }

        /**
         * name and version are required, and leaving either out throws SAXException, which aborts
         * the parse; componentClass and enabled are optional.
         */
        void startElement(Attributes attributes) throws SAXException
        {
            // Name
            String value = attributes.getValue("name");
            if (value != null && value.length() > 0) {
                setCompDesc(new ComponentDesc(value));
            }
            else {
                throw new SAXException(
                    "Error: Attribute component->name is missing!");
            }

            // version
            value = attributes.getValue("version");
            if (value != null && value.length() > 0) {
                getCompDesc().setVersion(value);
            }
            else {
                throw new SAXException(
                    "Error: Attribute component->version is missing!");
            }

            // component class
            value = attributes.getValue("componentClass");
            if (value != null && value.length() > 0) {
                getCompDesc().setComponentClass(value);
            }

            //enabled
            value = attributes.getValue("enabled");
            if (value != null && value.length() > 0) {
                // Only the exact string "true" enables the component; for example, "TRUE" or "yes"
                // disables it.
                getCompDesc().setEnabled(value.equals("true"));
            }
        }
        /**
         * Each known child name gets its own state; any other name throws and aborts the parse.
         */
        State announceChildElement(String localName) throws SAXException
        {
            if (localName.equals("description")) {
                // The description state receives this instance and returns it at its end, so
                // parsing continues in the component.
                return new StateDescription(this);
            }
            else if (localName.equals("lib")) {
                // The child states hold no component data, so each one returns a new
                // StateComponent at its end instead of the original.
                return new StateLib();
            }
            else if (localName.equals("requiresComponent")) {
                return new StateRequiresComponent();
            }
            else if (localName.equals("requires")) {
                return new StateRequires();
            }
            else if (localName.equals("publish")) {
                return new StatePublish();
            }
            else if (localName.equals("extension")) {
                return new StateExtension();
            }
            else {
                throw new SAXException("Should not get into this state!");
            }
        }
        State endElement(String bodyText)
        {
            // The closing root element returns to the start state.
            return new StateStart();
        }
    }

    /**
     * Description XML-state
     */
    class StateDescription extends State
    {
        /**
         * Decides which descriptor receives the text and becomes the current state again at the
         * end.
         */
        private State parent;

        StateDescription(State parent)
        {
            this.parent = parent;
        }

        State endElement(String bodyText) throws SAXException
        {
            // set the description of the enclosing element
            if (parent instanceof StateComponent) {
                getCompDesc().setDescription(bodyText);
            }
            else if (parent instanceof StatePublish) {
                getPublishDesc().setDescription(bodyText);
            }
            else {
                getExtensionDesc().setDescription(bodyText);
            }

            // Returning the stored parent rather than a new one lets publish and extension later
            // add their descriptor in their own endElement.
            return parent;
        }
    }

    /**
     * Lib XML-state
     */
    class StateLib extends State
    {
        /**
         * Filled from this lib element's packages attribute and passed along with its body text.
         */
        private List packageList = new LinkedList();

        StateLib()
        {
        }

        void startElement(Attributes attributes) throws SAXException
        {
            // packages
            String packages = attributes.getValue("packages");
            if (packages != null) {
                // StringTokenizer skips empty fields but does not trim them; for example,
                // "a.b,,c.d" gives "a.b" and "c.d", while "a.b, c.d" gives "a.b" and " c.d".
                StringTokenizer tokenizer = new StringTokenizer(packages, ",");
                while (tokenizer.hasMoreElements()) {
                    packageList.add(tokenizer.nextElement());
                }
            }
            super.startElement(attributes);
        }
        State endElement(String bodyText) throws SAXException
        {
            // add import lib
            if (bodyText != null) {
                getCompDesc().addImportLib(bodyText, packageList);
            }
            return new StateComponent();
        }
    }

    /**
     * RequiresComponent XML-state
     */
    class StateRequiresComponent extends State
    {
        StateRequiresComponent()
        {
        }

        State endElement(String bodyText) throws SAXException
        {
            // add required component
            if (bodyText != null) {
                // Empty requiresComponent elements are ignored.
                getCompDesc().addRequiredComponent(bodyText);
            }
            return new StateComponent();
        }
    }

    /**
     * Requires XML-state
     */
    class StateRequires extends State
    {
        StateRequires()
        {
        }

        State endElement(String bodyText) throws SAXException
        {
            // add required interface
            if (bodyText != null) {
                // Empty requires elements are ignored.
                getCompDesc().addRequiredInterface(bodyText);
            }
            return new StateComponent();
        }
    }

    /**
     * Publish XML-state
     */
    class StatePublish extends State
    {
        StatePublish()
        {
        }

        State announceChildElement(String localName) throws SAXException
        {
            // With assertions off, any child of publish is treated as a description.
            assert localName.equals("description"):"Only 'description' is allowed unter 'publish'!";
            return new StateDescription(this);
        }

        void startElement(Attributes attributes) throws SAXException
        {
            String interfce = attributes.getValue("interface");
            if (interfce != null && interfce.length() >= 0) {
                // The new PublishDesc is stored in the shared field so that a nested description
                // can set its text before endElement adds it.
                setPublishDesc(new PublishDesc(interfce));
            }
            else {
                throw new SAXException(
                    "Error: Attribute 'publish->interface' is missing!");
            }
        }

        State endElement(String bodyText) throws SAXException
        {
            // add it to the ComponentDesc
            getCompDesc().addPublishDesc(getPublishDesc());
            return new StateComponent();
        }
    }

    /**
     * Extension XML-state
     */
    class StateExtension extends State
    {
        StateExtension()
        {
        }

        /**
         * Only key and description may appear inside an extension; any other child throws.
         */
        State announceChildElement(String localName) throws SAXException
        {
            if (localName.equals("key")) {
                return new StateExtensionKey();
            }
            else if (localName.equals("description")) {
                return new StateDescription(this);
            }
            else {
                throw new SAXException("Should not get into this state!");
            }
        }

        /**
         * interface and implementation are required; type defaults to singleton, and any value
         * other than newinstance, singleton or factory throws.
         */
        void startElement(Attributes attributes) throws SAXException
        {
            String interfce = null;
            String impl = null;
            // interface
            interfce = attributes.getValue("interface");
            if (interfce == null || interfce.length() == 0) {
                throw new SAXException(
                    "Error: Attribute 'extension->interface' is missing!");
            }

            // impl
            impl = attributes.getValue("implementation");
            if (impl == null || impl.length() == 0) {
                throw new SAXException(
                    "Error: Attribute 'extension->implementation' is missing!");
            }

            // type: 2 = newinstance, 3 = singleton (default), 4 = factory
            int type = IExtensionDesc.TYPE_SINGLETON;
            String typeName = attributes.getValue("type");
            if (typeName != null && typeName.length() > 0) {
                if (typeName.equals("newinstance")) {
                    type = IExtensionDesc.TYPE_NEWINSTANCE;
                }
                else if (typeName.equals("singleton")) {
                    type = IExtensionDesc.TYPE_SINGLETON;
                }
                else if (typeName.equals("factory")) {
                    type = IExtensionDesc.TYPE_FACTORY;
                }
                else {
                    throw new SAXException(
                        "Error: Attribute 'extension->type' must be 'newinstance', 'singleton' or 'factory'!");
                }
            }
            // Set extensionDesc
            setExtensionDesc(new ExtensionDesc(interfce, impl, type));

            // Priority
            String value = attributes.getValue("priority");
            // priority and enabled are applied to the ExtensionDesc stored just above, so that
            // descriptor must be created first. Without priority the descriptor keeps its default.
            // For example, "5" gives 5, "-1" throws the must-be-at-least-zero error (the catch
            // below handles only NumberFormatException), and "x" throws the must-be-an-integer
            // error.
            if (value != null && value.length() > 0) {
                try {
                    int priority = Integer.parseInt(value);
                    if (priority < 0) {
                        throw new SAXException(
                            "Error: Attribute 'extension->priority' must be >= 0!");
                    }
                    else {
                        getExtensionDesc().setPriority(priority);
                    }
                } catch (NumberFormatException e) {
                    throw new SAXException(
                        "Error: Attribute 'extension->priority' must be an integer!");
                }
            }

            //enabled
            value = attributes.getValue("enabled");
            if (value != null && value.length() > 0) {
                // As for components, only the exact string "true" enables the extension.
                getExtensionDesc().setEnabled(value.equals("true"));
            }
        }

        State endElement(String bodyText) throws SAXException
        {
            // add it to the ComponentDesc
            getCompDesc().addExtensionDesc(getExtensionDesc());
            return new StateComponent();
        }
    }

    /**
     * ExtensionKey XML-state
     */
    class StateExtensionKey extends State
    {
        StateExtensionKey()
        {
        }
        State endElement(String bodyText) throws SAXException
        {
            // Empty key elements are ignored.
            if (bodyText != null) {
                getExtensionDesc().addKey(bodyText);
            }
            // A new StateExtension can safely replace the old one because all the extension's data
            // lives in the shared extensionDesc field.
            return new StateExtension();
        }
    }
}
