package com.obs.services.exception;

/**
 * Stand-in for the OBS object storage SDK's exception: a failed request with the service's
 * error message.
 */
public class ObsException extends RuntimeException {
    public final String errorMessage;

    public ObsException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
