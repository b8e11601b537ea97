/*
 * Shows the payment options for one applied service and decides which buttons appear from that
 * service's status on the server. setPaymentArgs must supply serviceCode, serviceName,
 * applicationId and the pending flag before the view is created. initViews then hides the print
 * button and calls loadPaymentOptions, which fetches the applied-service list, picks the entry
 * whose request ID matches serviceCode, and passes it to applyPaymentOptions. That method sets the
 * gateway button's visibility and stores the four receipt fields that downloadReceipt later sends
 * to fetch a PDF. The PDF is saved and opened through a FileProvider, with a fallback to a URL
 * from the reply.
 */
package app.applicant;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;

import api.ApiClient;
import app.model.AppliedServiceResponse;
import app.model.ApplicationStatusInfo;
import app.model.ShowFormResponse;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentOptionsFragment extends Fragment {

    private View rootView;
    private Button gatewayButton;//btnPayUsingGateway
    private Button eWalletButton;//btnPayUsingEWallet
    private Button printDownloadButton;//btnPrintDownload
    private Button termsButton;//btnPaymentTermsAndCondition
    private ApiClient apiManager;
    private AppPreferences session;
    public String applicationId = "";
    private ProgressBar progressBar;
    /**
     * Filled only by applyPaymentOptions, from the service ID, application number, application
     * year and certificate ID in that order; they stay null until a matching entry arrives.
     */
    private String referenceNo, transactionDate, amount, receiptNo;
    /**
     * Compared case-insensitively with each entry's request ID to find this service in the list.
     */
    private String serviceCode = "";
    private String serviceName = "";
    private Boolean isPaymentPending = false;

    private void bindClickListeners() {

        termsButton.setOnClickListener(new View.OnClickListener() {//Payment Terms And Condition
            @Override
            public void onClick(View v) {

                PaymentTermsFragment fragment = new PaymentTermsFragment();
                // The terms screen receives applicationId as its URL argument.
                fragment.setUrl(applicationId);
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, fragment).addToBackStack(getResources().getString(R.string.payment)).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
            }
        });

        //BindEvents
        eWalletButton.setOnClickListener(new View.OnClickListener() {//Pay Using Ewallet

            @Override
            public void onClick(View v) {

                // EWallet payment is not implemented
            }
        });

        printDownloadButton.setOnClickListener(new View.OnClickListener() {//Print / Download

            @Override
            public void onClick(View v) {

                // Above API 29 no storage permission is checked. On older versions the download
                // starts only when checkStoragePermissions returns true; otherwise this click just
                // triggers the permission request with code 103.
                if (Build.VERSION.SDK_INT > 29) {
                    downloadReceipt();
                } else if (checkStoragePermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103)) {
                    downloadReceipt();
                }

            }
        });

        gatewayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                PaymentFragment fragment = new PaymentFragment();
                // applicationId fills both the third and fifth arguments, and isPaymentPending is
                // unboxed here.
                fragment.setPaymentData(serviceCode, serviceName, applicationId, isPaymentPending, applicationId);

                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_fragment, fragment)
                        .addToBackStack(getResources().getString(R.string.payment))
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
            }
        });
    }

    /**
     * When offline nothing is requested and no dialog is shown, so the print button stays hidden
     * and the gateway button keeps its layout visibility.
     */
    private void loadPaymentOptions() {
        if (NetworkUtils.isNetworkAvailable(getActivity()))
            apiManager
                    .getService()
                    .call_citizen_apply_serviceWS(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), "", String.valueOf(0), "50", "0")
                    .enqueue(new Callback<AppliedServiceResponse>() {
                        @Override
                        public void onResponse(Call<AppliedServiceResponse> call, Response<AppliedServiceResponse> response) {

                            // Stays null for a non-200 code, a null body, a null list or no
                            // matching request ID, and applyPaymentOptions then shows the gateway
                            // button.
                            ApplicationStatusInfo appStatusInfo = null;

                            if (response.code() == 200) {
                                AppliedServiceResponse serviceResponse = response.body();
                                if (serviceResponse != null) {
                                    List<ApplicationStatusInfo> applicationList = serviceResponse.getDataAppliedService();
                                    if (applicationList != null) {
                                        // The first matching entry wins; later duplicates are
                                        // ignored because of the break.
                                        for (int i = 0; i < applicationList.size(); i++) {
                                            if (serviceCode.equalsIgnoreCase(applicationList.get(i).getRequestID())) {
                                                appStatusInfo = applicationList.get(i);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Called for every reply, including non-200 codes, so the button state
                            // is always updated once a response arrives.
                            applyPaymentOptions(appStatusInfo);
                        }

                        // A failed call changes nothing: the print button stays hidden and the
                        // gateway button is not touched.
                        @Override
                        public void onFailure(Call<AppliedServiceResponse> call, Throwable t) {

                        }
                    });
    }

    /**
     * Sends the four stored receipt fields and the user id. On status 1 with content, it decodes
     * the base64 payload, saves it as a timestamped PDF and opens it; without a usable file it
     * opens the reply's URL if there is one.
     */
    private void downloadReceipt() {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            // The progress bar is shown only on the online path; the offline branch shows the
            // connection dialog without it.
            progressBar.setVisibility(View.VISIBLE);
            apiManager.getService().showForm(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), referenceNo,
                    transactionDate, amount, receiptNo, session.getUserId(), "0").enqueue(new Callback<ShowFormResponse>() {
                @Override
                public void onResponse(Call<ShowFormResponse> call, Response<ShowFormResponse> response) {

                    if (response.code() == 200) {
                        ShowFormResponse showFormResponse = response.body();
                        // The new key and request token are stored on every HTTP 200 reply, before
                        // the status is checked.
                        session.setKey(showFormResponse.getKey());
                        session.setRequestToken(showFormResponse.getRequestToken());
                        if (showFormResponse.getStatus() == 1) {
                            if (showFormResponse.getPojoShowFormData() != null) {
                                if (!TextUtils.isEmpty(showFormResponse.getPojoShowFormData().getContent())) {
                                    File file = null;
                                    // Flag 0 is Base64.DEFAULT; malformed base64 makes decode
                                    // throw IllegalArgumentException rather than return null.
                                    byte[] pdfAsBytes = Base64.decode(showFormResponse.getPojoShowFormData().getContent(), 0);

                                    if (pdfAsBytes != null && pdfAsBytes.length > 0) {
                                        Calendar cal = Calendar.getInstance();
                                        // The name is the current time to the second, as day,
                                        // month, year, hour, minute and second, so two downloads
                                        // in the same second get the same file name; Locale.US
                                        // keeps the digits ASCII.
                                        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.US);
                                        String fileName = sdf.format(cal.getTime());
                                        file = AppUtils.saveBytesToFile(pdfAsBytes, (fileName + ".pdf"));
                                    }

                                    Intent intent;
                                    // Opens the file only if it was saved and is non-empty; the
                                    // content URI plus FLAG_GRANT_READ_URI_PERMISSION lets the PDF
                                    // viewer read it, and NO_HISTORY keeps the viewer off the back
                                    // stack.
                                    if (file != null && file.exists() && file.length() > 0) {
                                        //opening file
                                        Uri contentUri = FileProvider.getUriForFile(
                                                getActivity(),
                                                "com.solletor.gujarat.provider",
                                                file);
                                        Toast.makeText(getActivity(), getString(R.string.docDownload), Toast.LENGTH_LONG).show();
                                        intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(contentUri, "application/pdf");
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        startActivity(intent);

                                    } else {
                                        // Fallback when the decoded bytes were empty or saving
                                        // failed; if there is no URL either, nothing is opened and
                                        // no message is shown.
                                        if (showFormResponse.getPojoShowFormData() != null && !TextUtils.isEmpty(showFormResponse.getPojoShowFormData().getUrl())) {
                                            Uri webPage = Uri.parse(showFormResponse.getPojoShowFormData().getUrl());
                                            intent = new Intent(Intent.ACTION_VIEW, webPage);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }
                        } else if (showFormResponse.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(showFormResponse.getError(), getActivity());
                        } else {
                            if (!TextUtils.isEmpty(showFormResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(showFormResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(showFormResponse.getMessage(), getActivity());
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                    // Hidden after every HTTP 200 outcome and after non-200 codes; onFailure hides
                    // it too but shows no message.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<ShowFormResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                }
            });

        } else {
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * The client, preferences and views must all exist before loadPaymentOptions, and the print
     * button is hidden first so it cannot be used before the receipt fields are known.
     */
    private void initViews() {

        apiManager = new ApiClient();
        session = new AppPreferences(getActivity());
        progressBar = rootView.findViewById(R.id.progressBar);
        termsButton = rootView.findViewById(R.id.btnPaymentTermsAndCondition);
        eWalletButton = rootView.findViewById(R.id.btnPayUsingEWallet);
        gatewayButton = rootView.findViewById(R.id.btnPayUsingGateway);
        printDownloadButton = rootView.findViewById(R.id.btnPrintDownload);

        setPrintButtonVisible(false);
        loadPaymentOptions();
    }

    /**
     * Sets the two flags from the matched entry. If paymentview1 is "0", neither flag is set.
     * Otherwise, with editing enabled, the button is hidden only when paymentview is non-empty and
     * not "0". With editing disabled, it is shown when paymentview is empty or "0" and hidden
     * otherwise. A null entry means show.
     */
    private void applyPaymentOptions(ApplicationStatusInfo appStatusInfo) {

        boolean isShowGatewayButton = false, isHideGatewayButton = false;
        if (appStatusInfo != null) {
            // These fields are assigned only when an entry matched; with a null entry they keep
            // their earlier values, which are null on the first load.
            referenceNo = appStatusInfo.getServiceID();
            transactionDate = appStatusInfo.getApplNo();
            amount = appStatusInfo.getApplYear();
            receiptNo = appStatusInfo.getCertificateID();

            if (!TextUtils.isEmpty(appStatusInfo.getPaymentview1()) && TextUtils.equals(appStatusInfo.getPaymentview1(), "0")) {
                //Payment Is Off
                isShowGatewayButton = false;
                isHideGatewayButton = false;
            } else {
                if (appStatusInfo.getEditEnable()) {
                    if (!TextUtils.isEmpty(appStatusInfo.getPaymentview()) && !TextUtils.equals(appStatusInfo.getPaymentview(), "0")) {
                        isHideGatewayButton = true;
                    }
                } else {
                    if (TextUtils.isEmpty(appStatusInfo.getPaymentview()) || TextUtils.equals(appStatusInfo.getPaymentview(), "0")) {
                        isShowGatewayButton = true;
                    } else {
                        isHideGatewayButton = true;
                    }
                }
            }
        } else {
            isShowGatewayButton = true;
        }

        // When neither flag is set, the gateway button's current visibility is left unchanged.
        if (isShowGatewayButton) {
            gatewayButton.setVisibility(View.VISIBLE);
        } else if (isHideGatewayButton) {
            gatewayButton.setVisibility(View.GONE);
        }

        // The print button appears only when all four receipt fields are non-empty; one null or
        // empty field hides it.
        setPrintButtonVisible(TextUtils.isEmpty(referenceNo) || TextUtils.isEmpty(transactionDate) || TextUtils.isEmpty(amount) || TextUtils.isEmpty(receiptNo) ? false : true);
    }

    private void setPrintButtonVisible(boolean isShow) {
        printDownloadButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.payment_options, container, false);

        initViews();
        bindClickListeners();
        return rootView;
    }

    //checkPermission on Runtime
    public boolean checkStoragePermissions(String[] permissions, int permissionCode) {

        // Below Android M, permissions are granted at install time, so the method returns true at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissions = AppUtils.getDeniedPermissions(permissions, getActivity());

            // A null or empty list means every permission is already granted.
            if (deniedPermissions == null || deniedPermissions.size() <= 0) {
                return true;
            }

            // Only the denied permissions are requested, under the caller's code, and false tells
            // the caller not to proceed yet.
            requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), permissionCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Must be called before the fragment is shown, because loadPaymentOptions reads serviceCode as
     * soon as the view is created.
     */
    public void setPaymentArgs(String serviceCode, String serviceName, String applicationID, boolean isPaymentPending) {
        this.applicationId = applicationID;
        this.isPaymentPending = isPaymentPending;
        this.serviceCode = serviceCode;
        this.serviceName = serviceName;
    }
}
