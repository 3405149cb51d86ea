package com.adobe.bauhaus.metadata;

public interface IXMPPacket {

  /**
   * Scan state marking a valid packet snippet.
   */
  public final static int STATE_VALIDPACKETSNIP = 2;
  
  /* constants describing the character width */
  public final static int ECHAR8BIT = 0;
  /**
   * There is no constant with the value 1; the 16- and 32-bit forms each come as a big- and
   * little-endian pair.
   */
  public final static int ECHAR16BITBIG = 2;
  public final static int ECHAR16BITLITTLE = 3;
  public final static int ECHAR32BITBIG = 4;
  public final static int ECHAR32BITLITTLE = 5;

  /* offset in the stream */
  public int getOffset();
  
  /**
   * Byte offset of the packet within the scanned file.
   */
  public void setOffset(int offset);

  /* length of the packet without beginng and end */
  public int getLength();

  /**
   * Length excludes the packet wrapper at the start and end.
   */
  public void setLength(int length);
  
  /**
   * Whether the packet was found out of order in the file.
   */
  public boolean getOutOfOrder();
  
  public void setOutOfOrder(boolean outOfOrder);

  /* the access character */
  public char getAccess();

  /**
   * The access flag taken from the packet wrapper.
   */
  public void setAccess(char access);

  /*
   * The character form of the packet. see ECHAR_XXX constants This does not
   * describe the encoding!
   */
  public int getCharForm();

  /**
   * Takes one of the ECHAR constants; this is the character width, not the encoding.
   */
  public void setCharForm(int charForm);

  /* the number of bytes */
  public int getBytesAttr();

  /**
   * Byte count declared in the packet's bytes attribute.
   */
  public void setBytesAttr(int bytesAttr);

  /* the declared encoding */
  public String getEncodingAttr();

  /**
   * Encoding named in the packet itself, which may differ from the char form.
   */
  public void setEncodingAttr(String encodingAttr);

  /* the meta-data */
  public String getMetaData();

  /**
   * The XMP text of the packet.
   */
  public void setMetaData(String metaData);
  
}
