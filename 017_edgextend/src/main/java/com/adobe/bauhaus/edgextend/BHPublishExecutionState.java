/*
 * Holds a detached snapshot of one publish execution's attributes: how many files were to be
 * moved, how many were moved, how many failed and how many bytes went across, plus the connection
 * and plugin settings. These sit on top of the generic fields inherited from BHExecutionState. A
 * state is built in one of three ways: empty, from explicit values, or, inside the package, by
 * copying every attribute out of a BHPublishExecutionImpl entity. Setters can then change the
 * counters and connection strings, but within this class the server, label and log ids come only
 * from the entity. equals and hashCode both defer to the superclass first and then fold in every
 * field declared here, and getPrimaryKey turns the inherited id into a BHPublishExecutionKey.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.util.Date;

/**
 * Every attribute is a nullable wrapper or a String, so null means "not set". For that reason each
 * constructor assigns every field explicitly. All four constructors reset the inherited flags
 * m_ignoreNulls, m_useDefaultValue and m_useDefaultValueMap to false, 0 and null.
 */
public class BHPublishExecutionState extends BHExecutionState
{


   /******************************************************************************************************
    * (Protected)  Attribute value cache.
    ******************************************************************************************************/

   protected Integer  m_projecttoPublishServerId;
   /**
    * labelId and logId, like projecttoPublishServerId, have getters but no setters here. Both
    * public value constructors null them, and only the entity-based constructor copies real values
    * in.
    */
   protected Integer  m_labelId;
   protected Integer  m_logId;
   /**
    * The four counters are independent of each other. Nothing here checks that filesTransferred
    * plus filesTransferredError stays within filesToTransfer, and the setters accept null or
    * negative values as given.
    */
   protected Integer  m_filesToTransfer;
   protected Integer  m_filesTransferred;
   /**
    * Held as Integer, so the byte count can reach at most 2147483647, about 2 GB.
    */
   protected Integer  m_bytesTransferred;
   protected Integer  m_filesTransferredError;
   /**
    * The connection strings are stored exactly as passed, with no parsing or validation.
    * m_connectionRelPath is kept apart from m_connectionUrl, and this class never combines the
    * two.
    */
   protected String   m_connectionUrl;
   protected String   m_connectionRelPath;
   protected String   m_connectionUserName;
   /**
    * The password is an ordinary field that takes part in hashCode and equals, so two states that
    * differ only in password are unequal.
    */
   protected String   m_connectionUserPassword;
   /**
    * The options strings are opaque to this class, which only stores, compares and hashes them.
    */
   protected String   m_connectionOptions;
   protected String   m_pluginOptions;





   /******************************************************************************************************
    * (Public)  Construct an empty state object.
    ******************************************************************************************************/

   public BHPublishExecutionState()
   {
      // The inherited fields are assigned directly, so these names must be accessible fields of
      // BHExecutionState. Every attribute starts null, which hashCode skips and equals treats as
      // matching only another null.
      m_ignoreNulls                 = false;
      m_useDefaultValue             = 0;
      m_useDefaultValueMap          = null;
      m_id                          = null;
      m_type                        = null;
      m_ownerId                     = null;
      m_modificationDate            = null;
      m_startDate                   = null;
      m_endDate                     = null;
      m_isPending                   = null;
      m_generation                  = null;
      m_projecttoPublishServerId    = null;
      m_labelId                     = null;
      m_logId                       = null;
      m_filesToTransfer             = null;
      m_filesTransferred            = null;
      m_bytesTransferred            = null;
      m_filesTransferredError       = null;
      m_connectionUrl               = null;
      m_connectionRelPath           = null;
      m_connectionUserName          = null;
      m_connectionUserPassword      = null;
      m_connectionOptions           = null;
      m_pluginOptions               = null;
   }


   /******************************************************************************************************
    * (Public)  Construct a state object from the given attribute values; ownerId, generation,
    * projecttoPublishServerId, labelId and logId are left null.
    ******************************************************************************************************/

