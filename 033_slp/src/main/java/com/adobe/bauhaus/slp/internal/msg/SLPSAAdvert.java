/*
 * Reads and writes the SA advertisement body that follows the common SLP header. init parses it
 * from a stream, and writeBytes emits it in the same field order: URL, scope list, attribute
 * string, then a one-byte count followed by that many auth blocks. Setters turn null into the
 * defaults the public constructor uses, and the message type cannot be changed after creation.
 */
package com.adobe.bauhaus.slp.internal.msg;

import com.adobe.bauhaus.slp.internal.SLPException;
import com.adobe.bauhaus.slp.internal.SLPUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * SLPSAAdvert
 *
 * An SA Advertisement, sent by a service agent to advertise itself.
 *
 */
public class SLPSAAdvert extends SLPMessage implements ISLPScopedMessage, ISLPAuthenticated {
	
   private String url;
   private SLPScopeList scopeList;
   private String attributes;
   private List authBlocks;

   /**
    * Used by SLPMessage.createSLPMessage for incoming packets; every field stays null until init
    * fills it.
    */
   SLPSAAdvert() { }
   
   protected void init(DataInputStream in) throws IOException, SLPException {
      super.init(in);

      url = in.readUTF();
      scopeList = new SLPScopeList(in);
      attributes = in.readUTF();
      
      // The auth block count is a single unsigned byte, so a parsed advert carries 0 to 255
      // blocks.
      int authCt = in.readUnsignedByte();
      authBlocks = new ArrayList(authCt);

      for(int i = 0; i < authCt; i++) {
         authBlocks.add(new SLPAuthBlock(in));
      }
      // The URL check runs only after the whole body has been read, so a truncated packet ends in
      // an EOF before an empty or blank URL is ever reported.
      if (url.trim().length() == 0) {
          throw new SLPException(this, "No SA URL specified.");
      }

   }


   public SLPSAAdvert(String url) {
      super(TYPE_SA_ADVERT);

      setUrl(url);
      scopeList = SLPScopeList.defaultScopeList();
      attributes = "";
      authBlocks = new ArrayList(0);
   }

   protected void writeBytes(DataOutputStream out) throws IOException {
       super.writeBytes(out);

       out.writeUTF(url);
       scopeList.writeBytes(out);
       out.writeUTF(attributes);

       int authCt = authBlocks.size();
       // Written as one byte to match the readUnsignedByte in init.
       out.write(authCt);
       for (int i = 0; i < authCt; i++) {
           SLPAuthBlock ab = (SLPAuthBlock) authBlocks.get(i);
           ab.writeBytes(out);
       }

  }

    public void printOut(PrintStream out) {
        super.printOut(out);

        out.println("----------------  DATA  ---------------------");
        out.println("URL:         " + url);
        out.println("scopes:      " + scopeList.getUnescapedList());
        out.println("attributes:  " + attributes);

        printOutAuths(out, authBlocks);
        out.println("---------------------------------------------");
        out.println();

    }

   public String getUrl() {
      return url;
   }
   public void setUrl(String url) {
      if (url == null) {
         throw new NullPointerException("SA url must not be null.");
      }
      this.url = url;
   }

   public SLPScopeList getScopeList() { return scopeList; }
   public void setScopeList(SLPScopeList list) {
      scopeList = list != null ? list : SLPScopeList.defaultScopeList();
   }

   public String getAttributes() { return attributes;}
   public void setAttributes(String attrList) {
	   attributes = attrList != null ? attrList : "";
   }

   public List getAuthBlocks() { return authBlocks; }
   public void setAuthBlocks(List authBlockList) {
	   authBlocks = authBlockList != null ? authBlockList : new ArrayList(0);
   }

   /**
    * Overrides the base setter so an SA advert cannot be relabelled as another message type; every
    * call throws.
    */
   public void setType(int type) {
	   throw new IllegalStateException("Cannot convert '" + SLPUtil.typeToString(getType())
			                             + "' to '" + SLPUtil.typeToString(type) + "'");
   }
}
