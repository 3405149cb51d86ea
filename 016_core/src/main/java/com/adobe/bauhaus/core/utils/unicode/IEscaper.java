package com.adobe.bauhaus.core.utils.unicode;

/**
 * The Escaper allows individual characters or bytes to be escaped.
 * The escaped character is then provided as a series of bytes.
 */
public interface IEscaper
{
	/**
	 * Escape the characters in the character array. A new array will be created
	 * to store the result. Passing an empty array will result in an empty
	 * array.
	 * 
	 * @param charArray
	 *            the characters to escape as temporary storage.
	 * @return a char[] containing all the escaped characters
	 * @exception UnicodeStringFormatException
	 *                the input contains invalid character sequences
	 */
	public char[] escape(char[] charArray) throws UnicodeStringFormatException;

	/**
	 * Escape the characters in the character array. A new array will be created
	 * to store the result. Passing an empty array will result in an empty
	 * array.
	 * 
	 * @param charArray
	 *            the characters to escape as temporary storage.
	 * @param idx
	 *            the start index of the data to escape
	 * @param length
	 *            the length of the data to escape
	 * @return a char[] containing all the escaped characters
	 * @exception UnicodeStringFormatException
	 *                thrown when something goes wrong.
	 */
	public char[] escape(char[] charArray, int idx, int length)
			throws UnicodeStringFormatException;

	/**
	 * Escape the characters in the String. A new String will be created. Passing
	 * an empty String will result in an empty String.
	 * 
	 * @param  text the String to escape.
	 * @return the escaped String.
	 * @exception UnicodeStringFormatException
	 *      thrown when the input contains invalid character sequences
	 * 
	 */

	public String escape(String text) throws UnicodeStringFormatException;

	/**
	 * Escape the characters in the String.
	 * from the input string. A new String will be created. Passing
	 * an empty String will result in an empty String.
	 * 
	 * @param  text the String to escape.
	 * 
	 * @param  idx the start index.
	 * 
	 * @param  length the length.
	 * 
	 * @return the escaped String.
	 * 
	 * @exception UnicodeStringFormatException
	 *      thrown when the input contains invalid character sequences
	 * 
	 */
	public String escape(String text, int idx, int length)
			throws UnicodeStringFormatException;

	/**
	 * Escape the bytes in the byte array. A new byte array will be created to
	 * contain the results. Passing an empty array will result in an empty
	 * array.
	 * 
	 * @param  text the bytes to escape.
	 * @return a byte[] containing all the escaped characters
	 * @exception UnicodeStringFormatException
	 *      thrown when the input contains invalid character sequences
	 * 
	 */

	public byte[] escape(byte[] text) throws UnicodeStringFormatException;

	/**
	 * Escape the bytes in the sub array. A new byte array will be created to
	 * contain the results. Passing an empty array will result in an empty
	 * array.
	 * 
	 * @param  text the bytes to escape.
	 * @param  idx the start index.
	 * @param  length the length.
	 * 
	 * @return a byte[] containing all the escaped characters
	 * @exception UnicodeStringFormatException
	 *      thrown when the input contains invalid character sequences
	 * 
	 */
	public byte[] escape(byte[] text, int idx, int length)
			throws UnicodeStringFormatException;

	/**
	 * Unescape the characters in the character array. A new array will be
	 * created to contain the results. Passing an empty array will result in an
	 * empty array.
	 * 
	 * @param  charArray
	 *            the characters to unescape as temporary storage.
	 * @return a char[] containing all the unescaped characters
	 * @exception UnicodeStringFormatException
	 *                the input contains invalid character sequences or bad hex
	 */
	public char[] unescape(char[] charArray) throws UnicodeStringFormatException;

	/**
	 * Unescape the characters in the character array. A new array will be
	 * created to contain the results. Passing an empty array will result in an
	 * empty array.
	 * 
	 * @param  charArray the characters to unescape as temporary storage.
	 * 
	 * @param  idx the start index.
	 * 
	 * @param  length the length.
	 * 
	 * @return a char[] containing all the unescaped characters
	 * @exception UnicodeStringFormatException
	 *      the input contains invalid character sequences or bad hex
	 */
	public char[] unescape(char[] charArray, int idx, int length)
			throws UnicodeStringFormatException;

	/**
	 * Unescape the characters in the character array. This method
	 * assumes that the character array can be modified in place.
	 * 
	 * @param  charArray
	 *            the characters to unescape as charArray and temporary storage.
	 * @return the length of the resulting data.
	 * @exception UnicodeStringFormatException
	 *                the input contains invalid character sequences or bad hex
	 */
	public int unescapeInPlace(char[] charArray)
			throws UnicodeStringFormatException;

	/**
	 * Unescape the characters in the character array. This method
	 * assumes that the character array can be modified in place. Note that
	 * there is no concern about overlapping these sections of data.
	 * 
	 * @param  charArray the characters to unescape as temporary storage.
	 * @param  idx the start index.
	 * @param  length the length.
	 * @return the length of the resulting data.
	 * 
	 * @exception UnicodeStringFormatException
	 *      the input contains invalid character sequences or bad hex
	 * 
	 */
	public int unescapeInPlace(char[] charArray, int idx, int length)
			throws UnicodeStringFormatException;

