package com.adobe.bauhaus.controller.core;

import com.adobe.bauhaus.core.IProgress;

/**
 * The progress of a job: the current action, the current item and the part done (0 to 1).
 * A new object for each lookup of the IProgress extension.
 */
public class Progress implements IProgress
{
    /**
     * Plain fields with no synchronisation, and nothing is checked on set.
     */
    private String action;
    private String item;
    /**
     * The part done, from 0 to 1; setProgress does not enforce this range.
     */
    private float progress;

    public void setAction(String theAction)
    {
        action = theAction;
    }

    public void setItem(String theItem)
    {
        item = theItem;
    }

    public void setProgress(float theProgress)
    {
        progress = theProgress;
    }

    public String getAction()
    {
        return action;
    }

    public String getItem()
    {
        return item;
    }

    public float getProgress()
    {
        return progress;
    }
}
