// Stand-in for part of Facebook's SDK: Facebook's platform (its app, sign-in and ad events) cannot be had here.
package com.facebook.share;

public interface Sharer {
    /** A posted share. */
    final class Result {
    }
}
