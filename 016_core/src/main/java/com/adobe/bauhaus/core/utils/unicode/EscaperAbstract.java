package com.adobe.bauhaus.core.utils.unicode;

/**
 * <p>The Escaper allows individual characters or bytes to be escaped.
 * The escaped character is then provided as a series of bytes.
 * <p> Note that what is escaped is fixed by the escaping table
 * returned by getEscapeTable. In order
 * to escape a different set of characters, a new table must
 * be provided.
 */
public abstract class EscaperAbstract implements IEscaper
{
	/**
	 * The same character starts an escape sequence and, when acceptEscaping is set, is skipped by
	 * the unsafe checks.
	 */
	private static final char ESCAPE_CHAR = '%';

	private char[] hexTable;

	/**
	 * The hex table is per instance and is built here, before any subclass table exists.
	 */
	protected EscaperAbstract()
	{
		initializeHexTable();
	}

	protected abstract char[][] getEscapeTable();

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
	public char[] escape(char[] charArray) throws UnicodeStringFormatException
	{
		return escapeCharacters(charArray, 0, charArray.length);
	}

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
			throws UnicodeStringFormatException
	{
		return escapeCharacters(charArray, idx, length);
	}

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

	public String escape(String text) throws UnicodeStringFormatException
	{
		// Throws NullPointerException on null text; an empty string produces an empty result.
		char[] result = escapeCharacters(text.toCharArray(), 0, text.length());

		return new String(result);
	}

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
			throws UnicodeStringFormatException
	{
		// Only the sub-range is copied, so idx and length must lie within text or getChars throws.
		char[] chars = new char[length];

		text.getChars(idx, idx + length, chars, 0);

		return new String(escapeCharacters(chars, 0, length));
	}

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
	public byte[] escape(byte[] text) throws UnicodeStringFormatException
	{
		return escapeBytes(text, 0, text.length);
	}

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
			throws UnicodeStringFormatException
	{
		return escapeBytes(text, idx, length);
	}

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
	public char[] unescape(char[] charArray) throws UnicodeStringFormatException
	{
		return unescape(charArray, 0, charArray.length);
	}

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
			throws UnicodeStringFormatException
	{
		// Unescaping never grows the data, so a buffer of the input length always suffices and is
		// trimmed when shorter.
		char[] target = new char[length];

		int tlen = unescapeCharacters(charArray, idx, length, target, 0);

		if (tlen != length)
		{
			char[] t2 = new char[tlen];

			System.arraycopy(target, 0, t2, 0, tlen);

			target = t2;
		}

		return target;
	}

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
			throws UnicodeStringFormatException
	{
		// Writing in place is sound because the output index never passes the read index: each
		// three-char sequence produces one char.
		return unescapeCharacters(charArray, 0, charArray.length, charArray, 0);
	}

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
			throws UnicodeStringFormatException
	{
		return unescapeCharacters(charArray, idx, length, charArray, idx);
	}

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
	public String unescape(String text) throws UnicodeStringFormatException
	{
		return unescape(text, 0, text.length());
	}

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
			throws UnicodeStringFormatException
	{
		char[] chars = new char[length];

		text.getChars(idx, idx + length, chars, 0);

		// The copied buffer is both source and target; only the first returned-length chars are
		// used for the result.
		return new String(chars, 0, unescapeCharacters(chars, 0, length, chars,
				0));
	}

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
	public byte[] unescape(byte[] text) throws UnicodeStringFormatException
	{
		return unescape(text, 0, text.length);
	}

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
			throws UnicodeStringFormatException
	{
		byte[] target = new byte[length];

		int tlen = unescapeBytes(text, idx, length, target, 0);

		if (tlen != length)
		{
			byte[] t2 = new byte[tlen];

			System.arraycopy(target, 0, t2, 0, tlen);

			target = t2;
		}

		return target;
	}

	/**
	 * Unescape the bytes in the byte array.
	 * 
	 * @param  text the characters to unescape in place
	 * @return the length of the resulting data.
	 * @exception UnicodeStringFormatException
	 *      the input contains invalid character sequences or bad hex
	 */
	public int unescapeInPlace(byte[] text) throws UnicodeStringFormatException
	{
		return unescapeBytes(text, 0, text.length, text, 0);
	}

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
			throws UnicodeStringFormatException
	{
		return unescapeBytes(text, idx, length, text, idx);
	}

