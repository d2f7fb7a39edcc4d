/*
 * Builds versioned API request URLs from a method name plus optional parameter, filter, order and
 * limit pairs. It sends them through one shared Link and turns the JSON reply into a Response.
 * Reads come in callback and blocking forms. When a Cache is attached and not expired, reads are
 * served from it instead of the network, and fresh network replies replace its contents. Writes
 * post string, string-array or file bodies and never touch the cache. Each method that sends a
 * request first stops any request still running on the Link, so a Connector carries one request at
 * a time.
 */
package com.ralvaza.biblicallanguages.model.api.connector;

import android.content.Context;

import com.ralvaza.biblicallanguages.core.debug.Debug;
import com.ralvaza.biblicallanguages.core.network.Link;
import com.ralvaza.biblicallanguages.core.network.Url;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;

import java.io.File;

import okhttp3.Response;

public class Connector {

    /**
     * Base address of the API. The "api.link" system property overrides the built-in default, so
     * the target can change without editing this class.
     */
    public static final String API_LINK = System.getProperty("api.link", "https://api.service.example/api");
    /**
     * Joined as "/v" + API_VERSION, so every request URL has the form <API_LINK>/v2?m=<method>,
     * for example <API_LINK>/v2?m=words.
     */
    public static final String API_VERSION = "2";

    /**
     * Shared by every request of this Connector, so its running state and its synchronous mode
     * carry over from one call to the next.
     */
    private Link link;
    private Context context;
    /**
     * Optional and null until setCache is called. While it is null, there are no cache reads and
     * no cache writes.
     */
    private Cache cache;

    /**
     * Private, so instances come only from build(). The Link is created once here from the same
     * Context.
     */
    private Connector(Context context) {
        this.context = context;
        link = Link.build(this.context);
    }

    public static Connector build(Context context) {
        return new Connector(context);
    }

    /**
     * Callback read. Query pairs are appended in the order parameters, filter, order, limit; null
     * pieces and an empty parameter array are skipped. The listener gets onStart, then either
     * onError on a transport exception or onDone. onDone receives a Response, or null when the
     * reply is not successful or its body fails to parse.
     */
    public Connector get(String method, String[] parameters, RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, final ConnectorListener listener) {
        final Url url = new Url(API_LINK + "/v" + API_VERSION + "?m=" + method);
        if (parameters != null && parameters.length > 0) {
            url.add(parameters);
        }
        if (filter != null) {
            url.add(filter.toArrayUrlPairs());
        }
        if (order != null) {
            url.add(order.toArrayUrlPairs());
        }
        if (limit != null) {
            url.add(limit.toArrayUrlPairs());
        }
        // Stops the earlier request on the shared Link, so a newer call replaces one still in
        // flight.
        if (link.isRunning()) {
            link.stop();
        }
        // A live, unexpired cache skips the network entirely, and the cache then drives the
        // listener instead.
        if (!isCaching()) {
            link.get(url.toString(), new Link.OnConnectionStreamListener() {
                @Override
                public void onStart() {
                    listener.onStart();
                }

                @Override
                public void onError(Exception e) {
                    Debug.getInstance().exception(e, Connector.this);
                    listener.onError();
                }

                @Override
                public void onDone(Response response, String content) {
                    if (response != null && response.isSuccessful()) {
                        com.ralvaza.biblicallanguages.model.api.connector.entities.Response connectorResponse = com.ralvaza.biblicallanguages.model.api.connector.entities.Response.build(content);
                        // Only replies whose content is present and not the literal text "null"
                        // replace the cache, so an empty result does not wipe earlier cached data.
                        // The raw JSON string is stored, not the parsed object.
                        if (connectorResponse != null  && connectorResponse.isContent()) {
                            if (Connector.this.cache != null) {
                                cache.clear();
                                cache.set(content);
                            }
                        }
                        // Still fires when parsing failed, in which case connectorResponse is
                        // null.
                        listener.onDone(connectorResponse);
                    } else {
                        listener.onDone(null);
                    }
                }
            });
        } else {
            // Relays each of the cache's callbacks unchanged to the caller's listener.
            cache.get(new ConnectorListener() {
                @Override
                public void onStart() {
                    listener.onStart();
                }

                @Override
                public void onError() {
                    listener.onError();
                }

                @Override
                public void onDone(com.ralvaza.biblicallanguages.model.api.connector.entities.Response response) {
                    listener.onDone(response);
                }
            });
        }
        return this;
    }

