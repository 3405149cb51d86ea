package com.adobe.bauhaus.core.utils.uri;

/**
 * Class that defines an internal HREF (e.g. <code>&lt;a name="..."&gt;</code>
 * resp. <code>#anchor</code> or <code>#?name=value</code>).
*/
public class InternalURI
    extends CommonURI
{


    /**
     * Constructs a new internal HREF.
     *
     * @param path is the optional path
     * @param query is the optional query
     * @param fragment is the optional fragment (anchor without '#')
    */
    public InternalURI(String path,
                       String query,
                       String fragment)
    {
        // No scheme and no authority are passed, so the URI refers only within the current
        // document.
        super(null, null, path, query, fragment);
    }


    public boolean isInternal()
    {
        return true;
    }


}
