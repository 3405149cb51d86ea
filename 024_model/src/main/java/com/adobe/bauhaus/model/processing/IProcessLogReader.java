package com.adobe.bauhaus.model.processing;

/**
 * The abstract type that should always be used to read data from a
 * {@link IProcessLog}.
 * 
 * 
 */
public interface IProcessLogReader {
	/**
	 * Sets the filter for filtering the rows that will be returned by
	 * {@link #loadRow()}. No other filter stays active at the same time. Use a
	 * filter that combines the other filters. The default filter is a
	 * non-filtering one for obvious performance reasons.
	 */
	public void setLineFilter(IProcessLineFilter lineFilter);

	public boolean hasNext();

	/**
	 * The filter is applied when loading the row.
	 */
	public boolean loadRow();

	public Object[] getCurrentRow();

	public Object getFieldByColumnIndex(int columnIndex);

	public Object getFieldByColumnName(String columnName);
}
