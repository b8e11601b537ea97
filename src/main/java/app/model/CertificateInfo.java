/*
 * Holds an application number and a certificate id, parsed by Gson from the APPLNO and
 * CertificateID keys.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CertificateInfo {

    @SerializedName("APPLNO")
    private String aPPLNO;
    @SerializedName("CertificateID")
    private String certificateID;

    public String getCertificateID() {
        return certificateID;
    }

    public String getAPPLNO() {
        return aPPLNO;
    }
}
