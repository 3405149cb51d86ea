package com.adobe.bauhaus.slp.internal.msg;

import com.adobe.bauhaus.slp.internal.SLPException;
import com.adobe.bauhaus.slp.internal.SLPUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *
 * @see ISLPMessage
 *
 */

public class SLPMessage implements ISLPMessage {

    /**
     * Byte offset of the 24-bit message length in the header, after the version and function-id
     * bytes.
     */
    private static final int LENGTH_OFFSET = 2;
    /**
     * Byte offset of the first flags byte; toPacket sets the overflow bit here directly in the
     * serialized buffer.
     */
    private static final int FLAGS_OFFSET = 5;
    /**
     * Byte offset of the 24-bit next-extension offset, after the two flags bytes.
     */
    private static final int EXT_OFFSET = 7;

    /**
     * Each extension starts with a 2-byte id and a 3-byte offset to the next extension.
     */
    private static final int EXT_HEADER_SIZE = 5;

    /**
     * the next xid to be included in an SLP message.
     */
    private static int nextXid = (int) (1 + Math.random() * 0xfffe);
    private int version;
    private int type;
    private int length;
    private int flags;
    private int xid;
    private int extOffset;
    private String language;
    private List extensions = new ArrayList();
    /**
     * Set by createSLPMessage: false when the buffer ended before the header, body or extensions
     * were fully read.
     */
    private boolean msgComplete;

    private InetAddress address;
    private int port;
    
    /**
     * Used only by the parsing factory; every field is filled in later by init.
     */
    protected SLPMessage() {}

    /**
     * default constructor
     *
     * @param type Service Location message type
     */
    protected SLPMessage(int type) {
        this(type, 0);
    }

    /**
     * default constructor
     *
     * @param type Service Location message type
     * @param flags flags for the slp message
     */
    protected SLPMessage(int type, int flags) {
        // Only function ids 1 through 11 are accepted here; the parser may still build a message
        // with any type.
        if (type < TYPE_FIRST || type > TYPE_LAST) {
            throw new IllegalArgumentException("Bad SLPMessage type: " + type);
        }
        this.version = SLP_VERSION;
        this.address = null;
        this.port = SLP_PORT;   // default slp port
        this.type = type;
        this.flags = flags;
        this.xid = getNextXId();
        // Placeholder until toByteArray measures the real length and patches it into the buffer.
        this.length = -1;
        this.extOffset = 0;
        this.language = "en";
    }

   /**
    * @param in
    * @throws IOException
     * @throws SLPException
    */
   protected void init (DataInputStream in) throws IOException, SLPException {
       // Reads the fixed header in wire order. The second flags byte is read and discarded.
       try {
           version = in.readUnsignedByte();
           type = in.readUnsignedByte();
           length = SLPUtil.readTripplet(in);
           flags = in.readUnsignedByte();
           in.readUnsignedByte();
           extOffset = SLPUtil.readTripplet(in);
           xid = in.readUnsignedShort();


            language = in.readUTF();
       } 
       catch (EOFException e) {
           throw new SLPException(this, ERROR_PARSE_ERROR, "Invalid header");
       }

       // A header with an empty language tag is rejected.
       if (language.length() == 0) {
           throw new SLPException(this, ERROR_PARSE_ERROR, "No language Tag.");
       }
   }

   /**
    * Return the byte[] representing this SLP message.
    */
   public byte[] toByteArray() {
       // The initial capacity matches the 1400-byte datagram limit used by toPacket; the buffer
       // still grows beyond it.
       ByteArrayOutputStream b = new ByteArrayOutputStream(SLP_MTU);
       DataOutputStream out = new DataOutputStream(b);

       try {
           // Extensions must come after the body, because writeExtensions records the current
           // stream size as extOffset.
           writeBytes(out);
           writeExtensions(out);
       } catch (IOException e) {
           // should not occure since we are writing into an internal, expandable buffer
           e.printStackTrace();
       }

       byte[] buf = b.toByteArray();

       // The length and extension offset are only known once everything is written, so they are
       // patched in afterwards. Example: a 300-byte message gives the bytes 0x00, 0x01, 0x2C.
       length = buf.length;
       buf[LENGTH_OFFSET] = (byte) ((length >> 16) & 0xff);
       buf[LENGTH_OFFSET + 1] = (byte) ((length >> 8) & 0xff);
       buf[LENGTH_OFFSET + 2] = (byte) ((length >> 0) & 0xff);


       buf[EXT_OFFSET] = (byte) ((extOffset >> 16) & 0xff);
       buf[EXT_OFFSET + 1] = (byte) ((extOffset >> 8) & 0xff);
       buf[EXT_OFFSET + 2] = (byte) ((extOffset >> 0) & 0xff);
       
       return buf;
   }

