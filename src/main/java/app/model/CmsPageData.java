/*
 * Gson-filled page payload with content and title; only the content has a getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CmsPageData {

    @SerializedName("page_content")
    private String pageContent;

    @SerializedName("page_title")
    private String pageTitle;

    public String getPageContent() {
        return pageContent;
    }
}
