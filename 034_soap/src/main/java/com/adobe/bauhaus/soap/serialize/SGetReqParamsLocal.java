/*
 * Extends the get-request parameters with a local file system path held as a Path. The path can be
 * set from a Path, from a raw string, or through the soapLocalPath accessor pair. getTypeDesc adds
 * the soapLocalPath property after the inherited asset, revision and lock entries. Both string
 * setters turn backslashes into forward slashes before building the Path.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.core.utils.unicode.UnicodeStringFormatException;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.soap.component.Component;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.io.UnsupportedEncodingException;

import org.apache.axis.description.TypeDesc;

public class SGetReqParamsLocal extends SGetReqParams
{
	public SGetReqParamsLocal()
	{
		super();
	}

	public static TypeDesc getTypeDesc()
	{
		TypeDesc desc = new BauhausTypeDesc(
				sGetReqParamsLocalClass == null ? (sGetReqParamsLocalClass = classForName("com.adobe.bauhaus.soap.serialize.SGetReqParamsLocal")) 
						: sGetReqParamsLocalClass);
		
		SGetReqParams.buildTypeDesc(desc);
		desc.addFieldDesc(SerializeUtil.generateFieldDesc("soapLocalPath", stringClass == null ? (stringClass = classForName("java.lang.String"))
				: stringClass, "localpath"));

		return desc;
	}

	public Path getLocalPath()
	{
		return localPath;
	}
	
	public void setLocalPath(Path newLocalPath)
	{
		localPath = newLocalPath;
	}

	public void setLocalPath(String newLocalPath)
	{
		// For example C:\dir\a.txt becomes C:/dir/a.txt; a null argument throws
		// NullPointerException here.
		newLocalPath = newLocalPath.replace('\\', '/');
        localPath = Path.newInstance(newLocalPath, false);
	}

	public String getSoapLocalPath()
	{
		String path = null;
		try
		{
			// Requires localPath to be set, because toString is called on it directly; on an
			// encoding failure the error is logged and null is returned.
			path = getLocalPath().toString("UTF-8", true);
		}
		catch (UnicodeStringFormatException e)
		{
			Component.getInstance().getLog().error(this, "Unexpected exception: " + e);
		}
		catch (UnsupportedEncodingException e)
		{
			Component.getInstance().getLog().error(this, "Unexpected exception: " + e);
		}
		return path;
	}
	
	public void setSoapLocalPath(String newLocalPath)
	{
		try
		{
			// Decoding happens before the slash replacement; if it throws, the error is logged and
			// localPath keeps its previous value.
			newLocalPath = Unicode.getUTF8PercentDecoded(newLocalPath);
			newLocalPath = newLocalPath.replace('\\', '/');
		    localPath = Path.newInstance(newLocalPath, false);
		}
		catch (UnicodeStringFormatException e)
		{
			Component.getInstance().getLog().error(this, "Unexpected exception: " + e);
		}
		catch (UnsupportedEncodingException e)
		{
			Component.getInstance().getLog().error(this, "Unexpected exception: " + e);
		}
	}
 
	private Path localPath;
	
	private static Class sGetReqParamsLocalClass;
	private static Class stringClass;
	
	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

}
