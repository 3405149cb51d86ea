/*
 * Keeps an ordered list of strings, each held as a pair of the raw text and a lazily cached
 * canonical form. Lookup, containment and intersection compare canonical forms without regard to
 * case. On the wire the list is a single UTF string of escaped items joined by commas.
 * setEscapedList splits that form on commas and unescapes each item; getEscapedList escapes each
 * item and joins them again. Reserved characters set through setEscapes are escaped on output as
 * well as the fixed set that is always escaped.
 */
package com.adobe.bauhaus.slp.internal.msg;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

public class SLPStringList implements Cloneable {
	/**
	 * Kept in ascending order, which the scan in escape depends on.
	 */
	private char[] reserved;
	/**
	 * Each element is a String[2]: the raw text first, then the canonical form or null if it has
	 * not been computed yet.
	 */
	private ArrayList strings = new ArrayList();

	/**
	 * <p style="color:red"><code>SLPStringList</code> instances should only
	 * be constructed internally.</p>
	 */
	protected SLPStringList(DataInputStream in, char[] reservedChars)
		throws IOException
	{
		// The whole list arrives as one UTF string and is split by setEscapedList.
		this(in.readUTF(), reservedChars);
	}

	public SLPStringList() {this("", null);}
	public SLPStringList(char[] reservedChars) {this("", reservedChars);}
	public SLPStringList(String stringList, char[] reservedChars) {
		setEscapedList(stringList);
		setEscapes(reservedChars);
	}
	
	protected synchronized void writeBytes(DataOutputStream out)
		throws IOException
	{
		out.writeUTF(getEscapedList());
	}
	
	public synchronized void add(int idx, String string) {
		// The canonical slot starts as null and is filled on first comparison.
		strings.add(idx, new String[] {string, null});
	}
	public synchronized void add(String string) {strings.add(new String[] {string, null});}
	
	public synchronized String remove(int idx) {
		String[] item = (String[]) strings.remove(idx);
		return item[0];
	}
	public synchronized boolean remove(String string) {
		int idx = indexOf(string);
		if (idx >= 0)
			strings.remove(idx);
		return (idx >= 0);
	}

	public synchronized void clear() {
		strings.clear();
	}

	public synchronized boolean contains(String string) {
		return indexOf(string) >= 0;
	}

	public synchronized boolean containsAny(SLPStringList other) {
		// The loop stops at the first shared item; an empty list on either side yields false.
		boolean result = false;
		int count = strings.size();
		for (int idx = 0; idx < count; idx++) {
			String canonical = getCanonical(idx);
			if (other.indexOfCanonical(canonical) >= 0)
			{
				result = true;
				break;
			}
		}
		return result;
	}

	protected synchronized int indexOf(String string) {
		return indexOfCanonical(makeCanonical(string));
	}
	
	private int indexOfCanonical(String canonical) {
		// The search runs from the end, so with duplicates the last match is returned, and -1 when
		// there is none. Canonical forms are cached as a side effect.
		int idx = strings.size() - 1;
		for (; idx >= 0; idx--) {
			String[] item = (String[]) strings.get(idx);
			if (item[1] == null)
				item[1] = makeCanonical(item[0]);
			if (canonical.equalsIgnoreCase(item[1]))
				break;
		}
		return idx;
	}

	public synchronized SLPStringList intersection(SLPStringList other) {
		// The result uses this list's reserved characters.
		return intersection(new SLPStringList(reserved), other);
	}
	public synchronized SLPStringList intersection(SLPStringList dest, SLPStringList other) {
		int count = strings.size();
		for (int idx = 0; idx < count; idx++) {
			String canonical = getCanonical(idx);
			if (other.indexOfCanonical(canonical)>=0)
				dest.add(get(idx));
		}
		return dest;
	}

	public synchronized String get(int idx)
	{
		String[] item = (String[]) strings.get(idx);
		return item[0];
	}
	
	public synchronized void set(int idx, String string)
	{
		// A fresh pair is stored so the stale canonical cache is dropped.
		String[] item = new String[] {string, null};
		strings.set(idx, item);
	}
	
	private String getCanonical(int idx) {
		String[] item = (String[]) strings.get(idx);
		if (item[1] == null)
			item[1] = makeCanonical(item[0]);
		return item[1];
	}

	public synchronized int itemCount() {return strings.size();}
	public synchronized boolean isEmpty() {return strings.isEmpty();}

	public synchronized String getEscapedList() {
		StringBuffer buf = new StringBuffer();
		int count = strings.size();
		for (int i = 0; i < count; i++) {
			String[] item = (String[]) strings.get(i);
			if (i > 0) buf.append(',');
			buf.append(escape(item[0]));
		}
		return buf.toString();
	}

