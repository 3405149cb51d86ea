package com.adobe.bauhaus.persistence.internal.link;

import com.adobe.bauhaus.model.internal.link.URILink;
import com.persistence.ddc.pdo.PDO;

/**
 * Class BrokenLink
 *
 */
public class BrokenLink extends URILink
{

    /**
     * Constructor
     *
     * @param pdo
     */
    public BrokenLink( PDO pdo )
    {
        super( pdo );
    }


    // *****************************
    // OVERWRITES URILink
    // *****************************

    @Override
    public boolean isBroken()
    {
        // Every instance reports broken, whatever its PDO holds. getBrokenLinks builds this
        // wrapper only for type 1 links.
        return true;
    }


    // *****************************
    // OVERWRITES Object
    // *****************************

    /**
     * A URILink is broken if the uriInFile of the URILink that corresponds to
     * the PDO contained in this instance is different. So two broken links are
     * equal if their uriInFiles are equal. NOTE: An URILink that is no broken
     * may be equal to a BrokenLink in terms of this equal() implementation. But
     * they may differ in members like isDirty or modificationDate.
     *
     * @param obj
     * @return
     */
    public boolean equals( Object obj )
    {
        if ( !( obj instanceof URILink ) )
        {
            return false;
        }
        URILink other = (URILink)obj;
        // Equality looks only at uriInFile, so a BrokenLink may equal a plain URILink. The
        // relation is asymmetric unless URILink.equals compares the same way.
        return getUriInFile().equals( other.getUriInFile() );
    }


    /**
     * @see #equals(Object)
     */
    public int hashCode()
    {
        // This must stay consistent with equals. Two links with equal uriInFile strings land in
        // the same hash bucket.
        return getUriInFile().hashCode();
    }

}