   public BHPublishExecutionState ( Integer id,
                                    Integer type,
                                    Date modificationDate,
                                    Date startDate,
                                    Date endDate,
                                    Short isPending,
                                    Integer filesToTransfer,
                                    Integer filesTransferred,
                                    Integer bytesTransferred,
                                    Integer filesTransferredError,
                                    String connectionUrl,
                                    String connectionRelPath,
                                    String connectionUserName,
                                    String connectionUserPassword,
                                    String connectionOptions,
                                    String pluginOptions )
   {
      m_ignoreNulls                 = false;
      m_useDefaultValue             = 0;
      m_useDefaultValueMap          = null;
      // Arguments are copied in declaration order. The Date arguments are stored as the same
      // references, so a caller who later mutates a Date it passed in also changes this state.
      m_id                          = id;
      m_type                        = type;
      m_ownerId                     = null;
      m_modificationDate            = modificationDate;
      m_startDate                   = startDate;
      m_endDate                     = endDate;
      m_isPending                   = isPending;
      m_generation                  = null;
      // The three foreign ids have no parameter and no setter, so a state built here keeps them
      // null for its lifetime unless a subclass assigns them.
      m_projecttoPublishServerId    = null;
      m_labelId                     = null;
      m_logId                       = null;
      m_filesToTransfer             = filesToTransfer;
      m_filesTransferred            = filesTransferred;
      m_bytesTransferred            = bytesTransferred;
      m_filesTransferredError       = filesTransferredError;
      m_connectionUrl               = connectionUrl;
      m_connectionRelPath           = connectionRelPath;
      m_connectionUserName          = connectionUserName;
      m_connectionUserPassword      = connectionUserPassword;
      m_connectionOptions           = connectionOptions;
      m_pluginOptions               = pluginOptions;
   }


   /******************************************************************************************************
    * (Public)  Construct a state object from the given attribute values; all other attributes are left null.
    ******************************************************************************************************/

   public BHPublishExecutionState ( Integer id,
                                    Integer type,
                                    Integer filesToTransfer,
                                    Integer filesTransferred,
                                    Integer bytesTransferred,
                                    Integer filesTransferredError,
                                    String connectionUrl,
                                    String connectionRelPath,
                                    String connectionUserName,
                                    String connectionUserPassword,
                                    String connectionOptions,
                                    String pluginOptions )
   {
      // The caller's values are assigned first and the rest are then nulled. The result has the
      // same field values as the longer constructor called with null for modificationDate,
      // startDate, endDate and isPending.
      m_ignoreNulls                 = false;
      m_useDefaultValue             = 0;
      m_useDefaultValueMap          = null;
      m_id                          = id;
      m_type                        = type;
      m_filesToTransfer             = filesToTransfer;
      m_filesTransferred            = filesTransferred;
      m_bytesTransferred            = bytesTransferred;
      m_filesTransferredError       = filesTransferredError;
      m_connectionUrl               = connectionUrl;
      m_connectionRelPath           = connectionRelPath;
      m_connectionUserName          = connectionUserName;
      m_connectionUserPassword      = connectionUserPassword;
      m_connectionOptions           = connectionOptions;
      m_pluginOptions               = pluginOptions;
      m_ownerId                     = null;
      m_modificationDate            = null;
      m_startDate                   = null;
      m_endDate                     = null;
      m_isPending                   = null;
      m_generation                  = null;
      m_projecttoPublishServerId    = null;
      m_labelId                     = null;
      m_logId                       = null;
   }




   /******************************************************************************************************
    * (Public)  Fetch the current value of the projecttoPublishServerId attribute.
    ******************************************************************************************************/

   public Integer getProjecttoPublishServerId()
   {
      // Non-null only for a state built from an entity.
      return m_projecttoPublishServerId;
   }


   /******************************************************************************************************
    * (Public)  Fetch the current value of the labelId attribute.
    ******************************************************************************************************/

   public Integer getLabelId()
   {
      return m_labelId;
   }


   /******************************************************************************************************
    * (Public)  Fetch the current value of the logId attribute.
    ******************************************************************************************************/

   public Integer getLogId()
   {
      return m_logId;
   }




   /******************************************************************************************************
    * (Public)  Fetch the current value of the filesToTransfer attribute.
    ******************************************************************************************************/

   public Integer getFilesToTransfer()
   {
      return m_filesToTransfer;
   }


   /******************************************************************************************************
    * (Public)  Set the value of the filesToTransfer attribute.
    ******************************************************************************************************/

   public void setFilesToTransfer( Integer val )
   {
      // Setters replace the reference without any check. A field set to null drops out of hashCode
      // and makes equals require null on the other side as well.
      m_filesToTransfer  = val;
   }



