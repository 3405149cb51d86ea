package com.adobe.bauhaus.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for a "lazy" list. The underlying list object is not initially constructed until first
 * added to.
 */
public class LazyList
{
    /** Default initial size of list */
    private static final int INITIAL_SIZE = 5;

    /**
     * Capacity for the list created on the first add; no list exists before that.
     */
    private int initialSize;
    
    /** List to store data in */
    private List data;

    public LazyList() {
        setUp(INITIAL_SIZE);
    }
    
    public LazyList(int initialSize) {
        setUp(initialSize);
    }
    /**
     * Called from the constructor to perform instance specific configuration.
     *
     * @param size  size of initial list
     */
    protected void setUp(int size)
    {
        this.initialSize = size;
    }
    
    /**
     * Add a new {@link Object}. If <code>null</code>, then the act of adding it is effectively a NOOP.
     *
     * @param element  element to add to list
     */
    public void add(Object element)
    {
        if (element == null) {
            return;
        }
        
        if (data == null) {
            // The list is created only on the first non-null add, so getList stays null until
            // then.
            data = new ArrayList(initialSize);
        }
        data.add(element);
    }
    
    /*
     * Return the {@link List} or <code>null</code> if
     * no data has been added to the list.
     */
    public List getList(){
        return data;
    }
    
    /**
     * 
     * @return the list object associated with this LazyList. If null, return
     *         an empty list.
     */
    public List getListNonNull(){
        // The fallback is a new list each call, so adding to it does not change this LazyList.
        return data != null ? data : new ArrayList();
    }

    /**
     * Add all elements from list <code>listToAdd</code> to this list
     *
     * @param listToAdd  list to append
     */
    public void addAll(List listToAdd){
        // If still empty, adopt the given list instead of copying it
        if(data == null){
            // The caller's list is taken as is, so later adds here change that list and changes to
            // it show up here; a null argument leaves this list empty.
            data = listToAdd;
        } else {
            if(listToAdd != null){
                data.addAll(listToAdd);
            }
        }
    }
    
    /**
     * Add all elements from list <code>listToAdd</code> to this list
     *
     * @param listToAdd  list to append
     */
    public void addAll(LazyList listToAdd) {
        if(listToAdd != null) {
            // Passing a LazyList that was never added to is a no-op because getList returns null.
            addAll(listToAdd.getList());
        }
    }
    
}
