/*
 * Configures an OkHttp client builder for TLS. Binding installs a hostname verifier at once.
 * setTrustManager later sets a socket factory whose trust manager trusts only one CA certificate
 * read from an app raw resource. Host checks and certificate trust are set separately, and the CA
 * takes effect only after setTrustManager is called.
 */
package com.ralvaza.biblicallanguages.core.network.security;

import com.ralvaza.biblicallanguages.Application;
import com.ralvaza.biblicallanguages.core.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class TrustManager {

    private OkHttpClient.Builder client;
    /**
     * Hostnames the verifier accepts; the list starts empty in the constructor.
     */
    private List<String> trustees;

    private TrustManager (OkHttpClient.Builder client) {
        this.client = client;
        this.trustees = new ArrayList<>();
        // Done here so every bound builder gets the verifier even if setTrustManager is never
        // called.
        this.client.hostnameVerifier(getHostnameVerifier());
    }

    public static TrustManager bind (OkHttpClient.Builder client) {
        return new TrustManager(client);
    }

    public void setTrustManager () {
        try {
            // loading CAs from an InputStream
            KeyStore keyStore = getKeyStore();
            // creating a TrustManager:
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            // creating an SSLSocketFactory that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

            // The cast takes the factory's first trust manager as an X509TrustManager, which
            // OkHttp needs together with the socket factory.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            client.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            Debug.getInstance().exception(e, this);
        }
    }

    private KeyStore getKeyStore () throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        // creating a KeyStore containing our trusted CAs
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        InputStream caInput = Application.getInstance().getApplicationContext().getResources().openRawResource(0);
        Certificate ca;
        try {
            ca = certificateFactory.generateCertificate(caInput);
        } finally {
            // Closing in finally releases the resource stream whether or not parsing succeeds.
            caInput.close();
        }
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty in-memory store, which then holds only this CA under
        // the alias "ca".
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        return keyStore;
    }

    private HostnameVerifier getHostnameVerifier () {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession sslSession) {
                // Accepts a hostname only on an exact, case-sensitive match in trustees, and logs
                // each decision.
                boolean response = trustees.contains(hostname);
                Debug.getInstance().log(getClass().getSimpleName(), "Host validation: " + hostname + " = " + (response ? "true" : "false"));
                return response;
            }
        };
    }
}
