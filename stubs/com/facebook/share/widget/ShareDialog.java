// Stand-in for part of Facebook's SDK: Facebook's platform (its app, sign-in and ad events) cannot be had here.
// The dialog starts the Facebook app's share screen for a result, carrying the photos' bitmaps,
// and turns that screen's result into the registered callback's onSuccess, onCancel or onError.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

public class ShareDialog {
    public static final int REQUEST_CODE = 0xFACE;
    public static final String ACTION_SHARE = "com.facebook.share.SHARE_PHOTOS";
    /** The share screen's input: the photos, an ArrayList of Bitmap. */
    public static final String EXTRA_PHOTOS = "photos";
    /** Set in the share screen's result when the share failed: the error's message. */
    public static final String EXTRA_ERROR = "error";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result());
            } else {
                callback.onCancel();
            }
        });
    }

    public void show(SharePhotoContent content) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (SharePhoto photo : content.getPhotos()) {
            bitmaps.add(photo.getBitmap());
        }
        activity.startActivityForResult(
                new Intent(ACTION_SHARE).putParcelableArrayListExtra(EXTRA_PHOTOS, bitmaps),
                REQUEST_CODE);
    }
}
