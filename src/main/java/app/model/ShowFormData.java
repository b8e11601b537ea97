/*
 * Gson-filled form payload with raw content text and a url, both readable through getters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ShowFormData {

    @SerializedName("content")
    private String content;

    @SerializedName("url")
    private String url;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
