package com.adobe.bauhaus.metadata;

/**
 * Finds XMP packets in files on disk.
 */
public interface IXMPPacketScanner {
   
   /**
    * Default scanner pool size; config may override it.
    */
   public final static int THREADNUMBER = 2;
   /**
    * Returns every packet found in the file at the given path.
    */
   public IXMPPacket[] scan(String path) throws MetadataException;

   /**
    * Returns the packet which starts at the end of the file and is - if present
    * - the last XMP packet in the file. If no packet could be retrieved, then 
    * the result will be null. If a problem occurs, a MetadataException will be 
    * thrown.
    * 
    * @param path The absolute path to an existing file.
    * @return The last packet of the XMP within the given file, if any. 
    * Otherwise, it returns null.
    * @throws MetadataException In case of an error, this exception is thrown.
    */
   public IXMPPacket scanLast(String path) throws MetadataException;

}
