package com.adobe.bauhaus.core.utils.unicode;

/**
 * The escaper allows individual characters or bytes to be escaped.
 * The escaped character is then provided as a series of bytes.
 * <p>
 * EscaperGolive provides an alternative table that escapes
 * a slightly different set of characters.
 */
public class Escaper extends EscaperAbstract implements IEscaper
{
	/**
	 * Lazily created under synchronization; the table is built after construction, so
	 * getEscapeTable returns null until the first getInstance call completes.
	 */
	private static Escaper instance = null;

	private static char[][] escapingTable;

	static synchronized public Escaper getInstance()
	{
		if (instance == null)
		{
			instance = new Escaper();
			initializeEscapingTable();
		}

		return instance;
	}

	protected char[][] getEscapeTable()
	{
		return escapingTable;
	}

	/**
	 * Fill in the escaping table.
	 */
	private static void initializeEscapingTable()
	{
		// One entry per byte value, so lookups for chars above 255 must be rejected by the caller.
		escapingTable = new char[256][];

		for (char ch = 0; ch < 256; ch++)
		{
			switch (ch)
			{
			case 0x0020:
			case 0x0023:
			case 0x003C:
			case 0x003E:
			case 0x0022:

			case 0x0025:
			case 0x007B:

			case 0x007D:

			case 0x005E:
			case 0x007C:
			case 0x005C:
			case 0x005B:
			case 0x005D:
			case 0x0060:

			case 0x003F:
			case 0x003B:
			case 0x0040:
			case 0x0026:

			case 0x007E:

				// Listed characters always become a three-char escape even though they are
				// printable ASCII.
				escapingTable[ch] = Utils.byteToHex(ch);

				break;
			default:
				// Printable ASCII passes through unchanged,
				// everything else is escaped.

				if (ch < 0x080 && ch >= 0x20)
				{
					escapingTable[ch] = new char[]
					{ ch };
				} else
				{
					escapingTable[ch] = Utils.byteToHex(ch);
				}
			}
		}
	}

}
