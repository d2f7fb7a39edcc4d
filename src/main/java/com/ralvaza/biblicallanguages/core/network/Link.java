/*
 * Sends one HTTP request per instance with OkHttp and reports progress to a listener through
 * onStart, onDone and onError. Each get/post overload builds a Request carrying identification
 * headers and hands it to NetworkTask.start(). start() either schedules the task on an AsyncTask
 * executor, runs its lifecycle methods inline on the caller's thread when asynchronous mode is
 * off, or skips the network entirely when there is no connection. The task turns the response into
 * a String, a raw body source, or a file supplied by a file listener, and onPostExecute passes
 * that to onDone. The blocking helpers switch asynchronous mode off, capture the body through an
 * inline listener and return it directly.
 */
package com.ralvaza.biblicallanguages.core.network;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

import com.ralvaza.biblicallanguages.Application;
import com.ralvaza.biblicallanguages.core.debug.Debug;
import com.ralvaza.biblicallanguages.core.network.data.Cookies;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class Link {
    private static final String TAG = "Connection";
    private Context context;
    /**
     * Set by the first get/post call and never cleared, so each Link sends at most one request.
     * Later calls on the same instance only return it.
     */
    private NetworkTask task;
    /**
     * True between onPreExecute and onPostExecute of the task.
     */
    private boolean running;
    private boolean asynchronous;
    private boolean serialized;

    /**
     * onStart is called synchronously from start() before any network work. onDone is called only
     * when a response was received. onError reports exceptions and the no-connection case.
     */
    public interface OnConnectionListener<T> {
        void onStart();
        void onDone(Response response, T body);
        void onError(Exception e);
    }

    public interface OnConnectionStreamListener
            extends OnConnectionListener<String> {}

    /**
     * onCreateFile receives the bare file name taken from the response. Returning null skips the
     * download, and onDone then gets a null body.
     */
    public interface OnConnectionFileListener
            extends OnConnectionListener<File> {
        File onCreateFile(String name);
    }

    private Link(Context context) {
        this.context = context;
        this.asynchronous = true;
        this.serialized = false;
        this.running = false;
    }

    public static Link build(Context context) {
        return new Link(context);
    }

    public static Link build() {
        return new Link(Application.getInstance().getApplicationContext());
    }

    /**
     * The raw listener type lets the String, stream and file variants share this method.
     * doInBackground picks the handling by checking the listener's interface at runtime.
     */
    public Link get(String url, OnConnectionListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .headers(IdentificationBuilder.buildHeaders(context))
                .build();

        if ( this.task == null ) {
            Debug.getInstance().log(TAG, "GET: " + url);
            this.task = new NetworkTask(url, request, listener).start();
        }

        return this;
    }

    public Link getStream(String url, OnConnectionStreamListener listener) {
        return get(url, listener);
    }

    public Link getFile(String url, OnConnectionFileListener listener) {
        return get(url, listener);
    }

    /**
     * Blocks because asynchronous mode is switched off first, and it stays off for this Link. The
     * result is null when nothing was appended, whether from no connection, an exception or an
     * empty body.
     */
    public String get(String url) {
        StringBuilder result = new StringBuilder();
        setAsynchronous(false);
        get(url, new OnConnectionListener() {
            @Override
            public void onStart() {}

            @Override
            public void onDone(Response response, Object body) {
                if ( response != null ) {
                    result.append((String) body);
                }
            }

            @Override
            public void onError(Exception e) {}
        });

        String resultString = result.toString();
        if ( resultString.isEmpty() ) {
            return null;
        } else {
            return resultString;
        }
    }

    /**
     * Sends the text as a url-encoded form with the single field "content".
     */
    public Link post(String url, String content, OnConnectionListener listener) {
        FormBody body = new FormBody.Builder()
                .add("content", content)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .headers(IdentificationBuilder.buildHeaders(context))
                .post(body)
                .build();

        if ( this.task == null ) {
            Debug.getInstance().log(TAG, "POST: " + url);
            this.task = new NetworkTask(url, request, listener).start();
        }

        return this;
    }

    public String post(String url, String content) {
        StringBuilder result = new StringBuilder();
        setAsynchronous(false);
        post(url, content, new OnConnectionListener() {
            @Override
            public void onStart() {}

            @Override
            public void onDone(Response response, Object body) {
                if ( response != null ) {
                    result.append((String) body);
                }
            }

            @Override
            public void onError(Exception e) {}
        });

        String resultString = result.toString();
        if ( resultString.isEmpty() ) {
            return null;
        } else {
            return resultString;
        }
    }

    /**
     * When content is null, no body is attached and the request goes out as a GET.
     */
    public Link post(String url, String[] content, OnConnectionListener listener) {
        Request.Builder request = new Request.Builder()
                .url(url)
                .headers(IdentificationBuilder.buildHeaders(context));

        if ( content != null ) {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);

            // content holds alternating keys and values
            for ( int i = 0; i < content.length; i += 2 ) {
                String key = content[i];
                String value = content[i + 1];
                if ( value != null ) {
                    try {
                        value = URLEncoder.encode(value, "utf-8");
                    } catch (UnsupportedEncodingException e) {}
                    multipartBuilder.addFormDataPart(key, value);
                }
            }

            // build() throws when no part was added, for example when every value was null. The
            // exception is swallowed, and the request is sent without a body, as a GET.
            try {
                request.post(multipartBuilder.build());
            } catch (Exception e) {}
        }

        Request builtRequest = request.build();
        if ( this.task == null ) {
            Debug.getInstance().log(TAG, "POST: " + url);
            this.task = new NetworkTask(url, builtRequest, listener).start();
        }

        return this;
    }

    public String post(String url, String[] content) {
        StringBuilder result = new StringBuilder();
        setAsynchronous(false);
        post(url, content, new OnConnectionListener() {
            @Override
            public void onStart() {}

            @Override
            public void onDone(Response response, Object body) {
                if ( response != null ) {
                    result.append((String) body);
                }
            }

            @Override
            public void onError(Exception e) {}
        });

        String resultString = result.toString();
        if ( resultString.isEmpty() ) {
            return null;
        } else {
            return resultString;
        }
    }

    /**
     * A JSON file is posted as the raw request body. Any other type is wrapped in a multipart form
     * under the field "file" with its file name.
     */
    public Link post(String url, File file, OnConnectionListener listener) {
        String mimeType = getMimeType(file);
        RequestBody body;
        if(mimeType.contains("json")) {
            body = RequestBody.create(MediaType.get(mimeType), file);
        } else {
            body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.get(mimeType), file))
                    .build();
        }

        Request request = new Request.Builder()
                .url(url)
                .headers(IdentificationBuilder.buildHeaders(context))
                .post(body)
                .build();

        if ( this.task == null ) {
            Debug.getInstance().log(TAG, "PUT: " + url);
            this.task = new NetworkTask(url, request, listener).start();
        }

        return this;
    }

    /**
     * Returns true only for a successful response. A 500 appends "false", and no response appends
     * nothing; parseBoolean("") is also false.
     */
    public boolean post(String url, File file) {
        StringBuilder result = new StringBuilder();
        setAsynchronous(false);
        post(url, file, new OnConnectionListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDone(Response response, Object body) {
                if ( response != null && response.isSuccessful() ) {
                    result.append("true");
                } else {
                    result.append("false");
                }
            }

            @Override
            public void onError(Exception e) {}
        });

        return Boolean.parseBoolean(result.toString());
    }

    /**
     * Wraps an InputStream as a request body. The length comes from available(): 0 or an
     * IOException reports -1, which OkHttp treats as unknown. writeTo copies the whole stream and
     * closes it afterwards.
     */
    private static RequestBody create(final MediaType contentType, final InputStream inputStream) {
        Objects.requireNonNull(inputStream, "inputStream == null");
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                try {
                    return inputStream.available() == 0 ? -1 : inputStream.available();
                } catch (IOException e) {
                    return -1;
                }
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(inputStream);
                    sink.writeAll(source);
                } finally {
                    Util.closeQuietly(source);
                }
            }
        };
    }

    /**
     * start() reads this flag when the request begins, so it must be set before calling get/post.
     */
    public Link setAsynchronous(boolean asynchronous) {
        this.asynchronous = asynchronous;
        return this;
    }

    public boolean isAsynchronous() {
        return this.asynchronous;
    }

    /**
     * When true, the task runs on AsyncTask's serial executor, one after another with other serial
     * tasks. When false, it runs on the shared thread pool, concurrently.
     */
    public Link setSerialization(boolean serialized) {
        this.serialized = serialized;
        return this;
    }

    public boolean isSerialized() {
        return this.serialized;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Has an effect only once a task exists, and only while it has not already been cancelled.
     */
    public void stop() {
        if ( this.task != null && !this.task.isCancelled() ) {
            this.task.stop();
        }
    }

    private class NetworkTask extends AsyncTask < Void, Void, Void > {
        private Request request;
        private Call call;
        private OnConnectionListener listener;
        private Response response;
        private Object content;
        private String url;

        public NetworkTask(String url, Request request, OnConnectionListener listener) {
            this.url = url;
            this.listener = listener;
            this.request = request;
            this.response = null;
            this.content = null;
        }

        /**
         * Calls onStart on the caller's thread before anything else. In inline mode, the lifecycle
         * methods are called in the same order an executor would run them, and the method blocks
         * until the response is handled.
         */
        public NetworkTask start() {
            Debug.getInstance().log(TAG, "onStart()");
            this.listener.onStart();

            if ( Network.isConnection() ) {
                if ( isAsynchronous() ) {
                    this.executeOnExecutor(isSerialized() ? AsyncTask.SERIAL_EXECUTOR : AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    this.onPreExecute();
                    this.doInBackground((Void) null);
                    this.onPostExecute((Void) null);
                }
            } else {
                this.onPreExecute();
                this.onPostExecute((Void) null);
                this.listener.onError(new Exception());
            }

            return this;
        }

        /**
         * cancel(true) may interrupt the worker thread, and call.cancel() aborts an HTTP exchange
         * that is already under way.
         */
        public void stop() {
            this.cancel(true);
            if ( call != null) {
                call.cancel();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            running = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A new client is built for each request, sharing cookies through Cookies.build().
            // Connect and write time out after two minutes, reads after one.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

            if ( Debug.isDebug() ) {

            }

             OkHttpClient client = clientBuilder
                    .cookieJar(Cookies.build())
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .writeTimeout(2, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .build();

            try {
                if ( !isCancelled() ) {
                    this.call = client.newCall(request);
                    this.response = this.call.execute();
                    // For a non-successful status, content stays null, but the response is kept,
                    // so onDone still runs with a null body.
                    if ( this.response != null && response.isSuccessful() ) {
                        // Bodies that have a content type other than JSON are streamed, into a
                        // file or as the source itself. JSON, or a missing content type, is read
                        // into a String instead.
                        if ( this.response.body().contentType() != null && !this.response.body().contentType().toString().contains("application/json") ) {
                            BufferedSource bodySource = this.response.body().source();
                            if ( this.listener instanceof OnConnectionFileListener ) {
                                String contentDisposition = this.response.header("Content-disposition");

                                // take the file name from the header, otherwise from the url
                                String fileName;
                                if ( contentDisposition != null ) {
                                    // Keeps what follows filename=, without quotes: `attachment;
                                    // filename="notes.pdf"` becomes notes.pdf.
                                    fileName = contentDisposition.replaceFirst("(?i)^.*filename=\"?([^\"]+)\"?.*$", "$1");
                                } else {
                                    fileName = new File(this.url).getName();
                                }
                                fileName = getBaseName(fileName);

                                File file = ( (OnConnectionFileListener) this.listener ).onCreateFile(fileName);
                                if ( file != null ) {
                                    BufferedSink fileSink = Okio.buffer(Okio.sink(file));
                                    try {
                                        fileSink.writeAll(bodySource);
                                    } finally {
                                        fileSink.close();
                                    }

                                    this.content = file;
                                }
                            } else {
                                // The body source is handed over unread, and the listener reads it
                                // from onDone.
                                this.content = bodySource;
                            }
                        } else {
                            this.content = this.response.body().string();
                        }
                    }
                }
            } catch (Exception e) {
                Debug.getInstance().exception(e, this);
                this.listener.onError(e);
            }

            return null;
        }

        /**
         * Runs on the main thread when executed by AsyncTask, or inline on the caller's thread
         * otherwise. An exception thrown by onDone is logged and passed to onError.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            Debug.getInstance().log(TAG, "onDone()");
            if ( this.response != null ) {
                try {
                    this.listener.onDone(this.response, this.content);
                } catch (Exception e) {
                    Debug.getInstance().exception(e, this);
                    this.listener.onError(e);
                }
            }

            running = false;
        }
    }

    /**
     * Keeps the text after the last '/' or '\', so "dir/sub/a.txt" gives "a.txt" and "C:\x\y.pdf"
     * gives "y.pdf". The names "." and ".." become empty.
     */
    private static String getBaseName(String name) {
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if ( base.equals(".") || base.equals("..") ) {
            return "";
        }
        return base;
    }

    private String getMimeType(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.toString());

        String mimeType;
        if ( extension != null ) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        } else {
            mimeType = null;
        }

        if( mimeType == null ) {
            return "image/*";
        } else {
            return mimeType;
        }
    }
}
