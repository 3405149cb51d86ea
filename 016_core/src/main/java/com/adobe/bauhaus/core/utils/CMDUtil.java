package com.adobe.bauhaus.core.utils;

public class CMDUtil {
	public final static String PREFIX_CMD = "CMD|";
	// parameters and delimiters
	public final static String CGIPARAM_NS = "ns=";
	public final static String CGIPARAM_PROPNAME = "name=";
	public final static String CGIDELIM_QM = "?";
	public final static String CGIDELIM_AMP = "&";
	
	public static String generatePropKey(String url, String namespace, String localpart) {
		StringBuffer result = new StringBuffer(PREFIX_CMD);
		if (!url.startsWith("files://")) 
			result.append(url);
		result.append(CGIDELIM_QM);
		if (namespace != null) {
			result.append(CGIPARAM_NS).
			append(namespace).append(CGIDELIM_AMP);
			if (localpart != null) 
				result.append(CGIPARAM_PROPNAME)
					.append(localpart);
		}
		return result.toString();
	}
	/**
	 * Takes the text between the last "?ns=" and the next "&", or null when the key
	 * carries no namespace.
	 */
	public static String getNamespaceFromPropKey(String propkey){
		if(propkey.startsWith(PREFIX_CMD)){
			int start = propkey.lastIndexOf(CGIDELIM_QM + CGIPARAM_NS);
			if (start < 0)
				return null;
			start += CGIDELIM_QM.length() + CGIPARAM_NS.length();
			return propkey.substring
			(start, propkey.indexOf(CGIDELIM_AMP, start));
		}
		else
			return null;
	}
	/**
	 * Takes everything after the "&name=" that follows the last "?ns=", or null when the key
	 * carries no name.
	 */
	public static String getLocalpartFromPropKey(String propkey){
		if(propkey.startsWith(PREFIX_CMD)){
			int start = propkey.lastIndexOf(CGIDELIM_QM + CGIPARAM_NS);
			if (start >= 0)
				start = propkey.indexOf(CGIDELIM_AMP + CGIPARAM_PROPNAME, start);
			if (start < 0)
				return null;
			return propkey.substring
			(start + CGIDELIM_AMP.length() + CGIPARAM_PROPNAME.length(), propkey.length());
		}
		else
			return null;
	}
	public static String getURLFromPropKey(String propkey){
		if(propkey.startsWith(PREFIX_CMD)){
			String url = propkey.substring(PREFIX_CMD.length(),propkey.indexOf(CGIDELIM_QM));
			if (url.equals(""))
				return null;
			else
				return url;
		}
		else
			return null;
	}
}
