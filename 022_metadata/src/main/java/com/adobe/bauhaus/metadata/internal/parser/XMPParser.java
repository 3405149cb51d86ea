/*
 * Parses an XMP packet from a stream as a SAX content and error handler and drives a State
 * machine. Each startElement asks the current state for a child state, and each endElement passes
 * the element's trimmed text and receives the next state. Namespace prefixes are resolved to
 * schema elements, or to placeholder elements, and kept for the states to query. The static schema
 * must be set and at least one property handler registered before parseMetadata. The xpacket
 * processing instructions switch to the packet and end states, and the end instruction also sets
 * the writable flag.
 */
package com.adobe.bauhaus.metadata.internal.parser;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.metadata.IPropertyHandler;
import com.adobe.bauhaus.metadata.IXMPParser;
import com.adobe.bauhaus.metadata.MetadataComponent;
import com.adobe.bauhaus.metadata.MetadataException;
import com.adobe.bauhaus.metadata.internal.Helper;
import com.adobe.bauhaus.metadata.internal.SchemaContainer;
import com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler;
import com.adobe.bauhaus.metadata.internal.handler.PropertyHandlerAdapter;
import com.adobe.bauhaus.model.metadata.IXMPAlias;
import com.adobe.bauhaus.model.metadata.IXMPElement;
import com.adobe.bauhaus.model.metadata.IXMPMapping;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;
import com.adobe.bauhaus.model.metadata.IXMPType;
import com.adobe.bauhaus.model.metadata.IXMPVocabulary;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class XMPParser extends DefaultHandler implements EntityResolver, IXMPParser {
	/**
	 * Static and shared by every parser instance; used for namespace lookups and for the Text type
	 * of unknown properties.
	 */
	private static SchemaContainer schema = null;

	/**
	 * Maps each prefix currently in scope to its IXMPElement; the RDF prefix is kept in rdfPrefix
	 * instead.
	 */
	private Map prefixes = new HashMap();

	/**
	 * Gathers character data, which SAX may deliver in several chunks, until the next endElement
	 * empties it.
	 */
	private StringBuffer charBuffer = new StringBuffer();

	/**
	 * Replaced on every element start and end and on each xpacket instruction.
	 */
	private State state;
	/**
	 * Holds only IExtPropertyHandler objects, in registration order, because
	 * registerPropertyHandler wraps any others.
	 */
	private List propertyHandler = new LinkedList();
	/**
	 * Only the first prefix bound to the RDF namespace is stored here.
	 */
	private String rdfPrefix = null;
	private boolean writable = false;

	/**
	 * Maps a property path to the last index handed out by getNewCollIndex.
	 */
	private Map collIndices = new HashMap();

	/**
	 * Each call starts from a fresh StateStart, while prefixes, rdfPrefix, writable and
	 * collIndices keep their values from earlier calls on the same instance.
	 */
	public void parseMetadata(InputStream metadata) throws MetadataException {
		if (schema == null) {
			throw new MetadataException("SchemaContainer not set!", null);
		}

		if (propertyHandler.size() == 0) {
			throw new MetadataException("No IPropertyHandler set!", null);
		}

		XMLReader reader;
		try {
			reader = XMLReaderFactory.createXMLReader();
			// With namespaces on and namespace-prefixes off, SAX reports prefix mappings through
			// startPrefixMapping and leaves the xmlns attributes out of Attributes.
			reader.setFeature("http://xml.org/sax/features/namespaces", true);
			reader.setFeature("http://xml.org/sax/features/namespace-prefixes", false);
			reader.setFeature("http://xml.org/sax/features/validation", false);
			// external entities are never resolved
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			String message;
			message = "Unable to instantiate parser ('org.apache.xerces.parsers.SAXParser').";
			throw new MetadataException(message, e);
		}
		try {
			// setXMPParser gives the state access to this parser's package-level getters.
			state = new StateStart(null);
			state.setXMPParser(this);

			InputSource src = new InputSource(metadata);

			reader.setContentHandler(this);
			reader.setErrorHandler(this);
			reader.parse(src);
		} catch (IOException e) {
			String message;
			message = "Cannot read metadata!";
			throw new MetadataException(message, e);
		} catch (SAXParseException e) {
			String message;
			message = "XML-Error in metadata, line:" + e.getLineNumber()
					+ ", column: " + e.getColumnNumber() + ", "
					+ e.getMessage();
			throw new MetadataException(message, e);
		} catch (SAXException e) {
			String message;
			message = "Parsing Error in metadata: '" + e.getMessage();
			throw new MetadataException(message, e);
		}
	}

	/**
	 * Duplicates are not checked, so a handler registered twice is kept twice.
	 */
	public void registerPropertyHandler(IPropertyHandler handler) {
		if (!(handler instanceof IExtPropertyHandler)) {
			handler = new PropertyHandlerAdapter(handler);
		}
		propertyHandler.add(handler);
	}

	/**
	 * Affects every instance, including parsers that are already running.
	 */
	public static void setSchemaContainer(SchemaContainer container) {
		schema = container;
	}

	/*
	 * Implementation detail
	 */

	String getRdfPrefix() {
		return rdfPrefix;
	}

	void setWritable(boolean writable) {
		this.writable = writable;
	}

	boolean isWritable() {
		return writable;
	}

	boolean isDebug() {
		// level 1 is the most verbose log level
		return getLog().getLevel() == ILog.DEBUG;
	}

	ILog getLog() {
		return MetadataComponent.getInstance().getLog();
	}

	IXMPElement getElementByPrefix(String prefix) {
		return (IXMPElement)prefixes.get(prefix);
	}

	Iterator getPropertyHandler() {
		return propertyHandler.iterator();
	}

	/**
	 * Gives a 1-based counter per path: the first call for a path returns 1, the next returns 2,
	 * and after resetCollIndex the count starts again at 1.
	 */
	int getNewCollIndex(String propPath) {
		Integer index = (Integer)collIndices.get(propPath);
		if (index == null)
			index = new Integer(0);

		index = new Integer(index.intValue() + 1);
		collIndices.put(propPath, index);
		return index.intValue();
	}

	void resetCollIndex(String propPath) {
		collIndices.remove(propPath);
	}

	/**
	 * Builds a placeholder property named by the given namespace, typed Text, treated as a
	 * modifiable-free internal Seq collection; all of its setters ignore their input.
	 */
	IXMPProperty createUnknownProperty(final String namespace) {
		IXMPProperty property = new IXMPProperty() {
			public IXMPElement getElement() {
				return null;
			}
			public void setElement(IXMPElement element) {
			}
			public String getName() {
				return namespace;
			}
			public void setName(String name) {
			}
			public String getDescription() {
				return "Unkown property";
			}
			public void setDescription(String description) {
			}
			public IXMPType getType() {
				return schema.getType("Text");
			}
			public void setType(IXMPType type) {
			}
			public int getCollType() {
				return IXMPProperty.COLLTYPE_SEQ;
			}
			public void setCollType(int collType) {
			}
			public int getOrderNo() {
				return 0;
			}
			public void setOrderNo(int serialNo) {
			}
			public void setAlias(IXMPAlias alias) {	
			}
			public boolean isCollection() {
				return true;
			}
			public String getQName() {
				return null;
			}
			public boolean isModifiable() {
				return false;
			}
			public void setModifiable(boolean modifiable) {
			}

			public boolean isInternal() {
				return true;
			}

			public String getGlobalID() {
				return null;
			}

			public Integer getId() {
				return null;
			}

		};
		return property;
	}

	/**
	 * A namespace ending in '#' gets a placeholder IXMPType and any other namespace gets a
	 * placeholder IXMPSchema, both named UNKNOWN. getProperties returns null on both, so callers
	 * must handle null.
	 */
	IXMPElement createUnknownElement(final String prefix, final String namespace) {
		IXMPElement element = null;
		if (namespace.endsWith("#")) {
			element = new IXMPType() {
				
				public IXMPVocabulary getVocabulary() {
					return null;
				}
				
				public void setVocabulary(IXMPVocabulary vocabulary) {
				}

				public boolean isResourceType() {
					return false;
				}

				public void setResourceType(boolean resourceType) {
				}
				public IXMPType getInherited() {
					return null;
				}
				public void setInherited(IXMPType inherited) {
				}
				public String getName() {
					return "UNKNOWN";
				}
				public void setName(String name) {
				}
				public String getNamespace() {
					return namespace;
				}
				public void setNamespace(String namespace) {
				}
				public String getPrefix() {
					return prefix;
				}
				public void setPrefix(String prefix) {
				}
				public String getDescription() {
					return null;
				}
				public void setDescription(String description) {
				}
				public Collection getProperties() {
					return null;
				}
				public boolean hasProperty(String propertyName) {
					return false;
				}
				public IXMPProperty getProperty(String name) {
					return null;
				}
				public void addProperty(IXMPProperty property) {
				}
				public void removeProperty(IXMPProperty property) {
				}
				public boolean isModifiable() {
					return false;
				}
				public void setModifiable(boolean modifiable) {
				}

				public boolean isInternal() {
					return true;
				}

				public String getGlobalID() {
					return null;
				}

				public Integer getId() {
					return null;
				}
			};
		} else {
			element = new IXMPSchema() {
				public Collection getMappings() {
					return null;
				}
				
				public void addMapping(IXMPMapping mapping) {
				}
				
				public void removeMapping(IXMPMapping mapping) {
				}
				
				public String getName() {
					return "UNKNOWN";
				}
				public void setName(String name) {
				}
				public String getNamespace() {
					return namespace;
				}
				public void setNamespace(String namespace) {
				}
				public String getPrefix() {
					return prefix;
				}
				public void setPrefix(String prefix) {
				}
				public String getDescription() {
					return null;
				}
				public void setDescription(String description) {
				}
				public Collection getProperties() {
					return null;
				}
				public boolean hasProperty(String propertyName) {
					return false;
				}
				public IXMPProperty getProperty(String name) {
					return null;
				}
				public void addProperty(IXMPProperty property) {
				}
				public void removeProperty(IXMPProperty property) {
				}
				public boolean isModifiable() {
					return false;
				}
				public void setModifiable(boolean modifiable) {
				}

				public boolean isInternal() {
					return true;
				}

				public String getGlobalID() {
					return null;
				}

				public Integer getId() {
					return null;
				}
			};
		}
		return element;
	}

	//ContentHandler

	public void processingInstruction(String target, String data) throws SAXException {
		// Instructions with other targets are ignored; an xpacket with null data or data that is
		// neither a recognised begin nor end aborts the parse.
		if (target.equals("xpacket")) {
			if (data != null) {
				if (data.startsWith("begin=")) {
					// The id attribute is accepted in either quote style.
					if ((data.indexOf("id='W5M0MpCehiHzreSzNTczkc9d'") > 0) ||
							 (data.indexOf("id=\"W5M0MpCehiHzreSzNTczkc9d\"") > 0)) {
						state = new StateXPacket(null);
						state.setXMPParser(this);
						return;
					}
				} else if (data.startsWith("end=")) {
						// Any 'w' in the data turns writable on; for example end='w' gives true
						// and end='r' gives false.
						setWritable(data.indexOf("w")>=0);
						state = new StateEnd(null);
						return;
				}
			}
			throw new SAXException("Wrong processing instruction 'xpacket'");
		}
	}

	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
		if (isDebug()) {
			getLog().debug(this, "MAP PREFIX  : " + prefix + ":" + uri);
		}

		// the image namespace is treated as the thumbnail type namespace
		if (uri.equals("http://ns.adobe.com/xap/1.0/g/img/")) {
			uri = "http://ns.adobe.com/xmp/1.7/sType/Thumbnail#";
		}
		
		// A later binding of the RDF namespace takes the else branch and is looked up in the
		// schema like any other namespace.
		if ((rdfPrefix == null) && uri.equals("http://www.w3.org/1999/02/22-rdf-syntax-ns#")) {
			rdfPrefix = prefix;
		} else {
			IXMPElement element = schema.getElementByNamespace(uri);
			if (element == null) {

				// The unknown namespace is still mapped, so elements that use this prefix resolve
				// to the placeholder instead of null.
				element = createUnknownElement(prefix, uri);
			}

			prefixes.put(prefix, element);
		}
	}

	public void endPrefixMapping(String prefix) throws SAXException {
		if (isDebug()) {
			getLog().debug(this, "UNMAP PREFIX : " + prefix);
		}

		// Removes the entry even when the same prefix was also bound in an enclosing scope.
		prefixes.remove(prefix);
	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		String prefix = Helper.getNSPrefix(qName);
		// The new child state is installed first, and it then receives the attributes through its
		// own startElement.
		state = state.announceChildElement(prefix, localName);
		state.startElement(prefix, localName, atts);
	}

	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// Whitespace-only text becomes null; for example "  \n " trims to "" and is passed as
		// null.
		String text = charBuffer.toString().trim();
		if (text.length() == 0) text = null;
		// Cleared before the state change, so the next element starts with an empty buffer.
		charBuffer.setLength(0);
		state = state.endElement(text);
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		charBuffer.append(ch, start, length);
	}

	// ErrorHandler

	public void warning(SAXParseException exception) throws SAXException {
		String message = "XML-warning in file '" + exception.getSystemId()
				+ "' line:" + exception.getLineNumber() + ". "
				+ exception.getMessage();
		// Warnings are only logged at debug level, and parsing continues.
		getLog().debug(this, message);
	}

	public void error(SAXParseException exception) throws SAXException {
		// Rethrowing stops the parse; the exception reaches the SAXParseException branch of
		// parseMetadata.
		throw exception;
	}

	public void fatalError(SAXParseException exception) throws SAXException {
		throw exception;
	}
}
