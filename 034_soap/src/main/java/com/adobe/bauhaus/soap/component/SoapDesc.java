package com.adobe.bauhaus.soap.component;

import com.adobe.bauhaus.soapdime.ISoapDimePackage;

import java.io.InputStream;

/**
 * this class return its own package description.
 */
public class SoapDesc implements ISoapDimePackage
{
  /**
   * Resolved relative to this class's package, so the XML must sit beside SoapDesc on the
   * classpath; returns null if it is absent.
   */
  public InputStream getPackageDescription()
  {
    return this.getClass().getResourceAsStream("SoapDescription.xml");
  }
}
