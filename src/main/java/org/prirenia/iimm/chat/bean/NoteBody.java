package org.prirenia.iimm.chat.bean;

/** A note's content: title, text, and its media as a JSON list of UploadFileResult.Sources. */
public class NoteBody {
    public String title;
    public String text;
    public String images;
}
