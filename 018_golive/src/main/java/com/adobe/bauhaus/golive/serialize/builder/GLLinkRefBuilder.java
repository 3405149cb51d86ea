/*
 * An empty abstract layer between GLDefaultBuilder and the color, font and external builders.
 */
package com.adobe.bauhaus.golive.serialize.builder;

public abstract class GLLinkRefBuilder extends GLDefaultBuilder {

}
