/*
 * Builds a header map holding a fresh P-256 key, encodes it as base64url JSON, parses it with
 * JsonWebToken, and checks typed claim reads, absent claims and public-key extraction, including
 * refusal of a header that carries private key parameters.
 */
package app.jwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jose4j.base64url.Base64Url;
import org.jose4j.json.JsonUtil;
import org.jose4j.jwk.EcJwkGenerator;
import org.jose4j.jwk.EllipticCurveJsonWebKey;
import org.jose4j.jwk.JsonWebKey;
import org.jose4j.keys.EllipticCurves;
import org.jose4j.lang.JoseException;
import org.junit.Test;

public class JsonWebTokenTest {

    @Test
    public void parsedHeadersAreRead() throws Exception {
        EllipticCurveJsonWebKey key = EcJwkGenerator.generateJwk(EllipticCurves.P256);
        Map<String, Object> headers = new LinkedHashMap<>();
        headers.put("alg", "ES256");
        headers.put("exp", 1767225600);
        headers.put("jwk", key.toParams(JsonWebKey.OutputControlLevel.PUBLIC_ONLY));
        headers.put("x5k", key.toParams(JsonWebKey.OutputControlLevel.INCLUDE_PRIVATE));
        // Only the encoded header is passed, with no dot-separated parts; the parsed token reports
        // this same string as its signature.
        String encoded = Base64Url.encodeUtf8ByteRepresentation(JsonUtil.toJson(headers));

        JsonWebToken token = new JsonWebToken();
        token.parse(encoded);
        assertEquals("ES256", token.getStringClaim("alg"));
        // A whole-number JSON value comes back as a Long through getLongClaim.
        assertEquals(Long.valueOf(1767225600L), token.getLongClaim("exp"));
        assertNull(token.getStringClaim("kid"));
        assertEquals(encoded, token.getSignature());
        assertEquals(key.getPublicKey(), token.getPublicKey("jwk", null).getPublicKey());
        // A header name that is absent yields null rather than an exception.
        assertNull(token.getPublicKey("kid", null));
        try {
            // The x5k entry carries the private parameter as well; getPublicKey must throw a
            // JoseException whose message mentions the private key, and reaching the next line
            // fails the test.
            token.getPublicKey("x5k", null);
            throw new AssertionError("a private key was accepted");
        } catch (JoseException expected) {
            assertTrue(expected.getMessage().contains("private key"));
        }
    }
}
