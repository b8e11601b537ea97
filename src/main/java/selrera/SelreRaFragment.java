/*
 * Collects the post-matric academic part of a student application. It covers present stream,
 * class, institute, mode of study, course dates and fees, plus previous-class, tenth, twelfth,
 * last-year and course-group details that depend on the course. The host calls setData before the
 * view is built; onCreateView then runs initViews, which seeds every list with a label entry,
 * picks the visible sections from the course id, starts the first lookups and restores saved text,
 * and then setListners, which wires the cascading spinners, date pickers and percentage fields.
 * Each lookup response replaces one list, keeping the label at index 0, reselects the saved id,
 * and can trigger the next lookup in the chain. getSelreRa reads positions and visible sections
 * back into a PostMatricAcademic, and the destroyed flag makes late network callbacks do nothing.
 */
package selrera;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.callback.LocationCallback;

import app.common.DecimalDigitsFilter;

import app.model.District2;
import app.model.CasteItem2;
import app.model.LookupItem2;
import app.model.ListItem2;
import app.model.MatricLookupResponse;
import app.model.PostMatricAcademic;
import app.model.StateItem;

import app.form.StudentApplication;

import api.ApiClient;

import ui.spinner.LabelSpinnerAdapter;
import ui.spinner.WardSpinnerAdapter2;
import ui.spinner.StringSpinnerAdapter;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every spinner list here keeps a label entry at index 0, added in initViews and re-added by each
 * response handler, so a spinner position is also the index into its list and position 0 means
 * nothing has been chosen. Selections are read back by position, not by item, both in the
 * listeners and in getSelreRa.
 */
public class SelreRaFragment extends Fragment {
    /**
     * Districts for the institute district spinner; filled only by onDistrictsLoaded, after the
     * label, never by the lookup methods of this class.
     */
    private List<District2> districtList = new ArrayList<>();
    /**
     * Present stream options from lookup type "3"; the chosen stream's id is the parent for the
     * present class lookup and the first id for the previous class lookup.
     */
    private List<ListItem2> lu_presentStreamList = new ArrayList<>();
    /**
     * Present class options from lookup type "4", refilled each time a real stream is chosen.
     */
    private List<ListItem2> lu_presentClassList = new ArrayList<>();
    /**
     * Institute type options from lookup type "6"; together with a district id they decide which
     * institutes are loaded.
     */
    private List<ListItem2> lu_instTypeList = new ArrayList<>();
    /**
     * Institutes for the chosen type and district; reset to the label alone whenever either of
     * those two spinners changes.
     */
    private List<ListItem2> instuteList = new ArrayList<>();
    /**
     * Mode of study options, filled by the SJEDPostModeOfStudy lookup.
     */
    private List<ListItem2> lu_mod_list = new ArrayList<>();
    /**
     * Previous class options, loaded from the chosen stream and present class ids.
     */
    private List<ListItem2> lu_previousClassList = new ArrayList<>();
    /**
     * Course group options from the SJEDPostCourseGroup lookup; getSelreRa reads them only while
     * the course group section is visible.
     */
    private List<ListItem2> lu_coures_grp_list = new ArrayList<>();
    /**
     * Plain strings rather than items with ids, so getSelreRa sends the selected text itself.
     */
    private List<String> yearsList = new ArrayList<>();
    private List<String> monthsList = new ArrayList<>();
    /**
     * Response handlers change each list in place and then call notifyDataSetChanged on the
     * matching adapter here.
     */
    private LabelSpinnerAdapter district_adapter;
    private WardSpinnerAdapter2 stream_adapter;
    private WardSpinnerAdapter2 presentclass_adapter;
    private WardSpinnerAdapter2 instype_adapter;
    private WardSpinnerAdapter2 insti_adapter;
    private WardSpinnerAdapter2 mod_adapter;
    private WardSpinnerAdapter2 prev_adapter;
    private WardSpinnerAdapter2 coures_grp_adapter;
    private StringSpinnerAdapter years_adapter;
    private StringSpinnerAdapter months_adapter;
    private AppPreferences appPreferences;
    /**
     * Pattern dd-MM-yyyy, used both to write picked dates into the date fields and to parse them
     * back when a picker opens.
     */
    private SimpleDateFormat sdf;
    private ApiClient apiClient;
    /**
     * The tenth and twelfth percentage fields are written by update10Percentage and
     * update12Percentage as the mark fields change; last_year_percent_et is only typed by hand.
     */
    private CustomEditText tenth_total_marks_et, tenth_obtained_marks_et, tenth_percent_et;
    private CustomEditText twelve_total_marks_et, twelve_obtained_marks_et, twelve_percent_et;
    private CustomEditText last_year_percent_et;
    private EditText prev_passing_year_et, prev_percent_et;
    private EditText admission_fee_et, tuition_fee_et, misc_fee_et;
    /**
     * Clickable text fields that open the date pickers; their text is parsed with sdf each time a
     * picker opens.
     */
    private TextView start_date_text, end_date_text;
    private Spinner stream_spinner, presentclass_spinner, inst_type_spinner, instname_spinner;
    private Spinner mod_spinner, previousclass_spinner, years_spinner, months_spinner;
    private Spinner coures_grp_spinner, dist_spinner;
    /**
     * Optional sections whose visibility initViews sets from courseId and getSelreRa reads to
     * decide which values to send.
     */
    private LinearLayout course_duration_layout, tenth_marks_layout, twelve_marks_layout;
    private LinearLayout previous_class_layout;
    private RelativeLayout last_year_percent_layout, course_group_layout;
    private ScrollView scrollView;
    private View rootView;
    private ProgressBar progress;
    /**
     * Loads districts and reports them through locationCallback.
     */
    private MasterDataRepository lookupLoader;
    /**
     * Holds only the most recently enqueued call from loadPostLookup or loadPostMatricLookup; each
     * load replaces the reference, and onDestroyView cancels whatever it points to at that moment.
     */
    private Call<MatricLookupResponse> getLookupCall;
    /**
     * Empty until setData; sent with every loadPostLookup request and matched in initViews to
     * choose the visible sections.
     */
    private String courseId = "";

