package com.adobe.bauhaus.boot.component;

/**
 * The <code>IComponentMgrState</code> interface is used to notify about
 * the current status.
 * @see com.adobe.bauhaus.boot.component.IComponentMgrListener
 */
public interface IComponentMgrState
{
    /** State: nither started nor stopped. */
    int STATE_INACTIVE = 0;

    /** State: component manager is starting. */
    int STATE_STARTING = 1;

    /** State: component manager started. */
    int STATE_RUNNING = 2;

    /** State: component manager stopping */
    int STATE_STOPPING = 3;

    // --------------------------------------------------------------------------
    /**
     * Returns the state, which will be one of the following values:
     * <br><ul>
     * <li> <code>IComponentMgrState.STATE_INACTIVE</code> </li>
     * <li> <code>IComponentMgrState.STATE_STARTING</code> </li>
     * <li> <code>IComponentMgrState.STATE_RUNNING</code> </li>
     * <li> <code>IComponentMgrState.STATE_STOPPING</code> </li>
     * </ul><br>
     *
     * @return current state
     */
    int getState();

    // --------------------------------------------------------------------------
    /**
     * Returns the progress of the startup as value between 0.0 (nothing done) and
     * 1.0 (completly started).
     *
     * @return current progress as <code>float</code> between 0.0f an 1.0f.
     */
    float getProgress();

    // --------------------------------------------------------------------------
    /**
     * Returns the status message for GUI or logging.
     *
     * @return message about current state
     */
    String getMessage();
}
