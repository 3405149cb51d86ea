package com.adobe.bauhaus.core.utils;

/**
 * Class for generating ETags for resources in Bauhaus.  
 */
public class ETagGenerator {
	
	/**
	 * Generates an ETag based on the number of bytes that have been written to a file, the fileres_id, and 
	 * the content generation of the file. 
	 * @param fileres_id The id of the file in the database
	 * @param generation Content generation of the file
	 * @param fileLength Length of the file
	 * @return an ETag for the Range.
	 */
	public static String generate(Integer fileres_id, int generation, long fileLength)  {
		// Format is "id-generation-length", for example 12, 3, 400 gives "12-3-400". A null id
		// gives "-3-400".
		StringBuffer sb = new StringBuffer(32);

		if(fileres_id != null) {
			sb.append(fileres_id);
		}
		sb.append("-").append(generation).append("-").append(fileLength);
		return sb.toString();
	}
}
