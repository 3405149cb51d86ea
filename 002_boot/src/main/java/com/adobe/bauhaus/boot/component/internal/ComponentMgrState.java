package com.adobe.bauhaus.boot.component.internal;

import com.adobe.bauhaus.boot.component.IComponentMgrState;

/**
 * Infos about the current State of the component manager.
 */
class ComponentMgrState implements IComponentMgrState
{
    /**
     * Drives getProgress: 1 and 3 report the unit ratio, 2 reports complete, and any other value
     * reports zero.
     */
    private int state;
    /** The total number of units in current install */
    private volatile int unitsTotal;
    /** The number of units done in current install*/
    private volatile int unitsDone;
    /** component progress description */
    private String message;
    /**
     * Creates the ComponentMgrState
     */
    ComponentMgrState()
    {
        state = STATE_INACTIVE;
        // Starting at 1 keeps the ratio defined before an install sets the real total.
        unitsTotal = 1;
        unitsDone = 0;
        message = "<none>";
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.boot.component.IComponentMgrState#getState()
     */
    public int getState()
    {
        return state;
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.boot.component.IComponentMgrState#getMessage()
     */
    public String getMessage()
    {
        return message;
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.boot.component.IComponentMgrState#getProgress()
     */
    public float getProgress()
    {
        // If unitsTotal is 0, or unitsDone has passed the total, the result is 1.0. For example, 3
        // of 4 units gives 0.75.
        if (state == STATE_STARTING || state == STATE_STOPPING) {
            // avoid zero case
            return (
                unitsTotal == 0 || unitsDone > unitsTotal
                    ? 1.0f
                    : ((float) unitsDone) / unitsTotal);
        }
        else if (state == STATE_RUNNING) {
            return 1.0f;
        }
        else {
            return 0.0f;
        }
    }

    /**
     * Sets the current state
     * @param state The current state
     */
    void setState(int state)
    {
        this.state = state;
    }

    /**
    * Set total number of units in install
    * @param unitsTotal the total units
    */
    void setUnitsTotal(int unitsTotal)
    {
        this.unitsTotal = unitsTotal;
        // Setting a new total also resets the done count, so the next install starts from zero.
        this.unitsDone = 0;
    }

    /**
     * Set the component progress message.
     * @param message - the progress message
     */
    void setMessage(String message)
    {
        this.message = message;
    }

    /**
    * Update number of units complete in current install
    *
    * @param units - the number of units completed
    */
    void unitsDone(int units)
    {
        // The += is not atomic even though the field is volatile, so concurrent callers can lose
        // increments.
        unitsDone += units;
    }
}
