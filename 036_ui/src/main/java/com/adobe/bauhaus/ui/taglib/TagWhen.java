package com.adobe.bauhaus.ui.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * taglib to control the output of a JSP Page and its button, which are included from
 * this JSP-Page into a (not)Allow-Tag.
 *
 */
public class TagWhen extends TagSupport {
	/**
	 * TagCondition-Objekt, welches fuer den Aufruf der getConditionResult-Methode
	 * benoetigt wird
	 */
	private TagCondition tagCondition;
   /**
    * Loaded on the first doStartTag and reused afterwards.
    */
   static Class tagConditionClass;

	/**
	 * Uebergibt den Namen dieses Objekts
	 *
	 * @return Name als String ("When-Tag")
	 */
	protected String getName() {
		return "When-Tag";
	}

	/**
	 * Ueberprueft die Darstellung eines (not)Allow umschlossenem Objekts.
	 *
	 * @exception JspException, wenn Taglib nicht innerhalb eines (not)Allow ueberprueft wird.
	 * @return int-Wert ueber Anweisung bis zum Schliessen des oeffnenden Tags, Body nur
	 * gezeigt bei Anweisung = EVAL
	 */
	public int doStartTag() throws JspException {
		//Nachsehen, ob sich im umfassenden Tag eine Instanz eines (not)-Allow-Tags befindet
		tagCondition = (TagCondition) findAncestorWithClass(this, tagConditionClass == null
               ? (tagConditionClass = classForName("com.adobe.bauhaus.ui.taglib.TagCondition"))
               : tagConditionClass);
		// Without an enclosing TagCondition the tag fails with a JspException instead of
		// rendering.
		if(tagCondition != null) {
			// Set before the condition is evaluated, so the parent knows about body tags whichever
			// branch is taken.
			tagCondition.setHasBodyTags(true);	//Ermoeglicht, dass Unterklassen nur
			//bei tatsaechlich vorhandenen Body-Tags fertige Objekte zurueckliefern (Button, CheckBox)
			if(getConditionResult()) {	//Abfrage der Reaktion vom eigentlichen Controller (SVT-Tag)
				// EVAL_BODY_INCLUDE writes the body straight to the output, without buffering it.
				return(EVAL_BODY_INCLUDE);	//(mit BODY)
			} else {
				return(SKIP_BODY);		//(ohne BODY)
			}
		} else {
			throw new JspException(getName() + " has to be located inside an (not)Allow-Tag!");
		}
	}

	/**
	 * Ueberprueft das dynamische "vorhanden sein" des Objekts
	 *
	 * @return Ergebnis der Ueberpruefung ueber tagCondition
	 *
	 */
	protected boolean getConditionResult() {
		// Valid only after doStartTag has found tagCondition. Subclasses may override this to
		// change the decision.
		return tagCondition.getConditionResult();
	}
   /**
    * Loads a class by name, turning a missing class into a NoClassDefFoundError.
    */
   static Class classForName(String className) {
      // NoClassDefFoundError is unchecked, so callers need not declare ClassNotFoundException.
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
