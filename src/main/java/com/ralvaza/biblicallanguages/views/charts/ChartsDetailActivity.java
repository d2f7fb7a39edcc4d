/*
 * Shows one chart's detail screen: its header, HTML content, and bookmark, download and share
 * actions. onCreate reads the chart from the launching extras and builds a Charts model with
 * caching on. It registers the download listener, then calls ini to paint from the passed chart
 * and get to reload it through the model; a non-null result is stored and painted again by ini.
 * The model, chart and downloader are shared by every handler, and the bookmark and download
 * actions both check the user's premium flag before doing anything. onDestroy cancels the model
 * only when no download is running, and always unregisters the download listener.
 */
package com.ralvaza.biblicallanguages.views.charts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.views.widgets.html.HtmlViewer;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.charts.Chart;
import com.ralvaza.biblicallanguages.model.charts.Charts;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.downloads.DownloadsManager;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumRequiredDialog;
import com.google.android.material.snackbar.Snackbar;

public class ChartsDetailActivity extends DetailActivityBase {

    // model
    private Chart chart;
    private Charts model;
    private DownloadsManager downloader;


    // Life Cycle

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_charts_detail);

        chart = getItemExtra(Chart.class);

        model = new Charts(this);
        // Storage preference follows the premium flag, the same flag that gates bookmarking and
        // downloading below.
        model.setPreferStorageData(getUser_2().isPremium());
        model.setCaching(true);

        // The title is only set when an extra was found.
        if (chart != null)
            setTitle(chart.getTitle());

        // The listener registered here drives the shared progress bar: it is shown on start and
        // hidden on done. On success the download text, icon and progress tint turn yellow,
        // matching what ini paints when isStored reports the chart as already stored.
        downloader = DownloadsManager.build(this, model, chart);
        downloader.register(new Repository.RepositoryListener<Boolean>() {
                    @Override
                    public void onStart() {
                        findViewById(R.id.operations_download_progress).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDone(Boolean result) {
                        findViewById(R.id.operations_download_progress).setVisibility(View.INVISIBLE);
                        // A true result shows downloadsSuccessful and a false result shows
                        // downloadsFailed, both as a long snackbar on the content view.
                        Snackbar.make(getContentView(), result ? R.string.downloadsSuccessful : R.string.downloadsFailed, Snackbar.LENGTH_LONG).show();

                        if (result) {
                            ((TextView) findViewById(R.id.operations_download_text))
                                    .setTextColor(ContextCompat.getColor(ChartsDetailActivity.this, R.color.colorYellow));
                            ((ImageView) findViewById(R.id.operations_download_icon))
                                    .setColorFilter(ContextCompat.getColor(ChartsDetailActivity.this, R.color.colorYellow));
                            ((ProgressBar) findViewById(R.id.operations_download_progress))
                                    .getIndeterminateDrawable().setTint(ContextCompat.getColor(ChartsDetailActivity.this, R.color.colorYellow));
                        }
                    }
                });

        // ini runs before get, so the passed chart is on screen while the reload is in flight; get
        // calls ini again with the fresh item.
        ini();
        get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // keep the model alive while a download is still running
        if (!downloader.isRunning())
            model.cancel();

        // The anonymous listener holds this activity and its views, so it is detached here whether
        // or not the download keeps running.
        downloader.unregister();
    }


    // Actions

    @Override
    public void onRefresh() {
        // model
        model.setCachingInvalidate(true);

        get();
    }

    /**
     * Nothing is done on disconnection; download() checks the connection itself before starting.
     */
    @Override
    public void onDisconnected() {

    }


    // Events

    @SuppressWarnings("ConstantConditions")
    private void ini() {
        // header
        TextView title = findViewById(R.id.title);
        // ini may run twice (from onCreate and after get), so every view is set from the current
        // chart. setOnClickListener replaces earlier listeners, so repeated calls do not stack
        // handlers.
        title.setText(chart.getTitle());

        if (chart.getLanguage() != null) {
            TextView language = findViewById(R.id.language);
            language.setText(chart.getLanguage().getTitle());
        }

        if (chart.getCategory() != null) {
            TextView category = findViewById(R.id.category);
            category.setText(chart.getCategory().getTitle());
        }

        // content
        HtmlViewer content = findViewById(R.id.chart_content);
        // Content is only set when the chart reports it has some; otherwise the viewer keeps
        // whatever it showed before.
        if (chart.isContent())
            content.setContent(chart.getContent());

        // bookmark
        ((ImageView) findViewById(R.id.operations_bookmark_icon)).setColorFilter(ContextCompat.getColor(this, chart.isBookmarked() ? R.color.colorYellow : R.color.colorGreyDark));
        ((TextView) findViewById(R.id.operations_bookmark_label)).setTextColor(ContextCompat.getColor(this, !chart.isBookmarked() ? R.color.colorGreyDark : R.color.colorYellow));
        // Bookmark colours follow one rule written twice with the condition inverted: yellow when
        // bookmarked, dark grey otherwise. A click lets premium users toggle the bookmark;
        // everyone else gets the premium dialog.
        findViewById(R.id.operations_bookmark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getUser_2().isPremium()) {
                    model.setBookmark(getUser_2(), chart, new Repository.RepositoryListener<Boolean>() {
                        @Override
                        public void onStart() {
                        }

                        // The result is the new bookmark state, so true paints yellow and reports
                        // bookmarksAdded, and false paints grey and reports bookmarksRemoved.
                        @Override
                        public void onDone(Boolean result) {
                            ((ImageView) findViewById(R.id.operations_bookmark_icon)).setColorFilter(ContextCompat.getColor(ChartsDetailActivity.this, result ? R.color.colorYellow : R.color.colorGreyDark));
                            ((TextView) findViewById(R.id.operations_bookmark_label)).setTextColor(ContextCompat.getColor(ChartsDetailActivity.this, !result ? R.color.colorGreyDark : R.color.colorYellow));

                            int message = result ? R.string.bookmarksAdded : R.string.bookmarksRemoved;
                            Snackbar.make(getContentView(), message, Snackbar.LENGTH_LONG).show();
                        }
                    });
                } else {
                    new PremiumRequiredDialog(ChartsDetailActivity.this).show();
                }
            }
        });

        // download
        findViewById(R.id.operations_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download();
            }
        });
        // The stored check runs only for premium users; for others the download controls keep
        // their layout colours.
        if (getUser_2().isPremium()) {
            model.isStored(chart, new Repository.RepositoryListener<Boolean>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onDone(Boolean result) {
                    if (result) {
                        ((TextView) findViewById(R.id.operations_download_text)).setTextColor(ContextCompat.getColor(ChartsDetailActivity.this, R.color.colorYellow));
                        ((ImageView) findViewById(R.id.operations_download_icon)).setColorFilter(ContextCompat.getColor(ChartsDetailActivity.this, R.color.colorYellow));
                        ((ProgressBar) findViewById(R.id.operations_download_progress)).getIndeterminateDrawable().setTint(ContextCompat.getColor(ChartsDetailActivity.this, R.color.colorYellow));
                    }
                }
            });
        }
        // If the downloader reports a running download when the screen is painted, the progress
        // indicator is shown again.
        if (downloader.isRunning())
            findViewById(R.id.operations_download_progress).setVisibility(View.VISIBLE);

        // share
        findViewById(R.id.operations_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chart.share(ChartsDetailActivity.this);
            }
        });
    }

    /**
     * A null item leaves the current chart and views unchanged; the loading and refresh indicators
     * are hidden either way.
     */
    private void get() {
        model.getItem(chart, new Repository.RepositoryListener<Chart>() {
            @Override
            public void onStart() {
                getLoadingView().show();
            }

            @Override
            public void onDone(Chart item) {
                if (item != null) {
                    chart = item;
                    ini();
                }

                getLoadingView().hide();
                getRefreshView().hide();
            }
        });
    }

    /**
     * Three gates in order: premium, then network connection, then no download already running.
     * Each failed gate gives its own feedback: the premium dialog, the no-connection box, or a
     * downloadsIsRunning snackbar.
     */
    private void download() {
        if (getUser_2().isPremium()) {
            if (Network.isConnection()) {
                if (!downloader.isRunning()) {
                    downloader.start();

                    // After start, a pending download is announced and the progress bar is shown;
                    // otherwise nothing is shown here, and the registered listener reports
                    // progress.
                    if (downloader.isPending()) {
                        Snackbar.make(getContentView(), R.string.downloadsIsPending, Snackbar.LENGTH_LONG).show();
                        findViewById(R.id.operations_download_progress).setVisibility(View.VISIBLE);
                    }
                } else {
                    Snackbar.make(getContentView(), R.string.downloadsIsRunning, Snackbar.LENGTH_LONG).show();
                }
            } else {
                Network.boxNoConnection(this);
            }
        } else {
            new PremiumRequiredDialog(this).show();
        }
    }

}
