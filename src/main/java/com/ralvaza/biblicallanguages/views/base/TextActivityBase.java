/*
 * Shows HTML in the HtmlViewer of the html_content layout and builds the final markup off the main
 * thread. setContent starts a task that calls the listener's onStart, merges the content into the
 * template from onGetContentTemplate on a worker thread, then sets the result and calls onDone on
 * the main thread.
 */
package com.ralvaza.biblicallanguages.views.base;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.html.HtmlViewer;

public abstract class TextActivityBase extends DetailActivityBase {

    private HtmlViewer html;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.html_content);
    }

    public HtmlViewer getHtmlView() {
        // Looked up once and cached for later calls.
        if (this.html == null) {
            this.html = (HtmlViewer) findViewById(R.id.html);
        }
        return this.html;
    }

    public void setContent(String html, OnSetContentListener listener) {
        // The thread pool lets several content tasks run in parallel instead of one after another.
        new SetContentTask(html, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Subclasses can override this to supply another template; the default is the html string
     * resource.
     */
    protected String onGetContentTemplate() {
        return getString(R.string.html);
    }

    private class SetContentTask extends AsyncTask<Void, Void, String> {

        private String content;
        private OnSetContentListener listener;

        public SetContentTask(String content, OnSetContentListener listener) {
            this.content = content;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work; the listener must not be null.
            this.listener.onStart();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs on a worker thread and returns the merged markup for onPostExecute.
            return TextActivityBase.this.getHtmlView().injectContent(this.content, onGetContentTemplate());
        }

        @Override
        protected void onPostExecute(String html) {
            // Back on the main thread, where the view may be updated.
            TextActivityBase.this.getHtmlView().setHtml(html);
            this.listener.onDone();
        }

    }

    public interface OnSetContentListener {
        void onStart();
        void onDone();
    }
}
