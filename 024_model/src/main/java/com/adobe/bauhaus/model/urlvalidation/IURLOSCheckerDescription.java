package com.adobe.bauhaus.model.urlvalidation;

import com.adobe.bauhaus.core.utils.uri.Path;

public interface IURLOSCheckerDescription {

    /**
     * Sentinel for any length limit that should not be enforced.
     */
    public static final int NO_CHECK = -1;

	  /** @return a short name of the file system this IURLOSCheckerDescription handles.
	    *
	    */
	  public String getFileSystemName();

	  /** @return the minimum length of a segment as supported by this IURLOSCheckerDescription.
	    *         If a fixed minimum length is known this functions should return this length,
	    *         otherwise NO_CHECK.
	    *
	    */
	  public int getMinSegmentLen();

	  /** @return the maximum length of a segment as supported by this IURLOSCheckerDescription.
	    *         If a fixed maximum length is known this functions should return this length,
	    *         otherwise NO_CHECK.
	    *
	    */
	  public int getMaxSegmentLen();

	  /** @return the minimum length of a path as supported by this IURLOSCheckerDescription.
	    *         If a fixed minimum length is known this functions should return this length,
	    *         otherwise NO_CHECK.
	    *
	    */
	  public int getMinPathLen();

	  /** @return the maximum length of a path as supported by this IURLOSCheckerDescription.
	    *         If a fixed maximum length is known this functions should return this length,
	    *         otherwise NO_CHECK.
	    *
	    */
	  public int getMaxPathLen();

	  /** Return a list of chars which are illegal as segment characters
	    *
	    * @return an array of chars describing the chars which are not allowed in segments
	    *         for the file system represented by this IURLOSCheckerDescription
	    */
	  public char[] getIllegalChars();

	  /** additional check for segment
	    *
	    */
	  public boolean additionalSegmentCheck( char[] chars );

    /** additional check for path
     *
     */
    public boolean additionalPathCheck( Path path );
}
