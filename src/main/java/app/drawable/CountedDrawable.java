package app.drawable;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

public class CountedDrawable extends BitmapDrawable {

	public int refCount = 0;
	public boolean retained = false;

	public static final Handler mainHandler;

	static {
		// Created once at class load, so anything posted runs on the main thread.
		mainHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			super.draw(canvas);	
		} catch (RuntimeException e) {
			throw e;
		}
	}

	/**
	 * Increases or decreases the reference count by one. Increasing it also
	 * marks the drawable as retained.
	 * 
	 * @param increase
	 *            true if the reference count should be increased, false for
	 *            decreased
	 */
	public void adjustCount(boolean increase) {
		// The count and the flag change together under this drawable's own lock.
		synchronized (this) {
			if (increase) {
				refCount++;
				// Once set, retained is never cleared here, even when the count falls back.
				retained = true;
			} else {
				refCount--;
			}
		}
	}
}
