/*
 * Shows one shared file and drives its download button. onCreate fills the labels, registers this
 * screen with the FensaRexDownloader singleton and draws the current state once. After that, the
 * downloader's updates arrive through onDownloadUpdate. That method copies state and progress into
 * fensaRexBean and chooses the button's text and listener. onDestroy takes the screen off the
 * singleton's listener list.
 */
package org.prirenia.iimm.chat.ui.fensarex;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.fensarex.ui.FensaRexDownloader;
import app.fensarex.ui.FileUtils;
import app.fensarex.ui.FinishOnClickListener;
import app.fensarex.ui.ForwardFileClickListener;
import app.fensarex.ui.OpenFensaRexClickListener;
import app.fensarex.ui.PauseDownloadClickListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.fensarex.bean.DownBean;
import org.prirenia.iimm.chat.ui.fensarex.bean.FensaRexBean;

/**
 * A shared file ("data", a FensaRexBean): downloads it into the download directory, with pause and
 * resume (FensaRexDownloader), opens it and forwards it.
 */
public class FensaRexDetails extends BaseActivity implements FensaRexDownloader.DownloadUpdateListener {
    public FensaRexBean fensaRexBean;
    public Button downloadButton;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fensarex_details);
        getTitleBar().setup();
        fensaRexBean = (FensaRexBean) getIntent().getSerializableExtra("data");
        FileUtils.setFileTypeIcon(fensaRexBean.getType(), findViewById(R.id.fensarex_detail_icon));
        ((TextView) findViewById(R.id.fensarex_name)).setText(fensaRexBean.getName());
        ((TextView) findViewById(R.id.fensarex_info)).setText(FileUtils.formatSize(fensaRexBean.getSize())
                + (fensaRexBean.getNickname() == null ? "" : "  " + fensaRexBean.getNickname()));
        downloadButton = findViewById(R.id.fensarex_detail_download);
        progressBar = findViewById(R.id.fensarex_detail_progress);
        findViewById(R.id.fensarex_close).setOnClickListener(new FinishOnClickListener(this));
        findViewById(R.id.fensarex_detail_open).setOnClickListener(new OpenFensaRexClickListener(this));
        findViewById(R.id.fensarex_detail_forward).setOnClickListener(new ForwardFileClickListener(this));
        FensaRexDownloader downloader = FensaRexDownloader.getInstance();
        downloader.addListener(this);
        // Draws the current state straight away, before any update from the downloader arrives.
        onDownloadUpdate(downloader.getDownBean(fensaRexBean));
    }

    @Override
    protected void onDestroy() {
        // Removed here so the singleton no longer holds or calls this screen after it is gone.
        FensaRexDownloader.getInstance().listeners.remove(this);
        super.onDestroy();
    }

    /** Shows the download's progress, and what the button does next. */
    @Override
    public void onDownloadUpdate(DownBean downBean) {
        // Updates for other files, matched by URL, and updates after destroy are dropped.
        if (isDestroyed() || !downBean.url.equals(fensaRexBean.getUrl())) {
            return;
        }
        // Keeps the bean that the start call receives in step with the downloader.
        fensaRexBean.setState(downBean.state);
        fensaRexBean.setProgress(downBean.cur);
        // Percentage from cur over max; for example, cur 512 and max 2048 give 25. A max of 0 or
        // less yields 0 and avoids a division by zero.
        int percent = downBean.max > 0 ? (int) (downBean.cur * 100 / downBean.max) : 0;
        progressBar.setProgress(percent);
        // The button is disabled only in state 5.
        downloadButton.setEnabled(downBean.state != 5);
        // States 1 and 3 show the pause text with the percent and a pause listener, then return so
        // the start listener below is not set.
        if (downBean.state == 1 || downBean.state == 3) {
            downloadButton.setText(getString(R.string.fensarex_pause, percent));
            downloadButton.setOnClickListener(new PauseDownloadClickListener(this));
            return;
        }
        // State 5 shows the downloaded text, 2 the resume text with percent, 4 the retry text, and
        // any other state the download text with the file size.
        downloadButton.setText(downBean.state == 5 ? getString(R.string.fensarex_downloaded)
                : downBean.state == 2 ? getString(R.string.fensarex_resume, percent)
                : downBean.state == 4 ? getString(R.string.fensarex_retry)
                : getString(R.string.fensarex_download, FileUtils.formatSize(fensaRexBean.getSize())));
        // In every state except 1 and 3 the button calls the singleton's start with this bean.
        downloadButton.setOnClickListener(v -> FensaRexDownloader.getInstance().start(fensaRexBean));
    }
}
