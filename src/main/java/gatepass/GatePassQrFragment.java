/*
 * Shows a gate pass: the request id, the appointment date and time, and a list of visitor entries
 * fetched from the server. The caller sets requestId, applicantId and qrData before the view is
 * built. onCreateView finds the views and shows the not-generated text when qrData is empty, then
 * onViewCreated sends callGatePassApplicant. A status-1 reply goes to bindDetails, which fills the
 * shared visitors list either from a JSON string or from separate fields. The destroyed flag and
 * the cancel in onDestroyView keep late replies away from views that are gone.
 */
package gatepass;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.member.VisitAdapter;
import app.model.ApplicationStatusResponse;
import app.model.VisitorDetails;
import app.model.VisitorPassData;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;
import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GatePassQrFragment extends Fragment {

    private View rootView;
    private ImageView barcodeImage;
    private TextView notGeneratedText;
    private RecyclerView visitList;
    private String qrData = "";
    private String requestId;
    private String applicantId;
    /**
     * Reset in onCreateView and set in onDestroyView, so a recreated view accepts replies again.
     */
    private boolean destroyed = false;
    private TextView requestIdText, appointmentDateText, appointmentTimeText, headerText;
    private VisitorPassData gatePassDetails;
    /**
     * The same list object is handed to VisitAdapter; bindDetails appends to it and then calls
     * notifyDataSetChanged.
     */
    private List<VisitorDetails> visitors = new ArrayList<>();
    private VisitAdapter adapter;
    private ProgressBar progressBar;
    private AppPreferences prefs;
    private Bitmap qrBitmap;
    private ApiClient apiProvider;
    private Call<ApplicationStatusResponse> applicantCall;


    /**
     * With no QR data, the not-generated text shows and the spinner hides; with data, nothing
     * changes here.
     */
    private void updateQrVisibility() {
        if (TextUtils.isEmpty(qrData)) {
            notGeneratedText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Offline, only the connection dialog is shown and the spinner is never started.
     */
    private void requestGatePass() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            applicantCall = apiProvider.getService().callGatePassApplicant(prefs.getMd5DeviceId(),
                    prefs.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),prefs.getUserToken(),
                    applicantId,
                    requestId, "0");
            applicantCall.enqueue(new Callback<ApplicationStatusResponse>() {
                @Override
                public void onResponse(Call<ApplicationStatusResponse> call, Response<ApplicationStatusResponse> response) {
                    // Replies that arrive after onDestroyView are dropped, because the views they
                    // would touch are gone.
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ApplicationStatusResponse body = response.body();
                            // The key and request token are stored from any 200 reply, before the
                            // status is checked.
                            prefs.setKey(body.getKey());
                            prefs.setRequestToken(body.getRequestToken());

                            // Status 1 binds the pass and status 2 shows the session-expired
                            // dialog. Anything else shows the error text, or the message when the
                            // error is empty.
                            if (body.getStatus() == 1) {
                                gatePassDetails = body.getData().getVisitorPass();
                                // A status-1 reply without a visitor pass leaves the screen
                                // unchanged.
                                if (gatePassDetails != null)
                                    bindDetails();
                            } else if (body.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).
                                        showSessionExpiredDialog(body.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(body.getError())) {

                                    ((MyApplication) getActivity().getApplicationContext()).
                                            showAlertDialog(body.getError(),
                                                    getActivity());
                                } else {

                                    ((MyApplication) getActivity().getApplicationContext()).
                                            showAlertDialog(body.getMessage(),
                                                    getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).
                                    showAlertDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        // Hidden after both the 200 and the non-200 path.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ApplicationStatusResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).
                                showAlertDialog(getResources().getString(R.string.msg_failure), getActivity());

                    }
                }
            });
        } else {
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Fills the visitors list and the appointment fields. It appends, so each call adds entries to
     * whatever is already listed.
     */
    private void bindDetails() {
        if (!TextUtils.isEmpty(gatePassDetails.getVisitingDetails())) {
            // fromHtml decodes HTML entities, so &quot; becomes a quote mark. The decoded text
            // replaces the stored value before Gson parses it.
            gatePassDetails.setVisitingDetails(Html.fromHtml(gatePassDetails.getVisitingDetails()).toString());

            // The visiting details hold a JSON list of visitor entries
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type
            // ArrayList<VisitorDetails>, which Gson needs in order to build VisitorDetails objects
            // rather than maps.
            TypeToken<ArrayList<VisitorDetails>> t = new TypeToken<ArrayList<VisitorDetails>>() {
            };
            // Gson throws JsonSyntaxException when the text is not valid JSON for a list of these
            // objects.
            List<VisitorDetails> visitorDetailsList = gson.fromJson(gatePassDetails.getVisitingDetails(), t.getType());
            // A null or empty result adds nothing, so the list and header end up hidden.
            if (visitorDetailsList != null && !visitorDetailsList.isEmpty()) {
                visitors.addAll(visitorDetailsList);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Without the JSON string, one entry is built from the separate fields and empty
            // fields stay unset. The entry is added even when every field is empty, so on this
            // path the list always shows.
            VisitorDetails details = new VisitorDetails();
            if (!TextUtils.isEmpty(gatePassDetails.getVPurpose())) {
                details.setPurpose(gatePassDetails.getVPurpose());
            }
            if (!TextUtils.isEmpty(gatePassDetails.getVToMeet())) {
                details.setToMeet(gatePassDetails.getVToMeet());
            }
            if (!TextUtils.isEmpty(gatePassDetails.getVEmpDesignation())) {
                details.setEmpDesignation(gatePassDetails.getVEmpDesignation());
            }
            if (!TextUtils.isEmpty(gatePassDetails.getVBlockNo())) {
                details.setBlockNo(gatePassDetails.getVBlockNo());
            }
            if (!TextUtils.isEmpty(gatePassDetails.getVFloorNo())) {
                details.setFloorNo(gatePassDetails.getVFloorNo());
            }
            if (!TextUtils.isEmpty(gatePassDetails.getVEmpDepartment())) {
                details.setEmpDepartment(gatePassDetails.getVEmpDepartment());
            }
            visitors.add(details);
            adapter.notifyDataSetChanged();
        }

        // Must follow the list update, since the visibility depends on whether visitors is empty.
        updateListVisibility();

        // The time and date are overwritten only when non-empty; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(gatePassDetails.getVisitingTime())) {
            appointmentTimeText.setText(gatePassDetails.getVisitingTime());
        }

        if (!TextUtils.isEmpty(gatePassDetails.getVIssueDate())) {
            appointmentDateText.setText(gatePassDetails.getVIssueDate());
        }
    }

    private void updateListVisibility() {
        if (visitors.isEmpty()) {
            visitList.setVisibility(View.GONE);
        } else {
            visitList.setVisibility(View.VISIBLE);
        }

        // The header copies the list's visibility, so the two appear or hide together.
        headerText.setVisibility(visitList.getVisibility());
    }

    /**
     * Every view the reply handler touches is looked up here, before onViewCreated starts the
     * request.
     */
    private void initViews() {
        ((ActivityMain) getActivity()).setTitleRes(R.string.sachivalayGatePassQRCode);
        prefs = new AppPreferences(getActivity());
        apiProvider = new ApiClient();
        requestIdText = rootView.findViewById(R.id.txtRequestId);
        appointmentDateText = rootView.findViewById(R.id.txtAppointmentDate);
        appointmentTimeText = rootView.findViewById(R.id.txtAppointmentTime);
        visitList = rootView.findViewById(R.id.recyclerViewVisitDetails);
        headerText = rootView.findViewById(R.id.textview_header_details);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        visitList.setLayoutManager(mLayoutManager);
        // The visitors list is passed in, so entries added later show after notifyDataSetChanged.
        adapter = new VisitAdapter(getActivity(), visitors, null);
        visitList.setAdapter(adapter);
        barcodeImage = rootView.findViewById(R.id.image_barcode);
        progressBar = rootView.findViewById(R.id.progressBar);
        notGeneratedText = rootView.findViewById(R.id.textview_qrcode_notgenerate);
        // requestId is read only here, so setRequestId must be called before the view is created.
        requestIdText.setText(requestId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sachivalaya_gate_pass_qrcode, container, false);
        // Cleared before the views exist again, so the request started in onViewCreated can update
        // them.
        destroyed = false;
        initViews();
        updateQrVisibility();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Cancels the request only if it was enqueued.
        if (applicantCall != null && applicantCall.isExecuted()) {
            applicantCall.cancel();
        }

        // recycle frees the bitmap's pixel memory; the bitmap must not be drawn after this.
        if (qrBitmap != null) {
            qrBitmap.recycle();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Started here rather than in onCreateView, so that every view already exists when a reply
        // comes back.
        requestGatePass();
    }

    /**
     * Read in onCreateView, so it must be set before the view is created.
     */
    public void setQrData(String qrData) {
        this.qrData = qrData;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Sent with the gate-pass request in onViewCreated, so it must be set before then.
     */
    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

}
