/*
 * Holds the decoded claims of a JWT payload, which Moshi maps onto these fields by reflection,
 * renaming the snake_case claims client_id, auth_time and is_registered. All claims are read
 * through getters, and isRegistered turns its string claim into a boolean.
 */
package lt.selnenex.spark.jwt;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

@JsonClass(generateAdapter = false)
@Keep
public class JwtPayload {

    private String iss;
    private String aud;
    /**
     * exp, nbf and authTime are primitive longs, so a missing claim reads as 0 rather than null.
     */
    private long exp;
    private long nbf;
    @Json(name = "client_id")
    private String clientId;
    /**
     * scope and amr are lists, so a token that sends either claim as a single string would not fit
     * these fields.
     */
    private List<String> scope;
    private String sub;
    @Json(name = "auth_time")
    private long authTime;
    private String idp;
    @Json(name = "is_registered")
    private String isRegistered;
    private List<String> amr;

    public JwtPayload() {
    }

    public List<String> getAmr() {
        return amr;
    }

    public String getAud() {
        return aud;
    }

    public long getAuthTime() {
        return authTime;
    }

    public String getClientId() {
        return clientId;
    }

    public long getExp() {
        return exp;
    }

    public String getIdp() {
        return idp;
    }

    public String getIss() {
        return iss;
    }

    public long getNbf() {
        return nbf;
    }

    public List<String> getScope() {
        return scope;
    }

    public String getSub() {
        return sub;
    }

    /**
     * Returns false when the claim is absent, because the field is then null.
     */
    public boolean isRegistered() {
        // The match ignores case: "True" gives true, while "yes" or "1" gives false.
        return "true".equalsIgnoreCase(isRegistered);
    }

    @Override
    public String toString() {
        return "JwtPayload{" +
                "iss='" + iss + '\'' +
                ", aud='" + aud + '\'' +
                ", exp=" + exp +
                ", nbf=" + nbf +
                ", clientId='" + clientId + '\'' +
                ", scope=" + scope +
                ", sub='" + sub + '\'' +
                ", authTime=" + authTime +
                ", idp='" + idp + '\'' +
                ", isRegistered=" + isRegistered +
                ", amr=" + amr +
                '}';
    }
}
