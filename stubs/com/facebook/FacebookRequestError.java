// Stand-in for the Facebook SDK's FacebookRequestError: the HTTP status and message of a failed Graph request.
package com.facebook;

public class FacebookRequestError {

    private final int requestStatusCode;
    private final String errorMessage;

    FacebookRequestError(int requestStatusCode, String errorMessage) {
        this.requestStatusCode = requestStatusCode;
        this.errorMessage = errorMessage;
    }

    public int getRequestStatusCode() {
        return requestStatusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
