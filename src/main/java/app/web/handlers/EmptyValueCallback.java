/*
 * A shared ValueCallback<String> that ignores the value, for calls that require a callback but
 * need no result.
 */
package app.web.handlers;

import android.webkit.ValueCallback;

/**
 * 空回调
 */
public final class EmptyValueCallback implements ValueCallback<String> {
    public static final EmptyValueCallback INSTANCE = new EmptyValueCallback();

    @Override
    public void onReceiveValue(String value) {

    }
}
