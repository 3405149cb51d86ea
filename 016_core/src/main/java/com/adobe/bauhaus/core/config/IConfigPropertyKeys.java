package com.adobe.bauhaus.core.config;

/**
 * Marker for classes that read keys of the configuration properties
 * (<code>VersionCue.settings</code>, see {@link ConfigProperties}).
 */
public interface IConfigPropertyKeys
{
}
