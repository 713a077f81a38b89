/*
 * Hands a WebView download to an app that handles ACTION_VIEW for the URL, skipping it when the
 * fragment is detached or the URL is null or blank.
 */
package app.chat.discover;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public final class DownloadStartListener implements DownloadListener {
	public final WebViewFragment fragment;

	public DownloadStartListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		if (fragment.getActivity() != null && url != null && !url.trim().isEmpty()) {
			// Exceptions, e.g. ActivityNotFoundException when no app can open the URL, are
			// swallowed, so the download just does nothing.
			try {
				fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception ex) {
			}
		}
	}
}
