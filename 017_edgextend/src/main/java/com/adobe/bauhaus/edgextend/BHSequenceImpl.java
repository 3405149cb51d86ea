/*
 * Implements the sequence entity on top of a native persistent object held by PDOImpl. Each public
 * accessor gets a connection from ConnectionFactoryHolder, delegates to an underscore-prefixed
 * variant and closes the connection in a finally block. Runtime exceptions pass through unchanged,
 * while checked ones are wrapped in PDOException. The underscore variants first call verifyInit,
 * then read or write attributes on the native object through the descriptors in BHSequenceMDO. The
 * name is the primary key: it can be read but not set, and setState refuses a state whose name
 * differs.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHSequenceMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 * BHSequenceImpl
 * 
 * @see com.adobe.bauhaus.edgextend.BHSequence
 */
public class BHSequenceImpl extends PDOImpl implements BHSequence {


	/**
	* Creates an object without a native object.
	*/
	public BHSequenceImpl() { }


	/*
	 * Creates an object backed by the given native object.
	 */
	public BHSequenceImpl(NativePObject nativeObj) {
		super(nativeObj);
	}



    public String getName()
        throws PDOException
    {
        // Declared outside the try so the finally block can close whatever was obtained; it passes
        // null to closeConnection if getConnection threw.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getName();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public String _getName()
        throws PDOException
    {
        verifyInit();

        // Without a native object there is nothing to read, so the call fails with PDOException
        // instead of returning a value.
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
		    return m_nativeObj.getString(BHSequenceMDO.m_name);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }

    }



	public int getSeqNo() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getSeqNo();
		} catch (RuntimeException re) {
        	throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
        	ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public int _getSeqNo() throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

		try {
			return m_nativeObj.getInt(BHSequenceMDO.m_seqNo);
		} catch (RuntimeException re) {
        	throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setSeqNo(int resultSeqNo) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setSeqNo(resultSeqNo);
		} catch (RuntimeException re) {
        	throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
        	ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setSeqNo(int resultSeqNo) throws PDOException {
        verifyInit();

        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

		try {
			m_nativeObj.setInt(BHSequenceMDO.m_seqNo, resultSeqNo);
		} catch (RuntimeException re) {
        	throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}




    public Object getPrimaryKey() throws PDOException {

        verifyInit();

        // getName opens and closes its own connection, so building the key needs no connection
        // held by the caller.
        Object primaryKey = new BHSequenceKey(this.getName());
        return primaryKey;
	}

	


	public EntityState getState(int stateFlag)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getState(stateFlag);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
	}

	public EntityState _getState(int stateFlag)
        throws PDOException
    {
        verifyInit();

		// Only 0 and 1 are valid flags; any other value is refused before a state is built.
		if (stateFlag < 0 || stateFlag > 1) {
			throw new PDOException("Invalid state stateFlag");
		}
		return new BHSequenceState(this, stateFlag);
	}

	public void setState(EntityState state)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(state);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
	}

	public void _setState(EntityState state)
        throws PDOException
    {
        verifyInit();

        // A null state also fails this check, since instanceof is false for null.
        if (!(state instanceof BHSequenceState)) {
            throw new PDOException("State object mismatch");
        }

        try {

            BHSequenceState st = (BHSequenceState)state;

            // A null name in the state skips the key check. A non-null name must equal the stored
            // one, because the primary key cannot be changed here.
            if (st.getName() != null && !st.getName().equals(_getName())) {
                throw new PDOException("Primary Key attribute mismatch");
            }


            NativeAttrNode nativeAttr = null;
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;
            // Only a non-null sequence number is written; a null leaves the stored value
            // untouched. Each node added is paired with a FALSE entry in nullArray at the same
            // index.
            if (st.getSeqNo() != null) {
                nativeAttr = new NativeAttrNode(BHSequenceMDO.m_seqNo, st.getSeqNo().intValue());
                nodeArray.add(nativeAttr);
                nullArray.add(StateUtil.FALSE);
            }


            // The two lists are converted and passed together, so they must keep the same length
            // and order.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
	}


   /**
    *  Throws an IllegalStateException if the attribute setters or
    *  getters are called before EdgeXtend initialization
    *  It is intended to be called by the attribute setters and getters
    */
    private void verifyInit() throws IllegalStateException {

            /** Check to see if EdgeXtend features have been initialized
            */
        if (BHSequenceMDO.m_initialized == false) {
            // When BHSequenceMDO is not initialized, every path ends in IllegalStateException. The
            // first catch passes that exception through, so only unexpected errors from
            // DDCServiceMgr get the generic message.
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A service manager in state 1 gets a message pointing at the class loader
                // configuration; any other state, or no manager, gets the not-initialized message.
                if ((ddcServiceMgr != null) &&
                    (ddcServiceMgr.getState() == 1))
                    throw new IllegalStateException(
                        "EdgeXtend unable to access initialized metadata: check "
                        + "class loader configuration");
                else
                    throw new IllegalStateException(
                        "EdgeXtend has not been initialized or initialization has failed");
            }
            catch (IllegalStateException ise) {
                throw ise;
            }
            catch (Exception e) {
                // Any other exception from the service manager lookup becomes an
                // IllegalStateException, so callers see only that type.
                throw new IllegalStateException(
                    "EdgeXtend unable to determine initialization state: "
                    + e.getMessage());
            }
        }

    }


 }
