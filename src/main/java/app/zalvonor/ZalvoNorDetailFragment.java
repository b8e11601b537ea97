/*
 * Displays one appointment whose fields arrive as string arguments, and lets the user share them
 * as text. onCreateView inflates the layout and runs initViews, which copies each argument into a
 * field, finds every row and text view, and shows a row only when its value is non-empty.
 * onViewCreated then attaches the share listener, which relies on initViews having already found
 * the button. The two time arguments have no row of their own: getEventTime merges them into one
 * string that both the time row and the shared message use. The share text is built at click time
 * from the same fields and the same emptiness tests, so it lists the same fields the screen shows.
 */
package app.zalvonor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;

/**
 * Shows one Seva Setu appointment from argument strings written by ZalvoNorListFragment. Each
 * field has its own row, and a row is hidden when its value is empty. The share button sends the
 * same non-empty fields as plain text.
 */
public class ZalvoNorDetailFragment extends Fragment {

    /**
     * Value views inside the rows; fromTimeText shows the merged from/to time, not only the start
     * time.
     */
    private TextView tokenNoText, eventDateText, fromTimeText, eventPlaceText, districtText, talukaText, villageText, urbanRuralText,
            nagarpalikaText, serviceTypeText;
    /**
     * Rows switched between VISIBLE and GONE, so an empty field removes its whole row rather than
     * leaving a blank value.
     */
    private RelativeLayout relativeMunicipality, relativeTokenNo, relativeEventDate, relativeTime, relativeEventPlace, relativeDistrictName,
            relativeTalukaName, relativeVillageName, relativeUrbanRural,relativeServiceName;
    private Button shareButton;
    private View rootView;

    /**
     * Argument values. Each read uses an empty-string default, so they stay null only when no
     * arguments were passed, and TextUtils.isEmpty treats that null as empty too.
     */
    private String tokenNo, eventDate, eventToTime, eventFromTime, eventPlace, districtName, talukaName, villageName, urbanRural,
            nagarpalika,serviceType;

