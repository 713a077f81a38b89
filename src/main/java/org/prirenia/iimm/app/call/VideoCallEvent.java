package org.prirenia.iimm.app.call;

/** An event for the video call screen; nothing posts it yet, and the screen does nothing with it. */
public class VideoCallEvent {
}
