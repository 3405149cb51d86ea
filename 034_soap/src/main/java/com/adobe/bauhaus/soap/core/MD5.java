/*
 * Wraps a java.security MessageDigest for MD5. Each update turns its value into text and hashes
 * that text's bytes in the platform default charset, and most overloads skip null. digest returns
 * the hash as Base64, and MessageDigest.digest also resets the state.
 */
package com.adobe.bauhaus.soap.core;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.soap.component.Component;
import com.adobe.bauhaus.utils.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;

/**
 * Implementation of md5
 */
public class MD5
{

  private MessageDigest md;

  /**
   * create dont need any data
   */
  public MD5()
  {
    try
    {
      // create the mgs digitest
      md = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException e)
    {
      ILog log = Component.getInstance().getLog();
      log.error(this, "Unable to create MessageDigest.", e);
    }
  }

  // TODO: is the comare here correct? the a string change not the correct for
  // the same data?
  public void update(boolean data)
  {
    // Hashes the words true or false, not a single byte.
    md.update(data ? "true".getBytes() : "false".getBytes());
  }

  public void update(byte[] data)
  {
    if (data != null)
      md.update(data);
  }

  public void update(long data)
  {
    // Also receives int arguments, since Java prefers widening to boxing; 42 and 42L both hash the
    // bytes of "42".
    md.update(String.valueOf(data).getBytes());
  }

  public void update(String data)
  {
    if (data != null)
      md.update(data.getBytes());
  }
  
  /**
   * Gives the same bytes as update(long) for the same number, for example 7 hashes "7" either way.
   */
  public void update(Integer data)
  {
    if (data != null)
      md.update(data.toString().getBytes());
  }

  public void update(Timestamp data)
  {
    if (data != null)
    {
      long l = data.getTime() + data.getNanos() / 1000000;
      md.update(Long.toString(l).getBytes());
    }
  }

  /**
   * Hashes whatever toString returns, so the result depends on the argument's toString.
   */
  public void update(Object data)
  {
    if (data != null)
      md.update(data.toString().getBytes());
  }

  public String digest()
  {
    // The 16-byte MD5 result is Base64 encoded. The digest is reset afterwards, so the next update
    // starts a new hash.
    return Base64.encodeToString(md.digest());
  }

}
