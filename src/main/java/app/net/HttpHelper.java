package app.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.chat.util.ChatUtils;
import app.net.request.PostRequest;

/**
 * Shortcuts for the signed requests of app.net.request.
 */
public class HttpHelper {

    /**
     * The parameters every request carries: the app's language.
     */
    public static HashMap<String, String> createBaseParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("language", ChatUtils.getCurrentLanguage(context));
        return params;
    }

    /**
     * Puts the parameters on the request, signs it for the url and builds it; call execute(callback)
     * on the result.
     */
    public static PostRequest.PostCallExecutor post(PostRequest request, String url, Map<String, String> params) {
        request.addParams(params);
        request.setUrl(url);
        return request.build();
    }

    /** Puts the area's id under key, when the area has one. */
    public static void putAreaId(org.prirenia.iimm.chat.bean.Area area, Map<String, String> params, String key) {
        if (area.getId() != null) {
            params.put(key, String.valueOf(area.getId()));
        }
    }
}