    /**
     * Receives results from MasterDataRepository; this screen asks only for districts, so every
     * other callback is left empty.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onTalukasLoaded(List<District2> list, boolean flag) {
        }

        @Override
        public void onVillagesLoaded(List<District2> list, boolean flag) {
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> list) {
        }

        @Override
        public void onDistrictsLoaded(List<District2> list) {
            // The district load can finish after onDestroyView, when progress and the adapter
            // belong to a discarded layout.
            if (!destroyed) {
                // Hides the shared progress bar even if other lookups started alongside the
                // district load are still running.
                progress.setVisibility(View.GONE);
                // Appended after the label, so the district at result index n sits at spinner
                // position n + 1; the list is not cleared here, initViews clears it before each
                // load.
                districtList.addAll(list);
                district_adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemsLoaded(List<LookupItem2> list, String type) {
        }

        @Override
        public void onStatesLoaded(List<StateItem> list) {
        }
    };

    /**
     * Writes obtained marks over total marks times 100, with two decimals, into tenth_percent_et.
     * Both fields must hold non-blank text or nothing changes and the previous percentage stays.
     * Example: total 600 and obtained 450 give 450 / 600 * 100 = 75.0, shown as "75.00".
     */
    private void update10Percentage() {
        if (!TextUtils.isEmpty(tenth_total_marks_et.getText().toString()) &&
            !TextUtils.isEmpty(tenth_obtained_marks_et.getText().toString())) {
            // The first test lets whitespace-only text through; this one requires at least one
            // non-space character after trimming.
            if (tenth_total_marks_et.getText().toString().trim().length() > 0 &&
                tenth_obtained_marks_et.getText().toString().trim().length() > 0) {
                // "0.00" always prints two decimals and rounds half-even by default: obtained 2 of
                // total 3 gives 66.666..., shown as "66.67". Digits and separator follow the
                // device's default locale.
                DecimalFormat df_twoPlace = new DecimalFormat("0.00");
                double total = Double.parseDouble(tenth_total_marks_et.getText().toString());
                double mark = Double.parseDouble(tenth_obtained_marks_et.getText().toString());
                // Double division never throws: a total of 0 yields Infinity, or NaN when obtained
                // is also 0, and that value is formatted as it is.
                double result = mark / total * 100;
                tenth_percent_et.setText("" + df_twoPlace.format(result));
            }
        }
    }

    /**
     * Same calculation as update10Percentage for the twelfth-class fields: total 500 and obtained
     * 410 give 410 / 500 * 100 = 82.0, shown as "82.00".
     */
    private void update12Percentage() {
        if (!TextUtils.isEmpty(twelve_total_marks_et.getText().toString()) &&
            !TextUtils.isEmpty(twelve_obtained_marks_et.getText().toString())) {
            if (twelve_total_marks_et.getText().toString().trim().length() > 0 &&
                twelve_obtained_marks_et.getText().toString().trim().length() > 0) {
                DecimalFormat df_twoPlace = new DecimalFormat("0.00");
                double total = Double.parseDouble(twelve_total_marks_et.getText().toString());
                double mark = Double.parseDouble(twelve_obtained_marks_et.getText().toString());
                double result = mark / total * 100;
                twelve_percent_et.setText("" + df_twoPlace.format(result));
            }
        }
    }

