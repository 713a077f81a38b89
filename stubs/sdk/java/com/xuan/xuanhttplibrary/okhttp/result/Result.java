package com.xuan.xuanhttplibrary.okhttp.result;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Stand-in for the result classes of the xuan HTTP library: the envelope of every server reply,
 * {"resultCode":1,"resultMsg":"","data":...,"currentTime":...}. resultCode 1 is success.
 */
public class Result {
    public static final int CODE_SUCCESS = 1;

    private int resultCode;
    private String resultMsg;
    private long currentTime;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * True for a reply with resultCode 1; otherwise the server's message (or a generic one) is
     * shown as a toast.
     */
    public static boolean checkSuccess(Context context, Result result) {
        if (result != null && result.getResultCode() == CODE_SUCCESS) {
            return true;
        }
        if (context != null) {
            String msg = result == null || TextUtils.isEmpty(result.getResultMsg()) ? "请求失败" : result.getResultMsg();
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
