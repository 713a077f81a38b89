/*
 * Implements a Server-Sent Events client over OkHttp. The constructor accepts only GET requests,
 * newCall builds the streaming call with event-stream headers, and EventParser splits each body
 * line into fields. When a blank line ends an event, the joined data is handled in one of two
 * ways. The payload "ok" sets the listener's connection state to 1; otherwise it is read as JSON
 * into a SpareMessage and turned into an XMPP Message for the chat or group-chat handler. The
 * client field must be set before newCall. The call field is shared with ResponseCallback, whose
 * read loop stops once notifyFailure cancels it.
 */
package app.sse;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okio.BufferedSource;

import app.chat.core.im.DefaultConfig;
import app.chat.core.im.push.ConfigCenter;
import app.chat.core.im.push.MessageHandler;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jivesoftware.smack.packet.Message;
import org.prirenia.iimm.chat.bean.SpareMessage;
import org.prirenia.iimm.chat.xmpp.XmppReceiptImpl;

public class EventSourceImpl implements EventSource {

    public final Request request;
    /**
     * Typed as EventSourceListener, but processLine and notifyFailure cast it to ConfigCenter, so
     * it must be one.
     */
    public final EventSourceListener listener;
    public OkHttpClient client;

    /**
     * Set by newCall; notifyFailure reads it without a null check, so it must be set before any
     * failure is reported.
     */
    public Call call;
    /**
     * Updated by "id" fields and sent back by newCall as the Last-Event-Id header.
     */
    public String lastEventId;
    /**
     * Replaced by ResponseCallback with a fresh parser for every successful response.
     */
    public EventParser parser;

    /**
     * TimeUnit conversion gives 3000 ms.
     */
    public long reconnectTimeMs = TimeUnit.SECONDS.toMillis(3);

    public EventSourceImpl(Request request, EventSourceListener listener) {
        // A POST request, for example, is rejected with the message "Request must be GET: POST".
        if (!"GET".equals(request.method())) {
            throw new IllegalArgumentException("Request must be GET: " + request.method());
        }
        this.request = request;
        this.listener = listener;
    }


    /**
     * Non-static so that an "id" field can write the outer instance's lastEventId.
     */
    public class EventParser {
        public final BufferedSource source;
        /**
         * Holds each data line plus a trailing newline until a blank line dispatches the event.
         */
        public StringBuilder dataBuffer = new StringBuilder();

        /**
         * Matches only runs of digits, such as "3000", and not "-1", "3.5" or "".
         */
        public final Pattern digitsPattern = Pattern.compile("^[\\d]+$");
        public String eventType = "message";

        public EventParser(BufferedSource source) {
            this.source = source;
        }


        /**
         * Field names other than data, id, event and retry are ignored.
         */
        public final void processField(String field, String value) {
            if ("data".equals(field)) {
                // The lines "data: a" and "data: b" leave "a\nb\n" in the buffer.
                dataBuffer.append(value).append('\n');
            } else if ("id".equals(field)) {
                EventSourceImpl.this.lastEventId = value;
            } else if ("event".equals(field)) {
                eventType = value;
            } else if ("retry".equals(field) && digitsPattern.matcher(value).matches()) {
                Long.parseLong(value);
                Objects.requireNonNull(listener);
            }
        }

