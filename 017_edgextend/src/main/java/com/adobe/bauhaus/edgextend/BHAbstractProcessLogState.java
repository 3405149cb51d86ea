/*
 * Holds a detached value copy of one process-log entity's attributes, together with the
 * ignore-nulls and default-value flags that the EntityState interface exposes. Instances are
 * filled either through the public constructors and setters or through the package-private
 * constructor that reads a BHAbstractProcessLogImpl, which copies the log data only for state flag
 * 1. getStateCollection turns a collection of entities into their state objects, calling
 * PDO.getState directly or a getState(int) method found by reflection. clone, equals and hashCode
 * all cover the flags, the per-attribute default map and every attribute field, so two states are
 * equal only when all of them match.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

/**
 * Abstract because getPrimaryKey only throws here, so a concrete subclass has to supply the key.
 */
public abstract class BHAbstractProcessLogState implements EntityState, Cloneable, java.io.Serializable {


	// ValueObject state
	protected	boolean		m_ignoreNulls;
	/**
	 * Fallback flag in the range 0 to 2, returned by getUseDefaultValue(String) for any attribute
	 * without its own entry in the map.
	 */
	protected	int		m_useDefaultValue;
	/**
	 * Created lazily by the first setUseDefaultValue(String, int) call; null means no attribute
	 * has its own flag.
	 */
	protected	java.util.HashMap	m_useDefaultValueMap;

	protected	Integer	m_id;
	protected	Integer	m_type;
	protected	String	m_columnDefintion;
	/**
	 * Stays null unless setLogData is called or the state was built from an entity with state flag
	 * 1.
	 */
	protected	String	m_logData;
	protected	Integer	m_numRows;
	protected	java.util.Date	m_dateFirstEntry;
	protected	java.util.Date	m_dateLastEntry;
	protected	java.util.Date	m_modificationDate;
	/**
	 * Has no setter, so only the PDO-based constructor ever gives it a value; the other two
	 * constructors leave it null.
	 */
	protected	Integer	m_generation;

	public BHAbstractProcessLogState() {
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		m_id	=	null;
		m_type	=	null;
		m_columnDefintion	=	null;
		m_logData	=	null;
		m_numRows	=	null;
		m_dateFirstEntry	=	null;
		m_dateLastEntry	=	null;
		m_modificationDate	=	null;
		m_generation	=	null;
	}

	/**
	 * Log data and generation are not parameters, so both start as null.
	 */
	public BHAbstractProcessLogState(		Integer	_id,
		Integer	_type,
		String	_columnDefintion,
		Integer	_numRows,
		java.util.Date	_dateFirstEntry,
		java.util.Date	_dateLastEntry,
		java.util.Date	_modificationDate) {
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		m_id	=	_id;
		m_type	=	_type;
		m_columnDefintion	=	_columnDefintion;
		m_logData	=	null;
		m_numRows	=	_numRows;
		m_dateFirstEntry	=	_dateFirstEntry;
		m_dateLastEntry	=	_dateLastEntry;
		m_modificationDate	=	_modificationDate;
		m_generation	=	null;
	}



	
	// getters and setters for attrs
	public Integer	getId()
	{
		return m_id;
	}
	public void	setId(Integer	val)
	{
		m_id = val;
	}
	public Integer	getType()
	{
		return m_type;
	}
	public void	setType(Integer	val)
	{
		m_type = val;
	}
	public String	getColumnDefintion()
	{
		return m_columnDefintion;
	}
	public void	setColumnDefintion(String	val)
	{
		m_columnDefintion = val;
	}
	public String	getLogData()
	{
		return m_logData;
	}
	public void	setLogData(String	val)
	{
		m_logData = val;
	}
	public Integer	getNumRows()
	{
		return m_numRows;
	}
	public void	setNumRows(Integer	val)
	{
		m_numRows = val;
	}
	public java.util.Date	getDateFirstEntry()
	{
		return m_dateFirstEntry;
	}
	public void	setDateFirstEntry(java.util.Date	val)
	{
		m_dateFirstEntry = val;
	}
	public java.util.Date	getDateLastEntry()
	{
		return m_dateLastEntry;
	}
	public void	setDateLastEntry(java.util.Date	val)
	{
		m_dateLastEntry = val;
	}
	public java.util.Date	getModificationDate()
	{
		return m_modificationDate;
	}
	public void	setModificationDate(java.util.Date	val)
	{
		m_modificationDate = val;
	}
	public Integer	getGeneration()
	{
		return m_generation;
	}


	// getters and setters for pk attrs
	public  Object	getPrimaryKey()
	{
		throw new UnsupportedOperationException("getPrimaryKey() method not supported for non-concrete classes");
	}
	