   /**
    * Return a DatagramPacket representing this SLP message.
    */
   public DatagramPacket toPacket() {
       // Messages over 1400 bytes are truncated to 1400 and get the overflow flag in both the
       // field and the buffer. Example: 1500 bytes are sent as 1400 with flag 0x80.
       byte[] buf = toByteArray();
       if (length > SLP_MTU) {
           flags |= FLAG_OVERFLOW;
           buf[FLAGS_OFFSET] |= FLAG_OVERFLOW;
           length = SLP_MTU;
       }
       return new DatagramPacket(buf, length, address, port);
   }

   /**
    * Write this SLP message to out.
    * These are the first 14 bytes to be written.
    * Must be used in subclasses when overwriting this method to write
    * the field for extended data.
    *
    * @param out
    * @throws IOException
    */
   protected void writeBytes(DataOutputStream out) throws IOException {
       out.write(version);
       out.write(type);
       // This writes the current length, -1 before the first serialization; toByteArray overwrites
       // it.
       SLPUtil.writeTripplet(out, length);
       out.write(flags);
       out.write(0); // reserved second flags byte
       SLPUtil.writeTripplet(out, extOffset);
       out.writeShort(xid);

       out.writeUTF(language);
   }

   /**
    * this method should be called when the header of this message has been parsed.
    * The extensions has bee extracted from the incomming byte[]
    *
    * @param buf the byte[] to parse the extensions from
    * @param msgOffset the offset within <code>buf</code> where the message starts
    * @param msgLength the length of this message
    * @throws EOFException if there was an EOF (end of message) before all the data
    * has been read.
    */
   protected void initExtensions(byte[] buf, int msgOffset, int msgLength) throws EOFException {
       // An extension offset of zero means the message has no extensions.
       if (extOffset == 0) {
           return;
       }
       int msgEnd = msgOffset + msgLength;
       // Extension offsets are relative to the start of the message, so they are shifted by
       // msgOffset into buf.
       int extOff = msgOffset + extOffset;

       boolean isLastExt = false;
       
       do {
           if (extOff + EXT_HEADER_SIZE > msgEnd) {
               throw new EOFException();
           }
           int extId = (((buf[extOff] & 0xff) << 8)
                       | (buf[extOff + 1] & 0xff));
           int nextOff = (((buf[extOff + 2] & 0xff) << 16)
                           | ((buf[extOff + 3] & 0xff) << 8)
                           | (buf[extOff + 4] & 0xff));
           // A next offset of zero marks the last extension, which then runs to the end of the
           // message as given by the header length.
           if (nextOff == 0) {
               isLastExt = true;
               nextOff = length;
           }
           nextOff += msgOffset;
           // Each extension must end at or after its own header and inside the message; otherwise
           // it is treated as truncated input.
           if (nextOff < extOff + EXT_HEADER_SIZE || nextOff > msgEnd) {
               throw new EOFException();
           }
           // The extension keeps buf with an offset and length instead of its own data.
           extensions.add(new SLPExtension(extId, buf, extOff + EXT_HEADER_SIZE, nextOff - (extOff + EXT_HEADER_SIZE)));
           extOff = nextOff;
       } while (!isLastExt);
            
   }

   /**
    * Write all the extensions of this message to out.
    * 
    * @param out
    * @throws IOException
    */
   protected void writeExtensions(DataOutputStream out) throws IOException {
       if (extensions.isEmpty()) {
           // Zero tells the receiver that there are no extensions.
           extOffset = 0;
           return;
       }
       Iterator it = extensions.iterator();
       boolean hasNext = true;
       // The first extension starts right after the body that has already been written.
       int offset = out.size();
       extOffset = offset;
       do {
           SLPExtension ext = (SLPExtension) it.next();
           hasNext = it.hasNext();
           // Each header holds the absolute offset of the next extension, or zero for the last
           // one. Example: with the body ending at 40 and 3 data bytes, the next extension starts
           // at 48.
           offset += (ext.getLength() + EXT_HEADER_SIZE);
           out.writeShort(ext.getId());
           SLPUtil.writeTripplet(out, hasNext ? offset : 0);
           out.write(ext.getData(), ext.getOffset(), ext.getLength());
       } while (hasNext);
   }

