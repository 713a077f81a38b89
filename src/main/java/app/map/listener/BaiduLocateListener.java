/*
 * Handles Baidu location results for a location request with limited retries. A null result or a
 * location type outside the accepted set is reported to the error callback. An accepted type goes
 * to the success callback, after which the listener unregisters and stops the client. The retry
 * budget lives in a one-element array shared with the caller, so decrements persist across
 * callbacks.
 */
package app.map.listener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import org.prirenia.iimm.chat.map.BaiduMapHelper;
import org.prirenia.iimm.chat.map.MapHelper;

public class BaiduLocateListener implements BDLocationListener {
    public final BaiduMapHelper helper;
    public final MapHelper.ErrorCallback callback;
    /**
     * One-element array so the remaining retries can be decremented here and seen by whoever
     * created it.
     */
    public final int[] retryCount;
    public final MapHelper.SuccessCallback successCallback;

    public BaiduLocateListener(final BaiduMapHelper helper, final MapHelper.ErrorCallback callback, final int[] retryCount, final MapHelper.SuccessCallback successCallback) {
        this.helper = helper;
        this.callback = callback;
        this.retryCount = retryCount;
        this.successCallback = successCallback;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null location reports an error but neither consumes a retry nor stops the client.
        if (location == null) {
            if (this.callback != null) {
                this.callback.onError(new RuntimeException("百度定位失败: location is null,"));
            }
            return;
        }
        int locTypeCode = location.getLocType();
        try {
            location.getLocationDescribe();
        } catch (Throwable ignored) {
        }
        // Only these four location type codes count as success.
        if (locTypeCode == 61 || locTypeCode == 65 || locTypeCode == 66 || locTypeCode == 161) {
            // The client is stopped only when a success callback is present; with none, the result
            // is dropped and the client keeps running.
            if (this.successCallback != null) {
                this.successCallback.onSuccess(location);
                helper.locationClient.unRegisterLocationListener(this);
                helper.locationClient.stop();
                return;
            }
            return;
        }
        if (this.callback != null) {
            this.callback.onError(new Exception("百度定位失败: locType=" + locTypeCode + ", " + location.getLocationDescribe()));
        }
        // Example: retryCount[0] = 2 lets two failures through, decrementing to 1 and then 0; the
        // third failure unregisters and stops the client. Each failure is reported before this
        // check.
        if (this.retryCount[0] > 0) {
            this.retryCount[0] = this.retryCount[0] - 1;
        } else {
            this.helper.locationClient.unRegisterLocationListener(this);
            this.helper.locationClient.stop();
        }
    }
}
