package com.adobe.bauhaus.boot.component;

/**
 * the <code>IPublishDesc</code> provides access to the published
 * interface Desciption. This interfaces can be used by implementation of interfaces
 * of other componentes.
 */

public interface IPublishDesc
{
    /**
     * Gets a fully qualified published interface class name.
     * @return published classname
     */
    String getInterface();

    /**
     * Returns the description of the published interface.
     */
    String getDescription();

    /**
     * The parent component description.
     */
    IComponentDesc getParent();
}
