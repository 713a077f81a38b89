package app.util;

import app.chat.util.ChatUtils;

public final class ResultCallbackAdapter implements ObsUtils.SuccessCallback {
    public final ObsUtils.SuccessCallback callback;

    public ResultCallbackAdapter(ObsUtils.SuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object value) {
        ObsUtils.SuccessCallback callback = this.callback;
        a.s.b.o.o_2 result = (a.s.b.o.o_2) value;

        ChatUtils.logObject("OBSUtils", ObsUtils.toLogString(result.f));
        ObsUtils.getInstance().handler.post(() -> callback.onSuccess(result));
    }
}
