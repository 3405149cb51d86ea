/*
 * Holds the parameters of a get request as a JavaBean that Axis can serialize: an asset, a
 * revision as a nullable Integer, and a lock. buildTypeDesc adds the descriptors for these three
 * properties to a TypeDesc created elsewhere. Subclasses such as SGetReqParamsLocal therefore
 * build their own descriptor, call buildTypeDesc, and then append their own fields.
 */
package com.adobe.bauhaus.soap.serialize;

import org.apache.axis.description.TypeDesc;

	public class SGetReqParams
	{
		/**
		 * Does not create the TypeDesc itself; the caller supplies it, so the caller also chooses
		 * the descriptor's target class.
		 */
		protected static void buildTypeDesc(TypeDesc desc)
		{
			desc.addFieldDesc(SerializeUtil
					.generateFieldDesc(
							"asset",
							sAssetClass == null ? (sAssetClass = classForName("com.adobe.bauhaus.soap.serialize.SAsset")) : sAssetClass,
							"asset"));

			desc.addFieldDesc(SerializeUtil.generateFieldDesc("revision",
							integerClass == null ? (integerClass = classForName("java.lang.Integer"))
									: integerClass, "revision"));

			desc.addFieldDesc(SerializeUtil.generateFieldDesc("lock",
					sLockClass == null ? (sLockClass = classForName("com.adobe.bauhaus.soap.serialize.SLock"))
							: sLockClass, "lock"));
		}
		
		public SLock getLock()
		{
			return lock;
		}

		public SAsset getAsset()
		{
			return asset;
		}
		
		public void setLock(SLock newLock)
		{
			lock = newLock;
		}

		public void setAsset(SAsset newAsset)
		{
			asset = newAsset;
		}

		public Integer getRevision()
		{
			return revision;
		}
		
		public void setRevision(Integer revison)
		{
			this.revision = revison;
		}
		
		/*------- private ---------*/
		private SAsset asset;
		private SLock lock;
		private Integer revision;
		
		private static Class sAssetClass;
		private static Class integerClass;
		private static Class sLockClass;
		
		
		static Class classForName(String s)
		{
			try
			{
				return Class.forName(s);
			}
			catch(ClassNotFoundException classnotfoundexception)
			{
				throw new NoClassDefFoundError(classnotfoundexception.getMessage());
			}
		}

	}
