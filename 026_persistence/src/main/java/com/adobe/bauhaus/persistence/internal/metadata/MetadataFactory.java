/*
 * Creates new XMP metadata persistence objects and runs lookups over the stored ones. Each newX
 * method takes a fresh id from the SequenceManager singleton and creates a PDO through its home
 * singleton. It then has WrapManager wrap the PDO and casts the wrapper to the matching model
 * interface; on PDOException it logs and returns null. The find methods load PDO collections, wrap
 * them and copy them into typed arrays, rethrowing PDOException as ModelException. The keyword and
 * lock lookups build the text of a join query themselves, doubling single quotes in user-supplied
 * values through escapeQuotes.
 */
package com.adobe.bauhaus.persistence.internal.metadata;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHAssetLeafHome;
import com.adobe.bauhaus.edgextend.BHXMPAlias;
import com.adobe.bauhaus.edgextend.BHXMPAliasHome;
import com.adobe.bauhaus.edgextend.BHXMPDefaultData;
import com.adobe.bauhaus.edgextend.BHXMPDefaultDataHome;
import com.adobe.bauhaus.edgextend.BHXMPMapping;
import com.adobe.bauhaus.edgextend.BHXMPMappingHome;
import com.adobe.bauhaus.edgextend.BHXMPMetadata;
import com.adobe.bauhaus.edgextend.BHXMPMetadataHome;
import com.adobe.bauhaus.edgextend.BHXMPProperty;
import com.adobe.bauhaus.edgextend.BHXMPPropertyHome;
import com.adobe.bauhaus.edgextend.BHXMPSchema;
import com.adobe.bauhaus.edgextend.BHXMPSchemaHome;
import com.adobe.bauhaus.edgextend.BHXMPType;
import com.adobe.bauhaus.edgextend.BHXMPTypeHome;
import com.adobe.bauhaus.edgextend.BHXMPVocabulary;
import com.adobe.bauhaus.edgextend.BHXMPVocabularyHome;
import com.adobe.bauhaus.edgextend.BHXMPVocabularyItem;
import com.adobe.bauhaus.edgextend.BHXMPVocabularyItemHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.metadata.IXMPAlias;
import com.adobe.bauhaus.model.metadata.IXMPDefaultData;
import com.adobe.bauhaus.model.metadata.IXMPMapping;
import com.adobe.bauhaus.model.metadata.IXMPMetadata;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;
import com.adobe.bauhaus.model.metadata.IXMPType;
import com.adobe.bauhaus.model.metadata.IXMPVocabulary;
import com.adobe.bauhaus.model.metadata.IXMPVocabularyItem;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

/**
 * Factory for XMP metadata classes.
 */
public class MetadataFactory implements com.adobe.bauhaus.model.metadata.MetadataFactory.IFactory
{
	/**
	 * Creates new IXMPAlias.
	 */
	public IXMPAlias newAlias()
	{
		// The create methods report failure by logging and returning null instead of throwing, so
		// callers must check the result for null.
		try
		{
			int id = SequenceManager.getInstance().createXMPAliasId();
			// The PDO stores the mapped flag as a short, so false goes through ConversionManager
			// to get the stored form.
			short isMapped = ConversionManager.getInstance().booleanValueToShortValue(false);
			BHXMPAlias pdo = BHXMPAliasHome.getInstance().create(id, isMapped);
			// The alias type and column index are set to 0 and the text fields to empty strings,
			// so a new alias starts with defined values in these fields rather than whatever
			// create leaves.
			pdo.setAliasType(new Integer(0));
			pdo.setAliasedAltAtr("");
			pdo.setFunction("");
			pdo.setColIndex(new Integer(0));
			// The cast throws ClassCastException if WrapManager returns something that is not an
			// IXMPAlias; that exception is not caught here, because only PDOException is.
			return (IXMPAlias)WrapManager.getInstance().wrapObject(pdo);
		}
		catch (PDOException e)
		{
			ILog log = PersistenceComponent.getInstance().getLog();
			log.error(this, "MetadataFactory.newAlias() failed.", e);
			return null;		
		}
	}


