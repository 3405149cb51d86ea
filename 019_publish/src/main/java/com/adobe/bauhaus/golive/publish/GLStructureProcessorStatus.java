/*
 * Carries the structure processor's result. On success the payload is the file deploy states, with
 * severity OK, code 0 and message "OK"; a failure carries severity, code, message and exception
 * with a null payload. Both public constructors pass through the private one, which sets every
 * field.
 */
package com.adobe.bauhaus.golive.publish;

import com.adobe.bauhaus.controller.publish.plugin.IFileDeployState;
import com.adobe.bauhaus.controller.publish.plugin.IStructureProcessorStatus;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;

/**
 * Status which holds the file deploy states
 */
public class GLStructureProcessorStatus extends Status implements IStructureProcessorStatus {
  
  /**
   * Creates a Status
   */
  public GLStructureProcessorStatus(String module, IFileDeployState[] publishFiles) {
    this(module, IStatus.OK, 0, "OK", null, publishFiles);
  }

  /**
   * Creates a Status for failure
   */
  public GLStructureProcessorStatus(String module, int severity, int code,
      String message, Throwable exception) {
    this(module, severity, code, message, exception, null);
  }
  
  private GLStructureProcessorStatus(String module, int severity, int code,
      String message, Throwable exception, IFileDeployState[] publishFiles) {
    super(module);
    super.setSeverity(severity);
    super.setCode(code);
    super.setMessage(message);
    super.setException(exception);
    super.setPayload(publishFiles);
  }

  /**
   * Casts the payload back, so it returns null for a failure status.
   */
  public IFileDeployState[] getModifiedFiles() {
    return (IFileDeployState[])super.getPayload();
  }

}
