/*
 * Drives the metadata service over SOAP against a server booted once for both tests. The first
 * test uploads a text file with a packet embedded in it. It then checks that full-text search
 * finds the packet's words, that the stored packet is sent back, and that setXMPMetadata replaces
 * it, so that both search and property queries see only the new values. The helpers share one
 * shape: find puts the project bean and an SFile array in front of each query's own parameters,
 * checks the result code, and returns the uri texts. The second test loads the schema description
 * inside a held unit of work and checks a few lookups.
 */
package com.adobe.bauhaus.metadata;

import static com.adobe.bauhaus.refparser.golive.ServerFiles.elements;
import static com.adobe.bauhaus.refparser.golive.ServerFiles.file;
import static com.adobe.bauhaus.refparser.golive.ServerFiles.strings;
import static com.adobe.bauhaus.refparser.golive.ServerFiles.upload;
import static com.adobe.bauhaus.soapdime.SoapClient.array;
import static com.adobe.bauhaus.soapdime.SoapClient.bean;
import static com.adobe.bauhaus.soapdime.SoapClient.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.metadata.internal.SchemaContainer;
import com.adobe.bauhaus.metadata.internal.schema.SchemaLoader;
import com.adobe.bauhaus.model.IQueryOperators;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.refparser.golive.ServerFiles;
import com.adobe.bauhaus.soapdime.SoapClient;

/** The XMP packet of a saved file over SOAP: stored, read, replaced, found; the shipped schema description. */
public class MetadataTest
{
    /**
     * Namespace of the metadata service; it is the SOAP call namespace and also the type namespace
     * of the SMetadataReqParam bean and array.
     */
    static final String M = "urn:bauhaus-metadata";
    /**
     * The same strings go into packet's xmlns declarations and into the ns parameter of query,
     * which keeps the stored properties and the property queries in step.
     */
    static final String DC = "http://purl.org/dc/elements/1.1/";
    static final String XAP = "http://ns.adobe.com/xap/1.0/";

