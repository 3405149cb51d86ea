/*
 * Logical link whose whole payload is a string stored in the PDO's uri-in-file column. setData()
 * rejects strings longer than MAX_LINK_SIZE characters before writing them.
 */
package com.adobe.bauhaus.model.internal.link;

import com.adobe.bauhaus.edgextend.BHLink;
import com.adobe.bauhaus.model.ValidationException;
import com.adobe.bauhaus.model.link.ILogicalLink;
import com.persistence.ddc.pdo.PDO;

/**
 * Class that represents a logical link and wraps the corresponding PDO object.
 * 
 * @see com.adobe.bauhaus.model.link.ILogicalLink
 * @see com.adobe.bauhaus.model.internal.link.URILink
 * @see com.persistence.ddc.pdo.PDO
 */
public class LogicalLink extends Link implements ILogicalLink {
    private static final int MAX_LINK_SIZE = 1024;

    public LogicalLink(PDO pdo) {
        super(pdo);
    }

    public String getData() {
        return _getLink().getUriInFile();
    }

    /**
     * A string of 1024 characters is stored, while 1025 throws ValidationException with code 0. A
     * null argument is caught only by the assertion; without assertions it fails on length().
     */
    public void setData(String theData) {
        assert theData != null : "theData != null";
        if (theData.length() > MAX_LINK_SIZE) {
            throw new ValidationException(0, "theData.length > 1024");
        }
        _getLink().setUriInFile(theData);
    }

    /**
     * Shadows the base accessor with an added assertion that a PDO is present.
     */
    private BHLink _getLink() {
        PDO pdo = _getPDO();
        assert pdo != null : "pdo != null";
        return (BHLink) pdo;
    }
}
