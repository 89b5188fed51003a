/*
 * Wraps an IabResult in a checked exception. Each constructor funnels into the (result, cause)
 * constructor, which takes the exception message from the result and keeps the result for
 * getResult.
 */
package com.melnovio.tool.googleutil;

public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult r) {
        this(r, null);
    }
    public IabException(int response, String message) {
        // Builds the IabResult from the code and text, with no cause.
        this(new IabResult(response, message));
    }
    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        mResult = r;
    }
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IAB Result (either a server response or a failure code) */
    public IabResult getResult() { return mResult; }
}
