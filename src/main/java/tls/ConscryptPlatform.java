/*
 * Plugs Conscrypt into OkHttp's Platform so that TLS setup, protocol negotiation and SSL contexts
 * use it. create returns an instance only when the Conscrypt class loads and reports itself
 * available, and returns null otherwise. Sockets and factories that Conscrypt reports as its own
 * are set up through its API. Other sockets are handed to the base Platform. Each SSL context is
 * built on a new Conscrypt provider that supplies its own trust manager.
 */
package tls;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;

import org.conscrypt.Conscrypt;

/** Platform using Conscrypt (conscrypt.org) if available */
public class ConscryptPlatform extends Platform {
  public static ConscryptPlatform create() {
    try {
      // Loading the class by name first turns a missing library into a ClassNotFoundException and
      // a null result instead of a failure at the Conscrypt call below.
      Class.forName("org.conscrypt.Conscrypt");
      if (!Conscrypt.isAvailable()) {
        return null;
      }
      return new ConscryptPlatform();
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  @Override
  public void configureSslSocketFactory(SSLSocketFactory socketFactory) {
    if (Conscrypt.isConscrypt(socketFactory)) {
      // Factories that Conscrypt reports as its own are switched to engine-based sockets; any
      // other factory is left unchanged.
      Conscrypt.setUseEngineSocket(socketFactory, true);
    }
  }

  @Override
  public void configureTlsExtensions(SSLSocket sslSocket, String tlsHostName,
      List<Protocol> protocols) throws IOException {
    if (Conscrypt.isConscrypt(sslSocket)) {
      // Without a host name, the hostname indication and session tickets are skipped, but ALPN
      // protocols are still set.
      if (tlsHostName != null) {
        Conscrypt.setUseSessionTickets(sslSocket, true);
        Conscrypt.setHostname(sslSocket, tlsHostName);
      }
      Conscrypt.setApplicationProtocols(sslSocket,
          Platform.alpnProtocolNames(protocols).toArray(new String[0]));
    } else {
      super.configureTlsExtensions(sslSocket, tlsHostName, protocols);
    }
  }

  @Override
  public SSLContext getSSLContext() {
    try {
      // Asks for TLSv1.3 first and falls back to generic "TLS". If both are refused, an
      // IllegalStateException is thrown carrying the first error.
      return SSLContext.getInstance("TLSv1.3", newProvider());
    } catch (NoSuchAlgorithmException e) {
      try {
        return SSLContext.getInstance("TLS", newProvider());
      } catch (NoSuchAlgorithmException e2) {
        throw new IllegalStateException("No TLS provider", e);
      }
    }
  }

  @Override
  @Nullable
  public String getSelectedProtocol(SSLSocket sslSocket) {
    if (Conscrypt.isConscrypt(sslSocket)) {
      return Conscrypt.getApplicationProtocol(sslSocket);
    }
    return super.getSelectedProtocol(sslSocket);
  }

  /**
   * Private, so instances come only through create and its availability checks.
   */
  private ConscryptPlatform() {
  }

  /**
   * Builds a separate provider on each call, including one for each getInstance attempt.
   */
  private Provider newProvider() {
    return Conscrypt.newProviderBuilder().provideTrustManager().build();
  }
}