    /**
     * Opens a date picker for the start date when isStartDate is true, otherwise for the end date,
     * seeded from the text already in that field. The start date may not be later than now, and
     * the end date may not be earlier than the start date when one is set. The picked date is
     * written back in dd-MM-yyyy form. isStartDate is unboxed in the if tests, so a null argument
     * throws.
     */
    public void showStartDatePicker(Boolean isStartDate) {
        // Hides the soft keyboard of the focused view, if there is one, before the dialog appears.
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        try {
            // Start from the date already entered, or today
            final Calendar c = Calendar.getInstance();
            // Only the field being edited seeds the calendar; opening the end picker with an empty
            // end field starts at today even when a start date is set.
            String selected = (isStartDate ? start_date_text.getText() : end_date_text.getText())
                .toString();
            Date date;
            if (!TextUtils.isEmpty(selected)) {
                // Text restored from savedData passes through AppUtils.reformatDate. It has
                // to match the dd-MM-yyyy pattern, or parsing throws and the picker never opens.
                date = sdf.parse(selected);
                // Guards a null parse result; on that path the calendar is seeded with today.
                if (date != null) {
                    c.setTime(date);
                } else {
                    date = new Date();
                }
            } else {
                date = new Date();
            }
            // Whichever branch ran, c now holds the parsed date or the current moment, and its
            // year, month and day become the dialog's initial date.
            c.setTime(date);

            DatePickerDialog datePickerDialog =
                new DatePickerDialog(getActivity(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            // DatePicker reports a zero-based month, the same convention as
                            // Calendar.MONTH, so it is stored unchanged; c keeps the seed's time
                            // of day, which sdf drops on formatting.
                            c.set(Calendar.YEAR, year);
                            c.set(Calendar.MONTH, month);
                            c.set(Calendar.DAY_OF_MONTH, day);
                            if (isStartDate) {
                                // Clears any error message previously set on the field, since it
                                // now holds a picked date.
                                start_date_text.setError(null);
                                start_date_text.setText(sdf.format(c.getTime()));
                            } else {
                                end_date_text.setError(null);
                                end_date_text.setText(sdf.format(c.getTime()));
                            }
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            if (isStartDate) {
                // The start date is capped at the current moment.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            } else if (!TextUtils.isEmpty(start_date_text.getText().toString())) {
                datePickerDialog.getDatePicker()
                    .setMinDate(sdf.parse(start_date_text.getText().toString()).getTime());
            }
            datePickerDialog.show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * An earlier application used to prefill this form: text fields are filled in initViews, and
     * spinner choices are matched by id as each lookup response arrives. Null means a blank form.
     */
    private StudentApplication savedData;
    /**
     * Set in onDestroyView and cleared in onCreateView. Every network callback checks it before touching
     * views, because a response can arrive after the view is gone.
     */
    private boolean destroyed = false;

    /**
     * Must run after initViews, because every listener uses views, lists and adapters created
     * there. A Spinner reports its initial position 0 through onItemSelected after its adapter is
     * laid out, so each listener's reset steps also run once at startup.
     */
    private void setListners() {
        start_date_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end date is emptied every time the start picker opens, even if the user then
                // cancels, so an end date is always picked against the current start date.
                end_date_text.setText("");
                showStartDatePicker(true);
            }
        });

        end_date_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDatePicker(false);
            }
        });

        // The institute list needs both a type and a district. Either listener can be the one that
        // completes the pair, so both run the same check and the same load. Every change drops the
        // chosen institute and resets instuteList to its label alone, which loadInstitues then
        // refills.
        inst_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Resetting to the label first means an institute chosen under the old type or
                // district is never left selected.
                instname_spinner.setSelection(0);
                instuteList.clear();
                instuteList.add(new ListItem2(getResources().getString(R.string.presentInstitute)));
                insti_adapter.notifyDataSetChanged();
                // i is the new type position; both it and the district position must be past their
                // label entries before a request is sent.
                if (i > 0 && dist_spinner.getSelectedItemPosition() > 0) {
                    loadInstitues(lu_instTypeList.get(inst_type_spinner.getSelectedItemPosition())
                            .getId(),
                        districtList.get(dist_spinner.getSelectedItemPosition()).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        dist_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                instname_spinner.setSelection(0);
                instuteList.clear();
                instuteList.add(new ListItem2(getResources().getString(R.string.presentInstitute)));
                insti_adapter.notifyDataSetChanged();
                // Here i is the new district position, and the institute type must already be past
                // its label.
                if (i > 0 && inst_type_spinner.getSelectedItemPosition() > 0) {
                    loadInstitues(lu_instTypeList.get(inst_type_spinner.getSelectedItemPosition())
                            .getId(),
                        districtList.get(dist_spinner.getSelectedItemPosition()).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Choosing a stream drops the class chain under it: both class spinners return to their
        // labels and, for a real stream, the present class list is fetched with the stream id as
        // parent.
        stream_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // setSelection(0) on presentclass_spinner can itself trigger the present class
                // listener, which again resets the previous class spinner.
                previousclass_spinner.setSelection(0);
                presentclass_spinner.setSelection(0);
                if (i > 0) {
                    // Lookup type "4" routes the response in loadPostLookup into
                    // lu_presentClassList.
                    loadPostLookup("", "4", lu_presentStreamList.get(i)
                        .getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Previous class options depend on both stream and present class, so the list is fetched
        // only when both are past their labels. Any change first drops the previous class
        // selection.
        presentclass_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                previousclass_spinner.setSelection(0);
                if (i > 0) {
                    if (stream_spinner.getSelectedItemPosition() > 0 &&
                        presentclass_spinner.getSelectedItemPosition() > 0) {
                        // Argument order is stream id, then present class id;
                        // loadPreviousCourseLookup receives them as parenet_id and parenet_id2.
                        loadPreviousCourseLookup(
                            lu_presentStreamList.get(stream_spinner.getSelectedItemPosition())
                                .getId(),
                            lu_presentClassList.get(presentclass_spinner.getSelectedItemPosition())
                                .getId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The four watchers recompute a percentage on every edit of a total or obtained field, so
        // typing 4, 45 and 450 rewrites the percentage three times. They are attached after
        // initViews restores saved marks, so a saved percentage is kept until one of its mark
        // fields changes.
        tenth_total_marks_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                update10Percentage();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tenth_obtained_marks_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                update10Percentage();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Either twelfth mark field triggers update12Percentage; writing the percentage field does
        // not loop back, since no watcher is attached to it.
        twelve_obtained_marks_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                update12Percentage();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        twelve_total_marks_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                update12Percentage();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Fetches a post-matric lookup list named by lookupType, with parenet_id as parent.
     * SJEDPostModeOfStudy fills lu_mod_list and SJEDPostCourseGroup fills lu_coures_grp_list.
     * Unlike loadInstitues it never shows the progress bar, only hides it; initViews shows it
     * before the first calls. The call is kept in getLookupCall so onDestroyView can cancel it.
     */
    private void loadPostMatricLookup(final String lookupType, String parenet_id) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Device and app hashes, the device key and the user token from preferences go with
            // the request; each loader in this class passes "0" as its final argument.
            getLookupCall = apiClient.getService()
                .getLookupPostMatric(appPreferences.getMd5DeviceId(),
                    appPreferences.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                    appPreferences.getUserToken(), lookupType, parenet_id, "0");
            getLookupCall.enqueue(new Callback<MatricLookupResponse>() {
                @Override
                public void onResponse(Call<MatricLookupResponse> call,
                    Response<MatricLookupResponse> response) {
                    // A response arriving after onDestroyView is dropped without touching views or
                    // lists.
                    if (!destroyed) {
                        // Only HTTP 200 is parsed; any other code shows the generic failure
                        // message.
                        if (response.code() == 200) {
                            MatricLookupResponse matricLookupResponse = response.body();
                            // The key and request token are stored from every 200 response, before
                            // its status is checked.
                            appPreferences.setKey(matricLookupResponse.getKey());
                            appPreferences.setRequestToken(matricLookupResponse.getRequestToken());
                            // Status 1 is success, 2 opens the session-expired dialog, and any
                            // other value shows the server's error text or, if that is empty, its
                            // message.
                            if (matricLookupResponse.getStatus() == 1) {
                                // A lookupType that matches neither name updates no list but still
                                // hides the progress bar.
                                if (TextUtils.equals(lookupType, "SJEDPostModeOfStudy")) {
                                    // Clearing and then re-adding the label keeps index 0 as the
                                    // placeholder, so positions stay aligned with the spinner.
                                    lu_mod_list.clear();
                                    lu_mod_list.add(new ListItem2(getResources().getString(
                                        R.string.modeOfStudy)));
                                    if (matricLookupResponse.getPojoLookupPostMatricData()
                                        .size() > 0) {
                                        lu_mod_list.addAll(
                                            matricLookupResponse.getPojoLookupPostMatricData());
                                    }
                                    mod_adapter.notifyDataSetChanged();
                                    // Reselects the saved mode of study by comparing trimmed ids;
                                    // the first match wins, and with no match the spinner stays on
                                    // the label. When only the label is present the search is
                                    // skipped.
                                    if (savedData != null) {
                                        if (!TextUtils.isEmpty(savedData.getStuModeOfStudy())) {
                                            if (lu_mod_list.size() > 1) {
                                                for (int i = 0; i < lu_mod_list.size(); i++) {
                                                    if (TextUtils.equals(lu_mod_list.get(i)
                                                            .getId()
                                                            .trim(), savedData.getStuModeOfStudy()
                                                        .trim())) {
                                                        mod_spinner.setSelection(i);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (TextUtils.equals(lookupType,
                                    "SJEDPostCourseGroup")) {
                                    // Same replace-then-restore sequence as the mode-of-study
                                    // branch, applied to course groups.
                                    lu_coures_grp_list.clear();
                                    lu_coures_grp_list.add(new ListItem2(getResources().getString(
                                        R.string.presentCourseGroup)));
                                    if (matricLookupResponse.getPojoLookupPostMatricData()
                                        .size() > 0) {
                                        lu_coures_grp_list.addAll(
                                            matricLookupResponse.getPojoLookupPostMatricData());
                                    }
                                    coures_grp_adapter.notifyDataSetChanged();
                                    if (savedData != null) {
                                        if (!TextUtils.isEmpty(
                                            savedData.getStuPresentCourseGroupId())) {
                                            if (lu_coures_grp_list.size() > 1) {
                                                for (int i = 0;
                                                     i < lu_coures_grp_list.size(); i++) {
                                                    if (TextUtils.equals(lu_coures_grp_list.get(i)
                                                            .getId()
                                                            .trim(), savedData
                                                        .getStuPresentCourseGroupId()
                                                        .trim())) {
                                                        // No listener is attached to the course group
                                                        // spinner, so this selection starts no further
                                                        // lookup.
                                                        coures_grp_spinner.setSelection(i);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (matricLookupResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                    .showSessionExpiredDialog(matricLookupResponse.getError(),
                                        getActivity());
                            } else {
                                // When both are present, error text takes precedence over the
                                // message.
                                if (!TextUtils.isEmpty(matricLookupResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                        .showMessageDialog(matricLookupResponse.getError(),
                                            getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                        .showMessageDialog(matricLookupResponse.getMessage(),
                                            getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getActivity().getResources()
                                    .getString(R.string.msg_failure), getActivity());
                        }
                        // Reached after every outcome of a live response, including the error
                        // dialogs above.
                        progress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<MatricLookupResponse> call, Throwable t) {
                    // Network failures and cancelled calls both arrive here; after onDestroyView
                    // they are ignored.
                    if (!destroyed) {
                        progress.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                            .showMessageDialog(getActivity().getResources()
                                .getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // Offline: no request is made, the progress bar is hidden and the connection dialog is
            // shown.
            if (!destroyed) {
                progress.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(
                    getActivity());
            }
        }
    }

    /**
     * Fetches a post lookup with lookupName, lookupType, the current courseId and parenet_id, and
     * routes the result by type: "3" fills the stream list, "4" the present class list and "6" the
     * institute type list. Like loadPostMatricLookup it only hides the progress bar. It shares
     * getLookupCall, so a later call replaces the reference to an earlier one still in flight.
     */
    private void loadPostLookup(String lookupName, final String lookupType, String parenet_id) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // courseId is read at call time, so a stream chosen later uses the same course id as
            // the first requests.
            getLookupCall = apiClient.getService()
                .getPostLookup(appPreferences.getMd5DeviceId(), appPreferences.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), appPreferences.getUserToken(),
                    lookupName, lookupType, courseId, parenet_id, "0");
            getLookupCall.enqueue(new Callback<MatricLookupResponse>() {
                @Override
                public void onResponse(Call<MatricLookupResponse> call,
                    Response<MatricLookupResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            MatricLookupResponse matricLookupResponse = response.body();
                            appPreferences.setKey(matricLookupResponse.getKey());
                            appPreferences.setRequestToken(matricLookupResponse.getRequestToken());
                            if (matricLookupResponse.getStatus() == 1) {
                                if (TextUtils.equals(lookupType, "3")) {
                                    lu_presentStreamList.clear();
                                    lu_presentStreamList.add(new ListItem2(getResources().getString(
                                        R.string.presentStreamClass)));
                                    if (matricLookupResponse.getPojoLookupPostMatricData()
                                        .size() > 0) {
                                        lu_presentStreamList.addAll(
                                            matricLookupResponse.getPojoLookupPostMatricData());
                                    }
                                    stream_adapter.notifyDataSetChanged();
                                    if (savedData != null) {
                                        if (!TextUtils.isEmpty(
                                            savedData.getStuPresentCourseStream())) {
                                            if (lu_presentStreamList.size() > 1) {
                                                for (int i = 0;
                                                     i < lu_presentStreamList.size(); i++) {
                                                    if (TextUtils.equals(
                                                        lu_presentStreamList.get(i)
                                                            .getId()
                                                            .trim(), savedData
                                                            .getStuPresentCourseStream()
                                                            .trim())) {
                                                        // Selecting the saved stream triggers the stream
                                                        // listener, which loads present classes. That
                                                        // response selects the saved class, whose listener
                                                        // loads previous classes and selects the saved
                                                        // previous class. A saved application is restored
                                                        // through this chain of three requests.
                                                        stream_spinner.setSelection(i);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (TextUtils.equals(lookupType, "4")) {
                                    // Type "4" answers the stream listener; replacing the list
                                    // discards classes of any earlier stream.
                                    lu_presentClassList.clear();
                                    lu_presentClassList.add(new ListItem2(getResources().getString(
                                        R.string.presentCourseClass)));
                                    if (matricLookupResponse.getPojoLookupPostMatricData()
                                        .size() > 0) {
                                        lu_presentClassList.addAll(
                                            matricLookupResponse.getPojoLookupPostMatricData());
                                    }
                                    presentclass_adapter.notifyDataSetChanged();
                                    if (savedData != null) {
                                        if (!TextUtils.isEmpty(
                                            savedData.getStuPresentClassCourse())) {
                                            if (lu_presentClassList.size() > 1) {
                                                for (int i = 0;
                                                     i < lu_presentClassList.size(); i++) {
                                                    if (TextUtils.equals(
                                                        lu_presentClassList.get(i)
                                                            .getId()
                                                            .trim(), savedData
                                                            .getStuPresentClassCourse()
                                                            .trim())) {
                                                        // Triggers the present class listener, which fetches
                                                        // previous classes for this stream and class.
                                                        presentclass_spinner.setSelection(i);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (TextUtils.equals(lookupType, "6")) {
                                    // Type "6", the institute types, is requested only from
                                    // initViews.
                                    lu_instTypeList.clear();
                                    lu_instTypeList.add(new ListItem2(getResources().getString(
                                        R.string.presentInstituteType)));
                                    if (matricLookupResponse.getPojoLookupPostMatricData()
                                        .size() > 0) {
                                        lu_instTypeList.addAll(
                                            matricLookupResponse.getPojoLookupPostMatricData());
                                    }
                                    instype_adapter.notifyDataSetChanged();
                                    if (savedData != null) {
                                        if (!TextUtils.isEmpty(savedData.getStuInstituteType())) {
                                            if (lu_instTypeList.size() > 1) {
                                                for (int i = 0; i < lu_instTypeList.size(); i++) {
                                                    if (TextUtils.equals(
                                                        lu_instTypeList.get(i)
                                                            .getId()
                                                            .trim(), savedData.getStuInstituteType()
                                                            .trim())) {
                                                        // Triggers the institute type listener, which loads
                                                        // institutes only if a real district is already
                                                        // selected.
                                                        inst_type_spinner.setSelection(i);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (matricLookupResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                    .showSessionExpiredDialog(matricLookupResponse.getError(),
                                        getActivity());
                            } else {
                                if (!TextUtils.isEmpty(matricLookupResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                        .showMessageDialog(matricLookupResponse.getError(),
                                            getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                        .showMessageDialog(matricLookupResponse.getMessage(),
                                            getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getActivity().getResources()
                                    .getString(R.string.msg_failure), getActivity());
                        }
                        progress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<MatricLookupResponse> call, Throwable t) {
                    if (!destroyed) {
                        progress.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                            .showMessageDialog(getActivity().getResources()
                                .getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            if (!destroyed) {
                progress.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(
                    getActivity());
            }
        }
    }

    /**
     * Shared by loadInstitues and loadPreviousCourseLookup; it holds whichever of them ran last,
     * and onDestroyView cancels that call.
     */
    private Call<MatricLookupResponse> getInstituesCall;

    /**
     * Shows the progress bar, fetches institutes of instTypeId in districtId, replaces instuteList
     * with the label plus the results and reselects the saved institute by id. Both spinner
     * listeners call it only when both ids come from real entries, not labels.
     */
    private void loadInstitues(String instTypeId, String districtId) {
        // Shown before the network check; the offline branch hides it again.
        progress.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            getInstituesCall = apiClient.getService()
                .getInstituteName(appPreferences.getMd5DeviceId(), appPreferences.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), appPreferences.getUserToken(),
                    instTypeId, districtId, "0");
            getInstituesCall.enqueue(new Callback<MatricLookupResponse>() {
                @Override
                public void onResponse(Call<MatricLookupResponse> call,
                    Response<MatricLookupResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            MatricLookupResponse matricLookupResponse = response.body();
                            appPreferences.setKey(matricLookupResponse.getKey());
                            appPreferences.setRequestToken(matricLookupResponse.getRequestToken());
                            if (matricLookupResponse.getStatus() == 1) {
                                // The listener already left only the label in the list; clearing
                                // again before adding keeps a single label at index 0.
                                instuteList.clear();
                                instuteList.add(new ListItem2(getResources().getString(
                                    R.string.presentInstitute)));
                                if (matricLookupResponse.getPojoLookupPostMatricData()
                                    .size() > 0) {
                                    instuteList.addAll(
                                        matricLookupResponse.getPojoLookupPostMatricData());
                                }
                                insti_adapter.notifyDataSetChanged();
                                if (savedData != null) {
                                    if (!TextUtils.isEmpty(savedData.getStu_InstituteId())) {
                                        if (instuteList.size() > 1) {
                                            for (int i = 0; i < instuteList.size(); i++) {
                                                if (TextUtils.equals(instuteList.get(i)
                                                        .getId()
                                                        .trim(), savedData.getStu_InstituteId()
                                                    .trim())) {
                                                    // Last step for the institute: no listener is
                                                    // attached to instname_spinner, so nothing further
                                                    // loads.
                                                    instname_spinner.setSelection(i);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (matricLookupResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                    .showSessionExpiredDialog(matricLookupResponse.getError(),
                                        getActivity());
                            } else {
                                if (!TextUtils.isEmpty(matricLookupResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                        .showMessageDialog(matricLookupResponse.getError(),
                                            getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                        .showMessageDialog(matricLookupResponse.getMessage(),
                                            getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure),
                                    getActivity());
                        }
                        // Hidden on every outcome of a live response.
                        progress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<MatricLookupResponse> call, Throwable t) {
                    if (!destroyed) {
                        progress.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                            .showMessageDialog(getResources().getString(R.string.msg_failure),
                                getActivity());
                    }
                }
            });
        } else {
            if (!destroyed) {
                progress.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(
                    getActivity());
            }
        }
    }

    /**
     * Fetches previous class options from the stream id (parenet_id) and present class id
     * (parenet_id2), replaces lu_previousClassList and reselects the saved previous class. It
     * shows the progress bar itself and hides it on every outcome.
     */
    private void loadPreviousCourseLookup(String parenet_id, String parenet_id2) {
        progress.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Stored in the same field as institute calls, replacing the reference to any
            // institute call still running.
            getInstituesCall = apiClient.getService()
                .getPreviousCourse(appPreferences.getMd5DeviceId(), appPreferences.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), appPreferences.getUserToken(),
                    parenet_id, parenet_id2, "0");
            getInstituesCall.enqueue(new Callback<MatricLookupResponse>() {
                @Override
                public void onResponse(Call<MatricLookupResponse> call,
                    Response<MatricLookupResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            MatricLookupResponse matricLookupResponse = response.body();
                            appPreferences.setKey(matricLookupResponse.getKey());
                            appPreferences.setRequestToken(matricLookupResponse.getRequestToken());
                            if (matricLookupResponse.getStatus() == 1) {
                                // The label goes back to index 0 before the results are appended.
                                lu_previousClassList.clear();
                                lu_previousClassList.add(new ListItem2(getResources().getString(
                                    R.string.previousClassCourse)));
                                if (matricLookupResponse.getPojoLookupPostMatricData()
                                    .size() > 0) {
                                    lu_previousClassList.addAll(
                                        matricLookupResponse.getPojoLookupPostMatricData());
                                }
                                prev_adapter.notifyDataSetChanged();
                                if (savedData != null) {
                                    if (!TextUtils.isEmpty(
                                        savedData.getStuPreviousClassCourse())) {
                                        if (lu_previousClassList.size() > 1) {
                                            for (int i = 0;
                                                 i < lu_previousClassList.size(); i++) {
                                                if (TextUtils.equals(
                                                    lu_previousClassList.get(i)
                                                        .getId()
                                                        .trim(), savedData
                                                        .getStuPreviousClassCourse()
                                                        .trim())) {
                                                    // previousclass_spinner has no listener, so this
                                                    // selection ends the chain started by restoring the
                                                    // stream.
                                                    previousclass_spinner.setSelection(i);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (matricLookupResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                    .showSessionExpiredDialog(matricLookupResponse.getError(),
                                        getActivity());
                            } else {
                                if (!TextUtils.isEmpty(matricLookupResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                        .showMessageDialog(matricLookupResponse.getError(),
                                            getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                        .showMessageDialog(matricLookupResponse.getMessage(),
                                            getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure),
                                    getActivity());
                        }
                        progress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<MatricLookupResponse> call, Throwable t) {
                    if (!destroyed) {
                        progress.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                            .showMessageDialog(getResources().getString(R.string.msg_failure),
                                getActivity());
                    }
                }
            });
        } else {
            if (!destroyed) {
                progress.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(
                    getActivity());
            }
        }
    }

    /**
     * Builds the form for the current view: it creates helpers, binds views, sets input filters
     * and chooses the visible sections from courseId. Then it resets every list to its label,
     * attaches adapters, starts the first lookups and restores saved text fields. It runs from
     * onCreateView each time the view is created, while the lists live as long as the fragment,
     * which is why each list is cleared before its label is added.
     */
    private void initViews() {
        // Locale.US fixes the digits and pattern regardless of device locale, so text written by
        // the picker parses back the same way.
        sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        apiClient = new ApiClient();
        appPreferences = new AppPreferences(getActivity());
        lookupLoader = new MasterDataRepository();
        progress = (ProgressBar) rootView.findViewById(R.id.progressBar);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollMain);
        stream_spinner = (Spinner) rootView.findViewById(R.id.spnPresentStream);
        presentclass_spinner = (Spinner) rootView.findViewById(R.id.spnPresentCourse);
        inst_type_spinner = (Spinner) rootView.findViewById(R.id.spnInstituteType);
        dist_spinner = (Spinner) rootView.findViewById(R.id.spnDistrict);
        instname_spinner = (Spinner) rootView.findViewById(R.id.spnInstitute);
        mod_spinner = (Spinner) rootView.findViewById(R.id.spnModeOfStudy);
        previousclass_spinner = (Spinner) rootView.findViewById(R.id.spnPreviousCourse);
        years_spinner = (Spinner) rootView.findViewById(R.id.spnDurationInYears);
        months_spinner = (Spinner) rootView.findViewById(R.id.spnDurationInMonths);
        coures_grp_spinner = (Spinner) rootView.findViewById(R.id.spnPresentCourseGroup);
        start_date_text = (TextView) rootView.findViewById(R.id.txtCourseStartDate);
        end_date_text = (TextView) rootView.findViewById(R.id.txtCourseEndDate);
        prev_passing_year_et = (EditText) rootView.findViewById(R.id.edtPreviousPassingYear);
        prev_percent_et = (EditText) rootView.findViewById(R.id.edtPercentOfPreviousClass);
        admission_fee_et = (EditText) rootView.findViewById(R.id.edtAdmissionFee);
        tuition_fee_et = (EditText) rootView.findViewById(R.id.edtTuitionFee);
        misc_fee_et = (EditText) rootView.findViewById(R.id.edtMiscFee);
        tenth_total_marks_et = (CustomEditText) rootView.findViewById(R.id.edt10TotalMarks);
        tenth_obtained_marks_et = (CustomEditText) rootView.findViewById(R.id.edt10ObtainedMarks);
        tenth_percent_et = (CustomEditText) rootView.findViewById(R.id.edt10Percentage);
        twelve_total_marks_et = (CustomEditText) rootView.findViewById(R.id.edt12TotalMarks);
        twelve_obtained_marks_et = (CustomEditText) rootView.findViewById(R.id.edt12ObtainedMarks);
        twelve_percent_et = (CustomEditText) rootView.findViewById(R.id.edt12Percentage);
        last_year_percent_et = (CustomEditText) rootView.findViewById(R.id.edtLastYearPercentage);
        tenth_marks_layout = (LinearLayout) rootView.findViewById(R.id.lnr10Marks);
        twelve_marks_layout = (LinearLayout) rootView.findViewById(R.id.lnr12Marks);
        course_duration_layout = (LinearLayout) rootView.findViewById(R.id.lnrCourseDuration);
        previous_class_layout = (LinearLayout) rootView.findViewById(R.id.lnrPreviousClass);
        last_year_percent_layout =
            (RelativeLayout) rootView.findViewById(R.id.rltLastYearPercentage);
        course_group_layout = (RelativeLayout) rootView.findViewById(R.id.rltPresentCourseGroup);
        // setFilters replaces the whole filter array, so any filter the layout declares for these
        // fields, such as a maximum length, no longer applies. Fee fields share one
        // DecimalDigitsFilter setting and percentage fields another.
        admission_fee_et.setFilters(new InputFilter[]{new DecimalDigitsFilter(5, 2)});
        misc_fee_et.setFilters(new InputFilter[]{new DecimalDigitsFilter(5, 2)});
        tuition_fee_et.setFilters(new InputFilter[]{new DecimalDigitsFilter(5, 2)});
        last_year_percent_et.setFilters(new InputFilter[]{new DecimalDigitsFilter(2, 2)});
        tenth_percent_et.setFilters(new InputFilter[]{new DecimalDigitsFilter(2, 2)});
        twelve_percent_et.setFilters(new InputFilter[]{new DecimalDigitsFilter(2, 2)});
        prev_percent_et.setFilters(new InputFilter[]{new DecimalDigitsFilter(2, 2)});

        // Show only the sections that apply to the selected course
        if (TextUtils.equals(courseId, "590") || TextUtils.equals(courseId, "593")
            || TextUtils.equals(courseId, "577") || TextUtils.equals(courseId, "578")
            || TextUtils.equals(courseId, "583") || TextUtils.equals(courseId, "584")
            || TextUtils.equals(courseId, "585") || TextUtils.equals(courseId, "586")
            || TextUtils.equals(courseId, "587") || TextUtils.equals(courseId, "588")) {
            // This branch and each one below set all six sections explicitly. A courseId in none
            // of the groups, including the empty default, leaves every section as the layout
            // declares it. getSelreRa reads these visibilities to decide what to send.
            tenth_marks_layout.setVisibility(View.GONE);
            twelve_marks_layout.setVisibility(View.GONE);
            course_duration_layout.setVisibility(View.GONE);
            previous_class_layout.setVisibility(View.VISIBLE);
            last_year_percent_layout.setVisibility(View.GONE);
            course_group_layout.setVisibility(View.GONE);
        } else if (TextUtils.equals(courseId, "591")) {
            // This id shows previous class plus both tenth and twelfth marks; duration, last-year
            // percentage and course group are hidden.
            previous_class_layout.setVisibility(View.VISIBLE);
            tenth_marks_layout.setVisibility(View.VISIBLE);
            twelve_marks_layout.setVisibility(View.VISIBLE);
            course_duration_layout.setVisibility(View.GONE);
            last_year_percent_layout.setVisibility(View.GONE);
            course_group_layout.setVisibility(View.GONE);
        } else if (TextUtils.equals(courseId, "592") || TextUtils.equals(courseId, "596")
            || TextUtils.equals(courseId, "597") || TextUtils.equals(courseId, "598")
            || TextUtils.equals(courseId, "599")) {
            // These ids hide all six sections, leaving only the fields outside them.
            tenth_marks_layout.setVisibility(View.GONE);
            twelve_marks_layout.setVisibility(View.GONE);
            course_duration_layout.setVisibility(View.GONE);
            previous_class_layout.setVisibility(View.GONE);
            course_group_layout.setVisibility(View.GONE);
            last_year_percent_layout.setVisibility(View.GONE);
        } else if (TextUtils.equals(courseId, "574") || TextUtils.equals(courseId, "576")
            || TextUtils.equals(courseId, "575") || TextUtils.equals(courseId, "565")
            || TextUtils.equals(courseId, "601") || TextUtils.equals(courseId, "611")) {
            // For these ids only the course group section is shown, so getSelreRa sends a course
            // group and blanks for the other sections.
            tenth_marks_layout.setVisibility(View.GONE);
            twelve_marks_layout.setVisibility(View.GONE);
            course_duration_layout.setVisibility(View.GONE);
            previous_class_layout.setVisibility(View.GONE);
            course_group_layout.setVisibility(View.VISIBLE);
            last_year_percent_layout.setVisibility(View.GONE);
        } else if (TextUtils.equals(courseId, "595")) {
            // Previous class and last-year percentage are shown; the rest are hidden.
            tenth_marks_layout.setVisibility(View.GONE);
            twelve_marks_layout.setVisibility(View.GONE);
            course_duration_layout.setVisibility(View.GONE);
            previous_class_layout.setVisibility(View.VISIBLE);
            last_year_percent_layout.setVisibility(View.VISIBLE);
            course_group_layout.setVisibility(View.GONE);
        } else if (TextUtils.equals(courseId, "579") || TextUtils.equals(courseId, "580")
            || TextUtils.equals(courseId, "581") || TextUtils.equals(courseId, "582")) {
            // Course duration and previous class are shown, so the years and months spinners are
            // read by getSelreRa.
            tenth_marks_layout.setVisibility(View.GONE);
            twelve_marks_layout.setVisibility(View.GONE);
            course_duration_layout.setVisibility(View.VISIBLE);
            previous_class_layout.setVisibility(View.VISIBLE);
            last_year_percent_layout.setVisibility(View.GONE);
            course_group_layout.setVisibility(View.GONE);
        } else if (TextUtils.equals(courseId, "589")) {
            // Twelfth marks and previous class are shown, while tenth marks stay hidden.
            tenth_marks_layout.setVisibility(View.GONE);
            twelve_marks_layout.setVisibility(View.VISIBLE);
            course_duration_layout.setVisibility(View.GONE);
            previous_class_layout.setVisibility(View.VISIBLE);
            last_year_percent_layout.setVisibility(View.GONE);
            course_group_layout.setVisibility(View.GONE);
        }

        // Cleared because onCreateView can run more than once for the same fragment; without this
        // each recreation would add another label ahead of the old entries.
        districtList.clear();
        lu_presentClassList.clear();
        instuteList.clear();
        lu_instTypeList.clear();
        lu_mod_list.clear();
        lu_previousClassList.clear();
        lu_presentStreamList.clear();
        lu_coures_grp_list.clear();
        yearsList.clear();
        monthsList.clear();
        // Each list gets its label before its adapter is attached, so position 0 exists from the
        // first layout.
        districtList.add(new District2(getResources().getString(R.string.presentInstituteDistrict)));
        district_adapter = new LabelSpinnerAdapter(getActivity(), districtList);
        district_adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        dist_spinner.setAdapter(district_adapter);
        lu_presentClassList.add(new ListItem2(getResources().getString(R.string.presentCourseClass)));
        presentclass_adapter = new WardSpinnerAdapter2(getActivity(), lu_presentClassList);
        presentclass_adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        presentclass_spinner.setAdapter(presentclass_adapter);
        instuteList.add(new ListItem2(getResources().getString(R.string.presentInstitute)));
        insti_adapter = new WardSpinnerAdapter2(getActivity(), instuteList);
        insti_adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        instname_spinner.setAdapter(insti_adapter);
        lu_instTypeList.add(new ListItem2(getResources().getString(R.string.presentInstituteType)));
        instype_adapter = new WardSpinnerAdapter2(getActivity(), lu_instTypeList);
        instype_adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        inst_type_spinner.setAdapter(instype_adapter);
        lu_mod_list.add(new ListItem2(getResources().getString(R.string.modeOfStudy)));
        mod_adapter = new WardSpinnerAdapter2(getActivity(), lu_mod_list);
        mod_adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        mod_spinner.setAdapter(mod_adapter);
        lu_previousClassList.add(new ListItem2(getResources().getString(R.string.previousClassCourse)));
        prev_adapter = new WardSpinnerAdapter2(getActivity(), lu_previousClassList);
        prev_adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        previousclass_spinner.setAdapter(prev_adapter);
        lu_presentStreamList.add(new ListItem2(getResources().getString(R.string.presentStreamClass)));
        stream_adapter = new WardSpinnerAdapter2(getActivity(), lu_presentStreamList);
        stream_adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        stream_spinner.setAdapter(stream_adapter);
        lu_coures_grp_list.add(new ListItem2(getResources().getString(R.string.presentCourseGroup)));
        coures_grp_adapter = new WardSpinnerAdapter2(getActivity(), lu_coures_grp_list);
        coures_grp_adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        coures_grp_spinner.setAdapter(coures_grp_adapter);
        // Index 0 is the label text, and while it stays selected getSelreRa sends that text as the
        // duration. Years run 0 to 4 and months 0 to 11, so position p holds the value p - 1.
        yearsList.add("Course Duration In Years");
        yearsList.add("0");
        yearsList.add("1");
        yearsList.add("2");
        yearsList.add("3");
        yearsList.add("4");
        monthsList.add("Course Duration In Months");
        monthsList.add("0");
        monthsList.add("1");
        monthsList.add("2");
        monthsList.add("3");
        monthsList.add("4");
        monthsList.add("5");
        monthsList.add("6");
        monthsList.add("7");
        monthsList.add("8");
        monthsList.add("9");
        monthsList.add("10");
        monthsList.add("11");
        years_adapter = new StringSpinnerAdapter(getActivity(), yearsList);
        years_adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        years_spinner.setAdapter(years_adapter);
        months_adapter = new StringSpinnerAdapter(getActivity(), monthsList);
        months_adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        months_spinner.setAdapter(months_adapter);
        // The lookups start only when online; offline, every spinner keeps just its label and the
        // connection dialog is shown.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Made visible once for the four lookups and the district load; whichever of them
            // finishes first hides it.
            progress.setVisibility(View.VISIBLE);
            lookupLoader.loadDistricts(getActivity(), locationCallback, Boolean.TRUE, 0);
            // The stream list ("3") and institute types ("6") need no parent; class, institute and
            // previous class lists are loaded later from the listeners.
            loadPostLookup("", "3", null);
            loadPostLookup("InstituteType", "6", null);
            // Mode of study and course group both pass parent "5"; each response is routed by its
            // lookup name.
            loadPostMatricLookup("SJEDPostModeOfStudy", "5");
            loadPostMatricLookup("SJEDPostCourseGroup", "5");
        } else {
            progress.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(
                getActivity());
        }
        // Text fields are restored now, spinner choices only as the lookups arrive. The percentage
        // watchers are not attached yet, so restoring marks here does not overwrite the saved
        // percentages.
        if (savedData != null) {
            if (!TextUtils.isEmpty(savedData.getStu_CourseStartDate())) {
                // A null result from reformatDate leaves the date field empty.
                String date = AppUtils.reformatDate(savedData.getStu_CourseStartDate());
                if (date != null) {
                    start_date_text.setText(date);
                }
            }
            if (!TextUtils.isEmpty(savedData.getStu_CourseEndDate())) {
                // Same reformatting and null check as the start date.
                String date = AppUtils.reformatDate(savedData.getStu_CourseEndDate());
                if (date != null) {
                    end_date_text.setText(date);
                }
            }
            if (!TextUtils.isEmpty(savedData.getStuPreviousPassingYear())) {
                prev_passing_year_et.setText(savedData.getStuPreviousPassingYear());
            }
            if (!TextUtils.isEmpty(savedData.getStuPreviousClassPercentage())) {
                prev_percent_et.setText(savedData.getStuPreviousClassPercentage());
            }
            if (!TextUtils.isEmpty(savedData.getStu_10thTotalMark())) {
                tenth_total_marks_et.setText(savedData.getStu_10thTotalMark());
            }
            if (!TextUtils.isEmpty(savedData.getStu_10thObtainedMark())) {
                tenth_obtained_marks_et.setText(savedData.getStu_10thObtainedMark());
            }
            if (!TextUtils.isEmpty(savedData.getStu_10thPercentage())) {
                tenth_percent_et.setText(savedData.getStu_10thPercentage());
            }
            if (!TextUtils.isEmpty(savedData.getStu_12thTotalMark())) {
                twelve_total_marks_et.setText(savedData.getStu_12thTotalMark());
            }
            if (!TextUtils.isEmpty(savedData.getStu_12thObtainedMark())) {
                twelve_obtained_marks_et.setText(savedData.getStu_12thObtainedMark());
            }
            if (!TextUtils.isEmpty(savedData.getStu_12thPercentage())) {
                twelve_percent_et.setText(savedData.getStu_12thPercentage());
            }
            if (!TextUtils.isEmpty(savedData.getStuLastYearPercentage())) {
                last_year_percent_et.setText(savedData.getStuLastYearPercentage());
            }
            if (!TextUtils.isEmpty(savedData.getStu_AdmissionFee())) {
                admission_fee_et.setText(savedData.getStu_AdmissionFee());
            }
            if (!TextUtils.isEmpty(savedData.getStuTutionFee())) {
                tuition_fee_et.setText(savedData.getStuTutionFee());
            }
            if (!TextUtils.isEmpty(savedData.getStuMiscFee())) {
                misc_fee_et.setText(savedData.getStuMiscFee());
            }
        }
    }

    /**
     * Returns true for any state of the form; getSelreRa itself checks nothing either.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * Reads each spinner's selected position as an index into its list and copies the text fields
     * into a new PostMatricAcademic. A spinner still on its label yields the label entry's id.
     * Sections whose layout is not visible are sent as empty strings, so the course id groups in
     * initViews decide which values leave this fragment. Call only while the view exists, since
     * the view fields are assigned in initViews.
     */
    public PostMatricAcademic getSelreRa() {
        PostMatricAcademic academic = new PostMatricAcademic();
        academic.setPresentStream(
            lu_presentStreamList.get(stream_spinner.getSelectedItemPosition()).getId());
        academic.setPresentCourse(
            lu_presentClassList.get(presentclass_spinner.getSelectedItemPosition()).getId());
        academic.setPresentInstituteType(
            lu_instTypeList.get(inst_type_spinner.getSelectedItemPosition()).getId());
        academic.setPresentInstituteDistrict(
            districtList.get(dist_spinner.getSelectedItemPosition()).getId());
        // Name and id both come from the same selected institute entry.
        academic.setPresentInstitute(
            instuteList.get(instname_spinner.getSelectedItemPosition()).getName());
        academic.setPresentInstituteId(
            instuteList.get(instname_spinner.getSelectedItemPosition()).getId());
        // Dates are sent as the fields show them: dd-MM-yyyy from the picker, or whatever
        // AppUtils.reformatDate produced for restored dates.
        academic.setPresentStreamStartDate(start_date_text.getText().toString());
        academic.setPresentStreamEndDate(end_date_text.getText().toString());
        academic.setModeOfStudy(lu_mod_list.get(mod_spinner.getSelectedItemPosition()).getId());
        academic.setAdmissionFee(admission_fee_et.getText().toString());
        academic.setTuitionFee(tuition_fee_et.getText().toString());
        academic.setMiscFee(misc_fee_et.getText().toString());
        // Visibility is checked directly, so for a course id outside every group a section counts
        // as visible if the layout declares it so.
        if (course_group_layout.getVisibility() == View.VISIBLE) {
            academic.setPresentCourseGroup(
                lu_coures_grp_list.get(coures_grp_spinner.getSelectedItemPosition()).getId());
        } else {
            academic.setPresentCourseGroup("");
        }
        // Previous class, passing year and percentage are sent together or blanked together.
        if (previous_class_layout.getVisibility() == View.VISIBLE) {
            academic.setPreviousCourse(
                lu_previousClassList.get(previousclass_spinner.getSelectedItemPosition()).getId());
            academic.setPreviousClassYear(prev_passing_year_et.getText().toString());
            academic.setPreviousPercentage(prev_percent_et.getText().toString());
        } else {
            academic.setPreviousCourse("");
            academic.setPreviousClassYear("");
            academic.setPreviousPercentage("");
        }
        if (tenth_marks_layout.getVisibility() == View.VISIBLE) {
            academic.setTenthTotalMark(tenth_total_marks_et.getText().toString());
            academic.setTenthObtainedMark(tenth_obtained_marks_et.getText().toString());
            academic.setTenthPercentage(tenth_percent_et.getText().toString());
        } else {
            academic.setTenthTotalMark("");
            academic.setTenthObtainedMark("");
            academic.setTenthPercentage("");
        }
        if (twelve_marks_layout.getVisibility() == View.VISIBLE) {
            academic.setTwelfthTotalMark(twelve_total_marks_et.getText().toString());
            academic.setTwelfthObtainedMark(twelve_obtained_marks_et.getText().toString());
            academic.setTwelfthPercentage(twelve_percent_et.getText().toString());
        } else {
            academic.setTwelfthTotalMark("");
            academic.setTwelfthObtainedMark("");
            academic.setTwelfthPercentage("");
        }
        if (last_year_percent_layout.getVisibility() == View.VISIBLE) {
            academic.setLastYearPercentage(last_year_percent_et.getText().toString());
        } else {
            academic.setLastYearPercentage("");
        }
        if (course_duration_layout.getVisibility() == View.VISIBLE) {
            // The selected string itself is sent: position 3 in years_spinner sends "2".
            academic.setCourseDurationInYears(yearsList.get(years_spinner.getSelectedItemPosition()));
            academic.setCourseDurationInMonths(
                monthsList.get(months_spinner.getSelectedItemPosition()));
        } else {
            academic.setCourseDurationInYears("");
            academic.setCourseDurationInMonths("");
        }
        return academic;
    }

    /**
     * Must be called before onCreateView: section visibility and text restoration use these values
     * only in initViews. Later, loadPostLookup reads courseId at each call and every lookup
     * response consults savedData.
     */
    public void setData(String courseId, StudentApplication savedData) {
        this.courseId = courseId;
        this.savedData = savedData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflated without attaching; the framework adds the returned view to container itself.
        rootView = inflater.inflate(R.layout.academic_details, container, false);
        // Cleared before initViews starts requests, so callbacks for the new view are not ignored.
        destroyed = false;
        // initViews must come first, because setListners uses the views and adapters it creates.
        initViews();
        setListners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancelling, so any callback that still runs after this point ignores its
        // result.
        destroyed = true;
        // isExecuted is true once a call has been enqueued. Cancelling makes Retrofit report
        // onFailure, which the destroyed flag then ignores. Only the latest call held in each
        // field is reachable here.
        if (getInstituesCall != null && getInstituesCall.isExecuted()) {
            getInstituesCall.cancel();
        }
        if (getLookupCall != null && getLookupCall.isExecuted()) {
            getLookupCall.cancel();
        }
    }
}
