package com.adobe.bauhaus.slp.internal;

import com.adobe.bauhaus.slp.internal.msg.ISLPMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class SLPUtil implements ISLPConstants {

  /**
   * Returns a textual representation of an SLP messagetype or a s messagetypen
   * N/A[type] for undefined types.
   *
   * @param type the type to stringify
   * @return the name of the specified type suitable for output
   */
  public static String typeToString( final int type ) {
    if( type < TYPE_FIRST || type > TYPE_LAST ){
      return new StringBuffer().append( "N/A[" ).append( type ).append( ']' ).toString();
    }
    // Type numbers map one lower into TYPE_NAMES.
    return TYPE_NAMES[ type - 1 ];
  }

  /**
   * Prepares a message as a response to an already received message 
   * by copying relevant header fields. 
   *
   * @param incoming a reference to the incoming message
   * @param response the response
   */
  public static void prepareResponse( final ISLPMessage incoming,
                                      final ISLPMessage response )
  {
    // The same xid lets the requester match the reply; address and port send it back to where the
    // request came from.
    response.setXid( incoming.getXid() );
    response.setLanguage( incoming.getLanguage() );
    response.setAddress( incoming.getAddress() );
    response.setPort( incoming.getPort() );
  }

  /**
   * Reads 3 bytes from the stream and returns them as an integer.  This is 
   * a convenience method offered to calles who deal with SLP-encoded integers.
   * 
   * @param in the stream to read from
   * @return the integer read from the stream
   * @throws IOException
   * @throws EOFException in case the stream ends beforth the 3 bytes have 
   * been read. 
   */
  public static final int readTripplet( final InputStream in ) throws IOException {
    final int first = in.read();
    final int second = in.read();
    final int third = in.read();
    // All three bytes are read before the end-of-stream check, so a short stream always gives
    // EOFException.
    if( first == -1 || second == -1 || third == -1 ) {
      throw new EOFException();
    }
    // Big-endian, e.g. bytes 0x01 0x02 0x03 give 66051.
    return ( first & 0xFF ) << 16 
           | ( second & 0xFF ) << 8
           | third & 0xFF;
  }

  /**
   * Write an integer in 3 bytes to it.  This is 
   * a convenience method offered to calles who deal with SLP-encoded integers.
   * 
   * @param out the stream to write to
   * @param value the integer to write
   * @throws IOException
   */
  public static final void writeTripplet( final OutputStream out, final int value )
    throws IOException
  {
    // Only the low 24 bits are written, e.g. 0x01020304 becomes 0x02 0x03 0x04.
    out.write( value >> 16 & 0xFF );
    out.write( value >> 8  & 0xFF );
    out.write( value >> 0  & 0xFF );
  }

  /**
   * Converts a timestamp betwen seconds and milliseconds
   * @param in the stream to read the timestamp from
   * @return the timestamp in Java milliseconds
   * @throws IOException
   */
  public static final long readTimeStamp( final DataInputStream in )
    throws IOException
  {
    // The mask treats the field as unsigned seconds, e.g. 0xFFFFFFFF gives 4294967295000 ms
    // instead of a negative value.
    return ( in.readInt() & 0xFFFFFFFFL ) * 1000;
  }
  /**
   * Converts a timestamp betwen seconds and milliseconds
   * @param out the stream to write the timestamp to
   * @param tstamp the timestamp in Java milliseconds
   * @throws IOException
   */
  public static final void writeTimeStamp( final DataOutputStream out,
                                           final long tstamp )
    throws IOException
  {
    // Sub-second parts are truncated, e.g. 1999 ms is written as 1.
    out.writeInt( (int)( tstamp / 1000 & 0xFFFFFFFFL ) );
  }

  /**
   * Replaces %IP in an SLP URL or AttrList by the local systems IP Address
   * 
   * @param url the SLP URL string containing the keyword
   * @return the url
   */
  public static final String replaceIPToken( final String url ) {
    final String tok = "%IP";
    int idx;
    if( ( idx = url.lastIndexOf( tok ) ) == -1 ) {
      return url;
    }
    
    // Loopback is used when the local host name cannot be resolved.
    String addr = "127.0.0.1";
    try {
      addr = InetAddress.getLocalHost().getHostAddress();
    } catch( UnknownHostException uhe ) {
      // keep the loopback address
    }
    final StringBuffer result = new StringBuffer( url );
    // Occurrences are found in the unchanged url and replaced from last to first, so indices still
    // to be replaced stay valid even when the address length differs from the token's.
    do {
    result.replace( idx, idx + tok.length(), addr );
    } while( ( idx = url.lastIndexOf( tok, idx - 1 ) ) != -1 );
    return result.toString();
  }
}
