/*
 * Shows a content page fetched from the backend inside a WebView. The page id and title come from
 * setPageInfo before the view is built, or from the saved-state bundle after the system recreates
 * the fragment. onCreateView inflates the layout, and setupWebView configures the WebView and then
 * calls fetchPage right away. fetchPage enqueues an asynchronous request, saves the returned key
 * and request token in preferences, and loads the page body into the WebView; status 2 shows the
 * session-expired dialog and any other status shows the error or message text. The isDestroyed
 * flag, set in onDestroy, keeps late callbacks from touching views after the fragment is gone.
 */
package app.applicant;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;

import app.model.CmsPageResponse;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.DebugLog;
import app.util.NetworkUtils;
import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CmsPageFragment extends Fragment {

    public String title;
    /**
     * Identifies the page to request; it is kept across recreation through the instance-state
     * bundle.
     */
    private String pageId;
    private View rootView;
    private WebView webView;
    private ProgressBar progressBar;
    private ApiClient apiFactory;
    private AppPreferences session;
    private Call<CmsPageResponse> pageCall;
    /**
     * Becomes true in onDestroy, and each callback path checks it before touching views or showing
     * dialogs.
     */
    private boolean isDestroyed = false;

    /**
     * Requires setupWebView to have assigned progressBar, apiFactory and session first. The
     * progress bar is shown up front and hidden again on each completion path.
     */
    private void fetchPage() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The user token is sent only when it is non-empty, otherwise null. The call is kept
            // in a field so onDestroy can cancel it.
            pageCall = apiFactory.getService()
                    .callCmsPagesWS(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                            !TextUtils.isEmpty(session.getUserToken()) ? session.getUserToken() : null,
                            pageId, "0");
            pageCall.enqueue(new Callback<CmsPageResponse>() {
                @Override
                public void onFailure(Call<CmsPageResponse> call, Throwable t) {
                    if (!isDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<CmsPageResponse> call, Response<CmsPageResponse> response) {
                    if (!isDestroyed) {
                        // Only HTTP 200 bodies are read; any other code gets the generic failure
                        // message.
                        if (response.code() == 200) {
                            CmsPageResponse cmsPageResponse = response.body();
                            // The key and request token are stored before the status is checked,
                            // so session-expired and error replies refresh them too.
                            session.setKey(cmsPageResponse.getKey());
                            session.setRequestToken(cmsPageResponse.getRequestToken());
                            if (cmsPageResponse.getStatus() == 1) {
                                if (webView != null) {
                                    webView.setWebViewClient(new PageWebViewClient());
                                    // The progress bar tracks page rendering, staying visible
                                    // until progress reaches 100.
                                    webView.setWebChromeClient(new WebChromeClient() {
                                        @Override
                                        public void onProgressChanged(WebView view, int progress) {
                                            if (progress == 100) {
                                                progressBar.setVisibility(View.GONE);
                                            } else {
                                                progressBar.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });

                                    // Page content arrives base64-encoded
                                    String data = cmsPageResponse.getPojoCmsPagesData().getPageContent();
                                    // Passing "base64" as the encoding makes the WebView decode
                                    // the content itself, and the MIME string fixes the charset to
                                    // UTF-8.
                                    webView.loadData(data, "text/html; charset=utf-8", "base64");
                                }
                            } else if (cmsPageResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(cmsPageResponse.getError(), getActivity());
                            } else {
                                // The error text is preferred, and the message is shown only when
                                // the error is empty.
                                if (!TextUtils.isEmpty(cmsPageResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(cmsPageResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(cmsPageResponse.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // This hides the bar after any response, but the chrome client can show it
                        // again while the loaded HTML renders.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Without a network no request is made, so pageCall is not assigned here.
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Must run after rootView is inflated, because it looks up views and creates the session and
     * API client that fetchPage uses.
     */
    private void setupWebView() {
        session = new AppPreferences(getActivity());
        apiFactory = new ApiClient();
        progressBar = rootView.findViewById(R.id.progressBar);
        webView = rootView.findViewById(R.id.webView);
        // A 1% initial scale, together with overview mode and a wide viewport, makes the page open
        // zoomed out to fit its width.
        webView.setInitialScale(1);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        fetchPage();
    }

    /**
     * Must be called before onCreateView runs; otherwise the request goes out with a null page id.
     */
    public void setPageInfo(String pageId, String pageTitle) {
        this.pageId = pageId;
        this.title = pageTitle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Values already set through setPageInfo win, so the bundle is read only when the system
        // recreated the fragment without them.
        if (savedInstanceState != null && pageId == null) {
            pageId = savedInstanceState.getString("pageId");
            title = savedInstanceState.getString("title");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("pageId", pageId);
        outState.putString("title", title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.webview, container, false);
        setupWebView();
        return rootView;
    }

    /**
     * It is an inner class so it can call the fragment's startActivity for external links.
     */
    public class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Telephony, messaging and PDF links are handed to external apps
            if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mms:")
                    || url.startsWith("mmsto:") || url.contains(".pdf")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    DebugLog.d("No app to open URL :   ", url);
                }
            } else {
                // All other links load inside this same WebView instead of an outside browser.
                view.loadUrl(url);
            }
            // Returning true in both branches tells the WebView the URL was already handled.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            DebugLog.d("URL :::::::::::::::::::   ", url);
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // Only a call that was actually enqueued is cancelled, so a page that never started a
        // request is left alone.
        if (pageCall != null && pageCall.isExecuted()) {
            pageCall.cancel();
        }
    }
}
