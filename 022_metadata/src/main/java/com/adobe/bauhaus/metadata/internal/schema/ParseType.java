package com.adobe.bauhaus.metadata.internal.schema;

import com.adobe.bauhaus.metadata.MetadataComponent;

/** ParseType, generated from Parser.
  *
  */
public class ParseType extends ParseElement {

    /** The ParseType of the vocabulary attached to this type. */
    private int vocabularyType;
    
    /** The name of an eventual vocabulary that was attached to this type. */
    private String vocabulary;

    /** The name of an eventual type that was inherited by this type. */
    private String inherited;

	/** Default Constructor. */
	public ParseType() {
		super();
	}

    /** Convenience method for Digester. Additionally: sets the property vocabularyType automatically.
      * Maps "choice_closed" to 1, "choice_open" to 2, "xchoice_closed" to 3 and "xchoice_open" to 4.
      *
      * @param ptname "choice_closed", "choice_open", "xchoice_closed" or "xchoice_open"
      */
    public void setVocTypeAsString(String ptname) {
        // A missing vocabulary type defaults to 1 (choice_closed) with a warning, as an unknown
        // name does.
        if (ptname == null || ptname.length() == 0) {
            MetadataComponent.getInstance().getLog().warning(this, "Missing vocabulary type! Set to choice_closed.");
            vocabularyType = 1;
            return;
        }

        // Comparison ignores case; for example "Choice_Open" gives 2.
        if (ptname.toLowerCase().equals("choice_closed"))
            vocabularyType = 1;
        else if (ptname.toLowerCase().equals("choice_open"))
            vocabularyType = 2;
        else if (ptname.toLowerCase().equals("xchoice_closed"))
            vocabularyType = 3;
        else if (ptname.toLowerCase().equals("xchoice_open"))
            vocabularyType = 4;
        else {
            MetadataComponent.getInstance().getLog().warning(this, "Wrong vocabulary type '"+ptname+"'! Set to choice_closed.");
            vocabularyType = 1;
        }

    }


    /** Gets the vocabulary to this type.
      *
      * @return The vocabulary.
      */
    public String getVocabulary() {
        return vocabulary;
    }

    /** Sets the vocabulary to this type.
      *
      * @param vocabulary The vocabulary.
      */
    public void setVocabulary(String vocabulary) {
        this.vocabulary = vocabulary;
    }

    /**
     * @return Returns the vocabularyType.
     */
    public int getVocabularyType() {
        // Stays 0 unless setVocTypeAsString was called; 0 is not one of the four mapped values.
        return vocabularyType;
    }
    
    /** Method used by digester to set the name of an eventual type that was inherited by this type.
      *
      * @param inherited The name of the type.
      */
	public void setInherited(String inherited) {
		// Only the type name is stored; resolving it is left to later processing.
		this.inherited = inherited;
	}

	/** Method to get the name of an eventual type that was inherited by this one.
	  *
	  * @return The name of the inherited type.
	  */
	public String getInherited() {
		return inherited;
	}

}
