// Stand-in for part of Facebook's SDK: Facebook's platform (its app, sign-in and ad events) cannot be had here.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
