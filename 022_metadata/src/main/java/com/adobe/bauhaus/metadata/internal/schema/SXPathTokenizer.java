/*
 * Splits a path expression into tokens one call at a time, writing each into the caller's
 * SXPathToken. pos is the only position kept between calls; each getNext call runs a character
 * state machine from its start state and reuses the shared buffer for token text. A '\0' sentinel
 * is read once past the end of the string so a pending name or number can finish; after that, and
 * on every later call, the result is end of input. Whitespace and characters with no rule yield
 * the UNDEFINED kind.
 */
package com.adobe.bauhaus.metadata.internal.schema;

/**
 * XPath Tokenizer for the SXPathParser
 *
 */
public class SXPathTokenizer
    implements SXPathConstants
{
    private String xpath;
    /**
     * Cleared at the start of each getNext call.
     */
    private StringBuffer buffer = new StringBuffer();
    private int pos;
    private int ordinal = 0;
    
    /**
     * Kind written for unrecognized characters, unterminated literals and a malformed '*' or
     * function call.
     */
    public static final int UNDEFINED = 0;
    
    /**
     * Constructor for SXPathTokenizer
     */
    public SXPathTokenizer(String xpath)
    {
        super();
        this.xpath = xpath;
        pos = 0;
    }

    public void getNext(SXPathToken token)
    {
        final int S_START = 0;
        final int S_STRING1 = 1;
        final int S_STRING2 = 2;
        final int S_NAME = 3;
        final int S_MULTI = 4;
        final int S_INTEGER = 5;
        final int S_FUNCTION1 = 6;
        
        int state = S_START;
        char ch;
        
        buffer.setLength(0);
        ordinal = 0;
        
        // Using <= gives one extra pass with ch set to '\0'; once pos passes the length the loop
        // ends and the token becomes end of input.
        while(pos <= xpath.length())
        {
            if (pos < xpath.length())
                ch = xpath.charAt(pos);
            else
                ch = '\0';
            // pos is advanced before dispatch, so states that must not consume the current
            // character step back with pos--.
            pos++;
        
            switch(state)
            {
                case S_START:
                    switch(ch)
                    {
                        case '\0':
                            // At the sentinel nothing is pending, so the loop runs out to end of
                            // input; a literal '\0' inside the string is skipped here too.
                            continue;
                        
                        case '\"':
                            state = S_STRING1;
                            continue;
                            
                        case '\'':
                            state = S_STRING2;
                            continue;

                        case '/':
                            token.setToken(TOKEN_SLASH);
                            return;
                            
                        case '*':
                            // '*' is only valid as the start of "*[".
                            state = S_MULTI;
                            continue;
                            
                        case ']':
                            token.setToken(TOKEN_INDEXEND);
                            return;
                            
                        case '=':
                            token.setToken(TOKEN_EQUALS);
                            return;
                            
                        case ':':
                            token.setToken(TOKEN_COLON);
                            return;

                        case '@':
                            token.setToken(TOKEN_AT);
                            return;

                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            buffer.append(ch);
                            state = S_INTEGER;
                            continue;
                            
                        default:
                            // A name starts with an identifier-start character; a space lands here
                            // and gives UNDEFINED.
                            if (Character.isUnicodeIdentifierStart(ch))
                            {
                                buffer.append(ch);
                                state = S_NAME;
                                continue;
                            }
                        
                            token.setToken(UNDEFINED);
                            return;
                    }
                        
                case S_STRING1:
                    switch(ch)
                    {
                        case '\0':
                            // Reaching the sentinel inside quotes means the literal is
                            // unterminated.
                            token.setToken(UNDEFINED);
                            return;
                        
                        // There is no escape: "\"it's\"" gives the literal it's, but a literal
                        // cannot hold its own quote character.
                        case '\"':
                            token.setToken(TOKEN_LITERAL, buffer.toString());
                            return;
                            
                        default:
                            buffer.append(ch);
                            state = S_STRING1;
                            continue;
                    }

                case S_STRING2:
                    switch(ch)
                    {
                        case '\0':
                            token.setToken(UNDEFINED);
                            return;
                        
                        case '\'':
                            token.setToken(TOKEN_LITERAL, buffer.toString());
                            return;
                            
                        default:
                            buffer.append(ch);
                            state = S_STRING2;
                            continue;
                    }

                case S_NAME:
                    // The '\0' test is needed because Character.isUnicodeIdentifierPart accepts
                    // ignorable controls such as '\0'; otherwise the sentinel would be appended
                    // and the call would end as end of input, losing the name.
                    if (Character.isUnicodeIdentifierPart(ch) && ch != '\0')
                    {
                        buffer.append(ch);
                        state = S_NAME;
                        continue;
                    }
                    else if (ch == '(')
                    {
                        // A name directly followed by '(' becomes a function name.
                        state = S_FUNCTION1;
                        continue;
                    }
                    
                    // Pushes back the delimiter: "dc:x" yields NAME "dc" and the ':' is read on
                    // the next call; at end of input the sentinel is pushed back and read again by
                    // the next call.
                    pos--;
                    state = S_START;
                    token.setToken(TOKEN_NAME, buffer.toString());
                    return;
                    
                case S_MULTI:
                    switch(ch)
                    {
                        case '[':
                            // Both characters of "*[" form one index-start token.
                            token.setToken(TOKEN_INDEXSTART);
                            return;
                            
                        default:
                            token.setToken(UNDEFINED);
                            return;
                    }
                    
                case S_INTEGER:
                    switch(ch)
                    {
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            buffer.append(ch);
                            state = S_INTEGER;
                            continue;
                            
                        default:
                            // Pushes back the non-digit: "12]" yields ORDINAL "12", then ']' on
                            // the next call.
                            pos--;
                            token.setToken(TOKEN_ORDINAL, buffer.toString());
                            return;
                    }
                    
                case S_FUNCTION1:
                    // Only an empty argument list is accepted: "f()" gives FUNCTION "f", while
                    // "f(x)" gives UNDEFINED.
                    if (ch == ')')
                    {
                        token.setToken(TOKEN_FUNCTION, buffer.toString());
                        return;
                    }
                    
                    token.setToken(UNDEFINED);
                    return;
                    
                
            }
        }

        // end of input
        token.setToken(TOKEN_EOF);
    }
}