    /**
     * This and the following callback overloads all delegate to the full callback get, passing
     * null for each piece they leave out.
     */
    public Connector get(String methodName, RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, final ConnectorListener listener) {
        return this.get(methodName, null, filter, order, limit, listener);
    }

    public Connector get(String methodName, RepositoryFilter filter, final ConnectorListener listener) {
        return this.get(methodName, null, filter, null, null, listener);
    }

    public Connector get(String methodName, RepositoryFilter filter, RepositoryLimit limit, final ConnectorListener listener) {
        return this.get(methodName, null, filter, null, limit, listener);
    }

    public Connector get(String methodName, final ConnectorListener listener) {
        return this.get(methodName, null, null, null, null, listener);
    }

    public Connector get(String methodName, String[] parameters, final ConnectorListener listener) {
        return this.get(methodName, parameters, null, null, null, listener);
    }

    public Connector get(String methodName, String[] parameters, RepositoryLimit limit, final ConnectorListener listener) {
        return this.get(methodName, parameters, null, null, limit, listener);
    }

    /**
     * Blocking read. It builds the URL and chooses between cache and network the same way as the
     * callback form, but returns the Response directly. The result is null when the network or
     * cache yields null or empty text, or when the text cannot be parsed.
     */
    public com.ralvaza.biblicallanguages.model.api.connector.entities.Response get(String methodName, String[] parameters, RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {
        com.ralvaza.biblicallanguages.model.api.connector.entities.Response connectorResponse = null;
        Url url = new Url(API_LINK + "/v" + API_VERSION + "?m=" + methodName);
        if (parameters != null && parameters.length > 0) {
            url.add(parameters);
        }
        if (filter != null) {
            url.add(filter.toArrayUrlPairs());
        }
        if (order != null) {
            url.add(order.toArrayUrlPairs());
        }
        if (limit != null) {
            url.add(limit.toArrayUrlPairs());
        }
        if (link.isRunning()) {
            link.stop();
        }
        // Switches the shared Link to synchronous mode before fetching. The mode is not restored
        // afterwards, so later callback calls on this Connector also run that way until
        // setSynchronous(false) is called.
        this.setSynchronous();
        if (!isCaching()) {
            String content = link.get(url.toString());
            if (content != null && !content.isEmpty()) {
                connectorResponse = com.ralvaza.biblicallanguages.model.api.connector.entities.Response.build(content);
                // Unlike the callback path, any non-empty reply is cached here, even one whose
                // content is "null" or which failed to parse.
                if (this.cache != null) {
                    this.cache.clear();
                    this.cache.set(content);
                }
            }
        } else {
            String cacheData = cache.get();
            if (cacheData != null && !cacheData.isEmpty()) {
                // buildFromCache marks the Response as cached, which lets callers tell it apart
                // from a fresh reply.
                connectorResponse = com.ralvaza.biblicallanguages.model.api.connector.entities.Response.buildFromCache(cacheData);
            }
        }
        return connectorResponse;
    }

    public com.ralvaza.biblicallanguages.model.api.connector.entities.Response get(String methodName, RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {
        return this.get(methodName, null, filter, order, limit);
    }

    public com.ralvaza.biblicallanguages.model.api.connector.entities.Response get(String methodName, RepositoryFilter filter) {
        return this.get(methodName, null, filter, null, null);
    }

    public com.ralvaza.biblicallanguages.model.api.connector.entities.Response get(String methodName, RepositoryFilter filter, RepositoryLimit limit) {
        return this.get(methodName, null, filter, null, limit);
    }

    public com.ralvaza.biblicallanguages.model.api.connector.entities.Response get(String methodName, String[] parameters, RepositoryLimit limit) {
        return this.get(methodName, parameters, null, null, limit);
    }

    /**
     * Varargs form. get(name) with no further arguments resolves here, and the empty array is
     * skipped, so only the method name is sent.
     */
    public com.ralvaza.biblicallanguages.model.api.connector.entities.Response get(String methodName, String... parameters) {
        return this.get(methodName, parameters, null, null, null);
    }

    /**
     * Reads the cache without any network call. Returns null when no cache is attached or it has
     * expired.
     */
    public com.ralvaza.biblicallanguages.model.api.connector.entities.Response get() {
        if (isCaching()) {
            String cacheData = cache.get();
            return com.ralvaza.biblicallanguages.model.api.connector.entities.Response.buildFromCache(cacheData);
        }
        return null;
    }

    /**
     * Callback write. It posts data to <API_LINK>/v2?m=<method> plus any parameter pairs; filter,
     * order and limit do not apply. The reply is parsed like a read but never cached, and onDone
     * gets null for an unsuccessful reply.
     */
    public Connector put(String methodName, String[] parameters, String[] data, final ConnectorListener listener) {
        final Url url = new Url(API_LINK + "/v" + API_VERSION + "?m=" + methodName);
        if (parameters != null && parameters.length > 0) {
            url.add(parameters);
        }
        if (link.isRunning()) {
            link.stop();
        }
        link.post(url.toString(), data, new Link.OnConnectionListener<String>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onError(Exception e) {
                Debug.getInstance().exception(e, Connector.this);
                listener.onError();
            }

            @Override
            public void onDone(Response response, String content) {
                if (response != null && response.isSuccessful()) {
                    com.ralvaza.biblicallanguages.model.api.connector.entities.Response connectorResponse = com.ralvaza.biblicallanguages.model.api.connector.entities.Response.build(content);
                    listener.onDone(connectorResponse);
                } else {
                    listener.onDone(null);
                }
            }
        });
        return this;
    }

    public Connector put(String methodName, String[] parameters, final ConnectorListener listener) {
        // The (String[]) casts pick this overload. A bare null for data would match the String[],
        // File and String variants alike and fail to compile.
        return this.put(methodName, parameters, (String[]) null, listener);
    }

    public Connector put(String methodName, final ConnectorListener listener) {
        // Both casts are needed for the same reason as above: each null must point to a single
        // overload.
        return this.put(methodName, (String[]) null, (String[]) null, listener);
    }

    /**
     * Same flow as the string-array post, but it uploads a File and listens through the stream
     * listener used by the callback read.
     */
    public Connector put(String methodName, String[] parameters, File file, final ConnectorListener listener) {
        final Url url = new Url(API_LINK + "/v" + API_VERSION + "?m=" + methodName);
        if (parameters != null && parameters.length > 0) {
            url.add(parameters);
        }
        if (link.isRunning()) {
            link.stop();
        }
        link.post(url.toString(), file, new Link.OnConnectionStreamListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onError(Exception e) {
                Debug.getInstance().exception(e, Connector.this);
                listener.onError();
            }

            @Override
            public void onDone(Response response, String content) {
                if (response != null && response.isSuccessful()) {
                    com.ralvaza.biblicallanguages.model.api.connector.entities.Response connectorResponse = com.ralvaza.biblicallanguages.model.api.connector.entities.Response.build(content);
                    listener.onDone(connectorResponse);
                } else {
                    listener.onDone(null);
                }
            }
        });
        return this;
    }

