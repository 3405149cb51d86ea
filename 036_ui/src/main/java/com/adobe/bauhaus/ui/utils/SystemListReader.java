/*
 * Loads every line of a BufferedReader into memory once, then serves them as single-column rows
 * through a cursor. The cursor index marks the next line to load: loadRow copies that line into
 * row and advances, address moves the cursor, and getCurrentRow returns whatever loadRow last
 * stored. Line filters are ignored and access by column is unsupported.
 */
package com.adobe.bauhaus.ui.utils;

import com.adobe.bauhaus.model.processing.IProcessLineFilter;
import com.adobe.bauhaus.ui.IExtProcessLogReader;
import com.adobe.bauhaus.ui.UIComponent;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

public class SystemListReader implements IExtProcessLogReader{

	private final ArrayList systemList = new ArrayList(256);
	
	private long index;
	private String row =null;
	
	
	/**
	 * Creates systemlist object form Reader 
	 */
	public SystemListReader(BufferedReader br){
		String ss = null;
		
		// On an IOException the lines read so far stay in the list and the error is only logged.
		try {
			while((ss = br.readLine()) != null){
				systemList.add(ss);
			}
			this.index = 0;
		} catch (IOException e) {
            UIComponent.getCLog().error(this, "Could not read Workspace Log!");
		}
		
	}
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.ui.IExtProcessLogReader#setLineFilter(com.adobe.bauhaus.model.processing.IProcessLineFilter)
	 */
	public void setLineFilter(IProcessLineFilter plf){
		// intended - do nothing here
	}
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.ui.IExtProcessLogReader#hasNext()
	 */
	public boolean hasNext() {
		return index < size();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.ui.IExtProcessLogReader#hasPrevious()
	 */
	public boolean hasPrevious() {
		return index > 0;
	}
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.ui.IExtProcessLogReader#loadRow()
	 */
	public boolean loadRow() {
			// Precondition: hasNext() is true, since index equal to size() makes ArrayList.get
			// throw IndexOutOfBoundsException.
			row= (String)systemList.get((int) index);
			index++;
		// Reports whether a further row remains; with 3 lines and index 2 the third line is
		// loaded, index becomes 3 and false is returned.
		return hasNext();
	}
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.ui.IExtProcessLogReader#address(long)
	 */
	public void address(long index) {
		// Clamps to 0..size(): with 3 lines, address(7) sets 3, which leaves hasNext false, and
		// address(-1) sets 0.
		if(index > size()){
			this.index = size();
		} else if(index<0){
			this.index=0;	
		} else {
			this.index=index;
		}
	}
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.ui.IExtProcessLogReader#getCurrentRow()
	 */
	public Object[] getCurrentRow() {
		// Holds null until loadRow has run once.
		return new String[]{this.row};
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.ui.IExtProcessLogReader#getFieldByColumnIndex(int)
	 */
	public Object getFieldByColumnIndex(int pos) {
		throw new UnsupportedOperationException("Not supported operation, use getCurrentRow()");

	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.ui.IExtProcessLogReader#getFieldByColumnName(java.lang.String)
	 */
	public Object getFieldByColumnName(String arg) {
		throw new UnsupportedOperationException("Not supported operation, use getCurrentRow()");
	}
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.ui.IExtProcessLogReader#size()
	 */
	public long size() {
		return systemList.size();
	}
}
