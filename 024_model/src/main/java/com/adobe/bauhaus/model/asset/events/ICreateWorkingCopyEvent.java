package com.adobe.bauhaus.model.asset.events;

/**
 * This is a convenience event that basically is the same as it's analogous
 * IAssetReplacedEvent wherein any logic that is caching working copies of
 * IAssetDefinition's, or references to content modification indexes ( i.e. JCR
 * Version Id) must be aware of this occurrence. The IProcess's are bound to
 * operate on working copies for all of these post acquisition operations, so
 * two working copies accessing files of the same hash content represent a
 * violation to the laws of the universe that no two items occupy the same
 * space... a lot of other really bad things will probably happen if this
 * symantic goes awry...
 * 
 */

public interface ICreateWorkingCopyEvent extends IAssetChangeEvent,
    ISynchronousEvent {

}