    public Connector put(String methodName, File file, final ConnectorListener listener) {
        return this.put(methodName, (String[]) null, file, listener);
    }

    /**
     * Single-string body variant of the callback write. The reply is handled exactly as in the
     * string-array form.
     */
    public Connector put(String methodName, String[] parameters, String data, final ConnectorListener listener) {
        final Url url = new Url(API_LINK + "/v" + API_VERSION + "?m=" + methodName);
        if (parameters != null && parameters.length > 0) {
            url.add(parameters);
        }
        if (link.isRunning()) {
            link.stop();
        }
        link.post(url.toString(), data, new Link.OnConnectionListener<String>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onError(Exception e) {
                Debug.getInstance().exception(e, Connector.this);
                listener.onError();
            }

            @Override
            public void onDone(Response response, String content) {
                if (response != null && response.isSuccessful()) {
                    com.ralvaza.biblicallanguages.model.api.connector.entities.Response connectorResponse = com.ralvaza.biblicallanguages.model.api.connector.entities.Response.build(content);
                    listener.onDone(connectorResponse);
                } else {
                    listener.onDone(null);
                }
            }
        });
        return this;
    }

    /**
     * Blocking write. Unlike the blocking read, it leaves the Link's synchronous mode as it is.
     * Returns null for null or empty reply text or for content that fails to parse.
     */
    public com.ralvaza.biblicallanguages.model.api.connector.entities.Response put(String methodName, String[] parameters, String data) {
        com.ralvaza.biblicallanguages.model.api.connector.entities.Response connectorResponse = null;
        Url url = new Url(API_LINK + "/v" + API_VERSION + "?m=" + methodName);
        if (parameters != null && parameters.length > 0) {
            url.add(parameters);
        }
        if (link.isRunning()) {
            link.stop();
        }
        String content = link.post(url.toString(), data);
        if (content != null && !content.isEmpty()) {
            connectorResponse = com.ralvaza.biblicallanguages.model.api.connector.entities.Response.build(content);
        }
        return connectorResponse;
    }

    /**
     * String-array body counterpart of the blocking write above, with the same null rules.
     */
    public com.ralvaza.biblicallanguages.model.api.connector.entities.Response put(String methodName, String[] parameters, String[] data) {
        com.ralvaza.biblicallanguages.model.api.connector.entities.Response connectorResponse = null;
        Url url = new Url(API_LINK + "/v" + API_VERSION + "?m=" + methodName);
        if (parameters != null && parameters.length > 0) {
            url.add(parameters);
        }
        if (link.isRunning()) {
            link.stop();
        }
        String content = link.post(url.toString(), data);
        if (content != null && !content.isEmpty()) {
            connectorResponse = com.ralvaza.biblicallanguages.model.api.connector.entities.Response.build(content);
        }
        return connectorResponse;
    }

    /**
     * Stops the shared Link unconditionally, whereas the request methods check isRunning first.
     */
    public Connector cancel() {
        link.stop();
        return this;
    }

    public Connector setSynchronous() {
        link.setAsynchronous(false);
        return this;
    }

    /**
     * Passes the inverse to Link's flag: true here sets asynchronous to false.
     */
    public Connector setSynchronous(boolean synchronous) {
        link.setAsynchronous(!synchronous);
        return this;
    }

    public Link getLink() {
        return link;
    }

    public Cache getCache() {
        return cache;
    }

    /**
     * True only when a cache is attached and reports itself unexpired. This single check decides
     * between cache and network in every read.
     */
    public boolean isCaching() {
        return ((cache != null) && !cache.isExpired());
    }

    /**
     * Passing null detaches the cache, after which reads always go to the network and nothing is
     * stored.
     */
    public Connector setCache(Cache cache) {
        this.cache = cache;
        return this;
    }

    /**
     * onDone may receive null, for an unsuccessful HTTP reply or for content that failed to parse,
     * so implementations must check for it.
     */
    public interface ConnectorListener {
        void onStart();
        void onError();
        void onDone(com.ralvaza.biblicallanguages.model.api.connector.entities.Response response);
    }

}
