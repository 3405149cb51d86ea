package com.adobe.bauhaus.model.internal;

/**
 * Empty class with no members.
 */
class HookManagerClosure
{
}
