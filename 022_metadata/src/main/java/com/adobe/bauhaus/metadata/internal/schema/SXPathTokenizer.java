package com.adobe.bauhaus.metadata.internal.schema;

/**
 * XPath Tokenizer for the SXPathParser
 *
 */
public class SXPathTokenizer
    implements SXPathConstants
{
    private String xpath;
    private StringBuffer buffer = new StringBuffer();
    private int pos;
    private int ordinal = 0;
    
    public static final int EOF = 0;
    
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
        
        while(pos <= xpath.length())
        {
            if (pos < xpath.length())
                ch = xpath.charAt(pos);
            else
                ch = '\0';
            pos++;
        
            switch(state)
            {
                case S_START:
                    switch(ch)
                    {
                        case '\0':
                            continue;
                        
                        case '\"':
                            state = S_STRING1;
                            continue;
                            
                        case '\'':
                            state = S_STRING2;
                            continue;

                        case '/':
                            token.setToken(5);
                            return;
                            
                        case '*':
                            state = S_MULTI;
                            continue;
                            
                        case ']':
                            token.setToken(11);
                            return;
                            
                        case '=':
                            token.setToken(9);
                            return;
                            
                        case ':':
                            token.setToken(6);
                            return;

                        case '@':
                            token.setToken(12);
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
                            if (Character.isUnicodeIdentifierStart(ch))
                            {
                                buffer.append(ch);
                                state = S_NAME;
                                continue;
                            }
                        
                            token.setToken(EOF);
                            return;
                    }
                        
                case S_STRING1:
                    switch(ch)
                    {
                        case '\0':
                            token.setToken(EOF);
                            return;
                        
                        case '\"':
                            token.setToken(3, buffer.toString());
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
                            token.setToken(EOF);
                            return;
                        
                        case '\'':
                            token.setToken(3, buffer.toString());
                            return;
                            
                        default:
                            buffer.append(ch);
                            state = S_STRING2;
                            continue;
                    }

                case S_NAME:
                    if (Character.isUnicodeIdentifierPart(ch) && ch != '\0')
                    {
                        buffer.append(ch);
                        state = S_NAME;
                        continue;
                    }
                    else if (ch == '(')
                    {
                        state = S_FUNCTION1;
                        continue;
                    }
                    
                    pos--;
                    state = S_START;
                    token.setToken(1, buffer.toString());
                    return;
                    
                case S_MULTI:
                    switch(ch)
                    {
                        case '[':
                            token.setToken(10);
                            return;
                            
                        default:
                            token.setToken(EOF);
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
                            pos--;
                            token.setToken(2, buffer.toString());
                            return;
                    }
                    
                case S_FUNCTION1:
                    if (ch == ')')
                    {
                        token.setToken(4, buffer.toString());
                        return;
                    }
                    
                    token.setToken(EOF);
                    return;
                    
                
            }
        }

        // end of input
        token.setToken(13);
    }
}
