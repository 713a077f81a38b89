/*
 * Carries a note between Android components as a Parcelable: writeToParcel flattens the id, the
 * time and the three body strings, and the Parcel constructor reads them back in the same order.
 */
package org.prirenia.iimm.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One note of the user's, as the server keeps it. */
public class NoteInfoModel implements Parcelable {
    public String noteId;
    public NoteBody body;
    /** Seconds. */
    public long modifyTime;

    public NoteInfoModel() {
    }

    /**
     * Reads in exactly the write order; swapping any two reads would put values into the wrong
     * fields.
     */
    protected NoteInfoModel(Parcel in) {
        noteId = in.readString();
        modifyTime = in.readLong();
        // Always makes a body, so a note written with a null body comes back with a body whose
        // three fields are null.
        body = new NoteBody();
        body.title = in.readString();
        body.text = in.readString();
        body.images = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noteId);
        dest.writeLong(modifyTime);
        dest.writeString(body == null ? null : body.title);
        dest.writeString(body == null ? null : body.text);
        dest.writeString(body == null ? null : body.images);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<NoteInfoModel> CREATOR = new Creator<NoteInfoModel>() {
        @Override
        public NoteInfoModel createFromParcel(Parcel in) {
            return new NoteInfoModel(in);
        }

        @Override
        public NoteInfoModel[] newArray(int size) {
            return new NoteInfoModel[size];
        }
    };
}
