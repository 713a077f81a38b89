/*
 * Turns document, content and file Uris into paths by checking the document provider authority
 * first, then the scheme; a Uri matched by no branch keeps a null path. Provider lookups go
 * through UiUtils.getDataColumn with the activity as Context. The callback must be a
 * PuzzleActivity.SaveCallback for the final casts to succeed.
 */
package app.puzzle.task;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.huantansheng.easyphotos.ui.PuzzleActivity;

import app.util.UiUtils;

import java.io.File;

/**
 * Resolves a picked Uri to a file path, then calls onCancel() on the callback when no path was found, or
 * onSuccess() with the File otherwise.
 */
public final class PuzzleUriResolveTask implements Runnable {
    public final Uri uri;
    public final Activity activity;
    public final PuzzleCallback callback;

    public PuzzleUriResolveTask(Activity activity, Uri uri, PuzzleCallback callback) {
        this.activity = activity;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void run() {
        String path = null;
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            //如果uri为文档类型
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                //文档类型为ExternalStorageProvider
                String docId = DocumentsContract.getDocumentId(uri);
                // Document ids look like type:relative-path: primary:DCIM/a.jpg gives the external
                // storage root plus /DCIM/a.jpg, while any other type leaves the path null and
                // ends in onCancel.
                String[] split = docId.split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    //文档类型为主要外部存储区域
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                //文档类型为DownloadsProvider
                String id = DocumentsContract.getDocumentId(uri);
                // Long.valueOf throws NumberFormatException when the id is not numeric, and that
                // exception propagates out of run().
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

                path = UiUtils.getDataColumn(activity, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                //如果uri为MediaProvider
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                Uri contentUri = null;
                // For image:42 the query targets the external images table with _id = 42; a type
                // other than image, video or audio leaves contentUri null.
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.getContentUri("external");
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.getContentUri("external");
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.getContentUri("external");
                }
                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};
                path = UiUtils.getDataColumn(activity, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            //如果uri为content类型
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                // For this one authority the last path segment is taken as the path without any
                // provider query.
                path = uri.getLastPathSegment();
            } else {
                path = UiUtils.getDataColumn(activity, uri, null, null);
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            //文档类型为File类型
            path = uri.getPath();
        }

        // A null path here covers unmatched schemes, unsupported document types and lookups that
        // returned null.
        if (path == null) {
            ((PuzzleActivity.SaveCallback) callback).onCancel();
        } else {
            ((PuzzleActivity.SaveCallback) callback).onSuccess(new File(path));
        }
    }
}
