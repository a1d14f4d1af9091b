/*
 * Holds a token with its expiry timestamp and an integer response code, with value equality,
 * hashing and readable text. A response code of 0 counts as "no code" in equals, hashCode and
 * toString. createBuilder returns a CodecInfo whose data field starts at zero.
 */
package com.fenroto.android;

public final class TokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final int responseCode;

    public TokenResult(int responseCode, long tokenExpirationTimestamp, String token) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }
    public static CodecInfo createBuilder() {
        CodecInfo builder = new CodecInfo(0);
        builder.data = 0L;
        return builder;
    }
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TokenResult) {
            TokenResult tokenResult = (TokenResult) obj;
            String str = this.token;
            if (str == null ? tokenResult.token == null : str.equals(tokenResult.token)) {
                if (this.tokenExpirationTimestamp == tokenResult.tokenExpirationTimestamp) {
                    int otherCode = tokenResult.responseCode;
                    int code = this.responseCode;
                    // Two zero codes are equal without a call; any non-zero code is compared
                    // through StringUtils2.areEqual.
                    if (code == 0 ? otherCode == 0 : StringUtils2.areEqual(code, otherCode)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.token;
        // Each field is folded in by XOR and then multiplied by 1000003, and the long timestamp is
        // first reduced to an int by XOR-ing its high and low 32 bits.
        int hashCode = (((str == null ? 0 : str.hashCode()) ^ 1000003) * 1000003);
        long timestamp = this.tokenExpirationTimestamp;
        int code = this.responseCode;
        // A code of 0 adds nothing to the hash, which matches equals treating two zero codes as
        // the same.
        return (code == 0 ? 0 : StringUtils2.hashOf(code)) ^ ((hashCode ^ ((int) (timestamp ^ (timestamp >>> 32)))) * 1000003);
    }

    @Override
    public final String toString() {
        StringBuilder append = new StringBuilder("TokenResult{token=").append(this.token).append(", tokenExpirationTimestamp=").append(this.tokenExpirationTimestamp).append(", responseCode=");
        int code = this.responseCode;
        // 1 prints OK, 2 prints BAD_CONFIG, 3 prints AUTH_ERROR, and any other value, 0 included,
        // prints "null".
        return append.append(code != 1 ? code != 2 ? code != 3 ? "null" : "AUTH_ERROR" : "BAD_CONFIG" : "OK").append("}").toString();
    }
}
