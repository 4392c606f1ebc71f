/*
 * Builds a TLS SSLSocketFactory whose trust decisions go through MyX509TrustManager. That wrapper
 * looks up the platform's default X509TrustManager when it is created and hands every client and
 * server chain check to it. If no default manager can be found, both checks throw
 * CertificateException, so no chain passes, and the list of accepted issuers is empty. Each call
 * to createSSLSocketFactory makes a new context and a new wrapper, so nothing is shared between
 * the factories it returns.
 */
package com.solvivo.lib_apidata.http.tools;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketFactoryUtils {
    /**
     * 获取SSLSocketFactory
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        // Stays null and is returned as such when the runtime offers no "TLS" SSLContext, so
        // callers must handle a null factory.
        SSLSocketFactory socketFactory = null;
        // Locks on the class, so concurrent callers build their contexts one at a time. Each call
        // still produces its own context.
        synchronized (SSLSocketFactoryUtils.class) {
            SSLContext sslContext;
            try {
                sslContext = SSLContext.getInstance("TLS");
            } catch (NoSuchAlgorithmException e) {
                return socketFactory;
            }
            try {
                // Null key managers mean no client certificate is offered. Trust comes only from
                // the single wrapper returned by getTrustManager.
                sslContext.init(null, getTrustManager(), new SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            socketFactory = sslContext.getSocketFactory();
        }
        return socketFactory;
    }

    /**
     * 获取使用系统默认证书校验的证书管理器
     */
    private static TrustManager[] getTrustManager() {
        // A new wrapper, and so a fresh lookup of the default manager, is made each time a socket
        // factory is built.
        return new X509TrustManager[]{new SSLSocketFactoryUtils.MyX509TrustManager()};
    }


    public static class MyX509TrustManager implements X509TrustManager {

        /**
         * Resolved once per wrapper instance. A null value here makes every later check fail
         * instead of being skipped.
         */
        private final X509TrustManager mDefaultTrustManager = findDefaultTrustManager();

        // 系统默认的证书管理器，获取失败时为 null
        private static X509TrustManager findDefaultTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default set of trusted CA
                // certificates.
                factory.init((KeyStore) null);
                // Returns the first X509TrustManager the factory yields. Other kinds of trust
                // manager are passed over, and null results if none match or the lookup throws.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            Log.i("SSLSocketFactoryUtils", "Thanks for watch!");
            // With no default manager to delegate to, the client chain is rejected rather than
            // accepted.
            if (mDefaultTrustManager == null) {
                throw new CertificateException("No default trust manager");
            }
            mDefaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            Log.i("SSLSocketFactoryUtils", "Thanks for watch!");
            // Same rule as for client chains: without a default manager every server certificate
            // is refused.
            if (mDefaultTrustManager == null) {
                throw new CertificateException("No default trust manager");
            }
            mDefaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // An empty array rather than null, so callers can iterate without a null check.
            if (mDefaultTrustManager == null) {
                return new X509Certificate[] {};
            }
            return mDefaultTrustManager.getAcceptedIssuers();
        }
    }
}
