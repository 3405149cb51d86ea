/*
 * Builds one site without a homepage, writes four pages over WebDAV and makes index.html the
 * homepage. It then checks what the server's link parser derived from the pages: outgoing links,
 * affected incoming and outgoing links, orphans, broken references, externals, colors and fonts.
 * It ends by retargeting one link and checking that both the link data and the page text changed.
 */
package com.adobe.bauhaus.golive.mgr;

import static com.adobe.bauhaus.soapdime.SoapClient.integer;
import static com.adobe.bauhaus.soapdime.SoapClient.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.Test;

import com.adobe.bauhaus.controller.golive.ResourceLinkCtl;

/** Links and references of a site's pages, as the pages' parser finds them. */
public class LinkTest extends SiteApi
{
    static final String C = "file:///Links/web-content/";
    /**
     * Filter value passed to getLinks to ask for the links leaving a page.
     */
    static final int OUTGOING = ResourceLinkCtl.GET_LINKFILTER_OUTGOING;

    @Test
    public void linksAndReferences() throws Exception
    {
        int s = site("Links", false);
        // index.html links to an existing page, a missing one, an external URL and a page outside
        // web-content, one of each kind checked below.
        assertEquals(201, put("Links/web-content/index.html", "<html><body><a href=\"a.html\">A</a>"
            + " <a href=\"missing.html\">M</a> <a href=\"http://example.com/\">E</a>"
            + " <a href=\"../documents/doc.html\">D</a></body></html>"));
        assertEquals(201, put("Links/web-content/a.html", "<html><body><a href=\"index.html\">home</a></body></html>"));
        // b.html has no links; its color and font are what exploreColors and exploreFonts report.
        assertEquals(201, put("Links/web-content/b.html", "<html><body bgcolor=\"#ff0000\"><font face=\"Arial\">b</font></body></html>"));
        assertEquals(201, put("Links/documents/doc.html", "<html><body>outside the content folder</body></html>"));
        // The homepage is set after the pages exist; the orphan check below relies on doc.html
        // being reached from it.
        assertEquals(0, call("Site", "setHomepage", integer(s), str(C + "index.html")));

        assertEquals(0, call("ResourceLink", "getLinks", integer(s), str(C + "index.html"), integer(0), integer(OUTGOING)));
        // Link URLs come back as written in the page, with relative ones left unresolved, and are
        // compared as a set.
        assertEquals(Set.of("a.html", "missing.html", "http://example.com/", "../documents/doc.html"), Set.copyOf(values("reslnk.urlinf")));
        assertEquals(0, call("Link", "getAffectedIncomingLinks", integer(s), str(C + "a.html")));
        // Affected links are answered as server paths starting with the site name, not as file
        // URLs.
        assertEquals(List.of("/Links/web-content/index.html"), texts());
        assertEquals(0, call("Link", "getAffectedOutgoingLinks", integer(s), str(C + "index.html")));
        assertTrue(texts().containsAll(List.of("/Links/web-content/a.html", "/Links/web-content/missing.html")));

        // referenced from the homepage, outside the content folder: a valid orphan
        assertEquals(0, call("ResourceLink", "getValidOrphanRefs", integer(s)));
        assertEquals(List.of("doc.html"), values("res.name"));
        assertEquals(0, call("ResourceLink", "getBrokenRefs", integer(s)));
        // missing.html is reported broken under the path it would have; doc.html is not, since it
        // exists.
        assertEquals(List.of("/Links/web-content/missing.html"), texts());

        assertEquals(0, call("LinkRef", "exploreExternals", integer(s)));
        assertEquals(List.of("http://example.com/"), values("external.uri"));
        assertEquals(0, call("LinkRef", "exploreColors", integer(s)));
        assertEquals(List.of("color://#ff0000"), values("color.uri"));
        assertEquals(0, call("LinkRef", "exploreFonts", integer(s)));
        assertEquals(List.of("font://Arial"), values("font.uri"));

        // the link to a.html now points to b.html, in the page too
        assertEquals(0, call("Link", "changeTarget", integer(s), str(C + "index.html"), str(C + "a.html"), str(C + "b.html")));
        assertEquals(0, call("ResourceLink", "getLinks", integer(s), str(C + "index.html"), integer(0), integer(OUTGOING)));
        assertTrue(values("reslnk.urlinf").contains("b.html"));
        assertFalse(values("reslnk.urlinf").contains("a.html"));
        // The page's own text is rewritten: the anchor keeps its text A but now points at b.html.
        assertTrue(get("Links/web-content/index.html").contains("<a href=\"b.html\">A</a>"));
        assertEquals(0, call("Link", "getAffectedIncomingLinks", integer(s), str(C + "a.html")));
        // With its only incoming link retargeted, a.html has no incoming links left.
        assertEquals(List.of(), texts());
    }
}
