package com.adobe.bauhaus.core.utils.unicode;

/**
 * EscaperGolive
 * <p>
 * Escapes characters using the GoLive set of unsafe characters.
 * Escaped characters are presented as an escape ('%') character followed by
 * a two digit hex value of the character.
 * <p>
 * Printable ASCII characters that are not in the unsafe set pass through
 * unchanged; all other values below 256 are escaped.
 */
public class EscaperGolive extends EscaperAbstract implements IEscaper
{
	/**
	 * Lazy and synchronized like Escaper; the table is null until the first getInstance call
	 * completes.
	 */
	private static EscaperGolive instance = null;

	private static char[][] escapingTable;

	static synchronized public final EscaperGolive getInstance()
	{
		if (instance == null)
		{
			instance = new EscaperGolive();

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
		// The escaping table has 256 possible values.

		escapingTable = new char[256][];

		// The loop variable is a char so it can index the table and be passed to byteToHex
		// directly.
		for (char ch = 0; ch < 256; ch++)
		{
			switch (ch)
			{
			case 0x20:
			case 0x22:
			case 0x25:
			case 0x26:
			case 0x3c:
			case 0x3e:
			case 0x40:
			case 0x5b:
			case 0x5c:
			case 0x5d:
			case 0x5e:
			case 0x60:
			case 0x7b:
			case 0x7c:
			case 0x7d:
			case 0x7e:

				// The set differs from Escaper: '#', '?' and ';' pass through here unescaped.
				escapingTable[ch] = Utils.byteToHex(ch);

				break;
			default:
				// Printable ASCII passes through unchanged,
				// everything else is escaped.

				if (ch < 0x80 && ch >= 0x20)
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
