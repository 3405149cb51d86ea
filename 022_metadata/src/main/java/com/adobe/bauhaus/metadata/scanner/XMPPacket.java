package com.adobe.bauhaus.metadata.scanner;

import com.adobe.bauhaus.metadata.IXMPPacket;

/**
 * The class <code>XMPPacket</code> represents an XMP packet in a
 * scanned file. It is used by the <code>XMPPacketScanner</code>
 * to return the scanned and parsed XMP data.
 * 
 * @see com.adobe.bauhaus.metadata.IXMPPacket
 */
public class XMPPacket implements IXMPPacket
{
  /**
   * Returns the offset in bytes of this packet
   * relative to the origin of the file. 
   */
  public int getOffset()
  {
    return offset;
  }

  /**
   * Sets the offset in bytes of this packet.
   * 
   * @param offset offset of this packet.
   */
  public void setOffset(int offset)
  {
    this.offset = offset;
  }

  /**
   * Returns the length in bytes of this packet.
   * 
   * @return the length of this packet.
   */
  public int getLength()
  {
    return length;
  }

  /**
   * Sets the length in bytes of this packet.
   * 
   * @param length the length of this packet.
   */
  public void setLength(int length)
  {
    this.length = length;
  }

  /**
   * Indicates if this packet is out of order.
   * 
   * @return the out of order indicator of this packet.
   */
  public boolean getOutOfOrder()
  {
    return outOfOrder;
  }

  /**
   * Sets the out of order indicator.
   * 
   * @param outOfOrder the out of order indicator.
   */
  public void setOutOfOrder(boolean outOfOrder)
  {
    this.outOfOrder = outOfOrder;
  }

  /**
   * Returns the access rights of this packet.
   * Valid values are 'r' for read-only or 'w' for read-write.
   * Other values are not allowed.
   * 
   * @return the access rights indication of this packet.
   */
  public char getAccess()
  {
    return access;
  }
  
  /**
   * Sets the access rights of this packet.
   * 
   * @param access the access rights indication.
   */
  public void setAccess(char access)
  {
    this.access = access;
  }

  /**
   * Returns an indicator of the encoding of this packet.
   * Valid values are:
   * 
   * <pre>
   *   0 - UTF-8
   *   2 - UTF-16 Big Endian (Motorola, Macintosh)
   *   3 - UTF-16 Little Endian (Intel, PC)
   *   4 - UTF-32 Big Endian
   *   5 - UTF-32 Little Endian
   * </pre>
   * 
   * @return the encoding indicator of this packet.
   */
  public int getCharForm()
  {
    return charForm;
  }
  
  /**
   * Sets the character encoding of this packet.
   * 
   * @param charForm the encoding indication.
   * 
   * @see IXMPPacket#getCharForm()
   */
  public void setCharForm(int charForm)
  {
    this.charForm = charForm;
  }

  /**
   * Returns the bytes attribute of this packet.
   * Unknown or undefined attributes must be zero.
   * 
   * @return the bytes attribute of this packet.
   */
  public int getBytesAttr()
  {
    return bytesAttr;
  }

  /**
   * Sets the bytes attribute of this packet.
   * 
   * @param bytesAttr the attributes of this packet.
   */
  public void setBytesAttr(int bytesAttr)
  {
    this.bytesAttr = bytesAttr;
  }

  /**
   * Returns the encoding attribute of this packet.
   * 
   * @return the encoding attribute of this packet.
   */
  public String getEncodingAttr()
  {
    return encodingAttr;
  }

  /**
   * Sets the encoding attribute of this packet.
   * 
   * @param encodingAttr the encoding attribute of this packet.
   */
  public void setEncodingAttr(String encodingAttr)
  {
    this.encodingAttr = encodingAttr;
  }

  /**
   * Returns the meta data which is contained in this packet.
   * 
   * @return the XMP meta data of this packet.
   */
  public String getMetaData()
  {
    return metaData;
  }
  
  /**
   * Sets the XMP meta data of this packet.
   * 
   * @param metaData the XMP meta data of this packet.
   */
  public void setMetaData(String metaData)
  {
    this.metaData = metaData;
  }

  /**
   * The offset is counted in bytes from the start of the file and stored as int, so it cannot hold
   * positions beyond 2 GB.
   */
  private int offset;
  private int length;
  private boolean outOfOrder;
  /**
   * Holds a character code such as 'r' or 'w'; the setter stores any value without checking it.
   */
  private char access;
  /**
   * Encoding codes follow getCharForm; XMPPacketScanner rejects any value outside 0 and 2 to 5.
   */
  private int charForm;
  private int bytesAttr;
  private String encodingAttr;
  private String metaData;
}
