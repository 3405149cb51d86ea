package com.adobe.bauhaus.core.utils.uri;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * A simple byte accumulator that automatically grows to accommodate new 
 * appended bytes.
 */
public final class ByteSink {

    /**
     * Only data[0, position) is valid; bytes beyond it are stale after reset.
     */
    private byte[] data;
    private int position;

    /**
     * Creates a new instance of this class.
     *
     * @param capacity the initial capacity of this sink.
     */
    public ByteSink(int capacity) {
        this.data = new byte[capacity];
        this.position = 0;
    }

    // Enlarge the buffer to size newSize if necessary and copy the existing contents
    private void enlarge(int newSize) {

        // Grow the buffer to at least double its current size
        byte[] newData = new byte[Math.max(newSize, data.length << 1)];

        // Only the used prefix is copied, since later bytes are meaningless.
        System.arraycopy(data, 0, newData, 0, position);
        data = newData;
    }

    /**
     * Appends one byte to the internal buffer. 
     *
     * @param b the byte to append.
     */
    public void append(int b) {
        if (position == data.length) {
            // Doubling keeps appends amortized O(1); a sink with capacity 0 still grows because of
            // the max against newSize.
            enlarge(position + 1);
        }
        data[position++] = (byte) b;
    }

    /**
     * Appends the given byte array into the internal buffer.
     *
     * @param b the byte array to append.
     */
    public void append(byte[] b) {
        append(b, 0, b.length);
    }

    /**
     * Appends the given byte array into the internal buffer.
     *
     * @param b      the byte array to append.
     * @param idx    index to where in the given byte array the appending starts.
     * @param length the length of the sequence of bytes to append.
     */
    public void append(byte[] b, int idx, int length) {

        if (length == 0) {
            return;
        }

        if (data.length < position + length) {
            enlarge(position + length);
        }

        System.arraycopy(b, idx, data, position, length);
        position += length;
    }

    /**
     * Appends the given byte buffer into the internal buffer.
     *
     * @param b the byte buffer to append.
     */
    public void append(ByteBuffer b) {
        final int length = b.remaining();

        if (length == 0) {
            return;
        }

        if (data.length < position + length) {
            enlarge(position + length);
        }

        // This advances the source buffer's position by length.
        b.get(data, position, length);
        position += length;
    }

    /**
     * Clears the internal buffer for reuse.
     */
    public void reset() {
        // The array is kept for reuse and its contents are not zeroed.
        position = 0;
    }

    /**
     * Returns a copy of this sink's internal buffer.
     * @return the newly created copy of this sink's internal buffer.
     */
    public byte[] toByteArray() {

        byte[] target = new byte[position];

        System.arraycopy(data, 0, target, 0, target.length);

        return target;
    }

    /**
     * Returns a {@link ByteBuffer} wrapping this sink's internal buffer.
     * 
     * @return a {@link ByteBuffer} wrapping this sink's internal buffer.
     */
    public ByteBuffer toByteBuffer() {
        // The wrapper shares data, so later appends or a reset change what it sees until the next
        // enlarge.
        return ByteBuffer.wrap(data, 0, position);
    }

    /**
     * Puts the contents of the buffer into the specified {@link ByteBuffer}.
     * 
     * @param b the target buffer.
     */
    public void toByteBuffer(ByteBuffer b) {
        b.put(data, 0, position);
    }

    /**
     * Writes the buffer's contents to the specified {@link OutputStream}.
     */
    public void writeTo(OutputStream out) throws IOException {
        out.write(data, 0, position);
    }

    /**
     * Writes the buffer's contents to the specified {@link WritableByteChannel}.
     */
    public void writeTo(WritableByteChannel out) throws IOException {
        out.write(toByteBuffer());
    }

    /**
     * Returns the size of the contents of this sink's internal buffer.
     * @return the size of the contents of this sink's internal buffer.
     */
    public int getLength() {
        return position;
    }
    
    public String toString() {
        
        final byte[] b = this.data;
        final char[] s = new char[this.position];
        
        for (int i = s.length - 1; i >= 0; --i) {
            // Each byte is sign-extended to a char, so only ASCII content reads correctly.
            s[i] = (char) b[i];
        }
        
        return new String(s);
    }
}
