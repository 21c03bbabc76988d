package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for the IronSource ad SDK: why an ad could not be loaded or shown.
 */
public class IronSourceError {
    private int errorCode;
    private String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
