/*
 * Pairs the renderer with the request it belongs to, so ResultHandler can draw the collage once
 * every image has arrived.
 */
package app.imageloader;

import app.imageloader.collage.callback.CollageCallback;

public class CollageCallbackImpl implements CollageCallback {

    public final CollageRenderer renderer;
    public final RequestBuilder builder;

    public CollageCallbackImpl(CollageRenderer renderer, RequestBuilder builder) {
        this.renderer = renderer;
        this.builder = builder;
    }
}