	/**
	 * @see com.persistence.ddc.state.EntityState#getIgnoreNulls()
	 */
	public boolean getIgnoreNulls(){
		return m_ignoreNulls;
	}

	/**
	 * @see com.persistence.ddc.state.EntityState#setIgnoreNulls(boolean)
	 */
	public void setIgnoreNulls(boolean ignoreNulls){
		m_ignoreNulls = ignoreNulls;
	}
	
	/**
	 * @see com.persistence.ddc.state.EntityState#setUseDefaultValue(String, int)
	 */
	public void	setUseDefaultValue(String	attrName,int	defaultFlag){
		if (attrName == null){
			throw new IllegalArgumentException("attrName is null");
		}
		// Accepts only 0, 1 or 2, which are also the valid indexes into
		// StateFlags.USE_DEFAULT_VALUE_MAP used below.
		if ((defaultFlag < 0)||(defaultFlag > 2)){
			throw new IllegalArgumentException("defaultFlag out of range");
		}

		if (m_useDefaultValueMap == null){
			m_useDefaultValueMap = new java.util.HashMap();
		}
		// Stores the table entry for the flag rather than the raw flag, and
		// getUseDefaultValue(String) returns that stored entry unchanged; a second call for the
		// same name replaces the first.
		m_useDefaultValueMap.put(attrName,StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
	}

	/**
	 * @see com.persistence.ddc.state.EntityState#getUseDefaultValue(String)
	 */
	public int	getUseDefaultValue(String	attrName){
		if (attrName == null){
			throw new IllegalArgumentException("attrName is null");
		}
		// Worked case: after setUseDefaultValue(2) and no per-attribute calls,
		// getUseDefaultValue("type") finds no map and returns 2.
		if (m_useDefaultValueMap == null){
			return m_useDefaultValue;
		}
		Integer	val;
		val = (Integer)m_useDefaultValueMap.get(attrName);
		if (val == null){
			return m_useDefaultValue;
		}
		return val.intValue();
	}	

	/**
	 * @see com.persistence.ddc.state.EntityState#setUseDefaultValue(int)
	 */
	public void	setUseDefaultValue(int	defaultFlag){
		if ((defaultFlag < 0)||(defaultFlag > 2)){
			throw new IllegalArgumentException("defaultFlag out of range");
		}
		
		m_useDefaultValue = defaultFlag;
	}

	/**
	 * @see com.persistence.ddc.state.EntityState#getUseDefaultValue()
	 */
	public int	getUseDefaultValue(){
		return m_useDefaultValue;
	}


	/**
	 * Returns a collection of state objects retrieved from a collection of entities
	 * 
	 * @param entities The collection of entity PDOs.
	 * @param stateFlag The EntityState type flag.
	 * @return a collection of state objects.
	 * @throws IllegalArgumentException If stateFlag is invalid.
	 * @throws PDOException    If there was a problem retrieving the collection state.
	 */
	public static java.util.Collection getStateCollection(java.util.Collection entities,int stateFlag){
		// Only 0 and 1 are accepted here, a narrower range than the 0 to 2 allowed for
		// default-value flags.
		if ((stateFlag < 0)||(stateFlag > 1)){
			throw new IllegalArgumentException("Invalid state stateFlag");
		}
		
		// A null collection yields null, while an empty one yields an empty list.
		if (entities == null){
			return null;
		}
		
		java.util.ArrayList result = new java.util.ArrayList(entities.size());
		try{
			java.util.Iterator iter = entities.iterator();
			EntityState state = null;
			while(iter.hasNext()){
				Object obj = iter.next();
				if (obj instanceof PDO) 
					state = ((PDO)obj).getState(stateFlag);
				else{
					// getDeclaredMethod searches only the element's own class, so a getState(int)
					// that is inherited and not redeclared is not found and the call fails; a null
					// element also fails at this point.
					Class cl = obj.getClass();
					Class []parmTypes = {Integer.TYPE};
					java.lang.reflect.Method meth = cl.getDeclaredMethod("getState", parmTypes);
					Object []args = {new Integer(stateFlag)};
					state = (EntityState)(meth.invoke(obj,args));
				}
				result.add(state);
			}
		}
		catch(Exception e){
			// Every failure, whether from reflection, a cast or getState itself, is reported as a
			// PDOException that carries only the text of the original exception.
			throw new PDOException("Error getting state: " + e.toString());
		}
		return result;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		// The super.clone copy shares the Integer, String and Date objects with the original. Only
		// the map is cloned, so later setUseDefaultValue calls on either object do not change the
		// other.
		BHAbstractProcessLogState copy = (BHAbstractProcessLogState) super.clone();
		if (m_useDefaultValueMap != null)
			copy.m_useDefaultValueMap = (java.util.HashMap) m_useDefaultValueMap.clone();
		return copy;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode(){
		// Starts at 1 when nulls are not ignored and 0 when they are. Each non-null field is then
		// XORed in and each null field is skipped, which keeps the result consistent with equals
		// because both methods use the same fields.
		int result = m_ignoreNulls ? 0 : 1;
		result ^= m_useDefaultValue;
		if (m_useDefaultValueMap != null) result ^= m_useDefaultValueMap.hashCode();

		if (m_id != null) result ^= m_id.hashCode();
		if (m_type != null) result ^= m_type.hashCode();
		if (m_columnDefintion != null) result ^= m_columnDefintion.hashCode();
		if (m_logData != null) result ^= m_logData.hashCode();
		if (m_numRows != null) result ^= m_numRows.hashCode();
		if (m_dateFirstEntry != null) result ^= m_dateFirstEntry.hashCode();
		if (m_dateLastEntry != null) result ^= m_dateLastEntry.hashCode();
		if (m_modificationDate != null) result ^= m_modificationDate.hashCode();
		if (m_generation != null) result ^= m_generation.hashCode();
		return result;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj){
		if (obj == this) return true;
		if (obj == null) return false;
		// Requires the exact same runtime class, so instances of two different subclasses never
		// compare equal, even when every field matches.
		if (getClass() != obj.getClass()) return false;
		BHAbstractProcessLogState other = (BHAbstractProcessLogState)obj;
		if (m_ignoreNulls != other.m_ignoreNulls) return false;
		if (m_useDefaultValue != other.m_useDefaultValue) return false;
		// A null map equals only another null map. A non-null map is compared with HashMap.equals,
		// which returns false when the other map is null.
		if ((m_useDefaultValueMap == null) && (other.m_useDefaultValueMap != null)) return false;
		if ((m_useDefaultValueMap != null) && (!m_useDefaultValueMap.equals(other.m_useDefaultValueMap))) return false;

		if ((m_id == null) && (other.m_id != null)) return false;
		if ((m_id != null) && (!m_id.equals(other.m_id))) return false;
		if ((m_type == null) && (other.m_type != null)) return false;
		if ((m_type != null) && (!m_type.equals(other.m_type))) return false;
		if ((m_columnDefintion == null) && (other.m_columnDefintion != null)) return false;
		if ((m_columnDefintion != null) && (!m_columnDefintion.equals(other.m_columnDefintion))) return false;
		if ((m_logData == null) && (other.m_logData != null)) return false;
		if ((m_logData != null) && (!m_logData.equals(other.m_logData))) return false;
		if ((m_numRows == null) && (other.m_numRows != null)) return false;
		if ((m_numRows != null) && (!m_numRows.equals(other.m_numRows))) return false;
		if ((m_dateFirstEntry == null) && (other.m_dateFirstEntry != null)) return false;
		if ((m_dateFirstEntry != null) && (!m_dateFirstEntry.equals(other.m_dateFirstEntry))) return false;
		if ((m_dateLastEntry == null) && (other.m_dateLastEntry != null)) return false;
		if ((m_dateLastEntry != null) && (!m_dateLastEntry.equals(other.m_dateLastEntry))) return false;
		if ((m_modificationDate == null) && (other.m_modificationDate != null)) return false;
		if ((m_modificationDate != null) && (!m_modificationDate.equals(other.m_modificationDate))) return false;
		if ((m_generation == null) && (other.m_generation != null)) return false;
		if ((m_generation != null) && (!m_generation.equals(other.m_generation))) return false;
		return true;
	}

	/**
	 * Create a new ValueObject from a PDO instance
	 */
	 BHAbstractProcessLogState(PDO pdo, int stateFlag) {
		// The entity must be the matching implementation class, because the accessors with a
		// leading underscore below exist only on it.
		if (!(pdo instanceof BHAbstractProcessLogImpl)){
			throw new IllegalArgumentException("Entity is incorrect type.");
		}
		BHAbstractProcessLogImpl entity = (BHAbstractProcessLogImpl)pdo;
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		// Id, row count and generation are boxed from primitive accessors, so on this path they
		// are never null. Type and the three dates are copied as returned.
		m_id = new Integer(entity._getId());
		m_type = entity._getType();
		m_columnDefintion = entity._getColumnDefintion();
		m_numRows = new Integer(entity._getNumRows());
		m_dateFirstEntry = entity._getDateFirstEntry();
		m_dateLastEntry = entity._getDateLastEntry();
		m_modificationDate = entity._getModificationDate();
		m_generation = new Integer(entity._getGeneration());
		
		// the log data is only loaded for the full state
		if (stateFlag == 1){
			m_logData = entity._getLogData();
		}
	}
}
