package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.util.Date;

/**
 * Adds project fields to the asset state, and equals and hashCode extend the superclass versions.
 */
public  class BHProjectState extends BHAssetState
{

	 protected  String  m_infoText; 

	 protected  Short  m_shared; 

	 protected  Short  m_authRequired; 

	/**
	 * Constructs an instance of BHProjectState and initializes all
	 * state attributes to null.
	 */
	public BHProjectState()
	{
  		// Every inherited field is reset explicitly, so this class does not rely on the superclass
  		// constructor for these fields.
  		m_ignoreNulls        	= false;
		m_useDefaultValue    	= 0;
		m_useDefaultValueMap 	= null;
  		m_id             		= null;
		m_type                  = null;
		m_parentId              = null;
		m_projectId             = null;
		m_referencedAssetId     = null;
		m_name                  = null;
		m_creationDate          = null;
		m_creationUserId        = null;
		m_modificationDate      = null;
		m_modificationUserId    = null;
		m_deleted               = null;
		m_groupId               = null;
		m_userId                = null;
		m_mimeType              = null;
		m_accessRight           = null;
		m_settingsId            = null;
		m_generation            = null;
		m_headRevisionId        = null;
		m_infoText             	= null;
		m_shared             	= null;
		m_authRequired             	= null;
	}

	/**
	 * Constructs an instance of BHProjectState with the
	 * supplied values.
	 *
	 * @param id  Value to be assigned to m_id. 
	 * @param type  Value to be assigned to m_type. 
	 * @param name  Value to be assigned to m_name. 
	 * @param creationDate  Value to be assigned to m_creationDate. 
	 * @param creationUserId  Value to be assigned to m_creationUserId. 
	 * @param modificationDate  Value to be assigned to m_modificationDate. 
	 * @param deleted  Value to be assigned to m_deleted. 
	 * @param mimeType  Value to be assigned to m_mimeType. 
	 * @param accessRight  Value to be assigned to m_accessRight. 
	 * @param infoText  Value to be assigned to m_infoText. 
	 * @param shared  Value to be assigned to m_shared. 
	 * @param authRequired  Value to be assigned to m_authRequired. 
	 */
	public BHProjectState(Integer id, 
		Integer type, 
		String name, 
		Date creationDate, 
		Integer creationUserId, 
		Date modificationDate, 
		Short deleted, 
		String mimeType, 
		Integer accessRight, 		
		String infoText,
		Short shared,
		Short authRequired)
	{
 		m_ignoreNulls        = false;
		m_useDefaultValue    = 0;
		m_useDefaultValueMap = null;

  		// The remaining asset fields such as parent, project and group stay null in this
  		// constructor.
  		m_id             = id;
		m_type                  = type;
		m_parentId              = null;
		m_projectId             = null;
		m_referencedAssetId     = null;
		m_name                  = name;
		m_creationDate          = creationDate;
		m_creationUserId        = creationUserId;
		m_modificationDate      = modificationDate;
		m_modificationUserId    = null;
		m_deleted               = deleted;
		m_groupId               = null;
		m_userId                = null;
		m_mimeType              = mimeType;
		m_accessRight           = accessRight;
		m_settingsId            = null;
		m_generation            = null;
		m_headRevisionId        = null;
		m_infoText             	= infoText;
		m_shared             	= shared;
		m_authRequired             	= authRequired;
	}

	/**
	 * Constructs an instance of BHProjectState with the
	 * supplied values.
	 *
	 * @param id  Value to be assigned to m_id. 
	 * @param type  Value to be assigned to m_type. 
	 * @param name  Value to be assigned to m_name. 
	 * @param deleted  Value to be assigned to m_deleted. 
	 * @param accessRight  Value to be assigned to m_accessRight. 
	 */
	public BHProjectState(Integer id, 
		Integer type, 
		String name, 
		Short deleted, 
		Integer accessRight)
	{
 		// Short form: only the id, type, name, deleted flag and access right are set, and
 		// everything else is null.
 		m_ignoreNulls        = false;
		m_useDefaultValue    = 0;
		m_useDefaultValueMap = null;

  		m_id             = id;
		m_type                  = type;
		m_name                  = name;
		m_deleted               = deleted;
		m_accessRight           = accessRight;
		m_parentId              = null;
		m_projectId             = null;
		m_referencedAssetId     = null;
		m_creationDate          = null;
		m_creationUserId        = null;
		m_modificationDate      = null;
		m_modificationUserId    = null;
		m_groupId               = null;
		m_userId                = null;
		m_mimeType              = null;
		m_settingsId            = null;
		m_generation            = null;
		m_headRevisionId        = null;		
		m_infoText             	= null;
		m_shared             	= null;
		m_authRequired             	= null;
	}

