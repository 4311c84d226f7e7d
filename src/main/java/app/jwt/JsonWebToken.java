package app.jwt;

import java.util.LinkedHashMap;
import java.util.Map;

import app.encoding.JsonMapper;
import app.json.JwtCodec;
import app.keys.JsonWebKey;
import app.security.JwtException;
import app.security.JwtUtils;

public class JsonWebToken {
    private String signature;
    private String payloadJson;
    protected JsonMapper mapper = new JsonMapper();

    private Map<String, Object> claims = new LinkedHashMap<>();


    /**
     * This caches the encoded payload. After parse, it holds the raw token exactly as given
     * instead.
     */
    public String getSignature() {
        if (signature == null) {
            String json = getPayload();
            signature = mapper.encode(json);
        }
        return signature;
    }

    public String getPayload() {
        if (payloadJson == null) {
            payloadJson = JwtCodec.toJson(claims);
        }
        return payloadJson;
    }

    /**
     * Retrieve the public key stored under the given key.
     *
     * @param type the key to retrieve.
     * @return the public key if it exists or null if it does not exist.
     * @throws JwtException if the stored key contains a private key.
     */
    public JsonWebKey getPublicKey(String type, String keyId) throws JwtException {
        // The cast throws if the claim exists but is not a map.
        final Map jwkObj = (Map) getClaim(type);
        if (jwkObj != null) {
            JsonWebKey key = JsonWebKey.Parser.fromMap(jwkObj, keyId);
            if (key.getPrivateKey() != null) {
                throw new JwtException(type + " header contains a private key, " +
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
    void parse(String token) throws JwtException {
        this.signature = token;
        this.payloadJson = mapper.decode(token);

        claims = JwtCodec.fromJson(payloadJson);
    }

    /**
     * The lookup and conversion are left to JwtUtils on the current claims.
     */
    public Long getLongClaim(String name) {
        return JwtUtils.getLong(claims, name);
    }

    public Object getClaim(String name) {
        return claims.get(name);
    }

    public String getStringClaim(String name) {
        return JwtUtils.getString(claims, name);
    }
}
