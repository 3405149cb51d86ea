package com.adobe.bauhaus.metadata.scanner;

import com.adobe.bauhaus.metadata.IXMPPacket;
import com.adobe.bauhaus.metadata.IXMPPacketScanner;
import com.adobe.bauhaus.metadata.MetadataException;
import com.adobe.bauhaus.nativecomm.IArray;
import com.adobe.bauhaus.nativecomm.IDictionary;
import com.adobe.bauhaus.nativecomm.IProcessPool;
import com.adobe.bauhaus.nativecomm.IValue;
import com.adobe.bauhaus.nativecomm.NativeCommException;

import java.io.UnsupportedEncodingException;

/**
 * The class <code>XMPPacketScanner</code> accesses the scanner
 * library of the native library. It converts the returned data into
 * an array of pure java packet objects. It realises the
 * IXMPPacketScanner interface.
 * 
 * @see com.adobe.bauhaus.metadata.IXMPPacket
 */
public class XMPPacketScanner implements IXMPPacketScanner
{
  /** 
   * Constructor accepting the process pool connection to the scanner lib.
   * 
   * @param processPool the scanner process pool.
   */
  public XMPPacketScanner(IProcessPool processPool)
  {
    this.processPool = processPool;
  }
  
  /**
   * All packets are scanned by this method and an array of XMPPackets
   * is returned if at least one packet could be found and parsed.
   * 
   * @param fileName the input file to parse.
   * @return an array of the found XMP packets.
   */
  public IXMPPacket[] scan(String fileName) throws MetadataException
  {
    IDictionary dict = processPool.createDictionary();
    dict.put("filename", fileName);

    try
    {
      IDictionary rdict = processPool.execute("scanPackets", dict);
      // The native reply must contain a packets array; an empty array gives an empty result, not
      // null.
      IArray packetArray = rdict.getArrayValue("packets");
      
      XMPPacket result[] = new XMPPacket[packetArray.size()];
      
      for(int i=0; i<packetArray.size(); i++)
      {
        IValue value = packetArray.get(i);
        IDictionary packetDict = value.getDictionaryValue();

        result[i] = new XMPPacket();
        result[i].setOffset(packetDict.getIntegerValue("offset"));
        result[i].setLength(packetDict.getIntegerValue("length"));
        result[i].setOutOfOrder(packetDict.getBooleanValue("outOfOrder"));
        // The native side sends access as an integer character code, which is narrowed here to a
        // char such as 'r' or 'w'.
        result[i].setAccess((char)packetDict.getIntegerValue("access"));
        result[i].setCharForm(packetDict.getIntegerValue("charForm"));
        result[i].setBytesAttr(packetDict.getIntegerValue("bytesAttr"));
        result[i].setEncodingAttr(packetDict.getStringValue("encodingAttr"));
        
        byte bytes[] = packetDict.getByteBufferValue("metaData");
        // charForm is set on the line above, so it is read back here to choose the decoding for
        // this packet.
        result[i].setMetaData(decodeMetadata(result[i].getCharForm(), bytes));
      }
      
      return result;
    }
    catch(NativeCommException e)
    {
      // Only native-communication failures are wrapped here; a MetadataException from
      // decodeMetadata passes through unchanged.
      throw new MetadataException("Packet scanning of file '" + fileName + "' failed!", e);
    }
  }

  /**
   * Finds and returns the last XMP packet of a scanned file.
   * 
   * @param fileName the input file to scan.
   * @return the last packet or <code>null</code> if no XMP packet could be found in the file.
   */
  public IXMPPacket scanLast(String fileName) throws MetadataException
  {
    IXMPPacket packets[] = scan(fileName);
    
    // Packets come back in scan order, so the last element is taken as the last packet in the
    // file.
    if(packets.length > 0) return packets[packets.length-1];
    
    return null;
  }
  
  /**
   * Releases the scanner process pool.
   */
  public void shutdown()
  {
    if(processPool != null) processPool.release();
  }
  
  private IProcessPool processPool = null;

  /**
   * This maps charForm to a Java charset name, for example 2 becomes "UTF-16BE". Code 1 is
   * undefined and throws.
   */
  private String decodeMetadata(int charForm, byte bytes[]) throws MetadataException
  {
    String encoding;

    switch(charForm)
    {
    case IXMPPacket.ECHAR8BIT: encoding = "UTF8"; break;
    case IXMPPacket.ECHAR16BITBIG: encoding = "UTF-16BE"; break;
    case IXMPPacket.ECHAR16BITLITTLE: encoding = "UTF-16LE"; break;
    // Codes 4 and 5 pass the switch but map to a name that String may not know, which leads to the
    // unsupported-encoding error below.
    case IXMPPacket.ECHAR32BITBIG: encoding = "undef"; break;
    case IXMPPacket.ECHAR32BITLITTLE: encoding = "undef"; break;
    default:
      throw new MetadataException("The packet encoding-code '" + charForm + "' is not defined!", null);
    }
    
    try
    {
      return new String(bytes, encoding);
    }
    catch(UnsupportedEncodingException e)
    {
      throw new MetadataException("The encoding '"+encoding+"' is not supported!", e);
    }
  }
}
