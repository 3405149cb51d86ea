/*
 * Holds the most recently constructed component in a static field, so code such as the lifecycle
 * listener and realm can reach its log.
 */
package com.adobe.bauhaus.catalina;

import com.adobe.bauhaus.core.components.AbstractComponent;

/**
 * The component for the Catalina behavior.
 *
 */
public class CatalinaComponent extends AbstractComponent {
  public static final String ID = "com.adobe.bauhaus.catalina";
  private static CatalinaComponent instance;
  
  public CatalinaComponent() {
    instance = this;
  }
  /**
   * Returns null until a component has been constructed.
   */
  public static final CatalinaComponent getInstance() {
    return instance;
  }
}