   /******************************************************************************************************
    * (Public)  Fetch the current value of the filesTransferred attribute.
    ******************************************************************************************************/

   public Integer getFilesTransferred()
   {
      return m_filesTransferred;
   }


   /******************************************************************************************************
    * (Public)  Set the value of the filesTransferred attribute.
    ******************************************************************************************************/

   public void setFilesTransferred( Integer val )
   {
      m_filesTransferred  = val;
   }



   /******************************************************************************************************
    * (Public)  Fetch the current value of the bytesTransferred attribute.
    ******************************************************************************************************/

   public Integer getBytesTransferred()
   {
      return m_bytesTransferred;
   }


   /******************************************************************************************************
    * (Public)  Set the value of the bytesTransferred attribute.
    ******************************************************************************************************/

   public void setBytesTransferred( Integer val )
   {
      // No bound is enforced. A caller adding up byte counts must keep the total at or below
      // Integer.MAX_VALUE, because int arithmetic wraps around past it.
      m_bytesTransferred  = val;
   }



   /******************************************************************************************************
    * (Public)  Fetch the current value of the filesTransferredError attribute.
    ******************************************************************************************************/

   public Integer getFilesTransferredError()
   {
      return m_filesTransferredError;
   }


   /******************************************************************************************************
    * (Public)  Set the value of the filesTransferredError attribute.
    ******************************************************************************************************/

   public void setFilesTransferredError( Integer val )
   {
      m_filesTransferredError  = val;
   }



   /******************************************************************************************************
    * (Public)  Fetch the current value of the connectionUrl attribute.
    ******************************************************************************************************/

   public String getConnectionUrl()
   {
      return m_connectionUrl;
   }


   /******************************************************************************************************
    * (Public)  Set the value of the connectionUrl attribute.
    ******************************************************************************************************/

   public void setConnectionUrl( String val )
   {
      // Replaces the URL only; the relative path, user name and options keep their values.
      m_connectionUrl  = val;
   }



   /******************************************************************************************************
    * (Public)  Fetch the current value of the connectionRelPath attribute.
    ******************************************************************************************************/

   public String getConnectionRelPath()
   {
      return m_connectionRelPath;
   }


   /******************************************************************************************************
    * (Public)  Set the value of the connectionRelPath attribute.
    ******************************************************************************************************/

   public void setConnectionRelPath( String val )
   {
      m_connectionRelPath  = val;
   }



   /******************************************************************************************************
    * (Public)  Fetch the current value of the connectionUserName attribute.
    ******************************************************************************************************/

   public String getConnectionUserName()
   {
      return m_connectionUserName;
   }


   /******************************************************************************************************
    * (Public)  Set the value of the connectionUserName attribute.
    ******************************************************************************************************/

   public void setConnectionUserName( String val )
   {
      m_connectionUserName  = val;
   }



   /******************************************************************************************************
    * (Public)  Fetch the current value of the connectionUserPassword attribute.
    ******************************************************************************************************/

   public String getConnectionUserPassword()
   {
      return m_connectionUserPassword;
   }


   /******************************************************************************************************
    * (Public)  Set the value of the connectionUserPassword attribute.
    ******************************************************************************************************/

   public void setConnectionUserPassword( String val )
   {
      // Like every setter, this changes the result of hashCode immediately, so a state should not
      // be modified while it is held in a hash-based collection.
      m_connectionUserPassword  = val;
   }



   /******************************************************************************************************
    * (Public)  Fetch the current value of the connectionOptions attribute.
    ******************************************************************************************************/

   public String getConnectionOptions()
   {
      return m_connectionOptions;
   }


   /******************************************************************************************************
    * (Public)  Set the value of the connectionOptions attribute.
    ******************************************************************************************************/

   public void setConnectionOptions( String val )
   {
      m_connectionOptions  = val;
   }



   /******************************************************************************************************
    * (Public)  Fetch the current value of the pluginOptions attribute.
    ******************************************************************************************************/

   public String getPluginOptions()
   {
      return m_pluginOptions;
   }


   /******************************************************************************************************
    * (Public)  Set the value of the pluginOptions attribute.
    ******************************************************************************************************/

   public void setPluginOptions( String val )
   {
      m_pluginOptions  = val;
   }




   /******************************************************************************************************
    * (Public)  Build the primary key from the id attribute.
    ******************************************************************************************************/

