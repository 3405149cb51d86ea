package com.adobe.bauhaus.model.filetransaction;

import com.adobe.bauhaus.model.IModelObject;

/**
 * File action recover is used to recover file actions in the event of a failure
 */
public interface IFileActionRecover extends IModelObject {
			
	/**
	 * seq no of action
	 * @return seqno
	 */
	public Integer getSeqNo();
	
	/**
	 * setter for sequence number
	 * @param seqno
	 */
	public void setSeqNo(Integer seqNo);
	
	/**
	 * URI of server reflecting transaction name
	 * @return
	 */
	public String getServerURI();
	
	
	/**
	 * setter for servername
	 * @param serverURI
	 */
	public void setServerURI(String serverURI);
	
	
	/**
	 * Returns the user used for connecting to server
	 * @return
	 */
	public String getServerUserName();
	
	/**
	 * setter for server user name
	 * @param username
	 */
	public void setServerUserName(String userName);
	
	/**
	 * Returns the user password used for connecting to server
	 * @return
	 */
	public String getServerUserPassword();
	
	/**
	 * setter for server user password
	 * @param userpassword
	 */
	public void setServerUserPassword(String serverUserPassword);
	
	/**
	 * returns server protocol options
	 * @return
	 */
	public String getServerProtocolOptions();
	
	/**
	 * setter for server protocol options
	 * @param serverProtocolOptions
	 */
	public void setServerProtocolOptions(String serverProtocolOptions);
	
	/**
	 * returns server path
	 * @return
	 */
	public String getServerPath();
	
	/**
	 * setter for server path
	 * @param serverPath
	 */
	public void setServerPath(String serverPath);
	
	/**
	 * returns actiontype
	 * @return
	 */
	public Integer getActionType();
	
	/**
	 * setter for action type
	 * @param actionType
	 */
	public void setActionType(Integer actionType);
	
	/**
	 * returns action url1
	 * @return
	 */
	public String getActionURL1();
	
	/**
	 * setter for action url1
	 * @param actionURL1
	 */
	public void setActionURL1(String actionUrl1);
	
	/**
	 * gets the action url2
	 * @return
	 */
	public String getActionURL2();
	
	/**
	 * setter for action url2
	 */
	public void setActionURL2(String actionUrl2);
	
	/**
	 * Gets the transactionId associated with action
	 * @return
	 */
	public Integer getTransactionId();
	
	/**
	 * Setter for transaction Id
	 * @param transactionId
	 */
	public void setTransactionId(Integer transactionid);
	
	/**
	 * Constant describing Commit action type
	 */
	public static Integer ACTIONTYPE_COMMIT=new Integer(0);
	/**
	 * Constant describing Save file action type
	 */
	public static Integer ACTIONTYPE_SAVEFILE=new Integer(1);
	/**
	 * Constant describing new folder action type
	 */
	public static Integer ACTIONTYPE_NEWFOLDER=new Integer(2);
	/**
	 * Constant describing move file action type
	 */
	public static Integer ACTIONTYPE_MOVE=new Integer(3);
	/**
	 * Constant describing copy file action type
	 */
	public static Integer ACTIONTYPE_COPY=new Integer(4);
	/**
	 * Constant describing delete file action type
	 */
	public static Integer ACTIONTYPE_DELETE=new Integer(5);
}
