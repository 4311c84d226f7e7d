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
        ConscryptPlatform platform = ConscryptPlatform.create();
        if (!Conscrypt.isAvailable()) {
            assertNull(platform);
            return;
        }
        SSLContext context = platform.getSSLContext();
        assertEquals("Conscrypt", context.getProvider().getName());
        context.init(null, null, null);
        platform.configureSslSocketFactory(context.getSocketFactory());
        SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket();
        platform.configureTlsExtensions(socket, "cinema.test", Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1));
        assertArrayEquals(new String[] {"h2", "http/1.1"}, Conscrypt.getApplicationProtocols(socket));
        assertNull(platform.getSelectedProtocol(socket));
        socket.close();
    }
}
