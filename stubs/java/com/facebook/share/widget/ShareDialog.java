/*
 * Stand-in for Facebook's ShareDialog: hands the first photo (saved as PNG in the cache dir) and
 * its caption to the system share (ACTION_SEND) instead of Facebook.
 */
package com.facebook.share.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareDialog {

    public static void show(Fragment fragment, SharePhotoContent content) {
        SharePhoto photo = content.getPhotos().get(0);
        File file = new File(fragment.requireContext().getCacheDir(), "share_photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        fragment.startActivity(new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                .putExtra(Intent.EXTRA_TEXT, photo.getCaption()));
    }
}
