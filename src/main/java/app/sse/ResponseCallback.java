/*
 * Handles the OkHttp result of the event-stream call. A transport failure or non-2xx response goes
 * to notifyFailure. A successful response installs a fresh parser on the body, turns off read
 * timeouts, sets the connection state to 1, and then feeds lines to the parser. It shares the call
 * and parser fields with EventSourceImpl, and reading stops when the call is cancelled or null, or
 * when a read fails.
 */
package app.sse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.Source;

import app.chat.core.im.DefaultConfig;
import app.chat.core.im.push.ConfigCenter;
import app.chat.core.im.push.MessageHandler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResponseCallback implements Callback {

    public final EventSourceImpl eventSource;

    public ResponseCallback(EventSourceImpl eventSource) {
        this.eventSource = eventSource;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        EventSourceImpl.notifyFailure(eventSource, e, null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // isSuccessful covers codes 200 to 299, so a 401, for example, is reported with the
        // response message.
        if (!response.isSuccessful()) {
            EventSourceImpl.notifyFailure(eventSource,
                    new IOException(response.message()),
                    response);
            return;
        }

        EventSourceImpl.EventParser parser = eventSource.parser = eventSource.new EventParser(response.body().source());

        // The stream stays open indefinitely, so reads must not time out.
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Source source = parser.source;
        if (source != null) {
            // Okio treats a timeout of 0 as no timeout.
            source.timeout().timeout(0L, unit);
        }

        ConfigCenter configCenter = (ConfigCenter) eventSource.listener;
        // State 1 is set once the headers succeed, before any event has been read.
        configCenter.setConnectState(1);
        MessageHandler messageHandler = configCenter.messageHandler;
        if (messageHandler != null) {
            DefaultConfig defaultConfig = (DefaultConfig) messageHandler;
        }

        boolean read;
        do {
            // Checked before each line, so cancelCall, for example from notifyFailure, ends the
            // loop after the current line.
            Call currentCall = eventSource.call;
            if (currentCall == null || currentCall.isCanceled()) {
                return;
            }
            // Read again on each pass so a replacement parser takes effect at once.
            EventSourceImpl.EventParser currentParser = eventSource.parser;
            try {
                // readUtf8LineStrict throws EOFException, an IOException, when the stream ends
                // before a newline, so a server closing the stream is also reported as a failure.
                currentParser.processLine(currentParser.source.readUtf8LineStrict());
                read = true;
            } catch (IOException e) {
                // notifyFailure cancels the call, and setting read to false ends the loop here.
                EventSourceImpl.notifyFailure(eventSource, e, null);
                read = false;
            }
        } while (read);
    }
}
