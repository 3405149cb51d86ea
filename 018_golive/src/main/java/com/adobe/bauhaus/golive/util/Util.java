package com.adobe.bauhaus.golive.util;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.golive.serialize.GLColor;
import com.adobe.bauhaus.golive.serialize.GLExternal;
import com.adobe.bauhaus.golive.serialize.GLFont;
import com.adobe.bauhaus.golive.serialize.GLLinkRef;
import com.adobe.bauhaus.golive.serialize.GLModelObject;
import com.adobe.bauhaus.golive.serialize.GLResource;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.externals.IExternal;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

public class Util {

	/**
	 * Client prefixes start with GL6_ and server prefixes with SERVER_; the server forms for
	 * colors, fonts and externals end in :/// with an extra slash, followed by the project name.
	 */
	public static final String PROT_DELIMITER			= "://";
	public static final String GL6_FILE_PROT			= "file" + PROT_DELIMITER;
	public static final String GL6_COLOR_PROT			= "color" + PROT_DELIMITER;
	public static final String GL6_FONT_PROT			= "font" + PROT_DELIMITER;
	public static final String GL6_EXTERNAL_PROT		= "external" + PROT_DELIMITER;
	public static final String SERVER_FILE_PROP			= "files" + PROT_DELIMITER;
	public static final String SERVER_COLOR_PROP		= "masterColors" + PROT_DELIMITER + '/';
	public static final String SERVER_FONT_PROP			= "masterFonts" + PROT_DELIMITER + '/';
	public static final String SERVER_EXTERNAL_PROP		= "masterExternals" + PROT_DELIMITER + '/';

/* return the resource-URL of a given IAsset (converted to the GoLive 6 URL format) */
	public static String getConvertedUrlFromAsset(IAsset asset) 
	{
	    String url = null;
	    if (asset != null)
	    {
	        // Only file items and externals give a URL; for any other asset url stays null, which
	        // the conversion below passes through. A container gets a trailing slash from encode.
	        if (asset instanceof IFileItem) 
	        {
	            URI uri = asset.getURI();
	            if (uri != null)
	                url = Util.encode( uri, asset.isContainer() );
	        } 
	        else if (asset instanceof IExternal) 
	            url = Util.encode( ((IExternal) asset).getValue() );
	        url = Util.convertNewUrlToOldUrl(url);
	    }
	    return url;
	}
	
	static Class userClass;
	
