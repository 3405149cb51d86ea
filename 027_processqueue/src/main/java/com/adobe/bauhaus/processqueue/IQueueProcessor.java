package com.adobe.bauhaus.processqueue;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.processqueue.IPQEntry;

/**
 * Plug-in that carries out one process type; the queue manager calls it for each process queue
 * entry of that type.
 */
public interface IQueueProcessor {

  public IStatus process(IProcessContext ctx,
                         IPQEntry entry) ;

  /**
   * False keeps the background dispatcher from picking up this processor's entries.
   */
  public boolean shouldDispatchAsync() ;

  public boolean notifyError(IProcessContext ctx,
                             IPQEntry entry,
                             IStatus status) ;

  public int getDefaultPriority() ;

  /**
   * True if processing needs the asset to itself, so no other entry for the same asset may run
   * meanwhile.
   */
  public boolean needsExclusiveAccess() ;

  public String  getName() ;
  public int     getProcessorType() ;


  /**
   * Number of entries of this processor that may run in parallel.
   */
  public int     getParallelCount() ;
  /**
   * Returns the maximum number of assigned processes which can execute at any time.
   * @return Returns the maximum number of assigned processes.
   */
  public int     getMaxAssigned() ;
}