    private void initViews() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            tokenNo = bundle.getString("tokenNo", "");
            eventDate = bundle.getString("eventDate", "");
            eventToTime = bundle.getString("eventToTime", "");
            eventFromTime = bundle.getString("eventFromTime", "");
            eventPlace = bundle.getString("eventPlace", "");
            districtName = bundle.getString("districtName", "");
            talukaName = bundle.getString("talukaName", "");
            villageName = bundle.getString("villageName", "");
            urbanRural = bundle.getString("urbanRural", "");
            nagarpalika = bundle.getString("nagarpalika", "");
            serviceType = bundle.getString("serviceType", "");
        } else {
            // Without arguments the fragment asks the activity to go back, but the method keeps
            // running: the views are still looked up and, with every field null, every row below
            // ends up hidden.
            getActivity().onBackPressed();
        }
        relativeMunicipality = rootView.findViewById(R.id.relativeMunicipality);
        relativeTokenNo = rootView.findViewById(R.id.relativeTokenNo);
        relativeEventDate = rootView.findViewById(R.id.relativeEventDate);
        relativeTime = rootView.findViewById(R.id.relativeTime);
        relativeEventPlace = rootView.findViewById(R.id.relativeEventPlace);
        relativeDistrictName = rootView.findViewById(R.id.relativeDistrictName);
        relativeTalukaName = rootView.findViewById(R.id.relativeTalukaName);
        relativeVillageName = rootView.findViewById(R.id.relativeVillageName);
        relativeUrbanRural = rootView.findViewById(R.id.relativeUrbanRural);
        relativeServiceName = rootView.findViewById(R.id.relativeServiceName);

        shareButton = rootView.findViewById(R.id.btnShare);

        tokenNoText = rootView.findViewById(R.id.txtTokenNo);
        eventDateText = rootView.findViewById(R.id.txtEventDate);
        fromTimeText = rootView.findViewById(R.id.txtFromTime);
        eventPlaceText = rootView.findViewById(R.id.txtEventPlace);
        districtText = rootView.findViewById(R.id.txtDistrictName);
        talukaText = rootView.findViewById(R.id.txtTalukaName);
        villageText = rootView.findViewById(R.id.txtVillageName);
        urbanRuralText = rootView.findViewById(R.id.txtUrbanRural);
        nagarpalikaText = rootView.findViewById(R.id.txtNagarpalika);
        serviceTypeText = rootView.findViewById(R.id.txtServiceName);

        // Each block below applies the same rule: a non-empty value makes the row visible and sets
        // its text, and an empty one sets the row to GONE. Both branches set visibility, so the
        // result never depends on the layout's initial state.
        if(!TextUtils.isEmpty(serviceType)){
            relativeServiceName.setVisibility(View.VISIBLE);
            serviceTypeText.setText(serviceType);
        } else {
            relativeServiceName.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(urbanRural)){
            relativeUrbanRural.setVisibility(View.VISIBLE);
            urbanRuralText.setText(urbanRural);
        } else {
            relativeUrbanRural.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(villageName)){
            relativeVillageName.setVisibility(View.VISIBLE);
            villageText.setText(villageName);
        } else {
            relativeVillageName.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(talukaName)){
            relativeTalukaName.setVisibility(View.VISIBLE);
            talukaText.setText(talukaName);
        } else {
            relativeTalukaName.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(districtName)){
            relativeDistrictName.setVisibility(View.VISIBLE);
            districtText.setText(districtName);
        } else {
            relativeDistrictName.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(eventPlace)){
            relativeEventPlace.setVisibility(View.VISIBLE);
            eventPlaceText.setText(eventPlace);
        } else {
            relativeEventPlace.setVisibility(View.GONE);
        }
        // getEventTime is evaluated twice here. For example, from "10:00" and to "11:30" give
        // "10:00 To 11:30", a to-time of "11:30" alone gives "11:30", and no times hide the row.
        if(!TextUtils.isEmpty(getEventTime())){
            relativeTime.setVisibility(View.VISIBLE);
            fromTimeText.setText(getEventTime());
        } else {
            relativeTime.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(eventDate)){
            relativeEventDate.setVisibility(View.VISIBLE);
            eventDateText.setText(eventDate);
        } else {
            relativeEventDate.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(tokenNo)){
            relativeTokenNo.setVisibility(View.VISIBLE);
            tokenNoText.setText(tokenNo);
        } else {
            relativeTokenNo.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(nagarpalika)){
            relativeMunicipality.setVisibility(View.VISIBLE);
            nagarpalikaText.setText(nagarpalika);
        } else {

            relativeMunicipality.setVisibility(View.GONE);
        }



    }

    /**
     * Must run after initViews has assigned shareButton, which is why onViewCreated calls it and
     * not anything before inflation.
     */
    private void bindShareButton() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The message starts with the title and a blank line, then adds one "Label: value"
                // line per non-empty field in a fixed order. For example, token "A12" and place
                // "Hall 2" alone give the title, "TokenNo: A12" and "Event Place: Hall 2". Each
                // line ends in " \n ", so every later label starts with a space.
                String message = "Seva Setu Appointment" + " \n \n ";

                if (!TextUtils.isEmpty(tokenNo)) {
                    message = message + "TokenNo: " + tokenNo + " \n ";
                }
                if (!TextUtils.isEmpty(eventDate)) {
                    message = message + "Event Date: " + eventDate + " \n ";
                }
                if (!TextUtils.isEmpty(getEventTime())) {
                    message = message + "Event Time: " + getEventTime() + " \n ";
                }
                if (!TextUtils.isEmpty(eventPlace)) {
                    message = message + "Event Place: " + eventPlace + " \n ";
                }
                if (!TextUtils.isEmpty(districtName)) {
                    message = message + "District Name: " + districtName + " \n ";
                }
                if (!TextUtils.isEmpty(talukaName)) {
                    message = message + "Taluka Name: " + talukaName + " \n ";
                }
                if (!TextUtils.isEmpty(villageName)) {
                    message = message + "Village Name: " + villageName + " \n ";
                }
                if (!TextUtils.isEmpty(urbanRural)) {
                    message = message + "Urban Or Rural: " + urbanRural + " \n ";
                }
                if (!TextUtils.isEmpty(nagarpalika)) {
                    message = message + "Nagarpalika: " + nagarpalika + " \n ";
                }
                if (!TextUtils.isEmpty(serviceType)) {
                    message = message + "Service Type: " + serviceType + " \n ";
                }


                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/*");
                sendIntent.putExtra(Intent.EXTRA_TITLE, "Seva Setu Appointment");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Seva Setu Appointment");
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(sendIntent, "Seva Setu Appointment"));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; initViews fills every row before the view
        // is returned.
        rootView = inflater.inflate(R.layout.seva_setu_certificate_detail, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        bindShareButton();
    }

    /**
     * Merges the two time arguments. Both present gives "from To to", one present gives that one
     * alone, and neither gives an empty string, so callers can hide the time with
     * TextUtils.isEmpty.
     */
    public String getEventTime() {
        if (!TextUtils.isEmpty(eventFromTime)) {
            if (!TextUtils.isEmpty(eventToTime)) {
                return eventFromTime + " To " + eventToTime;
            }
            return eventFromTime;
        } else if (!TextUtils.isEmpty(eventToTime)) {
            return eventToTime;
        }
        return "";
    }
}
