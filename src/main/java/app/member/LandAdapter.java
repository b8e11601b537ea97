/*
 * Shows land records as read-only rows in a RecyclerView, with each null entry in the list
 * becoming an entry form used to add a record or edit an existing one. Rows and form share the
 * district, taluka, village, land type and acquisition lists. The form's load callback refills
 * each list as a placeholder at index 0 followed by the fetched items, then notifies the adapter
 * so rows can turn stored ids into names. Choosing a district loads its talukas, and choosing a
 * taluka loads its villages. An edit click copies a row into the form and stores the row position
 * in the save button's tag; the callbacks read that tag to restore each selection once its list
 * arrives. Saving validates the form and passes the values to OnLandActionListener, and deleting
 * passes the row's serial number.
 */
package app.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.callback.LocationCallback;
import app.model.CasteItem2;
import app.model.District2;
import app.model.LandRecord;
import app.model.LookupItem2;
import app.model.StateItem;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;
import ui.spinner.BlockSpinnerAdapter;
import ui.spinner.LabelSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Reassigned whenever onCreateViewHolder builds a form, so it refers to the most recently
     * created form. It stays null until one exists, which is why every use checks it first.
     */
    public FormViewHolder formHolder;
    /**
     * Each null entry is shown as the form and each non-null entry as a record row. Positions in
     * this list are also the values stored in the save button's tag during an edit.
     */
    private List<LandRecord> mLandDetails = new ArrayList<>();
    /**
     * The district, taluka and village lists always keep a placeholder at index 0 once a form is
     * built. A spinner position therefore equals an index into the matching list, and position 0
     * means nothing was chosen.
     */
    private List<District2> mDistricts = new ArrayList<>();
    private List<District2> mTalukas = new ArrayList<>();
    private List<District2> mVillages = new ArrayList<>();
    /**
     * Unlike the location lists, these two get their placeholder only when onItemsLoaded fills
     * them, so they stay empty until the first lookup result arrives.
     */
    private List<LookupItem2> mLandTypes = new ArrayList<>();
    private List<LookupItem2> mLandAcquires = new ArrayList<>();
    /**
     * View type for non-null records; null entries get view type 0, which onCreateViewHolder turns
     * into the form.
     */
    private final int VIEW_MEMBER = 1;
    private LabelSpinnerAdapter districtAdapter, talukaAdapter, villageAdapter;
    private BlockSpinnerAdapter landTypeAdapter, landAcquireAdapter;
    /**
     * Every request made through this repository reports back to FormViewHolder.loadCallback,
     * which refills the shared lists.
     */
    private MasterDataRepository dataLoader;
    private OnLandActionListener listener;
    /**
     * When true, binding a record row may start taluka and village loads, so the row can show
     * names for its stored ids.
     */
    private boolean autoSelect;
    // The district and taluka whose talukas and villages were last fetched while binding rows.
    private String requestedTalukaDistrictId, requestedVillageTalukaId;


    /**
     * The list is kept by reference, not copied. Edit clicks change its records through setIsEdit,
     * and positions read from the save button's tag index into it.
     */
    public LandAdapter(Context context, List<LandRecord> landDetails) {
        this.mContext = context;
        this.mLandDetails = landDetails;
        dataLoader = new MasterDataRepository();
    }

    public void setListener(OnLandActionListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return mLandDetails.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry yields type 0, so it is inflated as the form and never reaches the
        // record-binding code.
        return mLandDetails.get(position) != null ? VIEW_MEMBER : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only record rows are filled here. The form's contents come from its own constructor, the
        // load callbacks and edit clicks.
        if (holder instanceof LandViewHolder) {

            // The row's district id is looked up in the shared list by linear search. For example,
            // if the record holds a district id equal to that of mDistricts.get(3), the row shows
            // that entry's name and the loop stops there. If no entry matches, the text view is
            // left unchanged.
            if (!TextUtils.isEmpty(mLandDetails.get(position).getDistLId()) && mDistricts.size() > 0) {
                for (int i = 0; i < mDistricts.size(); i++) {
                    if (TextUtils.equals(mLandDetails.get(position).getDistLId(), mDistricts.get(i).getId())) {
                        ((LandViewHolder) holder).district.setText(mDistricts.get(i).getName());

                        // mTalukas.size() <= 1 means only the placeholder is loaded. The
                        // district id is remembered, so even an empty result does not start the
                        // same load again on every rebind.
                        if (autoSelect && formHolder != null && mTalukas.size() <= 1
                                && !TextUtils.equals(requestedTalukaDistrictId, mDistricts.get(i).getId())) {
                            requestedTalukaDistrictId = mDistricts.get(i).getId();
                            formHolder.loadTalukas(i);
                        }
                        break;
                    }
                }
            }

            // A taluka name can only be found if mTalukas currently holds the talukas of this
            // record's district, because the list holds one district's talukas at a time.
            if (!TextUtils.isEmpty(mLandDetails.get(position).getTalukaLId()) && mTalukas.size() > 0) {
                for (int i = 0; i < mTalukas.size(); i++) {
                    if (TextUtils.equals(mLandDetails.get(position).getTalukaLId(), mTalukas.get(i).getId())) {
                        ((LandViewHolder) holder).taluka.setText(mTalukas.get(i).getName());

                        // The same guard as for talukas: mVillages.size() <= 1 means only the
                        // placeholder is present, and the remembered taluka id stops repeated
                        // requests for the same taluka.
                        if (autoSelect && formHolder != null && mVillages.size() <= 1
                                && !TextUtils.equals(requestedVillageTalukaId, mTalukas.get(i).getId())) {
                            requestedVillageTalukaId = mTalukas.get(i).getId();
                            // Passes the row position so the form can find this record's district
                            // id again and request villages for that district and the matched
                            // taluka.
                            formHolder.restoreDistrictAndVillage(i, position);
                        }
                        break;
                    }
                }
            }

            // Only the village name is shown; nothing is loaded from here, since villages are the
            // last level.
            if (!TextUtils.isEmpty(mLandDetails.get(position).getVillageLId()) && mVillages.size() > 0) {
                for (int i = 0; i < mVillages.size(); i++) {
                    if (TextUtils.equals(mLandDetails.get(position).getVillageLId(), mVillages.get(i).getId())) {
                        ((LandViewHolder) holder).village.setText(mVillages.get(i).getName());
                        break;
                    }
                }
            }

            // Empty values are written as "" rather than skipped, so a recycled row does not keep
            // text from the record it showed before.
            if (!TextUtils.isEmpty(mLandDetails.get(position).getSRNO())) {
                ((LandViewHolder) holder).serialNo.setText(mLandDetails.get(position).getSRNO());
            } else {
                ((LandViewHolder) holder).serialNo.setText("");
            }

            if (!TextUtils.isEmpty(mLandDetails.get(position).getKhatano())) {
                ((LandViewHolder) holder).khataNo.setText(mLandDetails.get(position).getKhatano());
            } else {
                ((LandViewHolder) holder).khataNo.setText("");
            }

            if (!TextUtils.isEmpty(mLandDetails.get(position).getSurveyno())) {
                ((LandViewHolder) holder).surveyNo.setText(mLandDetails.get(position).getSurveyno());
            } else {
                ((LandViewHolder) holder).surveyNo.setText("");
            }

            if (!TextUtils.isEmpty(mLandDetails.get(position).getAcer())) {
                ((LandViewHolder) holder).areaAcre.setText(mLandDetails.get(position).getAcer());
            } else {
                ((LandViewHolder) holder).areaAcre.setText("");
            }

            if (!TextUtils.isEmpty(mLandDetails.get(position).getGuntha())) {
                ((LandViewHolder) holder).areaGuntha.setText(mLandDetails.get(position).getGuntha());
            } else {
                ((LandViewHolder) holder).areaGuntha.setText("");
            }

            if (!TextUtils.isEmpty(mLandDetails.get(position).getChmtr())) {
                ((LandViewHolder) holder).areaSqm.setText(mLandDetails.get(position).getChmtr());
            } else {
                ((LandViewHolder) holder).areaSqm.setText("");
            }

            ((LandViewHolder) holder).areaHectare.setText(!TextUtils.isEmpty(mLandDetails.get(position).getHactor()) ?
                    mLandDetails.get(position).getHactor() : "");

            // The acquisition value is matched against getVal1 of each lookup item, and the
            // English description is shown. The placeholder at index 0 is built from string
            // resources, so a real record value is expected to match a fetched item.
            if (!TextUtils.isEmpty(mLandDetails.get(position).getLandAcquire())) {
                for (int i = 0; i < mLandAcquires.size(); i++) {
                    if (TextUtils.equals(mLandAcquires.get(i).getVal1(), mLandDetails.get(position).getLandAcquire())) {
                        ((LandViewHolder) holder).landAcquire.setText(mLandAcquires.get(i).getLookDescEn());
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(mLandDetails.get(position).getLandType())) {
                for (int i = 0; i < mLandTypes.size(); i++) {
                    if (TextUtils.equals(mLandTypes.get(i).getVal1(), mLandDetails.get(position).getLandType())) {
                        ((LandViewHolder) holder).landType.setText(mLandTypes.get(i).getLookDescEn());
                        break;
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Record rows are inflated with the adapter's context. The form uses the parent's context,
        // but its data code still uses mContext.
        if (viewType == VIEW_MEMBER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.farmer_land_details_row, parent, false);
            return new LandViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.farmer_past_land, parent, false);
            // Keeping the new form here is what lets record rows and the public enable, disable
            // and load methods reach it.
            formHolder = new FormViewHolder(view);
            return formHolder;
        }
    }

    /**
     * Shows one record as plain text. Its edit and delete icons act on the record at the holder's
     * current adapter position.
     */
    public class LandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView editButton, deleteButton;
        TextView serialNo, district, taluka, village;
        TextView khataNo, surveyNo, areaAcre;
        TextView areaGuntha, areaSqm, areaHectare;
        TextView landAcquire, landType;

        public LandViewHolder(View landRow) {
            super(landRow);
            editButton = landRow.findViewById(R.id.imgMemberEdit);
            deleteButton = landRow.findViewById(R.id.imgMemberDelete);
            serialNo = landRow.findViewById(R.id.txtSerialNo);
            district = landRow.findViewById(R.id.txtDistrict);
            taluka = landRow.findViewById(R.id.txtTaluka);
            village = landRow.findViewById(R.id.txtVillage);
            khataNo = landRow.findViewById(R.id.txtKhataNo);
            surveyNo = landRow.findViewById(R.id.txtSurveyNo);
            areaAcre = landRow.findViewById(R.id.txtAreaAcre);
            areaGuntha = landRow.findViewById(R.id.txtAreaGuntha);
            areaSqm = landRow.findViewById(R.id.txtAreaSqm);
            areaHectare = landRow.findViewById(R.id.txtAreaHector);
            landAcquire = landRow.findViewById(R.id.txtLandAcquire);
            landType = landRow.findViewById(R.id.txtLandType);

            editButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener both icons do nothing, so even the edit path, which never calls
            // the listener, is blocked.
            if (listener == null) {
                return;
            }

            if (view.getId() == R.id.imgMemberEdit) {
                if (formHolder != null) {
                    // Cleared so the talukas and villages restored by the load callbacks below are
                    // kept, rather than reset to the placeholder when they arrive.
                    formHolder.selectionPending = false;
                    // Marks the record itself as being edited; the flag lives on the shared
                    // LandRecord, not on the form.
                    mLandDetails.get(getAdapterPosition()).setIsEdit(true);
                    formHolder.enableFields();

                    // When this changes the district selection, the district listener calls
                    // loadTalukasForSelectedDistrict. That resets taluka and village and starts a
                    // fetch, and onTalukasLoaded later re-selects the taluka using the position
                    // stored in the save button's tag.
                    if (!TextUtils.isEmpty(mLandDetails.get(getAdapterPosition()).getDistLId())) {
                        for (int i = 0; i < mDistricts.size(); i++) {
                            if (TextUtils.equals(mLandDetails.get(getAdapterPosition()).getDistLId(), mDistricts.get(i).getId())) {
                                formHolder.districtSpinner.setSelection(i);
                                break;
                            }
                        }
                    }

                    // At this moment mTalukas may still hold another district's talukas, so no
                    // match may be found. The load started by the district change restores the
                    // selection once the right list arrives.
                    if (!TextUtils.isEmpty(mLandDetails.get(getAdapterPosition()).getTalukaLId())) {
                        for (int i = 0; i < mTalukas.size(); i++) {
                            if (TextUtils.equals(mLandDetails.get(getAdapterPosition()).getTalukaLId(), mTalukas.get(i).getId())) {
                                formHolder.talukaSpinner.setSelection(i);
                                break;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(mLandDetails.get(getAdapterPosition()).getVillageLId())) {
                        for (int i = 0; i < mVillages.size(); i++) {
                            if (TextUtils.equals(mLandDetails.get(getAdapterPosition()).getVillageLId(), mVillages.get(i).getId())) {
                                formHolder.villageSpinner.setSelection(i);
                                break;
                            }
                        }
                    }

                    // Area and number fields are copied as stored, without the "0" defaults the
                    // form uses for new entries. The serial field stays disabled, because
                    // enableFields leaves it alone.
                    formHolder.serialField.setText(mLandDetails.get(getAdapterPosition()).getSRNO());
                    formHolder.khataField.setText(mLandDetails.get(getAdapterPosition()).getKhatano());
                    formHolder.surveyField.setText(mLandDetails.get(getAdapterPosition()).getSurveyno());
                    formHolder.areaAcreField.setText(mLandDetails.get(getAdapterPosition()).getAcer());
                    formHolder.areaGunthaField.setText(mLandDetails.get(getAdapterPosition()).getGuntha());
                    formHolder.areaApproxField.setText(mLandDetails.get(getAdapterPosition()).getHactor());
                    formHolder.areaSqmField.setText(mLandDetails.get(getAdapterPosition()).getChmtr());

                    if (!TextUtils.isEmpty(mLandDetails.get(getAdapterPosition()).getLandAcquire())) {
                        for (int i = 0; i < mLandAcquires.size(); i++) {
                            if (TextUtils.equals(mLandAcquires.get(i).getVal1(), mLandDetails.get(getAdapterPosition()).getLandAcquire())) {
                                formHolder.purchaseSpinner.setSelection(i);
                                break;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(mLandDetails.get(getAdapterPosition()).getLandType())) {
                        for (int i = 0; i < mLandTypes.size(); i++) {
                            if (TextUtils.equals(mLandTypes.get(i).getVal1(), mLandDetails.get(getAdapterPosition()).getLandType())) {
                                formHolder.landTypeSpinner.setSelection(i);
                                break;
                            }
                        }
                    }

                    // The save button's tag holds the position of the row being edited
                    formHolder.saveButton.setTag(getAdapterPosition());
                    // Rebinding every row lets rows refresh names from the shared lists that this
                    // edit is about to reload.
                    notifyDataSetChanged();
                }
            } else if (view.getId() == R.id.imgMemberDelete) {
                // Delete passes only the record's serial number; removing the entry and refreshing
                // the list are left to the listener.
                listener.onDelete(mLandDetails.get(getAdapterPosition()).getSRNO());
            }
        }
    }

    /**
     * Holds the entry form. It owns the load callback that fills the shared lists, the cascading
     * spinner listeners and the validation, and on save it hands values to the adapter's listener.
     */
    public class FormViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Spinner districtSpinner, talukaSpinner, villageSpinner, purchaseSpinner, landTypeSpinner;
        EditText serialField;
        CustomEditText khataField, surveyField, areaAcreField, areaGunthaField, areaApproxField, areaSqmField;
        Button saveButton;
        ProgressBar progressBar;
        // When set, freshly loaded talukas and villages fall back to the placeholder entry
        boolean selectionPending = false;

        /**
         * A single callback serves all requests, so each method refills one shared list and hides
         * the progress bar; no request is matched to its response.
         */
        LocationCallback loadCallback = new LocationCallback() {

            @Override
            public void onStatesLoaded(List<StateItem> items) {

            }

            @Override
            public void onDistrictsLoaded(List<District2> items) {
                // The placeholder is rebuilt on each load so index 0 stays "nothing chosen" after
                // clear().
                progressBar.setVisibility(View.GONE);
                mDistricts.clear();
                mDistricts.add(new District2(mContext.getString(R.string.district)));
                mDistricts.addAll(items);
                districtAdapter.notifyDataSetChanged();
                // The whole adapter is refreshed as well as the spinner, so record rows can now
                // resolve their district ids to names.
                notifyDataSetChanged();

                // The tag is either the string "isSave" or an Integer row position set by an edit
                // click. For "isSave", parseInt throws and tag becomes 0; for an Integer 2,
                // toString gives "2" and tag becomes 2.
                int tag = 0;

                if (!TextUtils.isEmpty(saveButton.getTag().toString().trim())) {
                    try {
                        tag = Integer.parseInt(saveButton.getTag().toString());
                    } catch (Exception e) {
                        tag = 0;
                    }
                }

                // Tag 0 means no edit is in progress, so no district is re-selected. Selecting one
                // here changes the district spinner, which in turn starts the taluka load.
                if (tag != 0) {
                    if (!TextUtils.isEmpty(mLandDetails.get(tag).getDistLId()) && mDistricts.size() > 0) {
                        for (int i = 0; i < mDistricts.size(); i++) {
                            if (TextUtils.equals(mDistricts.get(i).getId(), mLandDetails.get(tag).getDistLId())) {
                                districtSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onTalukasLoaded(List<District2> items, boolean load) {
                progressBar.setVisibility(View.GONE);
                mTalukas.clear();
                mTalukas.add(new District2(mContext.getString(R.string.taluka)));
                mTalukas.addAll(items);
                talukaAdapter.notifyDataSetChanged();

                int tag = 0;

                if (!TextUtils.isEmpty(saveButton.getTag().toString().trim())) {
                    try {
                        tag = Integer.parseInt(saveButton.getTag().toString());
                    } catch (Exception e) {
                        tag = 0;
                    }
                }

                // Restoring the taluka changes the taluka spinner, whose listener starts the
                // village load for the edit in progress.
                if (tag != 0) {
                    if (!TextUtils.isEmpty(mLandDetails.get(tag).getTalukaLId()) && mTalukas.size() > 0) {
                        for (int i = 0; i < mTalukas.size(); i++) {
                            if (TextUtils.equals(mTalukas.get(i).getId(), mLandDetails.get(tag).getTalukaLId())) {
                                talukaSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
                // This runs after the restore above, so when the flag is set it overrides any
                // restored taluka with the placeholder.
                if (selectionPending)
                    talukaSpinner.setSelection(0);

                notifyDataSetChanged();
            }

            @Override
            public void onCastesLoaded(List<CasteItem2> items) {

            }

            @Override
            public void onVillagesLoaded(List<District2> items, boolean load) {
                progressBar.setVisibility(View.GONE);
                // Same refill pattern as districts and talukas: placeholder first, then the
                // fetched villages.
                mVillages.clear();
                mVillages.add(new District2(mContext.getString(R.string.village)));
                mVillages.addAll(items);
                villageAdapter.notifyDataSetChanged();

                int tag = 0;
                if (!TextUtils.isEmpty(saveButton.getTag().toString().trim())) {
                    try {
                        tag = Integer.parseInt(saveButton.getTag().toString());
                    } catch (Exception e) {
                        tag = 0;
                    }
                }

                if (tag != 0) {
                    if (!TextUtils.isEmpty(mLandDetails.get(tag).getVillageLId()) && mVillages.size() > 0) {
                        for (int i = 0; i < mVillages.size(); i++) {
                            if (TextUtils.equals(mVillages.get(i).getId(), mLandDetails.get(tag).getVillageLId())) {
                                villageSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
                // As with talukas, this overrides any village restored from the tag when the flag
                // is set.
                if (selectionPending)
                    villageSpinner.setSelection(0);

                // After the first village load completes, later taluka and village loads fall back
                // to the placeholder until an edit click or a save clears the flag again.
                selectionPending = true;
                notifyDataSetChanged();
            }

            @Override
            public void onItemsLoaded(List<LookupItem2> items, String type) {
                // The type string is the same one passed to loadSalutes in the constructor, and it
                // decides which lookup list is refilled. Any other type only hides the progress
                // bar.
                if (TextUtils.equals(type, "LandType")) {
                    mLandTypes.clear();
                    mLandTypes.add(new LookupItem2(mContext.getResources().getString(R.string.landType),
                            mContext.getResources().getString(R.string.landTypeGuj)));
                    mLandTypes.addAll(items);
                    landTypeAdapter.notifyDataSetChanged();
                } else if (TextUtils.equals(type, "LandAcquire")) {
                    mLandAcquires.clear();
                    mLandAcquires.add(new LookupItem2(mContext.getResources().getString(R.string.landAcquire),
                            mContext.getResources().getString(R.string.landAcquireGuj)));
                    mLandAcquires.addAll(items);
                    landAcquireAdapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.GONE);
            }
        };

        /**
         * Building the form also seeds the shared lists with their placeholders, attaches the
         * spinner adapters and starts the initial fetches, so record rows can only show names
         * after a form has been created.
         */
        public FormViewHolder(View landRow) {
            super(landRow);
            districtSpinner = landRow.findViewById(R.id.spnNewDistrict);
            talukaSpinner = landRow.findViewById(R.id.spnNewTaluka);
            villageSpinner = landRow.findViewById(R.id.spnNewVillage);
            purchaseSpinner = landRow.findViewById(R.id.spnHowPurchasedLand);
            landTypeSpinner = landRow.findViewById(R.id.spnLandType);
            progressBar = landRow.findViewById(R.id.progressBar);

            serialField = landRow.findViewById(R.id.edtSerialNumber);
            khataField = landRow.findViewById(R.id.edtNewKhataNumber);
            surveyField = landRow.findViewById(R.id.edtNewSurveyNumber);
            areaAcreField = landRow.findViewById(R.id.edtAreaAcre);
            areaGunthaField = landRow.findViewById(R.id.edtAreaGuntha);
            areaApproxField = landRow.findViewById(R.id.edtAreaApprox);
            areaSqmField = landRow.findViewById(R.id.edtAreaSqm);
            saveButton = landRow.findViewById(R.id.btnSave);
            // The serial number starts at "1" and stays read-only in the form; edits and
            // setSerialNumber change it through code only.
            serialField.setText("1");
            serialField.setEnabled(false);

            // The adapters wrap the shared lists directly, so later clear and addAll calls in the
            // callback are visible after notifyDataSetChanged.
            mDistricts.add(new District2(mContext.getResources().getString(R.string.district)));
            districtAdapter = new LabelSpinnerAdapter(mContext, mDistricts);
            districtAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            districtSpinner.setAdapter(districtAdapter);

            mTalukas.add(new District2(mContext.getResources().getString(R.string.taluka)));
            talukaAdapter = new LabelSpinnerAdapter(mContext, mTalukas);
            talukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            talukaSpinner.setAdapter(talukaAdapter);

            mVillages.add(new District2(mContext.getResources().getString(R.string.village)));
            villageAdapter = new LabelSpinnerAdapter(mContext, mVillages);
            villageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            villageSpinner.setAdapter(villageAdapter);

            landTypeAdapter = new BlockSpinnerAdapter(mContext, mLandTypes);
            landTypeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            landTypeSpinner.setAdapter(landTypeAdapter);

            landAcquireAdapter = new BlockSpinnerAdapter(mContext, mLandAcquires);
            landAcquireAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            purchaseSpinner.setAdapter(landAcquireAdapter);

            // The district, land type and land acquisition requests are all started together; each
            // result arrives separately through loadCallback.
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                progressBar.setVisibility(View.VISIBLE);
                dataLoader.loadDistricts(mContext, loadCallback, true, 0);
                dataLoader.loadSalutes(mContext, loadCallback, "LandType");
                dataLoader.loadSalutes(mContext, loadCallback, "LandAcquire");
            } else {
                // Offline, the lists keep only their placeholders, and the application shows its
                // connection dialog.
                progressBar.setVisibility(View.GONE);
                ((MyApplication) mContext.getApplicationContext()).showConnectionDialog(mContext);
            }

            districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the placeholder, so selecting it, or resetting to it, starts
                    // no request.
                    if (position != 0) {
                        loadTalukasForSelectedDistrict();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            talukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // As with districts, only a real taluka choice triggers a village fetch.
                    if (position != 0) {
                        loadVillagesForSelectedTaluka();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // The area fields start at "0" so they are not empty; validateAreas still requires
            // values that pass the greater-or-equal-one check.
            areaAcreField.setText("0");
            areaGunthaField.setText("0");
            areaApproxField.setText("0");
            areaSqmField.setText("0");

            // The "isSave" tag marks new-entry mode, as opposed to an Integer tag holding the
            // position of the row being edited.
            saveButton.setTag("isSave");
            saveButton.setOnClickListener(this);
        }


        /**
         * Reads both current spinner positions and sends the district and taluka ids together, so
         * the district spinner must still hold the district the talukas were loaded for.
         */
        private void loadVillagesForSelectedTaluka() {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                progressBar.setVisibility(View.VISIBLE);
                // The village is reset before the request so the old choice is not kept against a
                // list that is about to change.
                villageSpinner.setSelection(0);
                dataLoader.loadVillagesByTaluka(mContext,
                        mDistricts.get(districtSpinner.getSelectedItemPosition()).getId(),
                        mTalukas.get(talukaSpinner.getSelectedItemPosition()).getId(),
                        loadCallback, true, 0);
            } else {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) mContext.getApplicationContext()).showConnectionDialog(mContext);
            }
        }

        /**
         * Resets both lower levels to their placeholders before fetching, so no taluka or village
         * from the previous district stays selected.
         */
        public void loadTalukasForSelectedDistrict() {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                progressBar.setVisibility(View.VISIBLE);
                talukaSpinner.setSelection(0);
                villageSpinner.setSelection(0);
                dataLoader.loadTalukasByDistrict(mContext, mDistricts.get(districtSpinner.getSelectedItemPosition()).getId(), loadCallback, true, 0);
            } else {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) mContext.getApplicationContext()).showConnectionDialog(mContext);
            }
        }

        /**
         * Loads talukas for a given district index without touching any spinner selection. Binding
         * a record row uses it, so the row can show its taluka name.
         */
        public void loadTalukas(int position) {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                progressBar.setVisibility(View.VISIBLE);
                dataLoader.loadTalukasByDistrict(mContext, mDistricts.get(position).getId(), loadCallback, true, 0);
            } else {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) mContext.getApplicationContext()).showConnectionDialog(mContext);
            }
        }

        /**
         * Finds the index of the record's district in mDistricts and requests the villages for
         * that district and the taluka at talukaPos. If no district matches, no request is made
         * and the progress bar is left unchanged.
         */
        public void restoreDistrictAndVillage(int talukaPos, int pos) {
            for (int i = 0; i < mDistricts.size(); i++) {
                if (TextUtils.equals(mLandDetails.get(pos).getDistLId(), mDistricts.get(i).getId())) {
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        progressBar.setVisibility(View.VISIBLE);
                        dataLoader.loadVillagesByTaluka(mContext, mDistricts.get(i).getId(), mTalukas.get(talukaPos).getId(), loadCallback, true, 0);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) mContext.getApplicationContext()).showConnectionDialog(mContext);
                    }
                    break;
                }
            }
        }

        /**
         * Each area field must pass AppUtils.isGreaterThanOrEqualOne, or its pair (acre and guntha,
         * hectare and sq. m) must. Only the first failing field gets an error, and the rest are not
         * checked. The context argument is unused; mContext supplies the message.
         */
        public boolean validateAreas(Context context) {
            if (!AppUtils.isGreaterThanOrEqualOne(areaAcreField.getText().toString().trim()) && !AppUtils.isGreaterThanOrEqualOne(areaGunthaField.getText().toString().trim())) {
                areaAcreField.setError(null);
                areaAcreField.setError(mContext.getString(R.string.value_greater));
                return false;
            } else if (!AppUtils.isGreaterThanOrEqualOne(areaGunthaField.getText().toString().trim()) && !AppUtils.isGreaterThanOrEqualOne(areaAcreField.getText().toString().trim())) {
                areaGunthaField.setError(null);
                areaGunthaField.setError(mContext.getString(R.string.value_greater));
                return false;
            } else if (!AppUtils.isGreaterThanOrEqualOne(areaApproxField.getText().toString().trim()) && !AppUtils.isGreaterThanOrEqualOne(areaSqmField.getText().toString().trim())) {
                areaApproxField.setError(null);
                areaApproxField.setError(mContext.getString(R.string.value_greater));
                return false;
            } else if (!AppUtils.isGreaterThanOrEqualOne(areaSqmField.getText().toString().trim()) && !AppUtils.isGreaterThanOrEqualOne(areaApproxField.getText().toString().trim())) {
                areaSqmField.setError(null);
                areaSqmField.setError(mContext.getString(R.string.value_greater));
                return false;
            }
            return true;
        }

        /**
         * Checks run in display order and stop at the first failure, so only one field shows an
         * error at a time. For example, with district, taluka and village chosen but the khata
         * field failing, it returns false before any area or lookup check.
         */
        boolean validateForm() {
            if (districtSpinner.getSelectedItemPosition() == 0) {
                // The spinner's current row view is cast to LinearLayout and its first child to
                // TextView. A different row layout from the spinner adapter would fail these
                // casts.
                LinearLayout layout = (LinearLayout) districtSpinner.getSelectedView();
                if (layout != null && layout.getChildCount() > 0) {
                    TextView textView = (TextView) layout.getChildAt(0);
                    // Only the displayed placeholder view is changed to a red prompt; the
                    // placeholder entry in the shared list keeps its text.
                    textView.setError("");
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.require));
                    textView.setText(mContext.getString(R.string.selectDistrict));

                }
                return false;
            } else if (talukaSpinner.getSelectedItemPosition() == 0) {
                LinearLayout layout1 = (LinearLayout) talukaSpinner.getSelectedView();
                if (layout1 != null && layout1.getChildCount() > 0) {
                    TextView textView = (TextView) layout1.getChildAt(0);
                    textView.setError("");
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.require));
                    textView.setText(mContext.getString(R.string.selectTaluka));
                }
                return false;
            } else if (villageSpinner.getSelectedItemPosition() == 0) {
                LinearLayout layout2 = (LinearLayout) villageSpinner.getSelectedView();
                if (layout2 != null && layout2.getChildCount() > 0) {
                    TextView textView = (TextView) layout2.getChildAt(0);
                    textView.setError("");
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.require));
                    textView.setText(mContext.getString(R.string.selectVillage));
                }
                return false;
            } else if (!khataField.validateNotEmpty()) {
                return false;
            } else if (!surveyField.validateNotEmpty()) {
                return false;
            } else if (!areaAcreField.validateNotEmpty()) {
                return false;
            } else if (!areaGunthaField.validateNotEmpty()) {
                return false;
            } else if (!areaApproxField.validateNotEmpty()) {
                return false;
            } else if (!areaSqmField.validateNotEmpty()) {
                return false;
            } else if (!validateAreas(mContext)) {
                return false;
            } else if (purchaseSpinner.getSelectedItemPosition() == 0) {
                LinearLayout layout7 = (LinearLayout) purchaseSpinner.getSelectedView();
                if (layout7 != null && layout7.getChildCount() > 0) {
                    TextView textView = (TextView) layout7.getChildAt(0);
                    textView.setError("");
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.require));
                    textView.setText(mContext.getString(R.string.selectPurchaseLand));

                }
                return false;
            } else if (landTypeSpinner.getSelectedItemPosition() == 0) {
                LinearLayout layout8 = (LinearLayout) landTypeSpinner.getSelectedView();
                if (layout8 != null && layout8.getChildCount() > 0) {
                    TextView textView = (TextView) layout8.getChildAt(0);
                    textView.setError("");
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.require));
                    textView.setText(mContext.getString(R.string.selectLandType));
                }
                return false;
            }

            return true;
        }

        /**
         * Returns the form to new-entry mode with all choices at their placeholders and areas back
         * at "0". Unlike the constructor and enableForm, it leaves the serial field empty.
         */
        public void resetForm() {
            // Uses the outer formHolder field, so it resets the tag on the most recently created
            // form.
            formHolder.saveButton.setTag("isSave");
            districtSpinner.setSelection(0);
            talukaSpinner.setSelection(0);
            villageSpinner.setSelection(0);
            purchaseSpinner.setSelection(0);
            landTypeSpinner.setSelection(0);

            serialField.setText("");
            khataField.setText("");
            surveyField.setText("");
            areaAcreField.setText("0");
            areaGunthaField.setText("0");
            areaApproxField.setText("0");
            areaSqmField.setText("0");
        }

        /**
         * The serial field is disabled, so this method and the edit click are the ways its value
         * changes.
         */
        public void setSerialNumber(String serialNumber) {
            serialField.setText(serialNumber);
        }

        /**
         * The save button is disabled too, so the form cannot be submitted while locked.
         */
        public void disableFields() {
            districtSpinner.setEnabled(false);
            talukaSpinner.setEnabled(false);
            villageSpinner.setEnabled(false);
            purchaseSpinner.setEnabled(false);
            landTypeSpinner.setEnabled(false);

            serialField.setEnabled(false);
            khataField.setEnabled(false);
            surveyField.setEnabled(false);
            areaAcreField.setEnabled(false);
            areaGunthaField.setEnabled(false);
            areaApproxField.setEnabled(false);
            areaSqmField.setEnabled(false);

            saveButton.setEnabled(false);
        }

        /**
         * The serial field is not re-enabled here, so it stays read-only.
         */
        public void enableFields() {
            districtSpinner.setEnabled(true);
            talukaSpinner.setEnabled(true);
            villageSpinner.setEnabled(true);
            purchaseSpinner.setEnabled(true);
            landTypeSpinner.setEnabled(true);

            khataField.setEnabled(true);
            surveyField.setEnabled(true);
            areaAcreField.setEnabled(true);
            areaGunthaField.setEnabled(true);
            areaApproxField.setEnabled(true);
            areaSqmField.setEnabled(true);

            saveButton.setEnabled(true);
        }

        /**
         * In new-entry mode it saves only while the list holds a single item. Otherwise it saves
         * the row at the tag's position as an edit.
         */
        @Override
        public void onClick(View view) {
            boolean isSave = TextUtils.equals(saveButton.getTag().toString(), "isSave");

            // Adding is refused once the list has more than one item; only edits, which carry an
            // Integer tag, get past this point then.
            if (isSave && mLandDetails.size() > 1) {
                return;
            }
            if (listener == null) {
                return;
            }
            if (!validateForm()) {
                return;
            }

            // Cleared so callbacks that arrive after the save do not reset the current selections
            // to the placeholder.
            formHolder.selectionPending = false;
            int tag = 0;
            // With a single item there is no record to take a serial number from, so the form's
            // serial field is used and isEdit is false.
            if (mLandDetails.size() == 1) {
                listener.onSave(
                        mDistricts.get(districtSpinner.getSelectedItemPosition()).getId(),
                        mTalukas.get(talukaSpinner.getSelectedItemPosition()).getId(),
                        mVillages.get(villageSpinner.getSelectedItemPosition()).getId(),
                        khataField.getText().toString().trim(),
                        surveyField.getText().toString().trim(),
                        areaAcreField.getText().toString().trim(),
                        areaGunthaField.getText().toString().trim(),
                        areaApproxField.getText().toString().trim(),
                        areaSqmField.getText().toString().trim(),
                        mLandTypes.get(landTypeSpinner.getSelectedItemPosition()).getVal1(),
                        mLandAcquires.get(purchaseSpinner.getSelectedItemPosition()).getVal1(),
                        serialField.getText().toString().trim(), progressBar, false);
            } else {
                // isSave with more than one item has already returned, so the tag here holds an
                // edited row's position. For a tag of 2, the serial number sent is that of
                // mLandDetails.get(2), and isEdit is true.
                tag = !TextUtils.isEmpty(saveButton.getTag().toString().trim()) ? Integer.parseInt(saveButton.getTag().toString()) : 0;
                listener.onSave(
                        mDistricts.get(districtSpinner.getSelectedItemPosition()).getId(),
                        mTalukas.get(talukaSpinner.getSelectedItemPosition()).getId(),
                        mVillages.get(villageSpinner.getSelectedItemPosition()).getId(),
                        khataField.getText().toString().trim(),
                        surveyField.getText().toString().trim(),
                        areaAcreField.getText().toString().trim(),
                        areaGunthaField.getText().toString().trim(),
                        areaApproxField.getText().toString().trim(),
                        areaSqmField.getText().toString().trim(),
                        mLandTypes.get(landTypeSpinner.getSelectedItemPosition()).getVal1(),
                        mLandAcquires.get(purchaseSpinner.getSelectedItemPosition()).getVal1(),
                        mLandDetails.get(tag).getSRNO(),
                        progressBar, !isSave);
            }
        }
    }

    /**
     * Returns the entry at index 1, or null when the list has fewer than two entries.
     */
    public LandRecord getSecondItem() {
        if (mLandDetails.size() >= 2)
            return mLandDetails.get(1);
        return null;
    }

    /**
     * Must be set before rows are bound for the taluka and village loads in onBindViewHolder to be
     * started.
     */
    public void setAutoSelect(boolean selected) {
        this.autoSelect = selected;
    }

    /**
     * Does nothing if no form has been created yet.
     */
    public void disableForm() {
        if (formHolder != null)
            formHolder.disableFields();
    }

    /**
     * Also resets the serial number to "1", matching the value the form starts with.
     */
    public void enableForm() {
        if (formHolder != null) {
            formHolder.enableFields();
            formHolder.serialField.setText("1");
        }
    }

    /**
     * Implemented by the screen that owns the adapter; the adapter only gathers and passes values
     * and never persists them itself.
     */
    public interface OnLandActionListener {
        /**
         * Ids come from the selected list entries, and the land type and acquisition values come
         * from getVal1. The progress bar is passed so the receiver can show loading state. isEdit
         * is false for a new entry and true when the save button's tag held a row position.
         */
        void onSave(String Distid, String Talukaid, String Villageid, String KhatNo,
                    String SurveyNo, String Acre, String Guntha, String hector, String Sqmtr, String LandTypeId,
                    String LandAcquiePrp, String SRNO, ProgressBar loading, Boolean isEdit);

        /**
         * Receives the SRNO of the row whose delete icon was tapped.
         */
        void onDelete(String serialNumber);
    }
}
