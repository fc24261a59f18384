// Stand-in for part of Facebook's SDK: Facebook's platform (its app, sign-in and ad events) cannot be had here.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
