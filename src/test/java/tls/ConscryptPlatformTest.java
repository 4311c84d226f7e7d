/*
 * Checks ConscryptPlatform.create on the plain JVM. It must give null when Conscrypt is not
 * available; otherwise it gives a platform whose SSLContext comes from the Conscrypt provider and
 * which sets ALPN protocols on a socket.
 */
package tls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

import org.conscrypt.Conscrypt;
import org.junit.Test;

public class ConscryptPlatformTest {

    @Test
    public void givesAConscryptPlatformOrNone() throws Exception {
        // Robolectric tests run before in this JVM may have said "Dalvik" (TestSupport.startServer),
        // which makes OkHttp look for Android's classes here, on the plain JVM.
        String vm = System.clearProperty("java.vm.name");
        ConscryptPlatform platform = ConscryptPlatform.create();
        // Precondition: java.vm.name was set beforehand, since System.setProperty throws
        // NullPointerException for a null value.
        System.setProperty("java.vm.name", vm);
        if (!Conscrypt.isAvailable()) {
            assertNull(platform);
            return;
        }
        SSLContext context = platform.getSSLContext();
        assertEquals("Conscrypt", context.getProvider().getName());
        // Null arguments make init use the default key managers, trust managers and source of
        // randomness.
        context.init(null, null, null);
        platform.configureSslSocketFactory(context.getSocketFactory());
        SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket();
        platform.configureTlsExtensions(socket, "cinema.test", Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1));
        assertArrayEquals(new String[] {"h2", "http/1.1"}, Conscrypt.getApplicationProtocols(socket));
        // The socket is never connected, so no handshake has picked a protocol.
        assertNull(platform.getSelectedProtocol(socket));
        socket.close();
    }
}
