/*
 * Receives link-update entries from the process queue for processor type 11 and hands each one to
 * the link controller. The constructor also registers the instance with the recovery index thread,
 * if one exists. Recovery notifications with action 1 then make the queue manager run every queued
 * entry of this type. The remaining getters give the queue its scheduling settings: two jobs in
 * parallel, up to eight assigned, exclusive access and synchronous dispatch.
 */
package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.link.LinkComponent;
import com.adobe.bauhaus.controller.link.LinkException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.model.processqueue.IPQEntry;
import com.adobe.bauhaus.persistence.IRecoveryIndexDelegate;
import com.adobe.bauhaus.persistence.RecoveryIndexThread;
import com.adobe.bauhaus.processqueue.IQueueMgr;
import com.adobe.bauhaus.processqueue.IQueueProcessor;

public class LinkUpdateQueueProcessor implements IQueueProcessor,
		IRecoveryIndexDelegate
{
	public static final int TYPE = 11;
	private static final IStatus STATUS_OK = new Status(
			"com.adobe.bauhaus.controller.link");

	public LinkUpdateQueueProcessor()
	{
		// getInstance may return null, and then this instance is not added as a delegate, so
		// notifyDelegate is not called on it through this route.
		RecoveryIndexThread recoveryIndex = RecoveryIndexThread.getInstance();			
		if (recoveryIndex != null)
		{
			recoveryIndex.addDelegate(this);
		}
	}
	
	/**
	 * @see com.adobe.bauhaus.processqueue.IQueueProcessor#getDefaultPriority()
	 */
	public int getDefaultPriority()
	{
		return 0;
	}

	/**
	 * @see com.adobe.bauhaus.processqueue.IQueueProcessor#getMaxAssigned()
	 */
	public int getMaxAssigned()
	{
		// Derived from the parallel count, so with 2 parallel jobs this is 8. Changing
		// getParallelCount also changes this limit.
		return getParallelCount() * 4;
	}

	/**
	 * @see com.adobe.bauhaus.processqueue.IQueueProcessor#getName()
	 */
	public String getName()
	{
		return LinkUpdateQueueProcessor.class.getName();
	}

	/**
	 * @see com.adobe.bauhaus.processqueue.IQueueProcessor#getParallelCount()
	 */
	public int getParallelCount()
	{
		return 2;
	}

	/**
	 * @see com.adobe.bauhaus.processqueue.IQueueProcessor#getProcessorType()
	 */
	public int getProcessorType()
	{
		return TYPE;
	}

	/**
	 * @see com.adobe.bauhaus.processqueue.IQueueProcessor#needsExclusiveAccess()
	 */
	public boolean needsExclusiveAccess()
	{
		return true;
	}

	/**
	 * @see com.adobe.bauhaus.processqueue.IQueueProcessor#process(com.adobe.bauhaus.core.IProcessContext,
	 *      com.adobe.bauhaus.model.processqueue.IPQEntry)
	 */
	public IStatus process(IProcessContext context, IPQEntry job)
	{
		try
		{
			LinkComponent.getLinkController().processQueueEntry(context, job);
			// Every successful entry returns the same shared status instance.
			return STATUS_OK;
		}
		catch (LinkException e)
		{
			// A link failure is turned into its status rather than thrown, so the queue receives
			// it as a result.
			return e.getStatus();
		}
	}

	/**
	 * @see com.adobe.bauhaus.processqueue.IQueueProcessor#shouldDispatchAsync()
	 */
	public boolean shouldDispatchAsync()
	{
		return false;
	}

	/**
	 * @see com.adobe.bauhaus.persistence.IRecoveryIndexDelegate#notifyDelegate(int)
	 */
	public void notifyDelegate(int action)
	{
		// Only action 1 triggers processing; every other action value is ignored.
		if (action == 1)
		{
			try
			{
				// Trigger processing of all queued link update entries
				((IQueueMgr) ComponentMgrFactory
				.getInstance()
				.getExtension(IQueueMgr.class))
				.processAllForType(TYPE);
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * @see com.adobe.bauhaus.processqueue.IQueueProcessor#notifyError(com.adobe.bauhaus.core.IProcessContext,
	 *      com.adobe.bauhaus.model.processqueue.IPQEntry,
	 *      com.adobe.bauhaus.core.IStatus)
	 */
	public boolean notifyError(IProcessContext context, IPQEntry job,
			IStatus status)
	{
		// Returns true for every entry and status, without inspecting them.
		return true;
	}

}
