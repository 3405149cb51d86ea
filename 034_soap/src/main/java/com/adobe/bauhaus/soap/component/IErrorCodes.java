/*
 * Constants for the SOAP module's error codes; each nested interface pairs a localization id with
 * its numeric code, and the job codes stand alone.
 */
package com.adobe.bauhaus.soap.component;

/**
 * define all errorcodes used by the component.
 */
public interface IErrorCodes
{
  public static interface ContentNotSet
  {
    public static final String LOC_ID = "content_not_set";

    int ERR_CODE = 107;
  }

  public static interface IllegalURLFormat
  {
    public static final String LOC_ID = "illegal_url_format";

    int ERR_CODE = 108;
  }

  int JOB_NOT_FOUND = 105;

  int JOB_PENDING = 106;

  public static final String DEFAULT_CHECKIN_COMMENT = "default_checkin_commment";
}