	/**
	 * Unescape the characters in a String. A new String will be
	 * created containing the results. Passing an empty String will result in an
	 * empty String.
	 * 
	 * @param text the characters to unescape
	 * @return a String containing all the unescaped characters
	 * @exception UnicodeStringFormatException
	 *      the input contains invalid character sequences or bad hex
	 */
	public String unescape(String text) throws UnicodeStringFormatException;

	/**
	 * Unescape the characters in a String. A new String will be
	 * created containing the results. Passing an empty String will result in an
	 * empty String.
	 * 
	 * @param  text the characters to unescape
	 * 
	 * @param  idx the start index.
	 * 
	 * @param  length the length.
	 * 
	 * @return a String containing all the unescaped characters
	 * @exception UnicodeStringFormatException
	 *      the input contains invalid character sequences or bad hex
	 */
	public String unescape(String text, int idx, int length)
			throws UnicodeStringFormatException;

	/**
	 * Unescape the bytes in a byte array. A new byte array will 
	 * be created containing the results. Passing an empty array will result in an
	 * empty byte array.
	 * 
	 * @param text the characters to unescape
	 * 
	 * @return a byte[] containing all the unescaped characters
	 * @exception UnicodeStringFormatException
	 *      the input contains invalid character sequences or bad hex
	 */
	public byte[] unescape(byte[] text) throws UnicodeStringFormatException;

	/**
	 * Unescape the bytes in the sub array. A new byte array will
	 * be created containing the results. Passing an empty array will result in an
	 * empty byte array.
	 * 
	 * @param  text the characters to unescape
	 * 
	 * @param  idx the start index.
	 * 
	 * @param  length the length.
	 * 
	 * @return a byte[] containing all the unescaped characters
	 * @exception UnicodeStringFormatException
	 *       the input contains invalid character sequences or bad hex
	 */
	public byte[] unescape(byte[] text, int idx, int length)
			throws UnicodeStringFormatException;

	/**
	 * Unescape the bytes in the byte array.
	 * 
	 * @param  text the characters to unescape in place
	 * @return the length of the resulting data.
	 * @exception UnicodeStringFormatException
	 *      the input contains invalid character sequences or bad hex
	 */
	public int unescapeInPlace(byte[] text) throws UnicodeStringFormatException;

	/**
	 * Unescape the bytes in the sub array. This method
	 * assumes that the byte array can be modified in place.
	 * 
	 * @param  text the characters to unescape in place
	 * 
	 * @param  idx the start index.
	 * 
	 * @param  length the length.
	 * 
	 * @return the length of the resulting data.
	 * @exception UnicodeStringFormatException
	 *      the input contains invalid character sequences or bad hex
	 */
	public int unescapeInPlace(byte[] text, int idx, int length)
			throws UnicodeStringFormatException;

	/**
	 * This method tests if the character array contains unsafe characters.
	 * 
	 * @param  charArray the characters to test
	 * @param  esc true if escaped characters are allowed.
	 * @return true if the input contains unescaped, unsafe characters.
	 */
	public boolean hasUnsafeChars(char[] charArray, boolean esc);

	/**
	 * This method tests if the character array contains unsafe characters.
	 * 
	 * @param  charArray the characters to test
	 * @param  esc true if escaped characters are allowed.
	 * @param  idx the start index.
	 * @param  length the length.
	 * @return true if the input contains unescaped, unsafe characters.
	 */
	public boolean hasUnsafeChars(char[] charArray, boolean esc, int idx,
			int length);

	/**
	 * This method tests if the String contains unsafe characters.
	 * 
	 * @param  text the characters to test
	 * @param  esc true if escaped characters are allowed.
	 * @return true if the input contains unescaped, unsafe characters.
	 */
	public boolean hasUnsafeChars(String text, boolean esc);

	/**
	 * This method tests if the String contains unsafe characters.
	 * 
	 * @param  text the characters to test
	 * @param  esc true if escaped characters are allowed.
	 * @param  idx the start index.
	 * @param  length the length.
	 * @return true if the input contains unescaped, unsafe characters.
	 */
	public boolean hasUnsafeChars(String text, boolean esc, int idx, int length);

	/**
	 * This method tests if the byte array contains unsafe characters.
	 * 
	 * @param  text the bytes to test
	 * @param  esc true if escaped characters are allowed.
	 * @return true if the input contains unescaped, unsafe characters.
	 */
	public boolean hasUnsafeChars(byte[] text, boolean esc);

	/**
	 * This method tests if the byte array contains unsafe characters.
	 * 
	 * @param  text the bytes to test
	 * @param  esc true if escaped characters are allowed.
	 * @param  idx the start index.
	 * @param  length the length.
	 * @return true if the input contains unescaped, unsafe characters.
	 */
	public boolean hasUnsafeChars(byte[] text, boolean esc, int idx, int length);

}
