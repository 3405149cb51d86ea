/*
 * Failure raised by the process queue, carrying an IStatus; the constants below are status codes
 * for that status.
 */
package com.adobe.bauhaus.processqueue;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;

public class ProcessQueueException extends BauhausException {
  public static final int STATUS_NO_PROCESSOR           = 1;
  public static final int STATUS_CANNOT_CREATE_PQENTRY = 2;
  public static final int STATUS_CANNOT_PROCESS_ENTRIES = 3;
  public static final int STATUS_STARTUP_FAILURE        = 4;

  public ProcessQueueException(IStatus status) {
    super(status);
  }
}
