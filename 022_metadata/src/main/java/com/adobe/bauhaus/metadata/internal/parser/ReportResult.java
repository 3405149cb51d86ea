package com.adobe.bauhaus.metadata.internal.parser;

/**
 * Return result of a propety handler.
 * This could be some informat for the property parser.
 */
public class ReportResult
{
}
