/*
 * Shows the details of one applied service request. setRequest stores the record and a caption,
 * and when the view is created bindViews copies the request id, application date, service name and
 * status into the layout. For a service id of 607 it also reveals a QR image. Tapping that image
 * opens a gate-pass QR screen on top of the main container, but only when the network is
 * available.
 */
package app.applicant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import gatepass.GatePassQrFragment;
import app.model.ApplicationStatusInfo;
import app.util.NetworkUtils;

public class ServiceRequestDetailsFragment extends Fragment{


    /**
     * Caption passed in alongside the request by setRequest.
     */
    public String title = "";
    private View rootView;
    private TextView requestId;
    private TextView appDate;
    private TextView serviceText;
    private TextView status;
    private ProgressBar progressBar;
    private ImageView imgQrCode;

    /**
     * Record shown on screen. bindViews reads it only once, when the view is created, so it must
     * be set before then.
     */
    private ApplicationStatusInfo request;


    /**
     * Call this before the fragment is added, because onCreateView reads both values. They live
     * only in fields, not in the fragment's arguments bundle.
     */
    public void setRequest(ApplicationStatusInfo request, String title) {
        this.request = request;
        this.title = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true); // Required to handle Action Bar Menu Item
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.service_request_details, container, false);
        // Bind with layout
        bindViews();
        // Setup Placeholder view
        setupPlaceholder();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Bind views.
     */
    private void bindViews() {

        // Get references of the UI elements
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Views are looked up from rootView, so this must run after the inflate in onCreateView.
        // The title call just below casts the host to ActivityMain, so this fragment only works
        // inside that activity.
        requestId = (TextView) rootView.findViewById(R.id.txtRequestId);
        appDate = (TextView) rootView.findViewById(R.id.txtAppDate);
        serviceText = (TextView) rootView.findViewById(R.id.txtServiceText);
        status = (TextView) rootView.findViewById(R.id.txtStatus);
        imgQrCode = (ImageView) rootView.findViewById(R.id.imgQrCode);
        ((ActivityMain) getActivity()).setTitleRes(R.string.edit);

        // With no request set, the text views keep whatever the layout gives them and the QR image
        // keeps its layout visibility.
        if(request != null) {

            requestId.setText(request.getRequestID());
            appDate.setText(request.getApplDate());
            serviceText.setText(request.getServiceName());
            status.setText(request.getApplStatus());

            // The QR image is revealed only when the service id equals the string 607.
            // TextUtils.equals also accepts a null id, which simply leaves the image as the layout
            // has it.
            if(TextUtils.equals(request.getServiceID(), "607")) {
                imgQrCode.setVisibility(View.VISIBLE);
                imgQrCode.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        // Check Internet Connectivity
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            // The network is checked before building the QR screen. When offline,
                            // the app-wide connection dialog is shown instead.
                            GatePassQrFragment retryFragment = new GatePassQrFragment();
                            retryFragment.setRequestId(request.getRequestID());
                            retryFragment.setApplicantId(request.getServiceID());
                            // QR payload is the service id, a hyphen, then the request id. For
                            // example, service 607 with request 1234 gives 607-1234.
                            retryFragment.setQrData(request.getServiceID()+"-"+request.getRequestID());
                            FragmentTransaction fragmentTransaction =                     // FRAGMENT TRANSACTION
                                    getActivity().getSupportFragmentManager().beginTransaction();
                            // The QR screen is added over this one in the main container rather
                            // than replacing it. It goes on the back stack so that Back returns
                            // here.
                            fragmentTransaction.add(R.id.main_fragment, retryFragment).addToBackStack(getResources().getString(R.string.applicantInfo))
                                    .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                });
            }
        }
    }

    /**
     * Setup Placeholder view
     */
    private void setupPlaceholder() {

    }

}
