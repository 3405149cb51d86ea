package com.adobe.bauhaus.ui.taglib;

/**
 * Helpers for tags that write text; see the Javadoc for <code>insertWbrs</code>.
 */
public class TagUtils
{
   // Constants
   // -------------------------------------------------------------------------
   public static final String WHITEBREAK_TAG = "<wbr>";

   // Ctor
   // -------------------------------------------------------------------------
   private TagUtils()
   {
   }

   /**
    * Inserts HTML &lt;wbr> elements into a string. They are important for
    * breaking long strings in table cells, where HTML normally isn't allowed
    * to wrap text.
    * <p>
    * A word break tag is inserted after each character of the string that is
    * contained in <code>wbrChars</code>. A word break tag is also inserted
    * when <code>maxSegment</code> characters have gone by without seeing one
    * of the <code>wbrChars</code>.
    * <p>
    * If the string is longer than <code>maxLength</code>, it is abbreviated.
    * A positive <code>maxLength</code> cuts the end of the string and appends
    * the abbreviation; a negative <code>maxLength</code> cuts the beginning of
    * the string and puts the abbreviation in front. The latter is mainly used
    * for file names.
    * <p>
    * Note that the passed string value is escaped - so you cannot use HTML tags
    * in the string itself.
    *
    * @param value
    *            the string text.
    * @param maxLength
    *            if non-zero, the maximum allowed characters before
    *            abbreviating. If positive, the string is abbreviated at the
    *            end; if negative - the string is abbreviated at the beginning.
    * @param maxSegment
    *            the number of characters to allow to go by without seeing one
    *            of the <code>wbrChars</code> before it inserts a &lt;wbr>
    *                element. Note if this is 0 or less - it does nothing.
    * @param wbrChars
    *            the set of characters to scan for in the larger string and
    *            insert word break tags after. These are characters such as
    *            punctuation marks where the browser would be allowed to split a
    *            word for good word-wrapping.
    * @param abbr
    *            the sequence inserted when the string is abbreviated because
    *            <code>maxLength</code> is positive or negative. Pass an empty
    *            string to insert nothing, or a translated value for
    *            user-visible text.
    * @return the escaped string with inserted HTML word break tags.
    */
   public static String insertWbrs(String value, int maxLength, int maxSegment,
           String wbrChars, String abbr)
   {
      // startPos and endPos bound the region where break tags may be inserted. Text outside it,
      // such as the abbreviation, is still escaped and copied.
      int startPos, endPos;
      // A positive limit keeps the head of the string. With maxLength 10 and abbr "...", a
      // 15-character value becomes its first 7 characters plus "...".
      if (maxLength > 0)
      {
         // Check length to see if the string is too long
         if (value.length() > maxLength && maxLength >= abbr.length())
            value = new StringBuffer().append(
                  value.substring(0, maxLength - abbr.length())).append(abbr)
                  .toString();
         else if (value.length() > maxLength)
            value = abbr.substring(0, maxLength);
         // Break tags stop where the abbreviation would start, so none are placed inside or
         // directly before it.
         startPos = 0;
         endPos = maxLength - abbr.length();
      }
      else if (maxLength < 0)
      {
         // Check length to see if the string is too long
         maxLength = -maxLength;
         // A negative limit keeps the tail. With maxLength -10 and abbr "...", a 15-character
         // value becomes "..." plus its last 7 characters.
         if (value.length() > maxLength && maxLength >= abbr.length())
            value = new StringBuffer().append(abbr).append(
                  value.substring(value.length() - maxLength
                        + abbr.length())).toString();
         else if (value.length() > maxLength)
            value = abbr.substring(0, maxLength);
         // The leading abbreviation is skipped when breaks are placed.
         startPos = abbr.length();
         endPos = value.length();
      }
      else
      {
         // With no limit, the whole string is eligible for breaks.
         startPos = 0;
         endPos = value.length();
      }
      // Scan string looking for wbr-split characters
      StringBuffer output = new StringBuffer(value.length() * 3 / 2);
      // Counts down the characters left before a forced break.
      int wbr = maxSegment;
      for (int pos = 0; pos < value.length(); pos++)
      {
         // Only characters inside [startPos, endPos) can trigger a break after themselves.
         if (pos >= startPos && pos < endPos
               && wbrChars.indexOf(value.charAt(pos)) >= 0)
         {
            appendFiltered(output, value.charAt(pos));
            // No tag follows the last character of the region, so the output never ends in a
            // break.
            if (pos < endPos - 1)
               output.append(WHITEBREAK_TAG);
            // A natural break point restarts the segment count.
            wbr = maxSegment;
         }
         else
         {
            appendFiltered(output, value.charAt(pos));
            // The counter also runs when maxSegment is 0 or less, but the maxSegment check keeps
            // it from adding tags. With maxSegment 4, "abcdefgh" becomes "abcd<wbr>efgh".
            if (--wbr <= 0 && maxSegment > 0 && pos < endPos - 1)
            {
               output.append(WHITEBREAK_TAG);
               wbr = maxSegment;
            }
         }
      }
      return output.toString();
   }

   // Implementation methods
   // -------------------------------------------------------------------------
   /**
    * Appends a single character, escaping the characters that are restricted
    * in xml/xhtml.
    */
   public static void appendFiltered(StringBuffer buffer, char ch)
   {
      // Only the five XML-reserved characters are replaced; all others are appended unchanged.
      switch (ch)
      {
      case '&':
         buffer.append("&amp;");
         break;
      case 34: // '"'
         buffer.append("&quot;");
         break;
      // The apostrophe uses the numeric reference &#39; because &apos; is not defined in HTML 4.
      case '\'':
         buffer.append("&#39;");
		 break;
      case '<':
         buffer.append("&lt;");
         break;
      case '>':
         buffer.append("&gt;");
         break;
      default:
         buffer.append(ch);
      }
   }
}
