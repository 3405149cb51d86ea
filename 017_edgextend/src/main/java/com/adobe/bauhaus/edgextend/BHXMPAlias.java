package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

/**
 * The local interface for the BHXMPAlias Bean.
 */
public interface BHXMPAlias extends PDO
{
   /**
    * The id is a primitive and is never null. The property id is boxed and may be null.
    */
   public int getId() throws PDOException;
   public Integer getPropertyId() throws PDOException;

   /**
    * The Alias type. This is a member of the GD_XMPALIAS_TYPES realm.
    * 
    * @return value - The easier to understand version is returned.
    */
   public Integer getAliasType() throws PDOException;

   /**
    * The Alias type. This is a member of the GD_XMPALIAS_TYPES realm.
    * 
    * @param value - The easier to understand version is accepted.
    */
   public void setAliasType(Integer value) throws PDOException;

   /**
    * The AlternativeAttribute to find and alias by the passed in Function.
    * 
    * @return value - The easier to understand version is returned.
    */
   public String getAliasedAltAtr() throws PDOException;

   /**
    * The AlternativeAttribute to find and alias by the passed in Function.
    * 
    * @param value - The easier to understand version is accepted.
    */
   public void setAliasedAltAtr(String value) throws PDOException;

   /**
    * This is the function that is passed directly to FunctionSearch. Text format.
    * Each attribute will be the actual alternative attribute name and prefixed with an 'A'.
    * An example is A;7; This will return the attribute that has id 7.
    * 
    * @return value - The easier to understand version is returned.
    */
   public String getFunction() throws PDOException;

   /**
    * This is the function that is passed directly to FunctionSearch. Text format.
    * Each attribute will be the actual alternative attribute name and prefixed with an 'A'.
    * An example is A;7; This will return the attribute that has id 7.
    * 
    * @param value - The easier to understand version is accepted.
    */
   public void setFunction(String value) throws PDOException;

   /**
    * A column index. In certain contexts each alias will refer to a different search column.
    * This is only used to disambiguate each alias in a collection.
    * 
    * @return value - The easier to understand version is returned.
    */
   public Integer getColIndex() throws PDOException;

   /**
    * A column index. In certain contexts each alias will refer to a different search column.
    * This is only used to disambiguate each alias in a collection.
    * 
    * @param value - The easier to understand version is accepted.
    */
   public void setColIndex(Integer value) throws PDOException;

   /**
    * This determines what attribute we will use to derive the shortForm values.
    * For example if this is "title" then we will return the 'title' column as the value. If this is 'caption' (the default)
    * then <rdf:Alt>.<(defaultlang) rdf:li> is returned as the value.
    * 
    * @return value - The easier to understand version is returned.
    */
   public short getBaseProperty() throws PDOException;

   /**
    * This determines what attribute we will use to derive the shortForm values.
    * For example if this is "title" then we will return the 'title' column as the value. If this is 'caption' (the default)
    * then <rdf:Alt>.<(defaultlang) rdf:li> is returned as the value.
    * 
    * @param value - The easier to understand version is accepted.
    */
   public void setBaseProperty(short value) throws PDOException;

   /**
    * Unlike the other accessors, the modification date and generation have no descriptive text.
    */
   public Date getModificationDate() throws PDOException;

   public void setModificationDate(Date value) throws PDOException;

   /**
    * This indicates what generation of the XMPAliasSet this was retrieved from.
    * AliasSets are derived during loadSchema().
    * 
    * @return value - The easier to understand version is returned.
    */
   public int getGeneration() throws PDOException;

   ///////////////////////////////////////
   // Relationships

   public BHXMPProperty getProperty() throws PDOException;
   /**
    * There is both a single property link and a property collection, each with its own accessors.
    */
   public void setProperty(BHXMPProperty obj) throws PDOException;

   /**
    * The add and remove methods below work on the same relationship that getProperties returns.
    */
   public Collection getProperties() throws PDOException;
   public void setProperties(Collection objs) throws PDOException;
   public void addToProperties(BHXMPProperty obj) throws PDOException;
   public void removeFromProperties(BHXMPProperty obj) throws PDOException;


   ///////////////////////////////////////
   // EntityState support

   public EntityState getState(int stateFlag) throws PDOException;
   /**
    * Takes an EntityState, and getState above returns one; the stateFlag values accepted are
    * defined by the implementation.
    */
   public void setState(EntityState state) throws PDOException;
}
