/*
 * Defines the parse-status codes as int constants numbered 0 to 5. Each code has a boxed Integer
 * twin holding the same number, for use where an object is required, such as a map value.
 */
package com.adobe.bauhaus.golive.mgr;

public class RefParser
{
    public static final int fParseStatusNever = 0;
    public static final int fParseStatusOK = 1;
    public static final int fParseStatusNoParser = 2;
    public static final int fParseStatusFailed = 3;
    public static final int fParseStatusMustReparse = 4;
    public static final int fParseStatusFileURLRebuild = 5;

    /**
     * Each Integer is created once here, so code that stores these fields shares the same
     * instances instead of boxing the code again.
     */
    public static final Integer fParseStatusNever_I = new Integer (fParseStatusNever);
    public static final Integer fParseStatusOK_I = new Integer (fParseStatusOK);
    public static final Integer fParseStatusNoParser_I = new Integer (fParseStatusNoParser);
    public static final Integer fParseStatusFailed_I = new Integer (fParseStatusFailed);
    public static final Integer fParseStatusMustReparse_I = new Integer (fParseStatusMustReparse);
    public static final Integer fParseStatusFileURLRebuild_I = new Integer (fParseStatusFileURLRebuild);
}
