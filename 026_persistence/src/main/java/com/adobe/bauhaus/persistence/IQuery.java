package com.adobe.bauhaus.persistence;

/**
 * A query object used to retrieve persistent domain objects
 */
public interface IQuery {
}
