package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.util.ArrayList;

/** Stand-in for the EasyPhotos album builder: the options its callers set, then start(). */
public class AlbumBuilder {
    public final Activity activity;
    public String fileProviderAuthority;
    public int count = 1;
    public boolean video;
    public ArrayList<Photo> selectedPhotos = new ArrayList<>();

    public AlbumBuilder(Activity activity) {
        this.activity = activity;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        fileProviderAuthority = authority;
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder setVideo(boolean video) {
        this.video = video;
        return this;
    }

    public AlbumBuilder setSelectedPhotos(ArrayList<Photo> photos) {
        selectedPhotos = new ArrayList<>(photos);
        return this;
    }

    public void start(int requestCode) {
        // The file provider authority is stored but never put in the Intent, so the album screen
        // gets only the count, video flag and selected photos.
        activity.startActivityForResult(new Intent(activity, EasyPhotosActivity.class)
                .putExtra("count", count).putExtra("video", video)
                .putParcelableArrayListExtra("selected", selectedPhotos), requestCode);
    }
}