	/**
	 * This method tests if the character array contains unsafe characters.
	 * 
	 * @param  charArray the characters to test
	 * @param  esc true if escaped characters are allowed.
	 * @return true if the input contains unescaped, unsafe characters.
	 */
	public boolean hasUnsafeChars(char[] charArray, boolean esc)
	{
		return containsUnsafeCharacters(charArray, esc, 0, charArray.length);
	}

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
			int length)
	{
		return containsUnsafeCharacters(charArray, esc, idx, length);
	}

	/**
	 * This method tests if the String contains unsafe characters.
	 * 
	 * @param  text the characters to test
	 * @param  esc true if escaped characters are allowed.
	 * @return true if the input contains unescaped, unsafe characters.
	 */
	public boolean hasUnsafeChars(String text, boolean esc)
	{
		return containsUnsafeCharacters(text.toCharArray(), esc, 0, text
				.length());
	}

	/**
	 * This method tests if the String contains unsafe characters.
	 * 
	 * @param  text the characters to test
	 * @param  esc true if escaped characters are allowed.
	 * @param  idx the start index.
	 * @param  length the length.
	 * @return true if the input contains unescaped, unsafe characters.
	 */
	public boolean hasUnsafeChars(String text, boolean esc, int idx, int length)
	{
		char[] chars = new char[length];

		text.getChars(idx, idx + length, chars, 0);

		return containsUnsafeCharacters(chars, esc, 0, length);
	}

	/**
	 * This method tests if the byte array contains unsafe characters.
	 * 
	 * @param  text the bytes to test
	 * @param  esc true if escaped characters are allowed.
	 * @return true if the input contains unescaped, unsafe characters.
	 */
	public boolean hasUnsafeChars(byte[] text, boolean esc)
	{
		return containsUnsafeBytes(text, esc, 0, text.length);
	}

	/**
	 * This method tests if the byte array contains unsafe characters.
	 * 
	 * @param  text the bytes to test
	 * @param  esc true if escaped characters are allowed.
	 * @param  idx the start index.
	 * @param  length the length.
	 * @return true if the input contains unescaped, unsafe characters.
	 */
	public boolean hasUnsafeChars(byte[] text, boolean esc, int idx, int length)
	{
		return containsUnsafeBytes(text, esc, idx, length);
	}

	/**
	 * Escape the characters defined in the input array. Characters above
	 * 255 are rejected.
	 * 
	 * @param  inChars the input to escape
	 * @param sIx the start of the data in the array
	 * @param length the length of the data in the array
	 * @return the escaped result 
	 */
	private char[] escapeCharacters(char[] inChars, int sIx, int length)
			throws UnicodeStringFormatException
	{
		// Worst case every input char becomes three output chars, so length * 3 bounds the buffer;
		// for example 4 input chars need at most 12.
		char[][] escapingTable = getEscapeTable();
		char[] outBytes = new char[length * 3];

		int endIx = sIx + length;
		int oIx = 0;

		for (; sIx < endIx; sIx++)
		{
			int lookUpOffset = inChars[sIx];

			// Chars above 255 have no table entry and are reported as invalid instead of escaped.
			if (lookUpOffset > 255)
				throw new UnicodeStringFormatException(new StringBuffer()
						.append("Invalid char value: ").append(
								Integer.toString(lookUpOffset)).toString());

			char[] outValue = escapingTable[lookUpOffset];
			System.arraycopy(outValue, 0, outBytes, oIx, outValue.length);

			oIx += outValue.length;
		}

		char[] result = outBytes;

		// Trimmed only when some chars passed through unescaped; an all-escaped input returns the
		// buffer as is.
		if (oIx != outBytes.length)
		{
			result = new char[oIx];

			System.arraycopy(outBytes, 0, result, 0, oIx);
		}

		return result;
	}

	/**
	 * Escape the bytes defined in the input array.
	 * 
	 * @param inChars the input to escape
	 * @param sIx the start index of the array.
	 * @param length the length of the data in the array.
	 * @return the escaped result
	 */
	private byte[] escapeBytes(byte[] inChars, int sIx, int length)
			throws UnicodeStringFormatException
	{
		char[][] escapingTable = getEscapeTable();
		byte[] outBytes = new byte[length * 3];

		int endIx = sIx + length;
		int oIx = 0;

		for (; sIx < endIx; sIx++)
		{
			// Masking maps negative bytes into 0..255 so they index the table; for example byte -1
			// becomes 255.
			int lookUpOffset = (0xFF & inChars[sIx]);

			char[] outValue = escapingTable[lookUpOffset];

			for (int i = 0; i < outValue.length; i++)
			{
				// Table entries are ASCII, so narrowing each char to a byte keeps its value.
				outBytes[oIx++] = (byte) outValue[i];
			}
		}

		byte[] result = outBytes;

		if (oIx != outBytes.length)
		{
			result = new byte[oIx];

			System.arraycopy(outBytes, 0, result, 0, oIx);
		}

		return result;
	}

	/**
	 * Unescape all the characters in the array that have been escaped.
	 */
	private int unescapeCharacters(char[] inChars, int sIx, int length,
			char[] target, int tIx) throws UnicodeStringFormatException
	{
		int endIx = sIx + length;
		int oIx = tIx;
		char hiByte;
		char loByte;

		int lookUpIx1 = -1;
		int lookUpIx2 = -1;

		// If there are not at least 3 characters remaining
		// then we should just copy everything. Anything
		// else would read beyond the end of the array.

		int endMinusThree = endIx - 3;

		while (sIx < endIx)
		{
			// If the character is an escaping character
			// and there of three characters to read the
			// unescaped character from

			if (inChars[sIx] == ESCAPE_CHAR && sIx <= endMinusThree)
			{
				try
				{
					lookUpIx1 = inChars[sIx + 1];
					lookUpIx2 = inChars[sIx + 2];

					// Chars above 255 overrun the 256-entry table and land in the catch below.
					hiByte = hexTable[lookUpIx1];
					loByte = hexTable[lookUpIx2];

					// If one of the bytes was not valid,
					// then we will not attempt to unescape this
					// set of bytes.
					// Copying all here should hopefully cause the
					// case of a literal % followed by some chars
					// to be output unchanged.

					if (hiByte != 0xFFFF && loByte != 0xFFFF)
					{
						// Example: "%4A" gives 4 << 4 = 0x40, ORed with 0xA to give 0x4A.
						char b1 = (char) (hiByte << 4);

						b1 |= loByte;

						target[oIx++] = b1;

						sIx += 3;

						continue;
					}
				} catch (ArrayIndexOutOfBoundsException e)
				{
					// The check is "> 256", so a value of exactly 256 rethrows the raw
					// ArrayIndexOutOfBoundsException.
					if (lookUpIx1 > 256 || lookUpIx2 > 256)
					{
						throw new UnicodeStringFormatException(
								new StringBuffer().append(
										"Invalid char (hex) value: ").append(
										Integer.toString(lookUpIx1)).append(
										Integer.toString(lookUpIx2)).toString());
					}

					throw e;
				}
			}

			// Plain chars, a trailing '%' and a '%' followed by non-hex chars are all copied
			// unchanged.
			target[oIx++] = inChars[sIx++];
		}

		return (oIx - tIx);
	}

	/**
	 * Unescape all the characters in the array that have been escaped.
	 */
	private int unescapeBytes(byte[] inChars, int sIx, int length,
			byte[] target, int tIx) throws UnicodeStringFormatException
	{
		int endIx = sIx + length;
		int oIx = tIx;
		byte hiByte;
		byte loByte;

		int lookUpIx1 = -1;
		int lookUpIx2 = -1;

		// If there are not at least 3 characters remaining
		// then we should just copy everything. Anything
		// else would read beyond the end of the array.

		int endMinusThree = endIx - 3;

		while (sIx < endIx)
		{
			// If the character is an escaping character
			// and there of three characters to read the
			// unescaped character from

			if (inChars[sIx] == ESCAPE_CHAR && sIx <= endMinusThree)
			{
				try
				{
					// Mask to 0..255 so non-ASCII bytes are treated as non-hex
					lookUpIx1 = 0xFF & inChars[sIx + 1];
					lookUpIx2 = 0xFF & inChars[sIx + 2];

					// Casting 0xFFFF to byte yields -1, which is why the marker test below
					// compares with -1.
					hiByte = (byte) hexTable[lookUpIx1];
					loByte = (byte) hexTable[lookUpIx2];

					// If one of the bytes was not valid,
					// then we will not attempt to unescape this
					// set of bytes.
					// Copying all here should hopefully cause the
					// case of a literal % followed by some chars
					// to be output unchanged.

					if (hiByte != -1 && loByte != -1)
					{
						// Shifting a value up to 15 left by 4 can set the sign bit; the byte cast
						// keeps the low 8 bits, so "%FF" gives byte -1.
						byte b1 = (byte) (hiByte << 4);

						b1 |= loByte;

						target[oIx++] = b1;

						sIx += 3;

						continue;
					}
				} catch (ArrayIndexOutOfBoundsException e)
				{
					// The indices were masked to 0..255, so this branch cannot throw the format
					// exception; an out-of-bounds here is rethrown unchanged.
					if (lookUpIx1 > 256 || lookUpIx2 > 256)
					{
						throw new UnicodeStringFormatException(
								new StringBuffer().append(
										"Invalid char (hex) value: ").append(
										Integer.toString(lookUpIx1)).append(
										Integer.toString(lookUpIx2)).toString());
					}

					throw e;
				}
			}

			target[oIx++] = inChars[sIx++];
		}

		return (oIx - tIx);
	}

	/**
	 * This method tests if the input array contains unsafe characters or bytes.
	 */
	private boolean containsUnsafeCharacters(char[] inChars,
			boolean acceptEscaping, int idx, int length)
	{
		char[][] escapingTable = getEscapeTable();
		// sIx only counts iterations while idx advances through the array, so the scan starts at
		// idx.
		int sIx = 0;

		for (; sIx < length; sIx++, idx++)
		{
			int lookUpOffset = inChars[idx];

			// Check quickly if the character is
			// an escaping character. If so,
			// assume the remaining sequence
			// checks out as hex chars or the rest of UTF8

			if (acceptEscaping)
			{
				if (lookUpOffset == ESCAPE_CHAR)
					continue;
			}

			// Turn negative values to positive values

			if (lookUpOffset < 0)
			{
				lookUpOffset += 256;
			}

			// A char above 255 has no table entry and cannot pass through unescaped, so it counts
			// as unsafe.
			if (lookUpOffset > 255)
				return true;

			char[] testHex = escapingTable[lookUpOffset];

			// Entries longer than one char are the escaped ones, which is what marks a character
			// unsafe.
			if (testHex.length > 1)
				return true;
		}

		return false;
	}

	/**
	 * This method tests if the input array contains unsafe characters or bytes.
	 */
	private boolean containsUnsafeBytes(byte[] inBytes, boolean acceptEscaping,
			int idx, int length)
	{
		char[][] escapingTable = getEscapeTable();
		int sIx = 0;

		for (; sIx < length; sIx++, idx++)
		{
			// Bytes are sign-extended here, so values from 0x80 up arrive negative and are shifted
			// back below.
			int lookUpOffset = inBytes[idx];

			// Check quickly if the character is
			// an escaping character. If so,
			// assume the remaining sequence
			// checks out as hex chars or the rest of UTF8

			if (acceptEscaping)
			{
				// The comparison happens before the sign fix, which is harmless because '%' is
				// positive.
				if (lookUpOffset == ESCAPE_CHAR)
					continue;
			}

			// Cast the byte to an int.
			// Turn negative values to positive values

			if (lookUpOffset < 0)
			{
				lookUpOffset += 256;
			}

			char[] testHex = escapingTable[lookUpOffset];

			if (testHex.length > 1)
				return true;
		}

		return false;
	}

	/**
	 * Fill in the hex table.
	 */
	private void initializeHexTable()
	{
		hexTable = new char[256];

		for (char ch = 0; ch < 256; ch++)
		{
			// Every slot starts as the 0xFFFF not-hex marker; only 0-9, a-f and A-F are
			// overwritten with digit values.
			hexTable[ch] = 0xFFFF;

			if (ch >= 'a' && ch <= 'f')
			{
				// Example: 'c' gives 99 + 10 - 97 = 12.
				hexTable[ch] = (char) (ch + 10 - 'a');

				continue;
			} else if (ch >= 'A' && ch <= 'F')
			{
				hexTable[ch] = (char) (ch + 10 - 'A');

				continue;
			} else if (ch >= '0' && ch <= '9')
			{
				hexTable[ch] = (char) (ch - '0');

				continue;
			} else
			{
				hexTable[ch] = 0xFFFF;
			}
		}
	}

}
