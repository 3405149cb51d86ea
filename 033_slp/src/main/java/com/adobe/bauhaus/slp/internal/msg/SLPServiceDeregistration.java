/*
 * Reads and writes a service deregistration body after the common header, in the order scope list,
 * URL, tag list; init parses it and writeBytes emits the same order. A parsed message must name a
 * valid URL and a non-empty scope list. An outgoing one starts with the DEFAULT scope and an empty
 * tag list, and the setters map null scope lists and tag lists back to those defaults.
 */
package com.adobe.bauhaus.slp.internal.msg;

import com.adobe.bauhaus.slp.internal.SLPException;
import com.adobe.bauhaus.slp.internal.SLPUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 *
 * Service Deregistration (SrvDereg): deregisters a service URL
 * from the given scopes, optionally restricted by a tag list.
 *
 */
public class SLPServiceDeregistration extends SLPMessage {

   private SLPScopeList scopeList;
   private SLPUrl url;
   private String tagList;

   /**
    * Used by SLPMessage.createSLPMessage; the fields stay null until init reads them.
    */
   protected SLPServiceDeregistration() {}

   protected void init(DataInputStream in) throws IOException, SLPException {
      super.init(in);

      scopeList = new SLPScopeList(in);
      url = new SLPUrl(in);
      tagList = in.readUTF();

      // Validation follows the full read, so a truncated body ends in an EOF rather than in these
      // parse errors.
      if (!url.isValid()) {
          throw new SLPException(this, ERROR_PARSE_ERROR,
                      "Invalid url " + url);
      }
      if (scopeList.isEmpty()) {
          throw new SLPException(this, ERROR_PARSE_ERROR,
                      "Empty scope-list");
      }
      
   }

   public SLPServiceDeregistration(SLPUrl url) {
      super(TYPE_SRV_DEREG);
      // Checked before setUrl, so a null URL gives an IllegalArgumentException here rather than
      // the NullPointerException that setUrl throws.
      if (url == null) {
          throw new IllegalArgumentException("Url must not be null.");
      }
      
      scopeList = SLPScopeList.defaultScopeList();
      setUrl(url);
      tagList = "";
   }

   protected void writeBytes(DataOutputStream out) throws IOException {
          super.writeBytes(out);


          scopeList.writeBytes(out);
          url.writeBytes(out);
          out.writeUTF(tagList);
   }

   public void printOut (PrintStream out) {
      super.printOut(out);

      out.println("----------------  DATA  ---------------------");
      out.println("URL:         " + url);
      out.println("scopes:      " + scopeList.getUnescapedList());
      out.println("taglist:     " + tagList);
      out.println("---------------------------------------------");
      out.println();

   }


   public SLPScopeList getScopeList() { return scopeList; }
   public void setScopeList(SLPScopeList list) {
	   scopeList = list != null ? list : SLPScopeList.defaultScopeList();
   }

   public SLPUrl getUrl() { return url; }
   public void setUrl(SLPUrl url) {
	   if (url == null) {
           throw new NullPointerException("Url must not be null.");
	   }
       this.url = url;
   }

   /**
    * Returns and sets the tag list.
    */
   public String getTagList() { return tagList; }
   public void setTagList(String tagList) {
	   this.tagList = tagList != null ? tagList : "";
   }

	/**
	 * The type is fixed at TYPE_SRV_DEREG; changing it always throws.
	 */
	public void setType(int type) {
		throw new IllegalStateException("Cannot convert '" + SLPUtil.typeToString(getType())
                                          + "' to '" + SLPUtil.typeToString(type) + "'");
	}
}