        /**
         * A null or empty line ends the current event; any other line is one field.
         */
        public final void processLine(String line) {
            if (line == null || line.isEmpty()) {
                // A blank line with no buffered data, such as a second blank line in a row,
                // dispatches nothing and leaves eventType as it is.
                if (dataBuffer.length() == 0) {
                    return;
                }
                final String data = dataBuffer.toString();
                String doData;
                // Only one trailing newline is removed, so "a\nb\n" becomes "a\nb".
                if (data.endsWith("\n")) {
                    doData = data.substring(0, data.length() - 1);
                } else {
                    doData = data;
                }
                ConfigCenter configCenter = (ConfigCenter) listener;
                // Exactly "ok" only updates the connection state; nothing is parsed.
                if (doData.equals("ok")) {
                    configCenter.setConnectState(1);
                } else {
                    // With no message handler attached, the payload is dropped, but the buffer is
                    // still cleared below.
                    MessageHandler messageHandler = configCenter.messageHandler;
                    if (messageHandler != null) {
                        // This cast is outside the try, so a handler of another type throws out of
                        // processLine.
                        DefaultConfig defaultConfig = (DefaultConfig) messageHandler;
                        try {
                            // "ok" was handled above; "fail" is skipped here without parsing.
                            if (!TextUtils.equals(doData, "ok") && !TextUtils.equals(doData, "fail")) {
                                // Malformed JSON makes Gson throw, and the catch below drops the
                                // event.
                                SpareMessage spareMessage = new Gson().fromJson(doData, SpareMessage.class);
                                // Attributes and a non-null first child are required; otherwise
                                // the event is dropped without notice.
                                if (spareMessage != null && spareMessage.getAttributes() != null && spareMessage.getChildren() != null
                                        && spareMessage.getChildren().size() > 0 && spareMessage.getChildren().get(0) != null) {
                                    Message message = new Message();
                                    message.setFrom(spareMessage.getAttributes().getFrom());
                                    message.setTo(spareMessage.getAttributes().getTo());
                                    message.setType(Message.Type.fromString(spareMessage.getAttributes().getType()));
                                    message.setStanzaId(spareMessage.getAttributes().getId());
                                    // The first child with character data becomes the body
                                    for (SpareMessage.ChildrenBean bean : spareMessage.getChildren()) {
                                        if (!TextUtils.isEmpty(bean.getcData())) {
                                            // Turns &quot; back into double quotes.
                                            message.setBody(bean.getcData().replaceAll("&quot;", "\""));
                                            break;
                                        }
                                    }
                                    Set<String> receiptIds = XmppReceiptImpl.receiptIds;
                                    // The receipt is handled for every converted message before
                                    // its type is checked.
                                    XmppReceiptImpl.Holder.instance.handleReceipt(message.getStanzaId());
                                    // Other types, such as normal or headline, get no further
                                    // handling after the receipt step.
                                    if (message.getType() != null && message.getType() == Message.Type.groupchat) {
                                        defaultConfig.onGroupChatMessage(message);
                                    } else if (message.getType() != null && message.getType() == Message.Type.chat) {
                                        defaultConfig.onChatMessage(message);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Malformed payloads are ignored
                        }
                    }
                }

                // Runs after every non-empty dispatch, including failed parses, so the next event
                // starts empty.
                dataBuffer.setLength(0);
                eventType="message";
                return;
            }

            final int colon = line.indexOf(':');
            // A leading colon marks a comment line, which gives no field.
            if (colon == 0) {
                // Comment line; it carries no event data
                line.substring(1).trim();
                Objects.requireNonNull((ConfigCenter) listener);
            } else {
                String field;
                String value;
                if (colon != -1) {
                    field = line.substring(0, colon);
                    int nextOffset = colon + 1;
                    if (nextOffset < line.length()) {
                        // One space after the colon is dropped: "data: hi" and "data:hi" both give
                        // "hi", while "data:  hi" gives " hi".
                        value = line.substring(line.charAt(nextOffset) == ' ' ? nextOffset + 1 : nextOffset);
                    } else {
                        // A line ending in the colon, such as "data:", gives an empty value.
                        value = "";
                    }
                } else {
                    // A line without a colon is a bare field name, so "data" adds "\n" to the
                    // buffer.
                    field = line;
                    value = "";
                }
                processField(field, value);
            }
        }
    }

    /**
     * The connection state always ends at -1 and the call is cancelled. State 0 is set first only
     * if the thread is not interrupted and the call is not yet cancelled.
     */
    public static void notifyFailure(EventSourceImpl eventSource, Throwable e, Response response) {
        if (!Thread.currentThread().isInterrupted() && !eventSource.call.isCanceled()) {
            ((ConfigCenter) eventSource.listener).setConnectState(0);
            ((ConfigCenter) eventSource.listener).setConnectState(0);
        }
        ConfigCenter configCenter = (ConfigCenter) eventSource.listener;
        configCenter.setConnectState(-1);
        MessageHandler messageHandler = configCenter.messageHandler;
        if (messageHandler != null) {
            DefaultConfig defaultConfig = (DefaultConfig) messageHandler;
        }
        // Cancelling makes ResponseCallback's read loop exit at its next check.
        eventSource.cancelCall();
    }

    /**
     * Does nothing when no call exists or it is already cancelled, so repeated calls are harmless.
     */
    public void cancelCall() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    /**
     * Only creates the call and stores it in the call field; nothing here runs or enqueues it.
     */
    public final void newCall(Request req) {

        if (client == null) {
            throw new AssertionError("Client is null");
        }

        // An explicit empty Accept-Encoding stops OkHttp from adding gzip on its own, so the
        // stream arrives as sent.
        req = req.newBuilder()
                .header("Accept-Encoding", "")
                .header("Accept", "text/event-stream")
                .header("Cache-Control", "no-cache")
                .build();
        Request.Builder builder = req.newBuilder();

        // A first connection has no id, so the header appears only after the server has sent an
        // "id" field.
        if (lastEventId != null) {
            builder.header("Last-Event-Id", lastEventId);
        }

        call = client.newCall(builder.build());
    }
}
