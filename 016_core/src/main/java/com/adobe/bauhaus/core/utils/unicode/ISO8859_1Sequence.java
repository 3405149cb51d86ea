/*
 * Presents the bytes of a ByteBuffer as characters, each byte becoming the char with the same
 * value from 0 to 255. Reads use absolute indexes from the start position captured at
 * construction, and sub-sequences share the same bytes through a duplicated buffer.
 */
package com.adobe.bauhaus.core.utils.unicode;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * ISO8859_1Sequence
 * <p>
 * A CharSequence view over ISO-8859-1 encoded bytes.
 */
public class ISO8859_1Sequence implements CharSequence
{
	private final ByteBuffer buf;

	private final int pos;

	private final int len;


	public static final ISO8859_1Sequence wrap( byte[] bytes)
	{
		return new ISO8859_1Sequence(bytes);
	}

	public static final ISO8859_1Sequence wrap( ByteBuffer buffer)
	{
		return new ISO8859_1Sequence(buffer);
	}


	protected ISO8859_1Sequence( byte[] bytes)
	{
		this( ByteBuffer.wrap( bytes));
	}

	protected ISO8859_1Sequence( ByteBuffer buffer)
	{
		this.buf = buffer;
		this.pos = buffer.position();
		this.len = buffer.remaining();
	}

	public int length()
	{
		return buf.remaining();
	}

	public char charAt(int index)
	{
		// Masking with 0xff turns a negative byte such as -23 (0xE9) into char 233 rather than a
		// sign-extended value.
		return (char)(0xff & buf.get(pos + index));
	}

	public CharSequence subSequence( int start, int end)
	{
		// The duplicate shares the bytes but keeps its own position and limit. For example, start
		// 2 and end 5 from pos 10 select positions 12 up to 15, and this buffer is left as it was.
		ByteBuffer copy = buf.duplicate();
		copy.position( pos + start).limit( pos + end);

		return new ISO8859_1Sequence( copy);
	}

	public String toString()
	{
		ByteBuffer src = buf;
		CharBuffer dst = CharBuffer.allocate(len);

		if( src.hasArray())
		{
			byte[] srcArr = src.array();
			// arrayOffset is added because the backing array may begin before the buffer's own
			// index 0.
			int offset = pos + src.arrayOffset();

			for( int i = 0; i < len; i++)
			{
				dst.put(i, (char)(0xff & srcArr[offset + i]));
			}
		}
		else
		{
			for( int i = 0; i < len; i++)
			{
				dst.put(i, (char)(0xff & src.get( pos + i)));
			}
		}

		return dst.toString();
	}

	public boolean equals( Object obj)
	{
		if( obj instanceof ISO8859_1Sequence)
		{
			return buf.equals( ((ISO8859_1Sequence)obj).buf);
		}

		return false;
	}

	public int hashCode()
	{
		return buf.hashCode();
	}
}
