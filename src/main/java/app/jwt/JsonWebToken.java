package app.jwt;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jose4j.base64url.Base64Url;
import org.jose4j.json.JsonUtil;
import org.jose4j.jwk.PublicJsonWebKey;
import org.jose4j.lang.JoseException;
import org.jose4j.lang.JsonHelp;

public class JsonWebToken {
    private String signature;
    private String payloadJson;
    protected Base64Url mapper = new Base64Url();

    private Map<String, Object> claims = new LinkedHashMap<>();


    /**
     * This caches the encoded payload. After parse, it holds the raw token exactly as given
     * instead.
     */
    public String getSignature() {
        if (signature == null) {
            String json = getPayload();
            signature = mapper.base64UrlEncodeUtf8ByteRepresentation(json);
        }
        return signature;
    }

    public String getPayload() {
        if (payloadJson == null) {
            payloadJson = JsonUtil.toJson(claims);
        }
        return payloadJson;
    }

    /**
     * Retrieve the public key stored under the given key.
     *
     * @param type the key to retrieve.
     * @return the public key if it exists or null if it does not exist.
     * @throws JoseException if the stored key contains a private key.
     */
    public PublicJsonWebKey getPublicKey(String type, String keyId) throws JoseException {
        // The cast throws if the claim exists but is not a map.
        final Map jwkObj = (Map) getClaim(type);
        if (jwkObj != null) {
            PublicJsonWebKey key = PublicJsonWebKey.Factory.newPublicJwk(jwkObj, keyId);
            if (key.getPrivateKey() != null) {
                throw new JoseException(type + " header contains a private key, " +
                        "which it most definitely should not.");
            }
            return key;
        } else {
            return null;
        }
    }

    /**
     * The raw token is kept first, then decoded, and then the claims are rebuilt entirely from the
     * decoded JSON.
     */
    void parse(String token) throws JoseException {
        this.signature = token;
        this.payloadJson = mapper.base64UrlDecodeToUtf8String(token);

        claims = JsonUtil.parseJson(payloadJson);
    }

    /**
     * The lookup and conversion are left to JsonHelp on the current claims.
     */
    public Long getLongClaim(String name) {
        return JsonHelp.getLong(claims, name);
    }

    public Object getClaim(String name) {
        return claims.get(name);
    }

    public String getStringClaim(String name) {
        return JsonHelp.getString(claims, name);
    }
}
