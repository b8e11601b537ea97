package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson rejects the class if a field here reuses a JSON name already declared in BaseResponse.
 */
public class OtpResponse extends BaseResponse {
    @SerializedName("url")
    private String url;

    @SerializedName("otp")
    private String otp = "";


    @SerializedName("t_token")
    private String tToken = "";


    public String getOtp() {
        return otp;
    }

    public String getUrl() {
        return url;
    }

    public String getTToken() {
        return tToken;
    }
}
