package com.adobe.bauhaus.utils.filemapping;

/**
 * A interface for a class that generates mappings
 */
public interface IMappingGenerator
{

	/**
	 * Generates a relative path based on a hash code and a randomized ID.
	 * 
	 * @param hashCode			Hashcode used to generate the path
	 * @param randomizedID		It represents a randomized ID that will be used to generate the path
	 * 
	 * @return					The relative path generated based on the two parameters
	 */
	public String generatePath(int hashCode, int randomizedID);
	
}
