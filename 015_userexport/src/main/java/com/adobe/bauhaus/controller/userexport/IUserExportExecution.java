package com.adobe.bauhaus.controller.userexport;

import java.util.Date;

/**
 * A single user export operation
 */
public interface IUserExportExecution {

    /**
     * the creation date.
     */
    public Date getCreationDate();

    /**
     * the unique identifier for this export
     */
    public String getName();

    /**
     * a free text info describing this export
     */
    public String getInfo();

    /**
     * the number of users exported
     */
    public int getUserCount();

    /**
     * the bauhaus version used to export these users
     */
    public String getVersion();

    /**
     * set the name of the export
     */
    public void setName(String name);

    /**
     * set the creation date of the export
     */
    public void setCreationDate(Date creationDate);
}
