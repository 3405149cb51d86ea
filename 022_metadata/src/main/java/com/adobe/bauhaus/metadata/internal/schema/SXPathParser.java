/*
 * Checks a slash-separated path expression against a small grammar and reports what it finds to an
 * ISXPathClient as it goes. It returns true only when the whole input is consumed through end of
 * input. parse builds a fresh SXPathTokenizer and one SXPathToken that every rule method shares:
 * each rule reads the current token, advances the tokenizer past what it accepts, and leaves the
 * token on the first symbol it did not accept. parsePath drives the grammar: a first property
 * name, then '/'-separated steps that are a property name, a '*[...]' predicate on the preceding
 * property, or a closing '@attribute'. A property is reported only once the next step shows
 * whether it is indexed, so each property is reported once, either plain or with its index; every
 * error is reported with code 0.
 */
package com.adobe.bauhaus.metadata.internal.schema;

/**
 * Parsing special XPath expressions for schema extensions
 *
 */
public class SXPathParser
    implements SXPathConstants
{
    /**
     * Kinds of predicate found inside '*[...]', exposed to the parsing code through the Expression
     * constants.
     */
    private static final int RESULT_ORDINAL = 0;
    private static final int RESULT_FUNCTION = 1;
    private static final int RESULT_ATTREXPRESSION = 2;
    private static final int RESULT_PROPEXPRESSION = 3;

    /**
     * Receives every property, index, attribute and error report; the tokenizer below is replaced
     * on each parse call and read by all rule methods.
     */
    private ISXPathClient client;
    private SXPathTokenizer tokenizer;

    /**
     * Constructor for SXPathParser.
     */
    public SXPathParser(ISXPathClient client)
    {
        super();
        this.client = client;
    }

    /**
     * Parsing an xpath
     */
    public boolean parse(String xpath)
    {
        tokenizer = new SXPathTokenizer(xpath);
        SXPathToken token = new SXPathToken();
        // Primes the one-token lookahead so each rule method starts with a current token.
        tokenizer.getNext(token);
        return parsePath(token);
    }

    /* Rules */

    private boolean parsePath(SXPathToken token)
    {
        // Holds the property parsed most recently but not yet reported; isNew() true means nothing
        // is pending.
        QName qName = new QName();
        if (parseQName(token, qName))
        {
            for(;;)
            {
                // '/'
                if (token.getToken() == TOKEN_SLASH)
                {
                    tokenizer.getNext(token);
                    // name
                    if (token.getToken() == TOKEN_NAME)
                    {
                        // Flushes the pending property as plain before parsing the next one, so
                        // for "a/b" a is reported here and b at end of input.
                        if (qName.isNew() == false)
                        {
                            client.reportProperty(qName.getPrefix(), qName.getName());
                            qName = new QName();
                        }
                        if (parseQName(token, qName))
                        {
                            continue;
                        }
                        else
                        {
                            client.reportParsingError(0, "Wrong Property after '/'! Format is [prefix':']name.");
                            return false;
                        }
                    }
                    // '*['
                    else if (token.getToken() == TOKEN_INDEXSTART)
                    {
                        // An index needs a pending property; a second '*[' straight after another
                        // has none, because the first one cleared qName.
                        if (qName.isNew())
                        {
                            client.reportParsingError(0, "Property expected before index expression (property/*[...])!");
                            return false;
                        }

                        Expression expr = new Expression();
                        if (parseExpr(token, expr))
                        {
                            switch(expr.getType())
                            {
                                case Expression.ORD:
                                    // Ordinal predicates pass a null function, and function
                                    // predicates below pass ordinal 0.
                                    client.reportPropertyIndex(qName.getPrefix(), qName.getName(), expr.getOrdinal(), null);
                                    break;
                                    
                                case Expression.FUNC:
                                    client.reportPropertyIndex(qName.getPrefix(), qName.getName(), 0, expr.getFunction());
                                    break;
                                
                                case Expression.ATTR:
                                    client.reportPropertyAttrIndex(qName.getPrefix(), qName.getName(), expr.getPrefix(), expr.getName(), expr.getLiteral());
                                    break;
                                    
                                case Expression.PROP:
                                    client.reportPropertyPropIndex(qName.getPrefix(), qName.getName(), expr.getPrefix(), expr.getName(), expr.getLiteral());
                            }
                            // Clearing it stops the indexed property from being reported again as
                            // plain at end of input.
                            qName = new QName();
                        }
                        else
                        {
                            client.reportParsingError(0, "Wrong Expression after '/'! Format is '*['predicate']'.");
                            return false;
                        }
                        continue;
                    }
                    // '@'
                    else if (token.getToken() == TOKEN_AT)
                    {
                        if (qName.isNew() == false)
                        {
                            // Flushes the pending property so "a/@b" reports property a, then
                            // attribute b.
                            client.reportProperty(qName.getPrefix(), qName.getName());
                            qName = new QName();
                        }
                        QName attrName = new QName();
                        if (parseAttr(token, attrName))
                        {
                            client.reportAttribute(attrName.getPrefix(), attrName.getName());
                            // An attribute ends the path: any token after it fails the
                            // end-of-input check below.
                            break;
                        }
                        
                        // parseAttr has already reported the error.
                        return false;
                    }
                    else
                    {
                        client.reportParsingError(0, "Property, Expression or Attribute expected alter '/'!");
                        return false;
                    }
                }
                
                // Any token other than '/' ends the step loop; anything left but end of input
                // fails the check below.
                break;
            }
            
            // end of input
            if (token.getToken() == TOKEN_EOF)
            {
                if (qName.isNew() == false)
                    client.reportProperty(qName.getPrefix(), qName.getName());
                return true;
            }
            else
            {
                client.reportParsingError(0, "EOF expected!");
                return false;
            }
        }

        // Also reached when a first "prefix:" is not followed by a name, since parseQName reports
        // nothing itself.
        client.reportParsingError(0, "Property expected as first item!");
        return false;
    }

    /**
     * Entered with the token on '*['; on success the token is left on whatever follows ']'.
     */
    private boolean parseExpr(SXPathToken token, Expression expr)
    {
        tokenizer.getNext(token);
        if (parsePredicate(token, expr))
        {
            // ']'
            if (token.getToken() == TOKEN_INDEXEND)
            {
                tokenizer.getNext(token);
                return true;
            }
            else
            {
                client.reportParsingError(0, "']' expected at the end of an expression!");
                return false;
            }
        }

        // parsePredicate has already reported why it failed.
        return false;
    }

    private boolean parsePredicate(SXPathToken token, Expression expr)
    {
        // integer
        if (token.getToken() == TOKEN_ORDINAL)
        {
            expr.setType(Expression.ORD);
            // The token holds only digits, but a run beyond int range makes Integer.parseInt throw
            // NumberFormatException out of parse.
            expr.setOrdinal(Integer.parseInt(token.getContent()));
            tokenizer.getNext(token);
            return true;
        }
        // function
        else if (token.getToken() == TOKEN_FUNCTION)
        {
            expr.setType(Expression.FUNC);
            expr.setFunction(token.getContent());
            tokenizer.getNext(token);
            return true;
        }
        else if (token.getToken() == TOKEN_NAME && parseQName(token, expr))
        {
            // Expression reuses its QName prefix and name for the property being compared.
            expr.setType(Expression.PROP);
        }
        else if (token.getToken() == TOKEN_AT && parseAttr(token, expr))
        {
            expr.setType(Expression.ATTR);
        }
        else
        {
            // Also reached after a failed parseQName or parseAttr; a failed parseAttr has already
            // reported its own error, so two reports result.
            client.reportParsingError(0, "Property or Attribute expected after '['");
            return false;
        }

        // '='
        if (token.getToken() != TOKEN_EQUALS)
        {
            client.reportParsingError(0, "'=' expected after Property or Attribute in an expression!");
            return false;
        }

        tokenizer.getNext(token);
        // literal
        if (token.getToken() == TOKEN_LITERAL)
        {
            // The literal's content excludes its quote marks.
            expr.setLiteral(token.getContent());
            tokenizer.getNext(token);
            return true;
        }
        else
        {
            client.reportParsingError(0, "Literal expected after '=' in an expression!");
            return false;
        }
    }

    /**
     * Accepts "name" or "prefix:name" and leaves the token after the name; it reports nothing on
     * failure, leaving that to the caller.
     */
    private boolean parseQName(SXPathToken token, QName qName)
    {
        if (token.getToken() == TOKEN_NAME)
        {
            qName.setName(token.getContent());
            tokenizer.getNext(token);
            
            // ':'
            if (token.getToken() == TOKEN_COLON)
            {
                tokenizer.getNext(token);
                if (token.getToken() == TOKEN_NAME)
                {
                    // For "dc:title" the first name "dc" moves into the prefix and "title" becomes
                    // the name; unprefixed names keep a null prefix.
                    qName.setPrefix(qName.getName());
                    qName.setName(token.getContent());
                    tokenizer.getNext(token);
                }
                else
                    return false;
            }
            
            return true;
        }
        
        return false;
    }
    
    /**
     * Returns false without a report when the token is not '@', so callers can try other forms
     * first.
     */
    private boolean parseAttr(SXPathToken token, QName name)
    {
        if (token.getToken() == TOKEN_AT)
        {
            tokenizer.getNext(token);
            if (parseQName(token, name))
            {
                return true;
            }
            else
            {
                client.reportParsingError(0, "An Attribute has the form '@QName'!");
                return false;
            }
        }
        
        return false;
    }
    
    /**
     * isNew stays true until either setter runs, which is how parsePath tells whether a property
     * is pending.
     */
    private class QName
    {
        private boolean isNew = true;
        private String prefix = null;
        private String name = null;
        
        public boolean isNew()
        {
            return isNew;
        }
        
        public String getName()
        {
            return name;
        }
        
        public String getPrefix()
        {
            return prefix;
        }
        
        public void setName(String name)
        {
            isNew = false;
            this.name = name;
        }
        
        public void setPrefix(String prefix)
        {
            isNew = false;
            this.prefix = prefix;
        }
    }

    /**
     * The type field starts at 0, which equals ORD, but every successful path through
     * parsePredicate sets it before parsePath reads it.
     */
    private class Expression extends QName
    {
        public static final int ORD = RESULT_ORDINAL;
        public static final int FUNC = RESULT_FUNCTION;
        public static final int ATTR = RESULT_ATTREXPRESSION;
        public static final int PROP = RESULT_PROPEXPRESSION;
        
        private int type;
        private int ordinal = 0;
        private String function = null;
        private String literal = null;
        
        public int getType()
        {
            return type;
        }

        public void setType(int type)
        {
            this.type = type;
        }
        
        public String getFunction()
        {
            return function;
        }
        
        public void setFunction(String function)
        {
            this.function = function;
        }
        
        public String getLiteral()
        {
            return literal;
        }
        
        public void setLiteral(String literal)
        {
            this.literal = literal;
        }
        
        public int getOrdinal()
        {
            return ordinal;
        }
        
        public void setOrdinal(int ordinal)
        {
            this.ordinal = ordinal;
        }
    }
}
