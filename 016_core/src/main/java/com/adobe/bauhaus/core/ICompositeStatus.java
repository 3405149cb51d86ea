package com.adobe.bauhaus.core;

/**
 * A composite status node offer the ability to manage each status as 
 * composite. This behavior is internal and the pattern will be flattened.
 * Means that in when a nested composite node is added it will be expaned
 * into the current level.
 * 
 * @see IStatus
 */
public interface ICompositeStatus extends IStatus
{
    /**
     * Refreshs a message on an existing composite status.
     * 
     * @param message
     *            new message
     */
    public void refreshMessage(String message);

    /**
     * Reassigns the status code.
     * 
     * @param code
     *            new status code
     */
    public void reassignCode(int code);

    /**
     * Merges the given status within this compound.<br>
     * If its a composite than all children will be added.
     * 
     * @param status
     *            IStatus to merge
     */
    public void merge(IStatus status);

    /**
     * Merges the given substatus into the status entry list.
     * 
     * @param status
     *            status array to merge
     */
    public void merge(IStatus[] status);
}
