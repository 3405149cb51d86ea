package com.adobe.bauhaus.boot.component;

import com.adobe.bauhaus.boot.component.internal.AbstractComponentMgrFactory;

/**
 * The ComponentMgrFactory configures the registry to
 * use the default implementation of ComponentMgr,
 * i.e. com.adobe.bauhaus.boot.component.internal.ComponentMgr.
 */
public class ComponentMgrFactory extends AbstractComponentMgrFactory
{
}
