package com.adobe.bauhaus.metadata;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;

/**
 * Exception for exceptional responses in the metadata package.
 *
 */
public class MetadataException extends BauhausException {

  public MetadataException(IStatus status) {
    super(status);
  }

  public MetadataException(String message, Throwable nestedException) {
    // Wraps the message in a Status with this component's ID, severity ERROR and code 0.
    super(new Status(MetadataComponent.ID, IStatus.ERROR, 0, message, nestedException));
  }
}
