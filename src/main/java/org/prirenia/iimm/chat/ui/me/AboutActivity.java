/*
 * Shows the about screen: sets the title, makes the left title item close the screen, and fills
 * the version line from the app's own package info.
 */
package org.prirenia.iimm.chat.ui.me;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * About the app: its name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.me_about);
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        // Stays empty if the lookup throws, and the version string is then formatted with nothing
        // in it.
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // When versionName is null, the numeric versionCode is shown as text instead.
            version = info.versionName == null ? String.valueOf(info.versionCode) : info.versionName;
        } catch (Exception e) {
            // The app's own package is always there.
        }
        ((TextView) findViewById(R.id.version_tv)).setText(getString(R.string.me_version, version));
    }
}
