/*
 * Holds the link controller's function names as string constants, from parse through link queries,
 * changeTarget and the two URI-encoding changes.
 */
package com.adobe.bauhaus.controller.link.internal;

public interface IConstants {

    /*
     * Component: Link Controller
     */

    /*
     * Functions
     */
    String FUNCTION_PARSE = "parse";
    String FUNCTION_GET_INCOMING_LINKS = "getIncomingLinks";
    String FUNCTION_GET_OUTGOING_LINKS = "getOutgoingLinks";
    String FUNCTION_GET_BROKEN_LINKS = "getBrokenLinks";
    String FUNCTION_CHANGE_TARGET = "changeTarget";
    String FUNCTION_CHANGE_URI_ENCODING = "changeURIEncoding";
    String FUNCTION_REASSIGN_URI_ENCODING = "reassignURIEncoding";

}