   /**
    * Creates an ISLPMessage from the given DatagramPacket
    *
    * @param pkt a datagrampacket representing an SLP message.
    * @return  an ISLPMessage representing the given DatagramPacket
    */
   public static ISLPMessage createSLPMessage(DatagramPacket pkt) throws SLPException {
       return createSLPMessage(pkt.getData(), pkt.getOffset(), pkt.getLength(), pkt.getAddress(), pkt.getPort());
   }

   /**
    * Creates a ISLPMessage from the given byte array.
    *
    * @param msg the byte array from where to create an ISLPMessage
    * @return an ISLPMessage representing the bytearray
    */
   public static ISLPMessage createSLPMessage(byte[] msg) throws SLPException {
       // There is no source, so the address stays null and the port is 0.
       return createSLPMessage(msg, 0, msg.length, null, 0);
   }

   /**
    * Creates a ISLPMessage from the given byte array.
    *
    * @param buf a <code>byte[]</code>  representing a slp message.
    * @param offset the offset to start reading from
    * @param length the length of the message 
    * @param address the address of the source of the UDP packet, if any.
    * @param port the port of the source of the UDP packet, if any.
    * @return a representation of the given <code>byte[]</code>.
    *
    * @throws SLPException if the ServiceLocation packet is to short or has the wrong version
    */
   public static ISLPMessage createSLPMessage(byte[] buf, int offset, int length, InetAddress address, int port) throws SLPException {
       if (length < 2) {
           throw new SLPException(ERROR_PARSE_ERROR, "Header too short");
       }
       
       // These are signed bytes, so values of 128 and up read as negative and fail the version
       // check or fall through to the generic message type.
       int slpVersion = buf[offset];
       int type = buf[offset + 1];
       
       if (slpVersion != SLP_VERSION) {
           throw new SLPException(ERROR_VER_NOT_SUPPORTED, "Version not supported v" + slpVersion);
       }

       SLPMessage slpm = null;
       DataInputStream in = new DataInputStream(new ByteArrayInputStream(buf, offset, length));
       
       
       // Type 6 and unknown types become a plain SLPMessage that parses only the header.
       switch (type) {
           case TYPE_SRV_RQST:
               slpm = new SLPServiceRequest();
               break;
           case TYPE_SRV_RPLY:
               slpm = new SLPServiceReply();
               break;
           case TYPE_SRV_REG:
               slpm = new SLPServiceRegistration();
               break;
           case TYPE_SRV_DEREG:
               slpm = new SLPServiceDeregistration();
               break;
           case TYPE_SRV_ACK:
               slpm = new SLPServiceAck();
               break;
           case TYPE_ATTR_RPLY:
               slpm = new SLPAttrReply();
               break;
           case TYPE_DA_ADVERT:
               slpm = new SLPDAAdvert();
               break;
           case TYPE_SRV_TYPE_RQST:
               slpm = new SLPSrvTypeRequest();
               break;
           case TYPE_SRV_TYPE_RPLY:
               slpm = new SLPSrvTypeReply();
               break;
           case TYPE_SA_ADVERT:
               slpm = new SLPSAAdvert();
               break;
           default:
               slpm = new SLPMessage();
               break;
       }
       
       //   set the message received info
       slpm.setAddress(address);
       slpm.setPort(port);
       
       try {
           slpm.init(in);
           slpm.initExtensions(buf, offset, length);
           
           
           //    if this constructor was able to parse the whole message, then return
           //    message complete
           slpm.msgComplete = true;
       } 
       catch (EOFException e) {
           // EOF in the body or extensions yields an incomplete message instead of an error.
           slpm.msgComplete = false;
       }
       catch (IOException ioe) {
           throw new SLPException(ERROR_PARSE_ERROR, "Parse error " + ioe);
       }
       
       return slpm;
   }


    
    public void printOut() {
        printOut(System.out);
    }
    
    
    public void printOut(PrintStream out) {
        out.println("---------------------------------------------");
        out.println(getClass().getName());
        
        out.println("---------------  HEADER  --------------------");
        out.println("Address:     " + address + ':' + port);
        out.println("Version:     " + version + "      type:      " + type);
        out.println("Length:      " + length);
        out.println("Flags:       " + flagsString());
        out.println("XID:         0x" + Integer.toHexString(xid));
        out.println("Next Ext.:   " + extOffset);
        out.println("Language:    " + language);
        
        if (!extensions.isEmpty()) {
            Iterator it = getExtensions();
            out.println("-------------  EXTENSIONS  ------------------");
            while (it.hasNext()) {
                out.println(((SLPExtension)it.next()).toString(false));
            }
        }
    }
    
