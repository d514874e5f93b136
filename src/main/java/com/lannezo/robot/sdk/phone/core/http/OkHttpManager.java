/*
 * Sends asynchronous HTTP requests through OkHttp and picks a client by a timeout in seconds. One
 * client with 20-second limits is built when the class loads. Clients for 1, 2, 3, 5 and 10
 * seconds are derived from it on first use and kept in static fields for reuse. Every client gets
 * an SSL socket factory built on the platform's default trust managers, plus the platform's
 * default hostname verifier. Results reach the caller only through its Callback, which runs on
 * OkHttp's worker threads.
 */
package com.lannezo.robot.sdk.phone.core.http;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpManager {

    //默认1s
    private static OkHttpClient client1s;
    //默认2s
    private static OkHttpClient client2s;
    //默认3s
    private static OkHttpClient client3s;
    //默认5s
    private static OkHttpClient client5s;
    //默认10s
    private static OkHttpClient client10s;
    /**
     * This is the fallback client for any timeout the switch does not list, and its connect, write
     * and read limits are each 20 seconds. Because it is static final it is built once, so a
     * RuntimeException from createSslSocketFactory here would surface as a class initialization
     * error.
     */
    private static final OkHttpClient defaultClient = new OkHttpClient.Builder()
            .sslSocketFactory(createSslSocketFactory())
            .hostnameVerifier(createHostnameVerifier())
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * timeout is in whole seconds, and only 1, 2, 3, 5 and 10 have their own clients. For example,
     * 4 or 0 falls to the default client and gets 20-second limits. The method returns at once and
     * hands the request and callback to OkHttp unchanged.
     */
    public static void enqueue(Request request, int timeout, Callback callback) {
        OkHttpClient client = null;
        switch (timeout) {
            case 1:
                if (client1s == null) {
                    // newBuilder copies the default client's settings and shares its connection
                    // pool and dispatcher. The derived client differs only in its three timeouts,
                    // since the socket factory and verifier are rebuilt from the same defaults.
                    client1s = defaultClient.newBuilder()
                            .sslSocketFactory(createSslSocketFactory())
                            .hostnameVerifier(createHostnameVerifier())
                            .connectTimeout(timeout, TimeUnit.SECONDS)
                            .writeTimeout(timeout, TimeUnit.SECONDS)
                            .readTimeout(timeout, TimeUnit.SECONDS)
                            .build();
                }
                client = client1s;
                break;

            case 2:
                if (client2s == null) {
                    client2s = defaultClient.newBuilder()
                            .sslSocketFactory(createSslSocketFactory())
                            .hostnameVerifier(createHostnameVerifier())
                            .connectTimeout(timeout, TimeUnit.SECONDS)
                            .writeTimeout(timeout, TimeUnit.SECONDS)
                            .readTimeout(timeout, TimeUnit.SECONDS)
                            .build();
                }
                client = client2s;
                break;

            case 3:
                if (client3s == null) {
                    client3s = defaultClient.newBuilder()
                            .sslSocketFactory(createSslSocketFactory())
                            .hostnameVerifier(createHostnameVerifier())
                            .connectTimeout(timeout, TimeUnit.SECONDS)
                            .writeTimeout(timeout, TimeUnit.SECONDS)
                            .readTimeout(timeout, TimeUnit.SECONDS)
                            .build();
                }
                client = client3s;
                break;

            case 5:
                if (client5s == null) {
                    client5s = defaultClient.newBuilder()
                            .sslSocketFactory(createSslSocketFactory())
                            .hostnameVerifier(createHostnameVerifier())
                            .connectTimeout(timeout, TimeUnit.SECONDS)
                            .writeTimeout(timeout, TimeUnit.SECONDS)
                            .readTimeout(timeout, TimeUnit.SECONDS)
                            .build();
                }
                client = client5s;
                break;

            case 10:
                if (client10s == null) {
                    client10s = defaultClient.newBuilder()
                            .sslSocketFactory(createSslSocketFactory())
                            .hostnameVerifier(createHostnameVerifier())
                            .connectTimeout(timeout, TimeUnit.SECONDS)
                            .writeTimeout(timeout, TimeUnit.SECONDS)
                            .readTimeout(timeout, TimeUnit.SECONDS)
                            .build();
                }
                client = client10s;
                break;
            default:
                client = defaultClient;
                break;
        }
        // client is never null here, because every branch, default included, assigns one.
        client.newCall(request).enqueue(callback);
    }

    /**
     * Each call builds a fresh SSLContext with no key managers, so no client certificate is sent,
     * and with the default trust managers. Any failure is rethrown unchecked and wraps the
     * original exception.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, createTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static TrustManager[] createTrustManagers() throws Exception {
        // Passing a null KeyStore to init makes the factory use the platform's default certificate
        // store.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }

    public static HostnameVerifier createHostnameVerifier(){
        // This returns the verifier that HttpsURLConnection uses by default, so host names are
        // checked the way plain HTTPS connections check them.
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