	/**
	 * Creates new IXMPProperty.
	 */
	public IXMPProperty newProperty()
	{
		try
		{
			int id = SequenceManager.getInstance().createXMPPropertyId();
			BHXMPProperty pdo = BHXMPPropertyHome.getInstance().create(id);
			return (IXMPProperty)WrapManager.getInstance().wrapObject(pdo);
		}
		catch (PDOException e)
		{
			ILog log = PersistenceComponent.getInstance().getLog();
			log.error(this, "MetadataFactory.newProperty() failed.", e);
			return null;
		}
	}
	
	
	/**
	 * Creates new IXMPSchema.
	 */
	public IXMPSchema newSchema()
	{
		try
		{
			// Schemas take their ids from the element id sequence, the same one newType uses, not
			// from a schema-specific sequence.
			int id = SequenceManager.getInstance().createXMPElementId();
			BHXMPSchema pdo = BHXMPSchemaHome.getInstance().create(id);
			return (IXMPSchema)WrapManager.getInstance().wrapObject(pdo);
		}
		catch (PDOException e)
		{
			ILog log = PersistenceComponent.getInstance().getLog();
			log.error(this, "MetadataFactory.newSchema() failed.", e);
			return null;
		}
	}


	/**
	 * Creates new IXMPType.
	 */
	public IXMPType newType()
	{
		try
		{
			int id = SequenceManager.getInstance().createXMPElementId();
			// The new type is created with its predefined flag set to false, converted to the
			// short form the PDO expects.
			short typePredefined = ConversionManager.getInstance().booleanValueToShortValue(false);		
			BHXMPType pdo = BHXMPTypeHome.getInstance().create(id, typePredefined);
			return (IXMPType)WrapManager.getInstance().wrapObject(pdo);
		}
		catch (PDOException e)
		{
			ILog log = PersistenceComponent.getInstance().getLog();
			log.error(this, "MetadataFactory.newType() failed.", e);
			return null;
		}
	}


	/**
		Creates new IXMPVocabulary.
	*/
	public IXMPVocabulary newVocabulary()
	{
		try
		{
			int id = SequenceManager.getInstance().createXMPVocabularyId();
			BHXMPVocabulary pdo = BHXMPVocabularyHome.getInstance().create(id);
			return (IXMPVocabulary)WrapManager.getInstance().wrapObject(pdo);
		}
		catch (PDOException e)
		{
			ILog log = PersistenceComponent.getInstance().getLog();
			log.error(this, "MetadataFactory.newVocabulary() failed.", e);
			return null;
		}
	}


	/**
		Creates new IXMPVocabularyItem.
	*/
	public IXMPVocabularyItem newVocabularyItem()
	{
		try
		{
			int id = SequenceManager.getInstance().createXMPVocabularyItemId();
			short isMapped = ConversionManager.getInstance().booleanValueToShortValue(false);
			BHXMPVocabularyItem pdo = BHXMPVocabularyItemHome.getInstance().create(id, isMapped);
			return (IXMPVocabularyItem)WrapManager.getInstance().wrapObject(pdo);		
		}
		catch (PDOException e)
		{
			ILog log = PersistenceComponent.getInstance().getLog();
			log.error(this, "MetadataFactory.newVocabularyItem() failed.", e);
			return null;
		}
	}


	/**
		Creates new IXMPMapping.
	*/
	public IXMPMapping newMapping()
	{
		try
		{
			int id = SequenceManager.getInstance().createXMPMappingId();
			BHXMPMapping pdo = BHXMPMappingHome.getInstance().create(id);
			return (IXMPMapping)WrapManager.getInstance().wrapObject(pdo);
		}
		catch (PDOException e)
		{
			ILog log = PersistenceComponent.getInstance().getLog();
			log.error(this, "MetadataFactory.newMapping() failed.", e);
			return null;
		}
	}


	/**
		Creates new IXMPDefaultData.
	*/
	public IXMPDefaultData newDefaultData()
	{
		try
		{
			int id = SequenceManager.getInstance().createXMPDefaultDataId();
			BHXMPDefaultData pdo = BHXMPDefaultDataHome.getInstance().create(id);
			return (IXMPDefaultData)WrapManager.getInstance().wrapObject(pdo);
		}
		catch (PDOException e)
		{
			ILog log = PersistenceComponent.getInstance().getLog();
			log.error(this, "MetadataFactory.newDefaultData() failed.", e);
			return null;
		}
	}


	/**
		Creates new IXMPMetadata.
	*/
	public IXMPMetadata newMetadata()
	{
		try
		{
			int id = SequenceManager.getInstance().createXMPMetadataId();
			BHXMPMetadata pdo = BHXMPMetadataHome.getInstance().create(id);
			return (IXMPMetadata)WrapManager.getInstance().wrapObject(pdo);
		}
		catch (PDOException e)
		{
			ILog log = PersistenceComponent.getInstance().getLog();
			log.error(this, "MetadataFactory.newMetadata() failed.", e);
			return null;
		}
	}


