/*
 * Carries one asset leaf's attribute values between callers and BHAssetLeafImpl, using fields it
 * inherits from BHAssetState. The public constructors build partial states in which unsupplied
 * fields stay null, which _setState treats as not supplied. The package constructor copies every
 * field from a live entity instead. ignoreNulls starts false in every constructor, so null
 * nullable fields are written as nulls unless a caller changes it.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;

public class BHAssetLeafState extends com.adobe.bauhaus.edgextend.BHAssetState {
	/**
	 * A state built here and passed to setState writes only null flags for creationDate,
	 * creationUserId, modificationDate and mimeType, because ignoreNulls is false and every other
	 * field is null.
	 */
	public BHAssetLeafState()
	{
		// default initialization
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = null;
		m_type = null;
		m_parentId = null;
		m_projectId = null;
		m_referencedAssetId = null;
		m_name = null;
		m_creationDate = null;
		m_creationUserId = null;
		m_modificationDate = null;
		m_modificationUserId = null;
		m_deleted = null;
		m_groupId = null;
		m_userId = null;
		m_mimeType = null;
		m_accessRight = null;
		m_settingsId = null;
		m_generation = null;
		m_headRevisionId = null;
	}

	/**
	 * Generation stays null, so _setState skips its optimistic check for a state built this way;
	 * fields outside the parameter list stay null.
	 */
	public BHAssetLeafState( Integer id,Integer type,String name,java.util.Date creationDate,Integer creationUserId,java.util.Date modificationDate,Short deleted,String mimeType,Integer accessRight )
	{
		// default initialization
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = id;
		m_type = type;
		m_parentId = null;
		m_projectId = null;
		m_referencedAssetId = null;
		m_name = name;
		m_creationDate = creationDate;
		m_creationUserId = creationUserId;
		m_modificationDate = modificationDate;
		m_modificationUserId = null;
		m_deleted = deleted;
		m_groupId = null;
		m_userId = null;
		m_mimeType = mimeType;
		m_accessRight = accessRight;
		m_settingsId = null;
		m_generation = null;
		m_headRevisionId = null;
	}

	/**
	 * creationDate, creationUserId, modificationDate and mimeType stay null, so with ignoreNulls
	 * false a setState with this state clears those four attributes.
	 */
	public BHAssetLeafState( Integer id,Integer type,String name,Short deleted,Integer accessRight )
	{
		// default initialization
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = id;
		m_type = type;
		m_name = name;
		m_deleted = deleted;
		m_accessRight = accessRight;

		m_parentId = null;
		m_projectId = null;
		m_referencedAssetId = null;
		m_creationDate = null;
		m_creationUserId = null;
		m_modificationDate = null;
		m_modificationUserId = null;
		m_groupId = null;
		m_userId = null;
		m_mimeType = null;
		m_settingsId = null;
		m_generation = null;
		m_headRevisionId = null;
	}

   /*
	* The object returned is not valid until all the key fields are set.
	*/
	
	public Object getPrimaryKey()
	{
		// The key wraps m_id as it stands, which may be null.
		return new BHAssetLeafKey(m_id);
	}

	public Object clone() throws CloneNotSupportedException {
		// Copying is left entirely to the superclass.
		return super.clone();
	}

	public int hashCode() {
		// Defers to the superclass, matching equals, which also leaves the field comparison to the
		// superclass.
		int result = super.hashCode();
		return result;
	}

	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (obj == null)
			return false;
		// An exact class match is required first, so a plain BHAssetState never equals a leaf
		// state here, even with identical fields.
		if (getClass() != obj.getClass())
			return false;
		BHAssetLeafState other = (BHAssetLeafState) obj;
		if (!super.equals(obj))
			return false;
		return true;
	}

	/*
	 * package access
	*/
	BHAssetLeafState( PDO pdo, int stateFlag )
	{
		// A null pdo fails the instanceof test too and gets the same IllegalArgumentException.
		if ( !( pdo instanceof BHAssetLeafImpl) )
			throw new IllegalArgumentException( "Entity is incorrect type." );
		BHAssetLeafImpl entity = (BHAssetLeafImpl)pdo;

		// default initialization
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		// Id, type, deleted, accessRight and generation are boxed from primitive getters, so they
		// are never null in a snapshot; the other fields are copied as returned.
		m_id = new Integer( entity._getId() );
		m_type = new Integer( entity._getType() );
		m_parentId = entity._getParentId();
		m_projectId = entity._getProjectId();
		m_referencedAssetId = entity._getReferencedAssetId();
		m_name = entity._getName();
		m_creationDate = entity._getCreationDate();
		m_creationUserId = entity._getCreationUserId();
		m_modificationDate = entity._getModificationDate();
		m_modificationUserId = entity._getModificationUserId();
		m_deleted = new Short( entity._getDeleted() );
		m_groupId = entity._getGroupId();
		m_userId = entity._getUserId();
		m_mimeType = entity._getMimeType();
		m_accessRight = new Integer( entity._getAccessRight() );
		m_settingsId = entity._getSettingsId();
		m_generation = new Integer( entity._getGeneration() );
		m_headRevisionId = entity._getHeadRevisionId();
	}
}