   public Object getPrimaryKey()
   {
      // The key is built only from the inherited id, so the counters and connection data have no
      // effect on it. If m_id is null, the key is built from null.
      return new BHPublishExecutionKey( m_id );
   }


   public Object clone() throws CloneNotSupportedException
   {
      // Delegates entirely to the superclass. The fields declared here are immutable Integer and
      // String references, and the setters replace references rather than mutate values, so a copy
      // cannot be changed through the original.
      return super.clone();
   }


   public int hashCode()
   {
      // Starts from the superclass hash so the inherited fields count, then XORs in each non-null
      // field declared here, and null fields add nothing. Equal states have equal fields, so,
      // provided the superclass pair is consistent, they produce equal hashes.
      int result = super.hashCode();
      if( m_projecttoPublishServerId != null )
      {
         result ^= m_projecttoPublishServerId.hashCode();
      }
      if( m_labelId != null )
      {
         result ^= m_labelId.hashCode();
      }
      if( m_logId != null )
      {
         result ^= m_logId.hashCode();
      }
      if( m_filesToTransfer != null )
      {
         // Because of the XOR, a field hashes the same whether it is null or holds a value whose
         // hash is 0: filesToTransfer of 0 gives the same result as null. Equal values in two
         // fields also cancel out, for example filesToTransfer 5 and filesTransferred 5 give 5^5 =
         // 0. Such collisions affect only lookup spread, since equals still tells the states
         // apart.
         result ^= m_filesToTransfer.hashCode();
      }
      if( m_filesTransferred != null )
      {
         result ^= m_filesTransferred.hashCode();
      }
      if( m_bytesTransferred != null )
      {
         result ^= m_bytesTransferred.hashCode();
      }
      if( m_filesTransferredError != null )
      {
         result ^= m_filesTransferredError.hashCode();
      }
      if( m_connectionUrl != null )
      {
         result ^= m_connectionUrl.hashCode();
      }
      if( m_connectionRelPath != null )
      {
         result ^= m_connectionRelPath.hashCode();
      }
      if( m_connectionUserName != null )
      {
         result ^= m_connectionUserName.hashCode();
      }
      if( m_connectionUserPassword != null )
      {
         result ^= m_connectionUserPassword.hashCode();
      }
      if( m_connectionOptions != null )
      {
         result ^= m_connectionOptions.hashCode();
      }
      if( m_pluginOptions != null )
      {
         result ^= m_pluginOptions.hashCode();
      }
      return( result );
   }