	public static IUser getUser( IProcessContext context)
	{
		// The user is stored in the context under the fully qualified name of the IUser interface,
		// resolved once and cached in userClass.
		return (IUser)context.getAttribute( (userClass == null ? 
					(userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser")) : userClass).getName());
	}

	/* returns an IAsset Object for the resource-URL passed */
	public static IAsset generateResourceFromUrl(String url) 
	{
	    return Util.generateResourceFromUrl( null, url);
	}

	public static IAsset generateResourceFromUrl(IWebSite site, String url) 
	{
	    GLModelObject object = null;

	    if(url != null)
	    {
			try
			{
				if (url.startsWith(GL6_FILE_PROT)) 
				{				
				    URI uri = URI.newInstance( Util.changeResourceProtToNewProt(url), "UTF8"); // decode encoded URL
					object = new GLResource();
					((GLResource)object).setURI( uri);
					((GLResource)object).setName(uri.getPath().lastSegment());
				} 
			    else 
			    {
			        assert site != null : "site must not be null";
			        
				    URI uri = null;
				    String value = null;
				    String name = null;
				    IProject project = site.getProject();
				    
				    if (url.startsWith(GL6_COLOR_PROT)) 
				    {
				    	String projectName = site.getProject().getName();
				    	uri = URI.newInstance(new StringBuffer().append(SERVER_COLOR_PROP).append(projectName).append('/').append(url.substring(9)).toString(), "UTF8"); // decode encoded URL
						object = new GLColor();
						name = uri.getPath().lastSegment();
				    	int pos = url.indexOf("#");
				    	value = url.substring( pos);
				    } 
				    else if (url.startsWith(GL6_FONT_PROT)) 
				    {
				    	String projectName = site.getProject().getName();
						uri = URI.newInstance(new StringBuffer().append(SERVER_FONT_PROP).append(projectName).append('/').append(url.substring(7)).toString(), "UTF8"); // decode encoded URL
						object = new GLFont();
						name = uri.getPath().lastSegment();
						value = uri.getPath().lastSegment();			    
				    } 
				    else if (url.startsWith(GL6_EXTERNAL_PROT)) 
				    {
				    	String projectName = site.getProject().getName();
				    	URI tmpUri = URI.newInstance(url.substring(11), "UTF8"); // decode encoded URL
				    	value = tmpUri.toString();
				    	String path = AssetFactory.escapeName(value);
				    	uri = URI.newInstance(new StringBuffer().append(SERVER_EXTERNAL_PROP).append(projectName).append('/').append(path).toString());
						object = new GLExternal();
						name = uri.getPath().lastSegment();
				   } 
				    else 
				    { 
				    	// Any URL without a known prefix is handled as an external whose value is
				    	// the whole decoded URL.
				    	String projectName = site.getProject().getName();	
				    	URI tmpUri = URI.newInstance(url, "UTF8"); // decode encoded URL
				    	value = tmpUri.toString();
				    	String path = AssetFactory.escapeName(value);
				    	uri = URI.newInstance(new StringBuffer().append(SERVER_EXTERNAL_PROP).append(projectName).append('/').append(path).toString());
						object = new GLExternal();
						name = uri.getPath().lastSegment();
				    }
				    ((GLLinkRef)object).setURI(uri);
				    ((GLLinkRef)object).setName(name);
				    ((GLLinkRef)object).setValue(value);
					((GLLinkRef)object).setProject(project);
			    }
			}
			catch (UnsupportedEncodingException e) 
			{	
			}
	    }
	    return (IAsset)object;
    }
	
	public static String changeResourceProtToNewProt(String url)
	{
	    StringBuffer sb = new StringBuffer();
	    sb.append( SERVER_FILE_PROP).append( url.substring(7));
	    return sb.toString();
	}

	/* returns an IAsset Object list from the resource-URL string list passed */
	public static IAsset[] generateResourceFromUrlList(String[] url) 
	{
	    return generateResourceFromUrlList( null, url);
	}
	
	public static IAsset[] generateResourceFromUrlList(IWebSite site, String[] url) 
	{
	    IAsset[] ret = null;
	    if ((url != null) && ((url.length != 1) || !(url[0].equals("$NULL"))))
	    {
	        LinkedList list = new LinkedList();
	        for (int i=0; i<url.length; i++) 
	        {
	            if (!(url[i].equals("COPYLIST") || url[i].equals("DELETELIST")))
	                list.add(Util.generateResourceFromUrl(site,url[i]));
	        }
	        ret = (IAsset[])list.toArray(new IAsset[list.size()]);
	    }
	    
	    return ret;
    }
	
	
	public static String convertNewUrlToOldUrl( String url)
	{
	    if( url != null)
	    {
		    if( url.startsWith(SERVER_FILE_PROP))
		    {
		        StringBuffer sb = new StringBuffer();
		        sb.append( GL6_FILE_PROT);
		   	    sb.append( url.substring(8));
		   	    url = sb.toString();
		    }
		    else
		    {
			    String prot = null;
			    if( url.startsWith(SERVER_COLOR_PROP))
			        prot = GL6_COLOR_PROT + '#';
			    else if( url.startsWith(SERVER_FONT_PROP))
			        prot = GL6_FONT_PROT;
			    else if( url.startsWith(SERVER_EXTERNAL_PROP))
			        prot = GL6_EXTERNAL_PROT;
			    else
			    	return url;
			    
			    URI uri = URI.newInstance( url);
				String p = uri.getPath().lastSegment();
				StringBuffer sb = new StringBuffer();
				sb.append( prot).append(  p);
				url = sb.toString();
		   }
		}
	    return url;
	}
	
	public static String removeProtocol( String url)
	{
		if( url != null)
	    {
			int pos = url.indexOf(PROT_DELIMITER);
		    if( pos != -1)
		    {
		   	    url = url.substring( pos + PROT_DELIMITER.length(), url.length());
		    }
	    }
	    return url;
	}
	
	public static Object getComponent( Class clazz)
	{
		try
		{
			// A ComponentException from the component manager is rethrown unchecked as
			// BauhausRuntimeException, so callers need no try block.
			IComponentMgr mgr = ComponentMgrFactory.getInstance();
			return mgr.getExtension( clazz);
		}
		catch( ComponentException e)
		{
			throw new BauhausRuntimeException( e);
		}
	}
	
	public static String setProtocol( String prot, String value)
	{
	    StringBuffer sb = new StringBuffer();
	    sb.append( prot);
	    sb.append( value);
	    return sb.toString();
	}
	
	public static String getUrlForCleanUpSite(URI uri)
	{
        try
        {
            // Gives the URI's path encoded as UTF8, or an empty string if that encoding fails.
            return uri.getPath().toString("UTF8", true);
        } 
        catch (UnsupportedEncodingException e)
        {
        }
        
        return "";
	}
	
	public static IAsset[] generateResourceListForCleanUpSite(String[] urls)
	{
		final List assets = new LinkedList();
		
		for(int i=0; i < urls.length; i++)
		{
			if(!urls[i].equals("$NULL") && !urls[i].equals("COPYLIST") && !urls[i].equals("DELETELIST"))
				assets.add(generateResourceFromUrl(Util.setProtocol(GL6_FILE_PROT, urls[i])));
		}
		
		return (IAsset[])assets.toArray( new IAsset[ assets.size()]);
	}

    public static String encode(URI uri, boolean isCollection) 
    {
        String encUri = encode( uri);
        // Containers get a trailing slash if missing, so a folder URI ending in /dir becomes
        // /dir/.
        if( isCollection && encUri.charAt( encUri.length() -1 ) != '/' )
            encUri = encUri + '/';
        return encUri;
    }

    public static String encode(String url, boolean isCollection) 
    {
        return encode( URI.newInstance( url), isCollection);
    }

    public static String encode(URI uri) 
    {
        String encUri = null;
        try 
        {
            // Returns null if the UTF8 encoding fails.
            encUri = uri.toString( "UTF8", true );
        } 
        catch( UnsupportedEncodingException e ) 
        {
        }
        return encUri;
    }

    public static String encode( String uri) 
    {
        return encode( URI.newInstance( uri));
    }
    
    public static URI decode( String url) 
    {
        URI decUri = null;
        try
        {
            // Decodes a UTF8-encoded URL into a URI, or returns null if that encoding fails.
            decUri = URI.newInstance( url, "UTF8");
        } 
        catch( UnsupportedEncodingException e ) 
        {
        }
        return decUri;
    }

    static Class classForName( String name)
    {
        try
        {
            return Class.forName( name);
        }
        catch( ClassNotFoundException e)
        {
            // A missing class becomes a NoClassDefFoundError, so the cached class lookups need no
            // checked exception handling.
            throw new NoClassDefFoundError( e.getMessage());
        }
    }
}
