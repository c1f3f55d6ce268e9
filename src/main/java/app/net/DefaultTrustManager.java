/*
 * Installs a process-wide TLS socket factory for HttpsURLConnection whose trust decisions come
 * from one DefaultTrustManager instance. Each client or server check looks up the platform's
 * default X509 trust manager and forwards the chain and auth type to it, so acceptance follows the
 * system trust store. install() keeps the trust manager array in a static field after the first
 * call and reuses it, but builds a new TLS context on every call.
 */
package app.net;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Both checks delegate to the platform's default X509 trust manager.
 */
public class DefaultTrustManager implements X509TrustManager {

    public static final X509Certificate[] EMPTY_CERTS = new X509Certificate[0];
    /**
     * Filled by install() on first use and kept afterwards; if something assigns it before
     * install() runs, install() uses that array instead.
     */
    public static TrustManager[] trustManagers;

    public static void install() {
        if (trustManagers == null) {
            trustManagers = new TrustManager[]{new DefaultTrustManager()};
        }

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // A null key manager array means no client certificate is offered from this context.
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // Affects HttpsURLConnection instances created after this call, across the whole process.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }

    // Certificate checks are left to the platform's default trust store.
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Setup failures are rethrown as CertificateException, so the caller sees them as a
            // rejected chain.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // The platform manager is looked up on every check rather than held in a field; a lookup
        // failure rejects the chain.
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Reports no accepted issuers, returning the shared zero-length array instead of
        // allocating one per call.
        return EMPTY_CERTS;
    }
}
