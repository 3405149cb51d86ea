package com.adobe.bauhaus.processqueue;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.processqueue.IPQEntry;

/**
 * Contract for the process queue manager: registers queue processors, adds process queue entries
 * and runs them queued (asynchronous), dispatched or synchronous.
 */
public interface IQueueMgr {

  /**
   * Starts up the queue manager.
   */
  public void start() ;

  /**
   * Stops the queue manager and all its processors.
   */
  public void stop() ;

  /**
   * Pauses asynchronous(queued) operations and returns whether pausing was enabled at the time the call was made.
   */
  public boolean pauseQueues() ;

  /**
   * Resumes asynchronous(queued) operations.
   */
  public void resumeQueues() ;

  /**
   * Indicates if QueueMgr is active (not stopped and queues are not paused)
   * @return true if QueueMgr is active (not stopped and queues are not paused)
   */
  public boolean isActive() ;

  /**
   * Registers a list of <code>IQueueProcessor</code>s with this queue manager.
   * @param processors - Holds the list of processors which are to register
   * @ic.unchecked
   */
  public void registerProcessors(IQueueProcessor[] processors);

  /**
   * Deregisters a list of <code>IQueueProcessor</code>s from this queue manager.
   * @param processors - Holds the list of processors which are to deregister
   * @ic.unchecked
   */
  public void deregisterProcessors(IQueueProcessor[] processors);

  /**
   * Adds a PQ entry for the given asset version and process type. If there is already an PQ entry for
   * the given type for the specified asset version then the returned PQ entry will be that
   * previously added process request. i.e. duplicate PQ entries are not allowed.
   * @param ctx - Holds the process context in which the <code>IPQEntry</code> is to be added
   * @param assetVersion - Holds the <code>IAssetVersion</code> for which a new <code>IPQEntry</code>
   *                       is to be created
   * @param type - Holds the process type for which a new <code>IPQEntry</code> is to be created
   * @return PQ entry for the given asset version and process type
   * @throws ProcessQueueException
   * @ic.unchecked
   */
  public IPQEntry addPQEntry(IProcessContext ctx,
                             IAssetVersion assetVersion,
                             int type)
      throws ProcessQueueException ;

  /**
   * Adds a PQ entry for the given asset version and process type. If there is already an PQ entry for
   * the given type for the specified asset version then the returned PQ entry will be that
   * previously added process request. i.e. duplicate PQ entries are not allowed.
   * @param ctx - Holds the process context in which the <code>IPQEntry</code> is to be added
   * @param assetVersion - Holds the <code>IAssetVersion</code> for which a new <code>IPQEntry</code>
   *                       is to be created
   * @param processor - Holds the <code>IQueueProcessor</code> for which a new <code>IPQEntry</code>
   * is to be created
   * @return PQ entry for the given asset version and process type
   * @throws ProcessQueueException
   * @ic.unchecked
   */
  public IPQEntry addPQEntry(IProcessContext ctx,
                             IAssetVersion assetVersion,
                             IQueueProcessor processor)
      throws ProcessQueueException;

  /**
   * Dispatches asynchronous processing of an array of asset versions with an array of types.
   * @param assetVersions - Holds an array of <code>IAssetVersion</code>s which specify the asset to be processed
   * @param types - Holds an array of process types which specify the processings to be applied to asset
   * @throws ProcessQueueException
   * @ic.unchecked
   */
  public void processAllForAsset(IAssetVersion[] assetVersions,
                                 int[] types)
      throws ProcessQueueException;

  /**
   * Dispatches asynchronous processing for all asset versions with the given type.
   * @param type - Holds the process type which specifies the processing to be applied to asset version
   *  @throws ProcessQueueException
   * @ic.unchecked
   */
  public void processAllForType(int type)
      throws ProcessQueueException;

  /**
   * Performs synchronous processing of an array of asset versions with an array of types.
   * @param ctx - Holds the process context in which the processing is performed
   * @param assetVersions - Holds an array of <code>IAssetVersion</code>s which specify the asset to
   * be processed
   * @param types - Holds an array of process types which specify the processings to be applied to asset
   * @return IStatus indicating success or failure of the operation
   * @throws ProcessQueueException
   * @ic.unchecked
   */
  public IStatus processAllForAssetSync(IProcessContext ctx,
                                        IAssetVersion[] assetVersions,
                                        int[] types)
      throws ProcessQueueException ;

  /**
   * Performs synchronous processing for all asset versions with the given type.
   * @param ctx - Holds the process context in which the processing is performed
   * @param type - Holds the process type which specifies the processing to be applied to asset version
   * @return IStatus indicating success or failure of the operation
   * @throws ProcessQueueException
   * @ic.unchecked
   */
  public IStatus processAllForTypeSync(IProcessContext ctx,
                                       int type)
      throws ProcessQueueException ;

  /**
   * Performs dispatched processing of an array of asset versions with an array of types.
   * @param assetVersions - Holds an array of <code>IAssetVersion</code>s which specify the asset to
   * be processed
   * @param types - Holds an array of process types which specify the processings to be applied to asset
   * @throws ProcessQueueException
   * @ic.unchecked
   */
  public void dispatchAllForAsset(IAssetVersion[] assetVersions,
                                  int[] types)
      throws ProcessQueueException ;

  /**
   * Dispatches asynchronous processing for all asset versions with the given type.
   * @param type - Holds the process type which specifies the processing to be applied to asset version
   *  @throws ProcessQueueException
   * @ic.unchecked
   */
  public void dispatchAllForType(int type)
      throws ProcessQueueException ;
}
