package com.adobe.bauhaus.core;

/**
 * Interface for the progress provided by import and export.
 */
public interface IProgress
{

    /**
     * Sets the current action.
     * @param theAction current action
     */
    public void setAction(String theAction);
    
    /**
     * Sets the current item.
     * @param theItem current item
     */
    public void setItem(String theItem);

    /**
     * Sets the current progress in percent.
     * @param theProgress value between 0 and 1
     */
    public void setProgress(float theProgress);
    
    /**
     * Retrieved the action.
     * @return current action
     */
    public String getAction();
    
    /**
     * Retrieved the item.
     * @return current item
     */
    public String getItem();
    
    /**
     * Gets the current progress in percent.
     * @return value between 0 and 1
     */
    public float getProgress();
}
