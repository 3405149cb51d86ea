/*
 * Exception for reference-parser failures, carrying an IStatus plus the file path, mimetype and
 * file encoding involved, any of which may be null.
 */
package com.adobe.bauhaus.refparser;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.asset.IMimeType;

public class RefParserException extends BauhausException {
  /**
   * Status codes; RefParserCtl uses STATUS_NO_MIMETYPE when a mimetype lookup by name fails and
   * STATUS_NO_PARSER when no parser is registered for a type.
   */
  public static final int STATUS_NO_MIMETYPE    = 1;
  public static final int STATUS_NO_PARSER      = 2;
  public static final int STATUS_PARSE_ERROR    = 3;
  public static final int STATUS_UPDATE_ERROR   = 4;

  private String filePath;
  private IMimeType mimetype;
  private URIEncoding fileEncoding;

  public RefParserException(IStatus status, String filePath, IMimeType mimetype, URIEncoding fileEncoding) {
    super(status);
    this.filePath = filePath;
    this.mimetype = mimetype;
    this.fileEncoding = fileEncoding;
  }

  public String getFilePath() {
    return filePath;
  }

  public IMimeType getMimeType() {
    return mimetype;
  }

  public URIEncoding getFileEncoding() {
    return fileEncoding;
  }
}