   public boolean equals(Object obj)
   {
      // The identity and null checks come first, so the getClass call and the cast below never see
      // null.
      if( obj == this )
      {
         return( true );
      }
      if( obj == null )
      {
         return( false );
      }
      // Comparing exact classes means a subclass instance is never equal to a plain
      // BHPublishExecutionState, even when every field matches.
      if( this.getClass() != obj.getClass() )
      {
         return( false );
      }
      BHPublishExecutionState other = (BHPublishExecutionState)obj;
      // The superclass compares the inherited attributes before any field declared here is
      // examined.
      if( ! super.equals(obj) )
      {
         return( false );
      }
      // Each field check returns false in two cases: this side is null and the other is not, or
      // this side is non-null and its equals rejects the other value (Integer and String equals
      // return false for null). Both sides null passes.
      if( ( m_projecttoPublishServerId == null && other.m_projecttoPublishServerId != null ) || ( m_projecttoPublishServerId != null && ! m_projecttoPublishServerId.equals( other.m_projecttoPublishServerId ) ) )
      {
         return( false );
      }
      // Worked cases: labelId null against 3 fails on the first clause; 3 against null fails on
      // the second, because Integer.equals(null) is false; 3 against 3 and null against null fall
      // through to the next field.
      if( ( m_labelId == null && other.m_labelId != null ) || ( m_labelId != null && ! m_labelId.equals( other.m_labelId ) ) )
      {
         return( false );
      }
      if( ( m_logId == null && other.m_logId != null ) || ( m_logId != null && ! m_logId.equals( other.m_logId ) ) )
      {
         return( false );
      }
      if( ( m_filesToTransfer == null && other.m_filesToTransfer != null ) || ( m_filesToTransfer != null && ! m_filesToTransfer.equals( other.m_filesToTransfer ) ) )
      {
         return( false );
      }
      if( ( m_filesTransferred == null && other.m_filesTransferred != null ) || ( m_filesTransferred != null && ! m_filesTransferred.equals( other.m_filesTransferred ) ) )
      {
         return( false );
      }
      if( ( m_bytesTransferred == null && other.m_bytesTransferred != null ) || ( m_bytesTransferred != null && ! m_bytesTransferred.equals( other.m_bytesTransferred ) ) )
      {
         return( false );
      }
      if( ( m_filesTransferredError == null && other.m_filesTransferredError != null ) || ( m_filesTransferredError != null && ! m_filesTransferredError.equals( other.m_filesTransferredError ) ) )
      {
         return( false );
      }
      if( ( m_connectionUrl == null && other.m_connectionUrl != null ) || ( m_connectionUrl != null && ! m_connectionUrl.equals( other.m_connectionUrl ) ) )
      {
         return( false );
      }
      if( ( m_connectionRelPath == null && other.m_connectionRelPath != null ) || ( m_connectionRelPath != null && ! m_connectionRelPath.equals( other.m_connectionRelPath ) ) )
      {
         return( false );
      }
      if( ( m_connectionUserName == null && other.m_connectionUserName != null ) || ( m_connectionUserName != null && ! m_connectionUserName.equals( other.m_connectionUserName ) ) )
      {
         return( false );
      }
      if( ( m_connectionUserPassword == null && other.m_connectionUserPassword != null ) || ( m_connectionUserPassword != null && ! m_connectionUserPassword.equals( other.m_connectionUserPassword ) ) )
      {
         return( false );
      }
      if( ( m_connectionOptions == null && other.m_connectionOptions != null ) || ( m_connectionOptions != null && ! m_connectionOptions.equals( other.m_connectionOptions ) ) )
      {
         return( false );
      }
      if( ( m_pluginOptions == null && other.m_pluginOptions != null ) || ( m_pluginOptions != null && ! m_pluginOptions.equals( other.m_pluginOptions ) ) )
      {
         return( false );
      }
      // Reached only when the superclass check and all thirteen fields declared here have matched.
      return( true );
   }





   /******************************************************************************************************
    * (Package protected)  Construct a state object and fill it from a BHPublishExecutionImpl entity.
    ******************************************************************************************************/

   BHPublishExecutionState( PDO pdo, int stateFlag )
   {
      // Any other PDO type is rejected, and so is null because instanceof is false for null.
      // Callers therefore get an IllegalArgumentException instead of a ClassCastException or
      // NullPointerException.
      if( !(pdo instanceof BHPublishExecutionImpl) )
      {
         throw( new IllegalArgumentException( "Entity is incorrect type." ) );
      }
      BHPublishExecutionImpl entity = (BHPublishExecutionImpl)pdo;
      m_ignoreNulls                 = false;
      m_useDefaultValue             = 0;
      m_useDefaultValueMap          = null;
      // The values passed through new Integer (id, type, generation and the four counters) are
      // always non-null after this constructor. The remaining attributes are copied as the entity
      // returns them and may be null.
      m_id                          = new Integer( entity._getId() );
      m_type                        = new Integer( entity._getType() );
      m_ownerId                     = entity._getOwnerId();
      m_modificationDate            = entity._getModificationDate();
      m_startDate                   = entity._getStartDate();
      m_endDate                     = entity._getEndDate();
      m_isPending                   = entity._getIsPending();
      m_generation                  = new Integer( entity._getGeneration() );
      // This is the only constructor in the class that fills the three foreign ids, so a state
      // that needs them must come from an entity.
      m_projecttoPublishServerId    = entity._getProjecttoPublishServerId();
      m_labelId                     = entity._getLabelId();
      m_logId                       = entity._getLogId();
      m_filesToTransfer             = new Integer( entity._getFilesToTransfer() );
      m_filesTransferred            = new Integer( entity._getFilesTransferred() );
      m_bytesTransferred            = new Integer( entity._getBytesTransferred() );
      m_filesTransferredError       = new Integer( entity._getFilesTransferredError() );
      // The connection and plugin strings are copied as references, without trimming or checking.
      m_connectionUrl               = entity._getConnectionUrl();
      m_connectionRelPath           = entity._getConnectionRelPath();
      m_connectionUserName          = entity._getConnectionUserName();
      m_connectionUserPassword      = entity._getConnectionUserPassword();
      m_connectionOptions           = entity._getConnectionOptions();
      m_pluginOptions               = entity._getPluginOptions();
   }


}
