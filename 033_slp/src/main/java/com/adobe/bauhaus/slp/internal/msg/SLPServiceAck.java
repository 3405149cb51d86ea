/*
 * Carries the SrvAck body, a single 16-bit error code placed right after the common header; init
 * reads it and writeBytes writes it back in the same position.
 */
package com.adobe.bauhaus.slp.internal.msg;

import com.adobe.bauhaus.slp.internal.SLPException;
import com.adobe.bauhaus.slp.internal.SLPUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * <code>SrvAck</code>: an SLP service acknowledgement carrying an error code.
 *
 */
public class SLPServiceAck extends SLPMessage implements ISLPErrorMessage {

   private int error;

   protected SLPServiceAck() {}

   protected void init(DataInputStream in) throws IOException, SLPException {
      super.init(in);

      // Read unsigned, so the code ranges from 0 to 65535.
      error = in.readUnsignedShort();
   }

   public SLPServiceAck(int error) {
      super(TYPE_SRV_ACK);
      this.error = error;
   }

   /* (non-Javadoc)
	 * @see com.adobe.bauhaus.slp.internal.msg.ISLPErrorMessage#getError()
	 */
	public int getError() {
		return error;
	}
   /* (non-Javadoc)
	 * @see com.adobe.bauhaus.slp.internal.msg.ISLPErrorMessage#setError(int)
	 */
	public void setError(int error) {
		this.error = error;
	}
   
   protected void writeBytes(DataOutputStream out) throws IOException {
       super.writeBytes(out);
       
       // writeShort keeps only the low 16 bits, which mirrors the unsigned read in init.
       out.writeShort(error);
   }

    public void printOut(PrintStream out) {
        super.printOut(out);

        out.println("----------------  DATA  ---------------------");
        out.println("Error Code:  " + error);
        out.println("---------------------------------------------");
        out.println();

    }

	/**
	 * The type is fixed at TYPE_SRV_ACK; any attempt to change it throws.
	 */
	public void setType(int type) {
		throw new IllegalStateException("Cannot convert '" + SLPUtil.typeToString(getType())
                                             + "' to '" + SLPUtil.typeToString(type) + "'");
	}

}
