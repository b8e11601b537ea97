/*
 * Shows a payment flow inside a WebView and reacts when it lands on a result page. The host calls
 * setPaymentResult before the view is created, because onCreateView loads the stored address at
 * once. The web client watches each finished page; a success or fail address opens a modal dialog.
 * The dialog's OK button then moves the back stack, using the two flags. The address and both
 * flags are kept in the saved instance state so they survive recreation.
 */
package app.applicant;

import android.content.DialogInterface;
import android.content.Intent;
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
import androidx.fragment.app.FragmentTransaction;

import api.ApiClient;
import app.elrimex.ElrimexConfirmBookingFragment;
import app.util.DebugLog;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

public class PaymentResultFragment extends Fragment {

    /**
     * Inflated layout that setupWebView reads the progress bar and WebView from; set in
     * onCreateView before setupWebView runs.
     */
    private View rootView;
    private ProgressBar progressBar;
    /**
     * Page loaded first; if it is still null when onCreateView runs, the WebView receives a null
     * address.
     */
    private String url;
    /**
     * When true, a success opens the confirm-booking screen and a failure only closes the dialog;
     * the back stack is left as it is.
     */
    public Boolean confirmBooking = Boolean.FALSE;
    public Boolean closeOnDismiss = Boolean.FALSE;

    /**
     * Casts the host to ActivityMain, so this fragment only works inside that activity.
     */
    private void setupWebView() {
        ((ActivityMain)getActivity()).setTitle(R.string.payment);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
        WebView webView = (WebView) this.rootView.findViewById(R.id.webView);
        // A scale of 1 together with the wide viewport and overview mode below lets the page start
        // zoomed out to fit the screen width.
        webView.setInitialScale(1);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new PaymentResultWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Progress runs from 0 to 100. The bar stays visible until a page reports 100.
                if (i == 100) {
                    PaymentResultFragment.this.progressBar.setVisibility(View.GONE);
                } else {
                    PaymentResultFragment.this.progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.loadUrl(this.url);
    }

    private void showResultDialog(String msg, final Boolean success) {
        // onPageFinished can fire after the fragment is detached; without this check getResources
        // and getActivity would fail.
        if (!isAdded()) return;
        // The refresh broadcast goes out for both success and failure, before the user sees the
        // dialog.
        Intent intent = new Intent(getResources().getString(R.string.broadCastRefreshServiceRequest));
        intent.putExtra("isRefresh", "true");
        ((MyApplication) getActivity().getApplicationContext()).getBroadcastManager().sendBroadcast(intent);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        if(success){
            builder.setTitle("Success");
            builder.setIcon(R.drawable.success);
        }else{
            builder.setTitle("Fail");
            builder.setIcon(R.drawable.failure);
        }

        // Setting Dialog Message
        builder.setMessage(msg);

        // The dialog cannot be cancelled, so the OK handler below is the only way out and always
        // runs its navigation step.
        builder.setCancelable(false);

        // Setting Positive "OK" Button
        builder.setPositiveButton(getResources().getString(R.string.msg_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (confirmBooking) {
                    if (success) {
                        ElrimexConfirmBookingFragment confirmBookingFragment = new ElrimexConfirmBookingFragment();
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.main_fragment, confirmBookingFragment).addToBackStack("elrimexConfirmBooking").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                    }
                }else{
                    // Both values of closeOnDismiss lead to the same step: success clears the
                    // whole back stack, failure pops one entry.
                    if(closeOnDismiss)
                    {
                        if(success){
                            ((ActivityMain)getActivity()).clearBackStack();
                        }else{
                            // Popping only when an entry exists leaves an empty stack untouched
                            // instead of calling popBackStack on it.
                            if (getFragmentManager().getBackStackEntryCount() > 0) {
                                getFragmentManager().popBackStack();
                            }
                        }
                    }else{
                        if(success){
                            ((ActivityMain)getActivity()).clearBackStack();
                        }else {
                            if (getFragmentManager().getBackStackEntryCount() > 0) {
                                getFragmentManager().popBackStack();
                            }
                        }
                    }
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The second argument is stored as confirmBooking, not as the result of the payment. Call this
     * before the fragment is shown.
     */
    public void setPaymentResult(String urlt, Boolean success, boolean close){
        this.confirmBooking=success;
        this.closeOnDismiss=close;
        this.url=urlt;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Restores only when url is still null, so values set on a live instance are not
        // overwritten by the saved bundle.
        if (savedInstanceState != null && url == null) {
            setPaymentResult(savedInstanceState.getString("url"), savedInstanceState.getBoolean("confirmBooking"), savedInstanceState.getBoolean("closeOnDismiss"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putBoolean("confirmBooking", confirmBooking);
        outState.putBoolean("closeOnDismiss", closeOnDismiss);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        this.rootView = layoutInflater.inflate(R.layout.webview, parent, false);
        setupWebView();

        return this.rootView;
    }

    public class PaymentResultWebViewClient extends WebViewClient {
        // The payment pages end on the gateway's (or the backend's) success or fail address; each
        // shows the result dialog.
        @Override
        public void onPageFinished(WebView webView, String str) {
            DebugLog.d("URL :::::::::::::::::::   ", str);
            // Matching uses prefixes, so query strings after the result path still match. Either
            // the gateway host or the API base URL counts. Any other page shows no dialog.
            if (str.startsWith("https://gateway.citizen-portal.example/proxy.php/services/successPayment")
                    || str.startsWith(ApiClient.getBaseUrl() + "services/successPayment")) {
                showResultDialog("Payment Successful!",Boolean.TRUE);
            } else if (str.startsWith("https://gateway.citizen-portal.example/proxy.php/services/failPayment")
                    || str.startsWith(ApiClient.getBaseUrl() + "services/failPayment")) {
                showResultDialog("Payment Failed!",Boolean.FALSE);
            }
            super.onPageFinished(webView, str);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // Loading each navigation in the same WebView keeps redirects inside it, so the result
            // page reaches onPageFinished.
            webView.loadUrl(str);
            return true;
        }
    }
}
