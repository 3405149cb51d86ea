/*
 * Keeps an ArrayList in comparator order. add inserts each element at the position found by binary
 * search, addAll appends and then re-sorts the whole list, and setComparator re-sorts under the
 * new order. Index-based inserts always throw, and set throws unless the sort flag is raised,
 * which happens only around the Collections.sort calls inside addAll and setComparator. indexOf,
 * lastIndexOf and remove find elements by binary search, so matching follows the comparator rather
 * than equals. The default comparator puts null first and otherwise needs mutually Comparable
 * elements.
 */
package com.adobe.bauhaus.boot.component.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * This implementation provides a <code>List</code> which is sorted upon
 * inclusion.  The index-based add methods are not supported, and the
 * index-based set method is only allowed <i>internally</i> while sorting.
 * Any modifications made to the underlying <code>List</code> will not be
 * checked for order consistency.
 */
public class SortedList extends ArrayList
{
    
    public static final int DEFAULT_CAPACITY = 10;
    
    private Comparator comparator;
    /**
     * Raised only while this list sorts itself, the only time set is allowed.
     */
    private boolean sort = false;
    
    public SortedList( final Comparator comparator )
    {
        // No default is substituted here, and a null comparator makes the binary searches and
        // sorts use natural ordering.
        this.comparator = comparator;
    }
    
    public SortedList( final int initialCapacity )
    {
        super( initialCapacity );
        this.comparator = getDefaultComparator();
    }
    
    public SortedList()
    {
        this( DEFAULT_CAPACITY );
    }
    
    public SortedList ( final Collection collection )
    {
        // Capacity is 110% of the source size, computed as a long and capped at Integer.MAX_VALUE,
        // so 50 elements give 55.
        super( (int) Math.min( collection.size() * 110l / 100l, (long) Integer.MAX_VALUE ) );
        this.comparator = getDefaultComparator();
        addAll( collection );
    }    
    
    public void add( final int index, final Object element )
    {
        throw new UnsupportedOperationException( "Method 'add(int, Object)' is not supported, please use 'add(Object)' instead!" );
    }
    
    public boolean add( final Object o )
    {
        if ( o != null )
        {
            // binarySearch returns a match index or -(insertion point)-1. Example: in [1, 3, 5],
            // adding 4 returns -3, so 4 goes to index 2. Adding 3 inserts at the matched index,
            // ahead of the existing 3.
            final int pos = Collections.binarySearch( this, o, this.comparator );
            if ( pos >= 0 )
            {
                super.add( pos, o );
            }
            else
            {
                super.add( -pos-1, o );
            }
        }
        else
        {
            // Null goes to the front whatever comparator is set, which agrees with the default
            // comparator's null-first order.
            super.add( 0, null );
        }
        return true;
    }
    
    public boolean addAll( final Collection c )
    {
        // Elements are appended unsorted and the whole list is then sorted once. An empty
        // collection changes nothing and skips the sort.
        final boolean result = super.addAll( c );
        if ( result )
        {
            synchronized ( this )
            {
                this.sort = true;
                Collections.sort( this, this.comparator );
                this.sort = false;
            }
        }
        return result;
    }
    
    public boolean addAll( final int index, final Collection c )
    {   
        throw new UnsupportedOperationException( "Method 'addAll(int, Collection)' is not supported, please use 'addAll(Collection)' instead!" );
    }
    
    public int indexOf( Object o )
    {
        int pos = Collections.binarySearch( this, o, this.comparator );
        if ( pos >= 0 )
        {
            // binarySearch may land on any of several equal elements, so this steps back to the
            // first one the comparator deems equal. A miss gives -1, not the insertion point.
            while ( pos > 0 && this.comparator.compare( this.get( pos - 1 ), o ) == 0 )
            {
                pos--;
            }
            return pos;
        }
        else
        {
            return -1;
        }
    }
    
    public int lastIndexOf( Object o )
    {
        int pos = Collections.binarySearch( this, o, this.comparator );
        if ( pos >= 0 )
        {
            // Mirrors indexOf, stepping forward to the last comparator-equal element.
            while ( pos < ( this.size() - 1 ) && this.comparator.compare( this.get( pos + 1 ), o ) == 0 )
            {
                pos++;
            }
            return pos;
        }
        else
        {
            return -1;
        }
    }
    
    public Object set( final int index, final Object element )
    {
        if ( !this.sort )
        {
            throw new UnsupportedOperationException( "Method 'set(int, Object)' is not supported, please use 'remove(Object) -> add(Object)' instead!" );
        }
        return super.set( index, element );
    }
    
    public boolean remove( final Object o )
    {
        final int pos = indexOf( o );
        if ( pos >= 0 )
        {
            // Resolves to ArrayList.remove(int), removing the first comparator-equal element.
            this.remove( pos );
            return true;
        }
        else
        {
            return false;
        }
    }

    public synchronized void setComparator( final Comparator comparator )
    {
        if ( comparator != null )
        {
            this.comparator = comparator;
        }
        else
        {
            // Null restores the default null-first natural ordering.
            this.comparator = getDefaultComparator();
        }
        this.sort = true;
        Collections.sort( this, this.comparator );
        this.sort = false;
    }
    
    public Comparator getComparator()
    {
        return this.comparator;
    }
    
    private Comparator getDefaultComparator()
    {
        return new Comparator()
        {
            public int compare( final Object o1, final Object o2 )
            {
                if ( ( o1 == null ) )
                {
                    if ( ( o2 == null ) )   
                    {
                        return 0;
                    }
                    else
                    {
                        return -1;
                    }
                }
                else if ( ( o2 == null ) )
                {
                    return 1;
                }
                else
                {
                    // Non-null elements must implement Comparable, or this cast throws
                    // ClassCastException.
                    return ( (Comparable) o1 ).compareTo( o2 );
                }
            }
        };
    }
}
