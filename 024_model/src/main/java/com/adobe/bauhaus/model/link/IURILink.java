/*
 * Extends a link with settable link text, the URI held both as a string and as a raw byte array,
 * and settable dirty and adopted flags.
 */
package com.adobe.bauhaus.model.link;

public abstract interface IURILink extends ILink
{
  public abstract String getLinkText();

  public abstract void setLinkText(String linkText);

  public abstract String getUriInFile();

  public abstract void setUriInFile(String uriInFile);

  public abstract byte[] getRealUriInFile();

  public abstract void setRealUriInFile(byte[] realUriInFile);

  public abstract boolean isDirty();

  public abstract void setDirty(boolean dirty);

  public abstract boolean isAdopted();

  public abstract void setAdopted(boolean adopted);
}
