package com.adobe.bauhaus.core;

/**
 * The sytem's default implementation of the composite status interface.
 */
public class CompositeStatus extends Status implements ICompositeStatus
{

    /** status children */
    private IStatus[] children = EMPTY;

    /**
     * Creates a new composite status.
     * 
     * @param module
     *            The affected module.
     * @param code
     *            Status code.
     * @param message
     *            User message.
     */
    public CompositeStatus(String module, int code, String message)
    {
        this(module,code,message,null);
    }

    /**
     * Creates a new composite status.
     * 
     * @param module
     *            The affected module.
     * @param code
     *            Status code.
     * @param message
     *            User message.
     * @param exception
     *            Throwable exception.
     */
    public CompositeStatus(String module, int code, String message, Throwable exception)
    {
        // Severity starts at 0 (OK) and is only raised as children are added.
        super(module, OK, code, message, exception);
    }

    /**
     * Creates a new composite status with the given severity.
     * 
     * @param module
     *            The affected module.
     * @param severity
     *            Severity flags.
     * @param code
     *            Status code.
     * @param message
     *            User message.
     */
    public CompositeStatus(String module, int severity, int code, String message)
    {
        // Sets a starting severity; children added later can raise it but never lower it.
        super(module, severity, code, message, null);
    }

    /**
     * Returns the children for this status.
     * 
     * @return status
     */
    public IStatus[] getChildren()
    {
        return children;
    }

    /**
     * Updates the message.
     * 
     * @param message
     *            New message.
     */
    public void refreshMessage(String message)
    {
        assert message != null : "message != null";
        super.setMessage(message);
    }

    public void reassignCode(int code)
    {
        super.setCode(code);
    }

    public boolean isCompositeStatus()
    {
        return true;
    }

    /**
     * Adds a status as sub status.
     * 
     * @param status
     *            IStatus
     */
    public void add(IStatus status)
    {
        // Wraps the single status in an array so severity propagation follows the same path as the
        // bulk add.
        this.add(new IStatus[] { status });
    }

    /**
     * Adds a status as sub status.
     * 
     * @param status
     *            IStatus[]
     */
    public void add(IStatus[] status)
    {
        // The array is rebuilt on every add, so adding n children one at a time copies O(n
        // squared) elements in total.
        assert status != null : "status != null";

        // create new children array
        IStatus[] tempChildren = new IStatus[children.length + status.length];

        // copy existing elements
        System.arraycopy(children,0,tempChildren,0,children.length);

        // add new elements
        for(int ixStat = 0, ixTmp = children.length; ixStat < status.length; ixStat++, ixTmp++)
        {
            final IStatus copyStatus = status[ixStat];
            tempChildren[ixTmp] = copyStatus;

            // set severity on this node if child is of higher severity
            if(copyStatus.getSeverity() > getSeverity())
            {
                setSeverity(copyStatus.getSeverity());
            }
        }

        // feed new tree
        children = tempChildren;
    }

    /**
     * Adds the status entries of the given composite status as sub status.
     * 
     * @param status
     *            composite status
     */
    public void addAll(IStatus status)
    {
        assert status != null : "status != null";

        // get all child stati (this might can be another composite cause we are
        // flat)
        IStatus[] others = status.getChildren();
        // Copies only the direct children of the given status; that status's own code, message and
        // exception are not added.
        for(int i = 0, length = others.length; i < length; i++)
        {
            add(others[i]);
        }
    }

    /**
     * Merges the given status within this compound.<br>
     * If its a composite than all children will be added.
     * 
     * @param status
     *            IStatus to merge
     */
    public void merge(IStatus status)
    {
        assert status != null : "status != null";

        // Composites are flattened into this level, while leaves are added as they are; a
        // composite with no children adds nothing.
        if(status.isCompositeStatus())
        {
            addAll(status);
        }
        else
        {
            add(status);
        }
    }

    /**
     * @see ICompositeStatus#merge(IStatus[])
     */
    public void merge(IStatus[] status)
    {
        assert status != null : "status != null";

        for(int i = 0, length = status.length; i < length; i++)
        {
            merge(status[i]);
        }
    }

    public void accept(IStatusVisitor visitor)
    {
        assert visitor != null : "visitor != null";

        // visit node
        if(visitor.visitCompositeStatus(this))
        {
            for(int i = 0; i < children.length; i++)
            {
                children[i].accept(visitor);
            }
        }
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer(super.toString());

        //---- children
        buffer.append(" children=[");
        // Output looks like "... children=[a b c]", with children separated by one space.
        for(int i = 0, length = children.length; i < length; i++)
        {
            if(i != 0)
            {
                buffer.append(' ');
            }

            buffer.append(children[i]);
        }
        buffer.append("]");
        return buffer.toString();
    }    
}
