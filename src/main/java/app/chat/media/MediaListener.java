package app.chat.media;

/** A holder the main screen hands to the media pieces; MainActivityHolder is the one there is. */
public interface MediaListener {
}
