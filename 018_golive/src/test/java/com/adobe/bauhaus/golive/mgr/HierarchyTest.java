/*
 * Runs one test on a fresh site with a homepage. Three pages are put over WebDAV, then children of
 * index.html in the navigation hierarchy are added, inserted and deleted. Each step is checked by
 * exploring the children again through the children helper.
 */
package com.adobe.bauhaus.golive.mgr;

import static com.adobe.bauhaus.soapdime.SoapClient.bool;
import static com.adobe.bauhaus.soapdime.SoapClient.integer;
import static com.adobe.bauhaus.soapdime.SoapClient.str;
import static com.adobe.bauhaus.soapdime.SoapClient.strings;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/** The navigation hierarchy of a site: add, insert, explore children and parents, delete. */
public class HierarchyTest extends SiteApi
{
    static final String C = "file:///Nav/web-content/";

    /**
     * Explores one level below index.html in the navigation hierarchy. The true flag asks for
     * children, while false, as used further down, gives parents.
     */
    static List<String> children(int site) throws Exception
    {
        assertEquals(0, call("Hierarchy", "exploreHierarchy", integer(site), str("navigation"), str(C + "index.html"), integer(1), bool(true)));
        return texts();
    }

    @Test
    public void addInsertExploreDelete() throws Exception
    {
        // The site gets three pages besides the homepage; 201 confirms each was created.
        int s = site("Nav", true);
        for (String page : new String[] { "a.html", "b.html", "c.html" })
        {
            assertEquals(201, put("Nav/web-content/" + page, "<html><body>" + page + "</body></html>"));
        }
        assertEquals(0, call("Hierarchy", "add", integer(s), str("navigation"), str(C + "index.html"),
            strings(C + "a.html", C + "b.html"), integer(0), integer(0), nil()));
        assertEquals(List.of(C + "a.html", C + "b.html"), children(s));
        // insert adds as add does: the index is not used
        assertEquals(0, call("Hierarchy", "insert", integer(s), str("navigation"), str(C + "index.html"),
            strings(C + "c.html", C + "ghost.html"), integer(1), integer(0), nil()));
        // ghost.html has no file, yet it is accepted as a child like the others.
        assertEquals(List.of(C + "a.html", C + "b.html", C + "c.html", C + "ghost.html"), children(s));

        assertEquals(0, call("Hierarchy", "exploreHierarchy", integer(s), str("navigation"), str(C + "c.html"), integer(1), bool(false)));
        // Exploring from c.html with false answers its parent, index.html.
        assertEquals(List.of(C + "index.html"), texts());

        assertEquals(0, call("Hierarchy", "delete", integer(s), str("navigation"), str(C + "index.html"), strings(C + "a.html"), integer(0)));
        // Deleting a.html removes only that child, and the remaining order is kept.
        assertEquals(List.of(C + "b.html", C + "c.html", C + "ghost.html"), children(s));
        // a child without a file: only its own entry goes
        assertEquals(0, call("Hierarchy", "delete", integer(s), str("navigation"), str(C + "index.html"), strings(C + "ghost.html"), integer(0)));
        assertEquals(List.of(C + "b.html", C + "c.html"), children(s));
        // a hierarchy type never made for the site has no links: the navigation links stay
        assertEquals(0, call("Hierarchy", "delete", integer(s), str("sitemap"), str(C + "index.html"), strings(C + "b.html"), integer(0)));
        assertEquals(List.of(C + "b.html", C + "c.html"), children(s));
    }
}
