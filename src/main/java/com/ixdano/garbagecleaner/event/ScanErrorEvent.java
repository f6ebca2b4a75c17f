/*
 * Event posted when a scan can't run, carrying the garbage type, an ErrorCode and a message;
 * setters return this for chaining, and fields left unset stay null.
 */
package com.ixdano.garbagecleaner.event;

/**
 * garbage scanning error
 *
 */
public class ScanErrorEvent
{
    private int type;
    private String message=null;
    private ErrorCode errorCode=null;

    public ScanErrorEvent setType(int type)
    {
        this.type = type;
        return this;
    }

    public ScanErrorEvent setErrorCode(ErrorCode errorCode)
    {
        this.errorCode = errorCode;
        return this;
    }

    public ScanErrorEvent setMessage(String message)
    {
        this.message = message;
        return this;
    }
}
