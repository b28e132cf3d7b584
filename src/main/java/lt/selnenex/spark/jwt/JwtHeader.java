/*
 * Holds the four JWT header parameters typ, alg, x5t and kid, which are exposed only through
 * getters and toString.
 */
package lt.selnenex.spark.jwt;

import androidx.annotation.Keep;

@Keep
public class JwtHeader {

    private String typ;
    private String alg;
    private String x5t;
    private String kid;

    public JwtHeader() {
    }

    public String getAlg() {
        return alg;
    }

    public String getKid() {
        return kid;
    }

    public String getTyp() {
        return typ;
    }

    public String getX5t() {
        return x5t;
    }

    @Override
    public String toString() {
        return "JwtHeader{" +
                "typ='" + typ + '\'' +
                ", alg='" + alg + '\'' +
                ", x5t='" + x5t + '\'' +
                ", kid='" + kid + '\'' +
                '}';
    }
}