	public synchronized void setEscapedList(String list) {
		clear();
		// StringTokenizer skips empty tokens, so "a,,b" gives two items and "" gives none. Escaped
		// commas inside an item survive because escape turns ',' into "\2c".
		StringTokenizer tok = new StringTokenizer(list, ",");
		while (tok.hasMoreTokens()) {
			String token = tok.nextToken();
			add(unescape(token));
		}
	}

	public synchronized String getUnescapedList() {
		StringBuffer buf = new StringBuffer();
		int count = strings.size();
		for (int i = 0; i < count; i++) {
			String[] item = (String[]) strings.get(i);
			if (i > 0) buf.append(',');
			buf.append(item[0]);
		}
		return buf.toString();
	}

	public synchronized void setEscapes(char[] reservedChars) {
		if (reservedChars != null) {
			// The array is copied before sorting so the caller's array is not reordered.
			reserved = (char[]) reservedChars.clone();
			Arrays.sort(reserved);
		} else {
			reserved = new char[0];
		}
	}
	
	public char[] getEscapes() {
		return (char[]) reserved.clone();
	}

	protected String escape(String s) {return escape(s, reserved);}

	protected static String escape(String s, char[] res) {
		StringBuffer b = new StringBuffer((int)(s.length()*1.2));
		b.append(s);
		// The walk goes from the end so that hex digits inserted after position i do not shift
		// characters still to be visited.
		for (int i = s.length() - 1; i >= 0; --i) {
			char c = b.charAt(i);
			boolean esc = false;
			// Control characters, 0x80-0xFF, comma and backslash are escaped whatever the reserved
			// set holds.
			if (c < 0x20 || (c >= 0x80 && c < 0x100) || c == ',' || c == '\\') {
				esc = true;
			} else {
				// The reserved array is scanned from its largest entry down to the first entry not
				// above c, and c is escaped only if it equals that entry. With reserved {'!','('},
				// '(' is escaped; for '#', the scan passes '(' and stops at '!', so '#' is not
				// escaped.
				for (int ct = res.length - 1; ct >= 0; --ct) {
					final char r = res[ct];
					if (c >= r) {
						esc = (c == r);
						break;
					}
				}
			}
			if (esc) {
				b.setCharAt(i, '\\');
				String e = Integer.toHexString(c);
				// One-digit codes are padded, so a newline (0x0a) becomes "\0a".
				if (e.length() == 1) e = "0" + e;
				b.replace(i+1, i+1, e);
			}
		}
		return b.toString();
	}

	protected static String unescape(String s) {
		StringBuffer b = new StringBuffer(s);
		for (int i = b.length() - 1; i >= 0; --i) {
			char c = b.charAt(i);
			// A backslash needs two following characters, and both must be hex digits; otherwise
			// it is left as it is.
			if (c == '\\' && i + 2 < b.length()) {
				int hi = Character.digit(b.charAt(i+1), 16);
				int lo = Character.digit(b.charAt(i+2), 16);
				if (hi >= 0 && lo >= 0) {
					c = (char) ((hi << 4) | lo);
					b.setCharAt(i, c);
					b.delete(i+1, i+3);
				}
			}
		}
		return b.toString();
	}
	
	protected static String makeCanonical(String s) {
		// Trims the ends, then collapses each inner run of spaces, tabs, CR and LF into one space.
		// For "a \t\n b" the backward scan marks the space before 'b' as p=4, and on reaching 'a'
		// it deletes indexes 1 to 3, leaving "a b".
		StringBuffer b = new StringBuffer(s.trim());
		int p = -1;
		for (int i = b.length() - 1; i >= 0; --i) {
			char c = b.charAt(i);
			boolean ws = (c == ' ' || c == '\t' || c == '\r' || c == '\n');
			if (ws && p == -1) {
				p = i;
				b.setCharAt(p, ' ');
			}
			else if (!ws && p != -1) {
				b.delete(i+1, p);
				p = -1;
			}
		}
		return b.toString();
	}

	public String toString() {
		return getClass().getName() + ": " + getUnescapedList();
	}

	public boolean equals(Object o) {
		if (o instanceof SLPStringList) {
			SLPStringList other = (SLPStringList) o;
			// Lists are compared through their escaped text ignoring case, so item order and the
			// raw spelling both count, not the canonical forms.
			return getEscapedList().equalsIgnoreCase(other.getEscapedList());
		} else {
			return false;
		}
	}
	
	public synchronized Object clone() throws CloneNotSupportedException {
		SLPStringList l = (SLPStringList) super.clone();
		// The copy gets its own list but shares the pair arrays and the reserved array. set
		// replaces pairs rather than editing them, so it does not affect the other copy.
		l.strings = new ArrayList(strings);
		return l;
	}
}