    @BeforeClass
    public static void start() throws Exception
    {
        TestServer.bootWithTomcat(ServerFiles.parts("022_metadata"));
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /**
     * Builds a whole packet with xap:Rating fixed at 10, the title as the x-default entry of an
     * Alt, and one rdf:li per subject in a Bag. For example, packet("Night", "moonrise") gives a
     * one-item Bag. Title and subjects are pasted in without escaping, so they must hold no XML
     * markup characters.
     */
    static String packet(String title, String... subjects)
    {
        // With no subjects the Bag is written empty.
        StringBuilder bag = new StringBuilder();
        for (String s : subjects)
        {
            bag.append("<rdf:li>").append(s).append("</rdf:li>");
        }
        return "<?xpacket begin='\uFEFF' id='W5M0MpCehiHzreSzNTczkc9d'?>"
            + "<x:xmpmeta xmlns:x='adobe:ns:meta/'><rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#'>"
            + "<rdf:Description rdf:about='' xmlns:dc='" + DC + "' xmlns:xap='" + XAP + "'><xap:Rating>10</xap:Rating>"
            + "<dc:title><rdf:Alt><rdf:li xml:lang='x-default'>" + title + "</rdf:li></rdf:Alt></dc:title>"
            + "<dc:subject><rdf:Bag>" + bag + "</rdf:Bag></dc:subject>"
            + "</rdf:Description></rdf:RDF></x:xmpmeta><?xpacket end='w'?>";
    }

    /** The uris of the assets that the query method finds in the project with the given parameters. */
    static List<String> find(SoapClient c, String method, String... params) throws Exception
    {
        // Arguments in call order: the project bean, the SFile array, then the method's own
        // parameters. With four query parameters the array has six slots.
        String[] all = new String[params.length + 2];
        all[0] = bean("project", "urn:bauhaus-project", "SProject", field("uri", "string", "project:///Meta"));
        all[1] = array(ServerFiles.S, "SFile");
        System.arraycopy(params, 0, all, 2, params.length);
        c.call(M, method, all);
        // A nonzero result code fails the test before any uri is read.
        assertEquals(0, c.resultCode());
        // Collects the text of every uri element of the answer, in document order, so the
        // assertions also check how many assets matched.
        return elements(c, "uri").stream().map(Element::getTextContent).collect(Collectors.toList());
    }

    static List<String> find(SoapClient c, String word) throws Exception
    {
        // Full-text query for one word, with a filter string list given no values.
        return find(c, "queryFulltext", field("expression", "string", word), strings("filter"));
    }

    /**
     * The operator is one of the IQueryOperators constants sent as an int; the value is always
     * sent as a string.
     */
    static List<String> query(SoapClient c, String ns, String path, int operator, String value) throws Exception
    {
        return find(c, "queryPropertyValue", field("ns", "string", ns),
            field("path", "string", path), field("operator", "int", operator), field("value", "string", value));
    }

    @Test
    public void packetOfASavedFileIsStoredReadReplacedAndFound() throws Exception
    {
        SoapClient c = ServerFiles.project("Meta");
        // The packet sits between plain text lines, so the hit on "sunset" shows it was found
        // inside the file content and indexed.
        upload(c, "Meta", "notes.txt", ("notes\n" + packet("Evening", "sunset", "beach") + "\nend").getBytes(StandardCharsets.UTF_8));
        assertEquals(List.of("files:///Meta/notes.txt"), find(c, "sunset"));

        // Sent through dime with no attachments; the answer's xmp element must carry the stored
        // packet as a datahandler.
        c.dime(M, "getXMPMetadata", new byte[0][], array(ServerFiles.S, "SFile", file("item", "Meta", "notes.txt")));
        assertEquals(0, c.resultCode());
        Element xmp = SoapClient.first(c.doc.getDocumentElement(), "xmp");
        assertNotNull("the stored packet is sent", SoapClient.first(xmp, "datahandler"));

        // The new packet has title Night and the single subject moonrise, so the following
        // searches expect moonrise to be found and the old subject sunset to be gone.
        c.call(M, "setXMPMetadata", array(M, "SMetadataReqParam", bean("item", M, "SMetadataReqParam",
            file("asset", "Meta", "notes.txt"), field("metadata", "string", packet("Night", "moonrise")),
            field("encoding", "string", "UTF-8"))));
        assertEquals(0, c.resultCode());
        assertEquals(List.of("files:///Meta/notes.txt"), find(c, "moonrise"));
        assertEquals(List.of(), find(c, "sunset"));

        // EQUAL matches one item of the subject Bag, LIKE "Ni_h%" matches "Night" through one
        // single-character and one any-length wildcard, and LESSTHAN "Night" excludes the equal
        // title.
        assertEquals(List.of("files:///Meta/notes.txt"), query(c, DC, "subject", IQueryOperators.OPERATOR_EQUAL, "moonrise"));
        assertEquals(List.of(), query(c, DC, "subject", IQueryOperators.OPERATOR_EQUAL, "sunset"));
        assertEquals(List.of("files:///Meta/notes.txt"), query(c, DC, "title", IQueryOperators.OPERATOR_LIKE, "Ni_h%"));
        assertEquals(List.of(), query(c, DC, "title", IQueryOperators.OPERATOR_LESSTHAN, "Night"));
        // an Integer property compares as a number: 10 > 9
        assertEquals(List.of("files:///Meta/notes.txt"), query(c, XAP, "Rating", IQueryOperators.OPERATOR_GREATERTHAN, "9"));
    }

    /** The shipped schema description loads without warnings, and its DB mapping with it. */
    @Test
    public void schemaDescriptionAndMappingLoad() throws Exception
    {
        // The loader runs while a session and a unit of work are held; the finally block releases
        // them in reverse order of acquiring, even when an assertion fails.
        ISession session = PersistenceComponent.getSessionManager().getSession();
        IUnitOfWork uow = session.acquireUnitOfWork();
        try
        {
            SchemaContainer container = new SchemaContainer();
            SchemaLoader.load(container);
            // Comparing the warnings as a list of strings makes a failure print every warning.
            assertEquals(List.of(), container.getWarnings().stream().map(Object::toString).collect(Collectors.toList()));
            // Lookups by schema name, by element namespace, and by prefixed property for the
            // mapped table and column.
            assertEquals("dc", container.getSchema("Dublin Core").getPrefix());
            assertEquals("Thumbnail", container.getElementByNamespace("http://ns.adobe.com/xmp/1.7/sType/Thumbnail#").getName());
            assertEquals("BHXMPDefaultData", container.getMapping("dc:format").getTable());
            assertEquals("dateValue", container.getMapping("xap:CreateDate").getColumn());
        }
        finally
        {
            uow.release();
            session.release();
        }
    }
}