	/**
	 * Returns the state object attribute.
	 *
	 * @return Value of the attribute.
	 */
	public String getInfoText()
	{
		return m_infoText;
	}

	public void setInfoText(String val)
	{
		m_infoText = val;
	}

	/**
	 * Returns the state object attribute.
	 *
	 * @return Value of the attribute.
	 */
	public Short getShared()
	{
		return m_shared;
	}

	public void setShared(Short val)
	{
		m_shared = val;
	}
	
	/**
	 * Returns the state object attribute.
	 *
	 * @return Value of the attribute.
	 */
	public Short getAuthRequired()
	{
		return m_authRequired;
	}

	public void setAuthRequired(Short val)
	{
		m_authRequired = val;
	}


	public Object getPrimaryKey()
	{
		// A project key, not an asset key, is built from the inherited id.
		return new BHProjectKey(m_id);
	}	

	/**
	 * @return Clone of this object
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	/**
	 * @return Hash code generated for this object.
	 */
	public int hashCode()
	{
		// Starts from the asset hash so that equal states hash alike; a null project field leaves
		// the hash unchanged.
		int result = super.hashCode();
		if (m_infoText != null)
		{
    		result ^= m_infoText.hashCode();
		}
		if (m_shared != null)
		{
    		result ^= m_shared.hashCode();
		}		
		if (m_authRequired != null)
		{
    		result ^= m_authRequired.hashCode();
		}
  		return result;
	}

	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		if (obj == null)
		{
			return false;
		}

		// The exact class check runs before super.equals, so a subclass never equals a plain
		// BHProjectState.
		if (this.getClass() != obj.getClass())
		{
			return false;
		}

		BHProjectState other = (BHProjectState) obj;

		if (!super.equals(obj))
		{
			return false;
		}
		if((m_infoText == null) && (other.m_infoText != null) ||
		(m_infoText != null) && !m_infoText.equals(other.m_infoText))
		{
			return false;
		}
		if((m_shared == null) && (other.m_shared != null) ||
		(m_shared != null) && !m_shared.equals(other.m_shared))
		{
			return false;
		}
		if((m_authRequired == null) && (other.m_authRequired != null) ||
		(m_authRequired != null) && !m_authRequired.equals(other.m_authRequired))
		{
			return false;
		}

		return true;
	}

 	/**
 	 * Internal constructor.
	 * Constructs an instance of BHProjectState with the values from
	 * the supplied BHProject.
  	 * @param pdo BHProject instance to get the state from.
 	 * @param stateFlag State flag. 
 	 */
	BHProjectState(PDO pdo, int stateFlag)
	{
 		if( !(pdo instanceof BHProjectImpl) )
 		{
			throw new IllegalArgumentException("Entity is incorrect type.");
 		}
 		BHProjectImpl entity = (BHProjectImpl) pdo;

  		m_ignoreNulls        = false;
		m_useDefaultValue    = 0;
		m_useDefaultValueMap = null;

		// Primitive getters are boxed here, so these fields are never null in a snapshot, while
		// fields read as objects may stay null.
		m_id               = new Integer(entity._getId());
		m_type             = new Integer(entity._getType());
		m_parentId         = entity._getParentId();
		m_projectId        = entity._getProjectId();
		m_referencedAssetId= entity._getReferencedAssetId();
		m_name             = entity._getName();
		m_creationDate     = entity._getCreationDate();
		m_creationUserId   = entity._getCreationUserId();
		m_modificationDate  = entity._getModificationDate();
		m_modificationUserId = entity._getModificationUserId();
		m_deleted          = new Short(entity._getDeleted());
		m_groupId          = entity._getGroupId();
		m_userId           = entity._getUserId();
		m_mimeType         = entity._getMimeType();
		m_accessRight      = new Integer(entity._getAccessRight());
		m_settingsId       = entity._getSettingsId();
		m_generation       = new Integer(entity._getGeneration());
		m_headRevisionId   = entity._getHeadRevisionId();
		m_infoText         = entity._getInfoText();
		m_shared             	= entity._getShared();
		m_authRequired             	= entity._getAuthRequired();
	}

}