	/*
		Find all schemas.
	*/
	public IXMPSchema[] findSchemas() throws ModelException
	{
		try
		{
			// An empty result yields a zero-length array, not null; each element is the wrapper
			// WrapManager produced for one stored schema.
			Collection c = BHXMPSchemaHome.getInstance().findAllInstances(0);
			c = WrapManager.getInstance().wrapCollection(c);
			return (IXMPSchema[])c.toArray(new IXMPSchema[c.size()]);
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}


	/*
		Find the metadata of an asset version.
	*/
	public IXMPMetadata findMetadata(IAssetVersion assetVersion) throws ModelException
	{
		// No persistence access happens here; the lookup is left entirely to the asset version,
		// and a null argument throws NullPointerException.
		return assetVersion.getMetadata();
	}
	
	
	/*
		Find all types.
	*/
	public IXMPType[] findTypes() throws ModelException
	{
		try
		{
			// Same load, wrap and copy steps as findSchemas, applied to every stored type.
			Collection c = BHXMPTypeHome.getInstance().findAllInstances(0);
			c = WrapManager.getInstance().wrapCollection(c);
			return (IXMPType[])c.toArray(new IXMPType[c.size()]);
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}


	/*
		Find all vocabularies.
	*/
	public IXMPVocabulary[] findVocabularies() throws ModelException
	{
		try
		{
			// Same load, wrap and copy steps as findSchemas, applied to every stored vocabulary.
			Collection c = BHXMPVocabularyHome.getInstance().findAllInstances(0);
			c = WrapManager.getInstance().wrapCollection(c);
			return (IXMPVocabulary[])c.toArray(new IXMPVocabulary[c.size()]);
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}

	/**
	 * Returns the assets of a project whose head revision's metadata matches the keywords;
	 * metadata of older versions is never matched. Example: keywords "Bob's" in project 7 give the
	 * condition words(a3.keywords) = 'bob''s' and a3.assetVersionId = a2.headrevisionId and
	 * a2.projectId = 7.
	 */
	public IAsset[] findAssetsByKeyword(IProject project, String keywords) throws ModelException
	{
		assert(project != null) : "project != null";
		assert(keywords != null) : "keywords != null";

		try
		{
			String fromClause = "BHXMPMetadata a3, BHAssetLeaf a2 ";
			StringBuffer whereClause = new StringBuffer();
			// Lower-casing happens before escaping, and quotes are doubled so an apostrophe in the
			// input does not end the literal.
			whereClause.append("words(a3.keywords) = '").append(escapeQuotes(keywords.toLowerCase()));
			whereClause.append("' and ");
			whereClause.append("a3.assetVersionId = a2.headrevisionId and ");
			whereClause.append("a2.projectId = " + project.getId());
			// "BHAssetLeaf=a2" tells the join which alias supplies the returned rows, so the
			// result holds asset leaves, not metadata rows.
			Collection c = BHAssetLeafHome.getInstance().findByJoin("BHAssetLeaf=a2", "", fromClause, whereClause.toString());
			c = WrapManager.getInstance().wrapCollection(c);
			return (IAsset[])c.toArray(new IAsset[c.size()]);
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}

	/**
	 * Returns the project's assets that have a lock owned by the user with the given name. Unlike
	 * the keyword lookup, the name is matched as given, without lower-casing.
	 */
	public IAsset[] findAssetLocksByOwnerName(IProject project, String ownerName) throws ModelException
	{
		try
		{
			String fromClause = "BHLock a2, BHUser a3, BHAssetLeaf a1";
			StringBuffer whereClause = new StringBuffer("(a2.ownerid = a3.id AND a3.name = '");
			// Only the owner name is escaped; the project id is an identifier appended directly.
			// Example: owner "O'Neil" in project 3 gives (a2.ownerid = a3.id AND a3.name =
			// 'O''Neil' AND a2.assetid = a1.id AND a1.projectId = 3).
			whereClause.append(escapeQuotes(ownerName)).append("' AND a2.assetid = a1.id AND a1.projectId = " + project.getId() + ")");
			Collection c = BHAssetLeafHome.getInstance().findByJoin("BHAssetLeaf=a1", "", fromClause, whereClause.toString());
			c = WrapManager.getInstance().wrapCollection(c);
			return (IAsset[])c.toArray(new IAsset[c.size()]);
		}
		catch (PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}


	/** Doubles single quotes so the value can be embedded in a quoted query literal. */
	static private String escapeQuotes(String value)
	{
		// replaceAll treats the pattern as a regular expression, but a single quote has no special
		// meaning there, so every quote is doubled: "it's" becomes "it''s". A null value passes
		// through as null.
		return value == null ? null : value.replaceAll("'", "''");
	}
}
