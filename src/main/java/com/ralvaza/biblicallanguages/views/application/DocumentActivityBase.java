/*
 * Base for screens that show a single article as formatted text. A subclass passes a fixed article
 * id. onCreate, the retry button and refresh all call get(), which fetches the article when online
 * and hands its content to TextActivityBase for rendering. Around the request, get() toggles the
 * loading, refresh and no-connection views.
 */
package com.ralvaza.biblicallanguages.views.application;

import android.os.Bundle;
import android.view.Menu;

import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.views.widgets.NoConnectionView;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.application.articles.Article;
import com.ralvaza.biblicallanguages.model.application.articles.Articles;
import com.ralvaza.biblicallanguages.views.base.TextActivityBase;

public abstract class DocumentActivityBase extends TextActivityBase {

    /**
     * Id of the article to fetch, set once by the subclass constructor.
     */
    private Long articleId;

    public DocumentActivityBase(Long articleId) {
        super();
        this.articleId = articleId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener() {
            @Override
            public void onClick() {
                get();
            }
        });

        get();
    }

    @Override
    public void onDisconnected() {
        // Only shows the no-connection view. Content already displayed stays, and loading resumes
        // through retry or refresh.
        getConnectionView().show();
    }

    @Override
    public void onRefresh() {
        get();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Removes every item the base class added. Returning true still shows the menu, which is
        // now empty.
        menu.clear();

        return true;
    }

    private void get() {
        if (Network.isConnection()) {
            new Articles(this).getItem(Article.build(articleId, Article.class), new Repository.RepositoryListener<Article>() {
                @Override
                public void onStart() {
                    getConnectionView().hide();
                    getLoadingView().show();
                }

                @Override
                public void onDone(Article result) {
                    // A null result keeps whatever content was already shown. The loading and
                    // refresh indicators are hidden either way.
                    if (result != null) {
                        setContent(result.getContent());
                    }

                    getLoadingView().hide();
                    getRefreshView().hide();
                }
            });
        } else {
            // With no connection no request is made, and the refresh indicator is hidden so a
            // pull-to-refresh does not keep spinning.
            getConnectionView().show();
            getRefreshView().hide();
        }
    }

    private void setContent(String content) {
        // Shows the loading view while TextActivityBase renders the content and hides it when
        // rendering reports done.
        setContent(content, new TextActivityBase.OnSetContentListener() {
            @Override
            public void onStart() {
                getLoadingView().show();
            }

            @Override
            public void onDone() {
                getLoadingView().hide();
            }
        });
    }

}
