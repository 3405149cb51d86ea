package com.adobe.bauhaus.golive.serialize;

/**
 * Names a site by its id and name (Site.delete).
 */
public class GLIdentInfo
{
    private String name;
    /**
     * id is a boxed Integer and stays null until set, so callers that unbox it must check for null
     * first.
     */
    private Integer id;

    public GLIdentInfo()
    {
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }
}
