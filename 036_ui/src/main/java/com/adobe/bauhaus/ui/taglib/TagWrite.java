package com.adobe.bauhaus.ui.taglib;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.bean.WriteTag;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * This is a slim wrapper to <code>org.apache.struts.taglib.bean.WriteTag</code>,
 * that can insert HTML word-break &lt;wbr> tags into a string during the
 * rendering/writing process.
 * <p>
 * It is generally applied to raw object values prior to HTML output. The attributes
 * used to control its operation are:
 * <ul>
 * <li>maxLength - the maximum allowed string size before abbreviating.
 * <li>maxSegment - if this much text has been rendered without seeing one of the
 *     characters in the <code>wbrChars</code> string, inserts an HTML &lt;wbr> tag
 *     to allow the browser to split the text and make a line break if it needs to.
 * <li>wbrChars - a string of characters to search for in the output, to insert an
 *     HTML &lt;wbr> tag after.
 * <li>abbr - the string to use when abbreviating.
 * </ul>
 * The default value for each is 0, 0, the string "/\,.-;:", and the "..." string.
 * <p>
 * For more information see the javadoc for <code>TagUtils</code>.
 */
public class TagWrite extends WriteTag
{
   // Members
   // -------------------------------------------------------------------------
   /** Maximum allowed characters before truncating, see <code>TagUtils</code> */
   private int maxLength;
   /** Maximum allowed segment of sequential characters, see <code>TagUtils</code> */
   private int maxSegment;
   /** Characters after which a word break is inserted, see <code>TagUtils</code> */
   private String wbrChars = "/\\,.-;:";
   /** String used to indicate that the string was abbreviated.  */
   private String abbr = "...";

   // Ctor
   // -------------------------------------------------------------------------
   public TagWrite()
   {
      super();
   }

   // Implementation of TagSupport
   // -------------------------------------------------------------------------
   /**
    * <p>Render the specified property to the current output writer, with
    * HTML word-break tags inserted.</p>
    *
    * @exception JspException
    *      if an error occurs
    */
   public int doStartTag() throws JspException
   {
      // With ignore set, a missing bean is skipped silently. Otherwise a missing bean is left to
      // the lookup below.
      if(ignore && RequestUtils.lookup(pageContext, name, scope) == null)
         return (SKIP_BODY);
      // A null property value writes nothing.
      Object value = RequestUtils.lookup(pageContext, name, property, scope);
      // acquire the label value
      if(value == null)
         return (SKIP_BODY);

      // Take the formatted string value, insert the HTML tags and write it out.
      String output = formatValue(value);
      // insertWbrs escapes the text itself, so this method never consults the inherited filter
      // attribute. With the defaults (maxLength 0, maxSegment 0), breaks follow wbrChars only and
      // nothing is abbreviated.
      output = TagUtils.insertWbrs(output, maxLength, maxSegment, wbrChars, abbr);
      // Done
      ResponseUtils.write(pageContext, output);
      // The body is never evaluated.
      return (SKIP_BODY);
   }

   // Setters (for the JSP engine)
   // -------------------------------------------------------------------------
   public void setAbbr(String abbr)
   {
      // Read only when maxLength is non-zero; an empty string abbreviates without any marker.
      this.abbr = abbr;
   }

   public void setMaxLength(int maxLength)
   {
      // The sign selects which end is cut, and 0 disables abbreviation.
      this.maxLength = maxLength;
   }

   public void setMaxSegment(int maxSegment)
   {
      // A value of 0 or less turns off forced segment breaks.
      this.maxSegment = maxSegment;
   }

   public void setWbrChars(String wbrChars)
   {
      // Must not be null for a non-empty value. An empty string allows only forced segment breaks.
      this.wbrChars = wbrChars;
   }
}
