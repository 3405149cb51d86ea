/*
 * Holds string error ids returned by the project manager functions. Each constant's value is the
 * same as its own name, and no numeric code is paired with it.
 */
package com.adobe.bauhaus.controller.project;

public interface IProjectManagerCodes
{
    /**
     * Error locId returned by the Manager Functions.
     */
    public static final String  COPYPROJECT_ERROR               = "COPYPROJECT_ERROR" ;
    /**
     * Unlike the other ids here, which name a failed copy, delete, explore, find, count or handler
     * operation, this one reports denied access to a project.
     */
    public static final String  PROJECT_ACCESS_DENIED          = "PROJECT_ACCESS_DENIED" ;
    public static final String  DELETEPROJECT_ERROR              = "DELETEPROJECT_ERROR" ;
    public static final String  COPY_PROJECT_ALREADY_EXISTS        = "COPY_PROJECT_ALREADY_EXISTS" ;
    public static final String  EXPLOREPROJECT_ERROR                   = "EXPLOREPROJECT_ERROR" ;
    public static final String  DELETEALLPROJECTS_ERROR              = "DELETEALLPROJECTS_ERROR" ;
    public static final String  FINDPROJECT_ERROR                   = "FINDPROJECT_ERROR" ;
    public static final String  PROJECTCOUNT_ERROR                   = "PROJECTCOUNT_ERROR" ;
    public static final String  EXPLOREPROJECTUSER_ERROR               = "EXPLOREPROJECTUSER_ERROR" ;
    public static final String  INCORRECTHANDLER_ERROR               = "INCORRECTHANDLER_ERROR" ;

}
