package com.adobe.bauhaus.boot.component;

/**
 * The <code>IComponentMgrListener</code> provides an interface which allows
 * monitoring changes to the <code>IComponentMgrState</code> for a
 * <code>IComponentMgr</code> instance.
 * @see com.adobe.bauhaus.boot.component.IComponentMgrState
 * @see com.adobe.bauhaus.boot.component.IComponentMgr
 */
public interface IComponentMgrListener
{

    // --------------------------------------------------------------------------
    /**
    * Notify over the status change.<p>
    *
    * @param aStatus IComponentMgrState
    */
    void notifyStateChange(IComponentMgrState aStatus);

    // --------------------------------------------------------------------------
    /**
    * Notify that all Components have been started.
    */
    void notifyAllComponentsStarted();
}
