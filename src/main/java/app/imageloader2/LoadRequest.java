/*
 * Bundle for one load, fixed at construction: its uri, the weakly held target view, the lock
 * passed in for it, and the completion and progress listeners.
 */
package app.imageloader2;

import java.util.concurrent.locks.ReentrantLock;

public final class LoadRequest {

	public final String uri;
	public final ViewReference imageAware;
	public final ReentrantLock lock;
	public final ImageLoadingListener listener;
	public final LoadCompleteCallback progressListener;

	public LoadRequest(String uri, ViewReference imageAware, ReentrantLock lock, ImageLoadingListener listener, LoadCompleteCallback progressListener) {
		this.uri = uri;
		this.imageAware = imageAware;
		this.lock = lock;
		this.listener = listener;
		this.progressListener = progressListener;
	}
}
