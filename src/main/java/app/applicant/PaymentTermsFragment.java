/*
 * Shows the payment terms page in a WebView, with a progress bar that hides once loading reaches
 * 100. onCreateView inflates the shared webview layout and calls setupWebView, which sets the
 * title, configures zoom, viewport and JavaScript, and starts the load. PaymentTermsWebViewClient
 * logs each finished page and keeps every followed link inside the same WebView.
 */
package app.applicant;

import android.os.Bundle;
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

import app.util.DebugLog;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;

public class PaymentTermsFragment extends Fragment {
    private ProgressBar progressBar;
    private View rootView;
    public String url = "";

    private void setupWebView() {
        ((ActivityMain)getActivity()).setTitle(R.string.payment);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
        WebView webView = (WebView) this.rootView.findViewById(R.id.webView);
        // Scale 1 with the wide viewport and overview mode below makes the page start zoomed out
        // to its full width.
        webView.setInitialScale(1);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new PaymentTermsWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Any progress below 100 shows the bar, so it reappears whenever a new link starts
                // loading.
                if (i == 100) {
                    PaymentTermsFragment.this.progressBar.setVisibility(View.GONE);
                } else {
                    PaymentTermsFragment.this.progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // The page loaded is always this fixed address.
        webView.loadUrl("https://www.citizen-portal.example/CitizenApp/Citizen/EWallet/PaymentTermsCondition.aspx");
    }

    public void setUrl(String urlt){
        this.url=urlt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        this.rootView = layoutInflater.inflate(R.layout.webview, parent, false);
        setupWebView();

        return this.rootView;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    public class PaymentTermsWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String str) {
            // Logs each finished address through DebugLog and then defers to the base client.
            DebugLog.d("URL :::::::::::::::::::   ", str);
            super.onPageFinished(webView, str);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // Returning true after loading the link here keeps navigation in this WebView instead
            // of handing it to another app.
            webView.loadUrl(str);
            return true;
        }
    }
}