    protected void printOutAuths(PrintStream out, List authBlocks) {
        if (!authBlocks.isEmpty()) {
            out.println("---------  AUTHENTIFICATIONS ---------------");
            Iterator it = authBlocks.iterator();
            while (it.hasNext()) {
                out.println(((SLPAuthBlock) it.next()).toString(false));
            }
        }
        
    }
    
    private String flagsString() {
        return (
          (isMulticast()? "MCAST:" : ":")
        + (isFresh()? "FRESH:," : ":")
        + (isOverflow()? "OVER" : "")
        );
    }
    
    
    public InetAddress getAddress() {
        return address;
    }

	 public void setAddress(InetAddress address) {
		this.address = address;
	 }

	 
	public int getExtOffset() {
        return extOffset;
    }

    public int getLength() {
        return length;
    }

    public int getType() {
        return type;
    }
    
    public void setType(int type) {
    	this.type = type;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getVersion() {
        return version;
    }
    public int getXid() {
        return xid;
    }

    public void setXid(int iXid) {
    	this.xid = iXid;
    }
    
    public boolean isOverflow() {
        return (flags & FLAG_OVERFLOW) != 0;
    }
    
    public void setOverflow(boolean overflow) {
    	if (overflow) {
            flags |= FLAG_OVERFLOW;
        }
    	else {
            flags &= (~FLAG_OVERFLOW);
    	}
    }

    public boolean isFresh() {
        return (flags & FLAG_FRESH) != 0;
    }

    public void setFresh(boolean fresh) {
    	if (fresh) {
            flags |= FLAG_FRESH;
    	}
    	else {
            flags &= (~FLAG_FRESH);
    	}
    }

    public boolean isMulticast() {
        return (flags & FLAG_MCAST) != 0;
    }
    
    public void setMulticast(boolean mcast) {
    	if (mcast) {
            flags |= FLAG_MCAST;
    	}
    	else {
            flags &= (~FLAG_MCAST);
    	}
    }
    
    public boolean msgComplete() {
    	return msgComplete;
    }

    public void addExtension(SLPExtension ext) {
        extensions.add(ext);
    }
    
    public void removeExtension(SLPExtension ext) {
    	extensions.remove(ext);
    }

    public Iterator getExtensions() {
        return extensions.iterator();
    }

    public boolean hasMandatoryExtensions() {
        boolean ret = false;
        Iterator it = extensions.iterator();
        while (it.hasNext()) {
            SLPExtension ext = (SLPExtension) it.next();
            if (ext.isMandatory()) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
    	// Null falls back to "en", the same default the constructor uses.
    	this.language = language != null ? language : "en";
    }

    /**
     * Returns a <code>String</code> object representing 
     * this <code>SLPMessage</code>.
     *
     * @return a string representation of this SLPMessage
     */
    public String toString() {
    	return "[SLPMessage type=" + SLPUtil.typeToString(type) + " xid=0x" + Integer.toHexString(xid) + ']';
    }


    public int hashCode() {
    	// Uses only the xid; equals is not overridden here.
    	return xid;
    }

    /*
     * returns the next XId to be included in a SLPMessage.
     *
     * @return the NextXId to be included
     */
    private static synchronized int getNextXId() {
    	nextXid++;
    	// The xid is written as a 16-bit field, so it wraps to 1 and skips 0.
    	if (nextXid >= 0x10000) {
            nextXid = 1;
    	}
    	return nextXid;
    }

}
