/*
 * Adds a settable string data value to a link and declares a TYPE constant of 2.
 */
package com.adobe.bauhaus.model.link;

public abstract interface ILogicalLink extends ILink
{
  public static final int TYPE = 2;

  public abstract String getData();

  public abstract void setData(String data);
}
