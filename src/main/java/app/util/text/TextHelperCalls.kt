@file:JvmName("TextHelper")
@file:JvmMultifileClass

package app.util.text

import org.prirenia.iimm.chat.call.ImVideoCallActivity
import org.prirenia.iimm.chat.call.ImVoiceCallActivity

/**
 * Throws NullPointerException when the intent has no string extra under key.
 */
fun getVideoCallExtra(activity: ImVideoCallActivity, key: String?): String {
    return activity.getIntent().getStringExtra(key)!!
}

fun getVoiceCallExtra(activity: ImVoiceCallActivity, key: String?): String {
    return activity.getIntent().getStringExtra(key)!!
}
