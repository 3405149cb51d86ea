package com.adobe.bauhaus.golive.serialize;

/**
 * One entry of a site's dirty map (Service.getDirtyInfo): the changed path, the site and the
 * change value (the hash of the change time, as in GLDirtyMap).
 */
public class GLDirtyObject
{
    private String path;
    private int siteId;
    private int value;

    /**
     * Empty instance, filled through the setters.
     */
    public GLDirtyObject()
    {
    }

    /**
     * Takes the three values as given; nothing checks value against path or siteId.
     */
    public GLDirtyObject(String path, int siteId, int value)
    {
        this.path = path;
        this.siteId = siteId;
        this.value = value;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public int getSiteId()
    {
        return siteId;
    }

    public void setSiteId(int siteId)
    {
        this.siteId = siteId;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }
}
