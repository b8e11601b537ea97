/*
 * Drives a RecyclerView that lays out members for a split. A null entry in the member list becomes
 * one details row for address, reason, residence, bank and gas-connection inputs. Each member
 * flagged as split becomes an editable member row, and every other member gets an empty row. The
 * host fills the spinner lookup lists through the set* methods; each refill puts a prompt item
 * first and then reselects the value saved in the RationCardApplicantForm. Member rows write edits
 * straight back into the CitizenDetails2 objects, and rows report edit, delete and gas-type
 * actions through SplitActionListener.
 */
package app.member;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.form.RationCardApplicantForm;
import app.model.CitizenDetails2;
import app.model.District2;
import app.model.GasAgencyInfo;
import app.model.LookupDescItem;
import app.model.MemberUpdateRequest;
import app.model.Relation;
import app.model.ResidenceType;
import app.model.VlgmItem;
import app.util.AppUtils;

import ui.spinner.LabelSpinnerAdapter;
import ui.spinner.PlaceSpinnerAdapter;
import ui.spinner.RegionSpinnerAdapter;
import ui.spinner.SectorSpinnerAdapter;
import ui.spinner.StateSpinnerAdapter;
import ui.spinner.TermSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The view type of each row comes from its entry in the member list, so the list's order and its
 * null entries decide the layout. A null entry gives the details row, a split member gives a
 * member row, and any other member gives an empty row.
 */
public class SplitMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Assigned only when the details row is created and null before that. The setters, fillAddress
     * and isDetailsValid test it before touching the row's views.
     */
    public DetailsViewHolder detailsHolder;
    /**
     * These public lists are the same objects the details-row spinner adapters display, so they
     * are cleared and refilled in place rather than replaced. After a setter runs, index 0 holds a
     * prompt item, so spinner position 0 means nothing chosen.
     */
    public List<VlgmItem> villages = new ArrayList();
    public List<LookupDescItem> reasons = new ArrayList();
    public List<ResidenceType> residenceTypes = new ArrayList();
    public List<GasAgencyInfo> lpgAgencies = new ArrayList();
    public List<GasAgencyInfo> pngAgencies = new ArrayList();
    public List<District2> gasVillages = new ArrayList();
    /**
     * View type 0 is for a null entry and 1 for a split member; getItemViewType returns the
     * literal 5 for every other member, and onCreateViewHolder turns that into a null row.
     */
    private final int detailsViewType = 0;
    private final int memberViewType = 1;
    /**
     * These adapters are created in DetailsViewHolder's constructor, not here, so they stay null
     * until the details row exists.
     */
    private StateSpinnerAdapter reasonAdapter;
    private PlaceSpinnerAdapter relationAdapter;
    private RegionSpinnerAdapter villageAdapter;
    private SectorSpinnerAdapter residenceAdapter;
    private TermSpinnerAdapter lpgAgencyAdapter;
    private TermSpinnerAdapter pngAgencyAdapter;
    private LabelSpinnerAdapter gasVillageAdapter;
    private Context context;
    private List<CitizenDetails2> members = new ArrayList();
    /**
     * Final so that relationAdapter, built over this exact list in the constructor, keeps seeing
     * it; setRelations only clears and refills it.
     */
    private final List<Relation> relations = new ArrayList<>();
    /**
     * Holds the member holder created last; only its nullness is read, as a sign that member rows
     * exist.
     */
    private MemberViewHolder memberHolder;
    private SplitActionListener listener;
    private RationCardApplicantForm formData;

    /**
     * Only the relation spinner's adapter is built here, because member rows need it as soon as
     * they are created; the other spinner adapters wait for the details row.
     */
    public SplitMemberAdapter(Context context, List<CitizenDetails2> members,
                              RationCardApplicantForm form) {
        this.context = context;
        // The caller's list is kept, not copied, so the text watchers and the relation spinner
        // listener change the caller's member objects directly.
        this.members = members;
        this.formData = form;

        // The relationship prompt goes in at index 0 before any real relation exists, so member
        // rows show the prompt until setRelations runs.
        this.relations.add(new Relation(context.getResources().getString(R.string.relationship)));
        relationAdapter = new PlaceSpinnerAdapter(this.context, relations);
        relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
    }

    /**
     * Scans members from index 1 onward, so the entry at index 0 is never checked, and looks only
     * at split members. It returns true as soon as a split member's stored relation name or newly
     * picked relation name contains "Self" or the Gujarati literal. Example: split members whose
     * relations are Son and Self give true; if only the member at index 0 is Self, the result is
     * false.
     */
    public boolean hasSelfRelation() {
        for (int i = 1; i < members.size(); i++) {
            if (members.get(i).isSplited()) {
                if (!TextUtils.isEmpty(members.get(i).getRelationName()) && (members.get(i).getRelationName().contains("Self") || members.get(i).getRelationName().contains("પોતે"))) {
                    return true;
                } else if (!TextUtils.isEmpty(members.get(i).getNewRelationName()) && (members.get(i).getNewRelationName().contains("Self") || members.get(i).getNewRelationName().contains("પોતે"))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Rebuilds the shared list with the prompt first, so real relations start at spinner position
     * 1 and position 0 stays the no-choice marker.
     */
    public void setRelations(List<Relation> relations) {
        this.relations.clear();
        this.relations.add(new Relation(this.context.getResources().getString(R.string.relationship)));

        this.relations.addAll(relations);
        relationAdapter.notifyDataSetChanged();
        if (memberHolder != null) {
            // Member rows are bound again so that each row reselects its own member's relation.
            notifyDataSetChanged();
        }
    }

    /**
     * Uses residenceAdapter, which is assigned only when the details row is built, so this needs
     * that row to exist already. After the refill the spinner moves to the entry whose ID equals
     * the form's residence type; with no match, no selection is made.
     */
    public void setResidenceTypes(List<ResidenceType> residenceTypes) {
        this.residenceTypes.clear();
        this.residenceTypes.add(new ResidenceType(this.context.getResources().getString(R.string.residenceType), this.context.getResources().getString(R.string.residenceType)));
        this.residenceTypes.addAll(residenceTypes);

        residenceAdapter.notifyDataSetChanged();
        if (detailsHolder != null) {
            // A size above 1 means real entries exist beyond the prompt, so the search can find
            // something.
            if (formData != null && !TextUtils.isEmpty(formData.getResidenceTypeDiv()) && this.residenceTypes.size() > 1) {
                for (int j = 0; j < this.residenceTypes.size(); j++) {
                    if (TextUtils.equals(this.residenceTypes.get(j).getResidenceTypeID(), formData.getResidenceTypeDiv())) {
                        detailsHolder.residenceSpinner.setSelection(j);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same refill-then-reselect pattern as setResidenceTypes, matching on village code;
     * villageAdapter also comes from the details row.
     */
    public void setVillages(List<VlgmItem> villages) {
        this.villages.clear();
        this.villages.add(new VlgmItem(this.context.getResources().getString(R.string.village)));
        this.villages.addAll(villages);
        villageAdapter.notifyDataSetChanged();
        if (detailsHolder != null) {
            if (formData != null && !TextUtils.isEmpty(formData.getAddrVlgmCdDiv()) && this.villages.size() > 1) {
                for (int j = 0; j < this.villages.size(); j++) {
                    if (TextUtils.equals(this.villages.get(j).getVlgmCd(), formData.getAddrVlgmCdDiv())) {
                        detailsHolder.villageSpinner.setSelection(j);
                        break;
                    }
                }
            }
        }
    }

    public void setListener(SplitActionListener listener) {
        this.listener = listener;
    }

    /**
     * The count includes the null entry and the non-split members, because those entries still
     * take up rows.
     */
    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry has no member to ask, so it is the sign for the details row.
        if (members.get(position) != null) {
            return members.get(position).isSplited() ? memberViewType : 5;

        } else {
            return detailsViewType;
        }
    }

    /**
     * Only member rows are bound here. The details row fills itself from formData when it is
     * created, and null rows show nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MemberViewHolder) {
            if (members.get(position).isSplited()) {
                // Made visible again because the else branch below can hide a row.
                holder.itemView.setVisibility(View.VISIBLE);
                // Blank fields are set to an empty string so that a reused row never keeps the
                // previous member's text.
                if (!TextUtils.isEmpty(members.get(position).getSrNo())) {
                    ((MemberViewHolder) holder).serialNo.setText(members.get(position).getSrNo());
                } else {
                    ((MemberViewHolder) holder).serialNo.setText("");
                }

                if (!TextUtils.isEmpty(members.get(position).getFirstNm())) {
                    ((MemberViewHolder) holder).firstName.setText(members.get(position).getFirstNm());
                } else {
                    ((MemberViewHolder) holder).firstName.setText("");
                }

                if (!TextUtils.isEmpty(members.get(position).getRelationName())) {
                    ((MemberViewHolder) holder).relation.setText(members.get(position).getRelationName());
                } else {
                    ((MemberViewHolder) holder).relation.setText("");
                }

                if (!TextUtils.isEmpty(members.get(position).getAge())) {
                    ((MemberViewHolder) holder).age.setText(members.get(position).getAge());
                } else {
                    ((MemberViewHolder) holder).age.setText("");
                }

                if (!TextUtils.isEmpty(members.get(position).getSex())) {
                    ((MemberViewHolder) holder).sex.setText(members.get(position).getSex());
                } else {
                    ((MemberViewHolder) holder).sex.setText("");
                }

                if (!TextUtils.isEmpty(members.get(position).getFormatedDOB())) {
                    ((MemberViewHolder) holder).birthDate.setText(members.get(position).getFormatedDOB());
                } else {
                    ((MemberViewHolder) holder).birthDate.setText("");
                }

                // setText on this and the other edit fields below fires their text watchers, which
                // write the value straight back into the same member.
                if (!TextUtils.isEmpty(members.get(position).getEPICNo())) {
                    ((MemberViewHolder) holder).epicNo.setText(members.get(position).getEPICNo());
                } else {
                    ((MemberViewHolder) holder).epicNo.setText("");
                }

                if (!TextUtils.isEmpty(members.get(position).getMobileNo())) {
                    ((MemberViewHolder) holder).mobileNo.setText(members.get(position).getMobileNo());
                } else {
                    ((MemberViewHolder) holder).mobileNo.setText("");
                }

                if (!TextUtils.isEmpty(members.get(position).getAadharNo())) {
                    ((MemberViewHolder) holder).aadhaarNo.setText(members.get(position).getAadharNo());
                } else {
                    ((MemberViewHolder) holder).aadhaarNo.setText("");
                }

                if (!TextUtils.isEmpty(members.get(position).getEidNo())) {
                    ((MemberViewHolder) holder).eidNo.setText(members.get(position).getEidNo());
                } else {
                    ((MemberViewHolder) holder).eidNo.setText("");
                }

                if (!TextUtils.isEmpty(members.get(position).getEidDateTime())) {
                    ((MemberViewHolder) holder).eidDateTime.setText(members.get(position).getEidDateTime());
                } else {
                    ((MemberViewHolder) holder).eidDateTime.setText("");
                }

                // The first pass selects the stored relation, provided relations have loaded (more
                // than the prompt).
                if (!TextUtils.isEmpty(members.get(position).getRelationId()) && relations.size() > 1) {
                    for (int j = 0; j < relations.size(); j++) {
                        if (TextUtils.equals(relations.get(j).getRelationId(), members.get(position).getRelationId())) {
                            ((MemberViewHolder) holder).relationSpinner.setSelection(j);
                            break;
                        }
                    }
                }


                // The second pass prefers the relation picked on this screen and falls back to the
                // stored ID, so the pick wins. Example: relationId "2" and newRelation "5" leave
                // the spinner on the entry whose ID is "5".
                String relation = "";
                if (!TextUtils.isEmpty(members.get(position).getNewRelation())) {
                    relation = members.get(position).getNewRelation();
                } else if (!TextUtils.isEmpty(members.get(position).getRelationId())) {
                    relation = members.get(position).getRelationId();
                }
                if (!TextUtils.isEmpty(relation) && relations.size() > 1) {
                    for (int j = 0; j < relations.size(); j++) {
                        if (TextUtils.equals(relations.get(j).getRelationId(), relation)) {
                            ((MemberViewHolder) holder).relationSpinner.setSelection(j);
                            break;
                        }
                    }
                }
            } else {
                // A member row whose member is no longer split is hidden rather than removed.
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Member rows are inflated with the adapter's context; the other two rows use the parent's
        // context.
        if (viewType == memberViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.rc_separate_member_row, parent, false);
            // Only the most recently created member holder is kept. setRelations uses it only to
            // tell whether member rows exist.
            memberHolder = new MemberViewHolder(view);
            viewHolder = memberHolder;
        } else if (viewType == detailsViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_separate_details, parent, false);
            detailsHolder = new DetailsViewHolder(view);
            viewHolder = detailsHolder;
        } else {
            // Reached for view type 5, members that are not split; their layout is an empty row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_separate_null_row, parent, false);
            viewHolder = new SplitMemberAdapter.NullViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Shows the selectSplit alert and returns false when hasSelfRelation finds no split member
     * with a Self relation.
     */
    public boolean validateRelation() {
        if (hasSelfRelation()) {
            return true;
        } else {
            ((MyApplication) context.getApplicationContext()).showAlertDialog(context.getString(R.string.selectSplit), context);
            return false;
        }
    }


    /**
     * Returns false when the details row has not been created yet, so a missing row counts as
     * invalid.
     */
    public boolean isDetailsValid() {
        if (detailsHolder != null) {
            return detailsHolder.isValid();
        } else {
            return false;
        }
    }

    /**
     * Copies each non-empty address part, trimmed, from the request into the details row. Empty
     * parts leave the current field text alone, and nothing happens while the row is missing.
     */
    public void fillAddress(MemberUpdateRequest data) {
        if (detailsHolder != null) {
            if (!TextUtils.isEmpty(data.getAddr1())) {
                detailsHolder.addressPart1.setText(data.getAddr1().trim());
            }
            if (!TextUtils.isEmpty(data.getAddr2())) {
                detailsHolder.addressPart2.setText(data.getAddr2().trim());
            }
            if (!TextUtils.isEmpty(data.getAddr3())) {
                detailsHolder.addressPart3.setText(data.getAddr3().trim());
            }
            if (!TextUtils.isEmpty(data.getAddr4())) {
                detailsHolder.addressPart4.setText(data.getAddr4().trim());
            }
        }
    }

    /**
     * Only the exact strings "LPG" and "PNG" do anything, the same strings the gas check boxes
     * send through onGasTypeSelected; any other type is ignored. Each branch uses an adapter from
     * the details row, so that row must exist.
     */
    public void setGasAgencies(String type, List<GasAgencyInfo> agencies) {
        if (TextUtils.equals(type, "LPG")) {
            this.lpgAgencies.clear();
            this.lpgAgencies.add(new GasAgencyInfo(this.context.getResources().getString(R.string.gasAgencyName)));
            this.lpgAgencies.addAll(agencies);

            lpgAgencyAdapter.notifyDataSetChanged();
            if (detailsHolder != null) {
                // The match is on agency ID against the form's saved LPG agency; the PNG branch
                // below does the same with the saved PNG agency.
                if (formData != null && !TextUtils.isEmpty(formData.getLpgGasId()) && lpgAgencies.size() > 1) {
                    for (int j = 0; j < lpgAgencies.size(); j++) {
                        if (TextUtils.equals(lpgAgencies.get(j).getAgencyId(), formData.getLpgGasId())) {
                            detailsHolder.lpgAgencySpinner.setSelection(j);
                            break;
                        }
                    }
                }
            }
        } else if (TextUtils.equals(type, "PNG")) {
            this.pngAgencies.clear();
            this.pngAgencies.add(new GasAgencyInfo(this.context.getResources().getString(R.string.gasAgencyName)));
            this.pngAgencies.addAll(agencies);

            pngAgencyAdapter.notifyDataSetChanged();

            if (detailsHolder != null) {
                if (formData != null && !TextUtils.isEmpty(formData.getPngGasId()) && pngAgencies.size() > 1) {
                    for (int j = 0; j < pngAgencies.size(); j++) {
                        if (TextUtils.equals(pngAgencies.get(j).getAgencyId(), formData.getPngGasId())) {
                            detailsHolder.pngAgencySpinner.setSelection(j);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Refills the gas village list with the prompt first and then selects the form's saved gas
     * village by ID. The selection goes through detailsHolder whenever a saved code matches, and
     * this method has no null check on it, so the details row must already exist.
     */
    public void setGasVillages(List<District2> villages) {
        gasVillages.clear();
        gasVillages.add(new District2(this.context.getResources().getString(R.string.gasAgencyVillageName)));
        gasVillages.addAll(villages);
        gasVillageAdapter.notifyDataSetChanged();

        String villCode = "";
        if (formData != null && !TextUtils.isEmpty(formData.getGasConnectionVillcd())) {
            villCode = formData.getGasConnectionVillcd();
        }
        if (!TextUtils.isEmpty(villCode) && gasVillages.size() > 0) {
            for (int j = 0; j < gasVillages.size(); j++) {
                if (TextUtils.equals(gasVillages.get(j).getId(), villCode)) {
                    detailsHolder.pngAgencyVillageSpinner.setSelection(j);
                    break;
                }
            }
        }
    }

    /**
     * Refills the reasons with the prompt first; the saved reason is matched against each item's
     * getVal1.
     */
    public void setReasons(List<LookupDescItem> reasons) {
        this.reasons.clear();
        this.reasons.add(new LookupDescItem(this.context.getResources().getString(R.string.reason), this.context.getResources().getString(R.string.reason)));
        this.reasons.addAll(reasons);
        reasonAdapter.notifyDataSetChanged();
        if (detailsHolder != null) {
            if (formData != null && !TextUtils.isEmpty(formData.getReason()) && this.reasons.size() > 1) {
                if (detailsHolder != null) {
                    for (int j = 0; j < this.reasons.size(); j++) {
                        if (TextUtils.equals(this.reasons.get(j).getVal1(), formData.getReason())) {
                            detailsHolder.reasonSpinner.setSelection(j);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * onDelete gets the member's serial number and row position, onEdit gets the position only
     * after the row passes validation, and onGasTypeSelected gets "LPG" or "PNG" when the matching
     * box is ticked.
     */
    public interface SplitActionListener {
        void onDelete(String id, int position);

        void onEdit(int position);

        void onGasTypeSelected(String type);
    }

    /**
     * Every watcher and listener in this row writes to the member at getAdapterPosition(), so the
     * row must be attached at a valid position when one of them fires.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView serialNo;
        TextView firstName;
        TextView relation;
        TextView age;
        TextView sex;
        EditText epicNo;
        CustomEditText mobileNo;
        TextView birthDate;
        EditText aadhaarNo;
        EditText eidNo;
        TextView eidDateTime;
        Spinner relationSpinner;
        ImageView editButton;
        ImageView deleteButton;
        LinearLayout splitBox;

        public MemberViewHolder(View itemView) {
            super(itemView);

            serialNo = itemView.findViewById(R.id.txtSerialNo);
            firstName = itemView.findViewById(R.id.txtFirstName);
            relation = itemView.findViewById(R.id.txtRelation);
            age = itemView.findViewById(R.id.txtAge);
            sex = itemView.findViewById(R.id.txtSex);
            epicNo = itemView.findViewById(R.id.edtEPICNo);
            mobileNo = itemView.findViewById(R.id.edtMobileNo);
            birthDate = itemView.findViewById(R.id.txtBirthDate);
            aadhaarNo = itemView.findViewById(R.id.edtAadhaarNo);
            eidNo = itemView.findViewById(R.id.edtEidNo);
            eidDateTime = itemView.findViewById(R.id.txtEidDateTime);
            relationSpinner = itemView.findViewById(R.id.spnRelation);
            editButton = itemView.findViewById(R.id.imgMemberEdit);
            deleteButton = itemView.findViewById(R.id.imgMemberDelete);
            splitBox = itemView.findViewById(R.id.lnrSplitBox);

            // All member rows share one relationAdapter, so refilling relations updates every
            // row's choices at once.
            relationSpinner.setAdapter(relationAdapter);
            editButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            eidDateTime.setOnClickListener(this);

            epicNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Stored trimmed, so spaces typed at either end never reach the member.
                    members.get(getAdapterPosition()).setEPICNo(epicNo.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            mobileNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    members.get(getAdapterPosition()).setMobileNo(mobileNo.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            aadhaarNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    members.get(getAdapterPosition()).setAadharNo(aadhaarNo.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            relationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Position 0 is the prompt and is ignored, so choosing the prompt leaves any
                    // earlier pick in place. Selections made by onBindViewHolder also come through
                    // here and are recorded as the new relation.
                    if (position != 0 && members.size() > 1) {
                        members.get(getAdapterPosition()).setNewRelation(relations.get(position).getRelationId());
                        members.get(getAdapterPosition()).setNewRelationName(relations.get(position).getRelationName());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Every new row starts on the form's saved relation; onBindViewHolder then overrides
            // this with the member's own relation.
            if (formData != null && !TextUtils.isEmpty(formData.getRelId()) && relations.size() > 1) {
                for (int j = 0; j < relations.size(); j++) {
                    if (TextUtils.equals(relations.get(j).getRelationId(), formData.getRelId())) {
                        relationSpinner.setSelection(j);
                        break;
                    }
                }
            }

            eidNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Append a '/' separator once 4 and 10 characters have been typed
                    if (eidNo.getText().length() > 0) {
                        // Example: the fourth character turns "1234" into "1234/". The setText
                        // inside runs this method again at length 5, so no second slash is added.
                        // The tenth character gives "1234/56789/", and a 16-character value such
                        // as "1234/56789/ABCDE" passes the length check in validate.
                        if (eidNo.getText().length() == 4 || eidNo.getText().length() == 10) {
                            eidNo.setText(new StringBuilder(eidNo.getText().toString()).insert(eidNo.getText().toString().length(), "/").toString());
                            eidNo.setSelection(eidNo.getText().length());
                        }
                    }
                    // Unlike the other fields, this one is stored without trimming.
                    members.get(getAdapterPosition()).setEidNo(eidNo.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Delete clears the whole number instead of one character. Removing one character from
            // "1234/" would leave length 4, and the watcher would put the slash straight back.
            // Returning false lets the key event continue to the field.
            eidNo.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        eidNo.setText("");
                    }
                    return false;
                }
            });

            eidDateTime.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Copies whatever the date-time picker or anything else puts in this view into
                    // the member.
                    members.get(getAdapterPosition()).setEidDateTime(eidDateTime.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        /**
         * Checks run only for members older than 6, judged by the age text or else by the birth
         * date; members aged 6 or below, or with neither value, pass. The first failing rule
         * returns false and marks only that field. At least one of Aadhaar or EID is needed,
         * Aadhaar needs 12 characters, EID needs 16 counting slashes, an EID needs its date-time,
         * and that date-time needs 19 characters. Example: age "7" with both numbers empty shows
         * the emptyAadhaarOrEid alert.
         */
        private boolean validate() {
            boolean isAgeAccepted = (!TextUtils.isEmpty(age.getText().toString()) && Integer.parseInt(age.getText().toString()) > 6) || (!TextUtils.isEmpty(birthDate.getText().toString()) && (AppUtils.calculateAge(birthDate.getText().toString()) > 6));
            if (isAgeAccepted) {
                if (TextUtils.isEmpty(aadhaarNo.getText().toString()) && TextUtils.isEmpty(eidNo.getText().toString())) {
                    ((MyApplication) context.getApplicationContext()).showAlertDialog(context.getResources().getString(R.string.emptyAadhaarOrEid), context);
                    return false;
                } else if (!TextUtils.isEmpty(aadhaarNo.getText().toString()) && aadhaarNo.getText().length() < 12) {
                    aadhaarNo.setError(context.getString(R.string.validAadhaar));
                    return false;
                } else if (!TextUtils.isEmpty(eidNo.getText().toString()) && eidNo.getText().length() < 16) {
                    eidNo.setError(context.getString(R.string.validEidNo));
                    return false;
                } else if (!TextUtils.isEmpty(eidNo.getText().toString()) && TextUtils.isEmpty(eidDateTime.getText().toString())) {
                    eidDateTime.setError(context.getString(R.string.emptyEidDateTime));
                    return false;
                } else if (!TextUtils.isEmpty(eidDateTime.getText().toString()) && eidDateTime.getText().length() < 19) {
                    eidDateTime.setError(context.getString(R.string.validEidDateTime));
                    return false;
                }
            }
            return true;
        }

        @Override
        public void onClick(View view) {

            // Without a listener a click does nothing, and that includes opening the date-time
            // picker.
            if (listener != null) {
                if (view.getId() == R.id.imgMemberEdit) {
                    // Edit is forwarded only after this row's fields pass validate.
                    if (validate()) {
                        listener.onEdit(getAdapterPosition());
                    }
                } else if (view.getId() == R.id.imgMemberDelete) {
                    listener.onDelete(members.get(getAdapterPosition()).getSrNo(), getAdapterPosition());
                } else if (view.getId() == R.id.txtEidDateTime) {
                    // The picker is given the eidDateTime view itself; its text watcher then
                    // copies any new text into the member.
                    AppUtils.showDateTimePicker(context, eidDateTime, false);
                }
            }
        }
    }

    /**
     * Built once for the details row. It creates the spinner adapters that the adapter-level
     * setters later refresh, adds each list's prompt item, wires the gas controls, and then fills
     * the fields from formData.
     */
    public class DetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CustomEditText addressPart1;
        public EditText addressPart2;
        public EditText addressPart3;
        public EditText addressPart4;
        public Spinner villageSpinner;
        public Spinner reasonSpinner;
        public EditText pinCode;
        public CustomEditText mobileNo;
        public Spinner residenceSpinner;
        public CustomEditText email;
        public EditText bankName;
        public EditText bankIfsc;
        public EditText accountNumber;
        public RadioButton yesRadio;
        public RadioButton noRadio;

        public LinearLayout gasTypeLayout;
        public CheckBox lpgCheck;
        public Spinner lpgAgencySpinner;
        public EditText lpgConnectionNo;
        public CheckBox pngCheck;
        public Spinner pngAgencySpinner;
        public EditText pngConnectionNo;


        public Spinner pngAgencyVillageSpinner;

        DetailsViewHolder(View itemView) {
            super(itemView);

            addressPart1 = itemView.findViewById(R.id.edtAddressPart1);
            addressPart2 = itemView.findViewById(R.id.edtAddressPart2);
            addressPart3 = itemView.findViewById(R.id.edtAddressPart3);
            addressPart4 = itemView.findViewById(R.id.edtAddressPart4);
            villageSpinner = itemView.findViewById(R.id.spnVillage);
            reasonSpinner = itemView.findViewById(R.id.spnReason);
            pinCode = itemView.findViewById(R.id.edtPinCode);
            mobileNo = itemView.findViewById(R.id.edtMobileNo);
            residenceSpinner = itemView.findViewById(R.id.spnResidenceType);
            email = itemView.findViewById(R.id.edtEmail);
            bankName = itemView.findViewById(R.id.edtBankName);
            bankIfsc = itemView.findViewById(R.id.edtBankIFSC);
            accountNumber = itemView.findViewById(R.id.edtAccNumber);
            yesRadio = itemView.findViewById(R.id.rbYes);
            noRadio = itemView.findViewById(R.id.rbNo);

            gasTypeLayout = itemView.findViewById(R.id.linearGasType);
            lpgCheck = itemView.findViewById(R.id.chkLPGYesNo);
            lpgAgencySpinner = itemView.findViewById(R.id.spnLpgGasAgencyName);
            lpgConnectionNo = itemView.findViewById(R.id.edtLpgConnectionNo);
            pngCheck = itemView.findViewById(R.id.chkPngYesNo);
            pngAgencySpinner = itemView.findViewById(R.id.spnPngGasAgencyName);
            pngConnectionNo = itemView.findViewById(R.id.edtPngConnectionNo);
            pngAgencyVillageSpinner = itemView.findViewById(R.id.spnPngGasAgencyVillage);

            // Each block adds a prompt item to the shared list and attaches a new adapter over
            // that same list, which is what lets the setters refresh these spinners.
            villages.add(new VlgmItem(context.getResources().getString(R.string.village)));
            villageAdapter = new RegionSpinnerAdapter(context, villages);
            villageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            villageSpinner.setAdapter(villageAdapter);

            reasons.add(new LookupDescItem(context.getResources().getString(R.string.reason), context.getResources().getString(R.string.reason)));
            reasonAdapter = new StateSpinnerAdapter(context, reasons);
            reasonAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            reasonSpinner.setAdapter(reasonAdapter);

            residenceTypes.add(new ResidenceType(context.getResources().getString(R.string.residenceType), context.getResources().getString(R.string.residenceType)));
            residenceAdapter = new SectorSpinnerAdapter(context, residenceTypes);
            residenceAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            residenceSpinner.setAdapter(residenceAdapter);

            lpgAgencies.add(new GasAgencyInfo(context.getResources().getString(R.string.gasAgencyName)));
            lpgAgencyAdapter = new TermSpinnerAdapter(context, lpgAgencies);
            lpgAgencyAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            lpgAgencySpinner.setAdapter(lpgAgencyAdapter);

            pngAgencies.add(new GasAgencyInfo(context.getResources().getString(R.string.gasAgencyName)));
            pngAgencyAdapter = new TermSpinnerAdapter(context, pngAgencies);
            pngAgencyAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            pngAgencySpinner.setAdapter(pngAgencyAdapter);

            gasVillages.add(new District2(context.getResources().getString(R.string.gasAgencyVillageName)));
            gasVillageAdapter = new LabelSpinnerAdapter(context, gasVillages);
            gasVillageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            pngAgencyVillageSpinner.setAdapter(gasVillageAdapter);

            // The yes and no radios only show or hide the gas type section; unchecking either does
            // nothing by itself.
            yesRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        gasTypeLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            noRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        gasTypeLayout.setVisibility(View.GONE);
                    }
                }
            });

            // Only a newly ticked box notifies the listener, which is how the host learns to load
            // that gas type's agencies; unticking sends nothing.
            lpgCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        if (listener != null) {
                            listener.onGasTypeSelected("LPG");
                        }
                    }
                }
            });

            pngCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        if (listener != null) {
                            listener.onGasTypeSelected("PNG");
                        }
                    }
                }
            });


            // Text fields are prefilled only with non-empty saved values, trimmed.
            if (formData != null) {
                if (!TextUtils.isEmpty(formData.getAddr1Div())) {
                    addressPart1.setText(formData.getAddr1Div().trim());
                }
                if (!TextUtils.isEmpty(formData.getAddr2Div())) {
                    addressPart2.setText(formData.getAddr2Div().trim());
                }
                if (!TextUtils.isEmpty(formData.getAddr3Div())) {
                    addressPart3.setText(formData.getAddr3Div().trim());
                }
                if (!TextUtils.isEmpty(formData.getAddr4Div())) {
                    addressPart4.setText(formData.getAddr4Div().trim());
                }
                if (!TextUtils.isEmpty(formData.getPinDiv())) {
                    pinCode.setText(formData.getPinDiv().trim());
                }
                if (!TextUtils.isEmpty(formData.getMobileNoDiv())) {
                    mobileNo.setText(formData.getMobileNoDiv().trim());
                }
                if (!TextUtils.isEmpty(formData.getEmailDiv())) {
                    email.setText(formData.getEmailDiv().trim());
                }
                if (!TextUtils.isEmpty(formData.getBankNameDiv())) {
                    bankName.setText(formData.getBankNameDiv().trim());
                }
                if (!TextUtils.isEmpty(formData.getBankIfscCodeDiv())) {
                    bankIfsc.setText(formData.getBankIfscCodeDiv().trim());
                }
                if (!TextUtils.isEmpty(formData.getBankAccountNoDiv())) {
                    accountNumber.setText(formData.getBankAccountNoDiv().trim());
                }

                // These selections take effect only if a list already holds entries beyond its
                // prompt at this point. Otherwise the matching setter reselects the saved value
                // once data arrives.
                if (formData != null && !TextUtils.isEmpty(formData.getAddrVlgmCdDiv()) && villages.size() > 1) {
                    for (int j = 0; j < villages.size(); j++) {
                        if (TextUtils.equals(villages.get(j).getVlgmCd(), formData.getAddrVlgmCdDiv())) {
                            villageSpinner.setSelection(j);
                            break;
                        }
                    }
                }

                if (formData != null && !TextUtils.isEmpty(formData.getReason()) && reasons.size() > 1) {
                    for (int j = 0; j < reasons.size(); j++) {
                        if (TextUtils.equals(reasons.get(j).getVal1(), formData.getReason())) {
                            reasonSpinner.setSelection(j);
                            break;
                        }
                    }
                }

                if (formData != null && !TextUtils.isEmpty(formData.getResidenceTypeDiv()) && residenceTypes.size() > 1) {
                    for (int j = 0; j < residenceTypes.size(); j++) {
                        if (TextUtils.equals(residenceTypes.get(j).getResidenceTypeID(), formData.getResidenceTypeDiv())) {
                            residenceSpinner.setSelection(j);
                            break;
                        }
                    }
                }

                if (formData != null && !TextUtils.isEmpty(formData.getLpgGasId()) && lpgAgencies.size() > 1) {
                    for (int j = 0; j < lpgAgencies.size(); j++) {
                        if (TextUtils.equals(lpgAgencies.get(j).getAgencyId(), formData.getLpgGasId())) {
                            lpgAgencySpinner.setSelection(j);
                            break;
                        }
                    }
                }

                if (formData != null && !TextUtils.isEmpty(formData.getPngGasId()) && pngAgencies.size() > 1) {
                    for (int j = 0; j < pngAgencies.size(); j++) {
                        if (TextUtils.equals(pngAgencies.get(j).getAgencyId(), formData.getPngGasId())) {
                            pngAgencySpinner.setSelection(j);
                            break;
                        }
                    }
                }


                // Only "Y" or "N", after trimming, set the radios; any other value leaves both
                // unchecked and the section as laid out.
                if (!TextUtils.isEmpty(formData.getHasGasConnectionDiv())) {
                    if (TextUtils.equals(formData.getHasGasConnectionDiv().trim(), "N")) {
                        noRadio.setChecked(true);
                        yesRadio.setChecked(false);
                        gasTypeLayout.setVisibility(View.GONE);
                    } else if (TextUtils.equals(formData.getHasGasConnectionDiv().trim(), "Y")) {
                        yesRadio.setChecked(true);
                        noRadio.setChecked(false);
                        gasTypeLayout.setVisibility(View.VISIBLE);

                        // "1" ticks the box and any other non-empty value unticks it. Ticking here
                        // runs the check listener, which calls onGasTypeSelected if a listener is
                        // already set.
                        if (!TextUtils.isEmpty(formData.getLpgGasYn())) {
                            if (TextUtils.equals(formData.getLpgGasYn(), "1")) {
                                lpgCheck.setChecked(true);
                            } else {
                                lpgCheck.setChecked(false);
                            }
                        }
                        if (!TextUtils.isEmpty(formData.getLpgGasConnNo())) {
                            lpgConnectionNo.setText(formData.getLpgGasConnNo());
                        }

                        if (!TextUtils.isEmpty(formData.getPngGasYn())) {
                            if (TextUtils.equals(formData.getPngGasYn(), "1")) {
                                pngCheck.setChecked(true);
                            } else {
                                pngCheck.setChecked(false);
                            }
                        }
                        if (!TextUtils.isEmpty(formData.getPngGasConnNo())) {
                            pngConnectionNo.setText(formData.getPngGasConnNo());
                        }
                    }
                }
            }
        }

        /**
         * Checks run in order and stop at the first failure: the first address part, then a chosen
         * reason, then the mobile number and email, which are checked only when filled in.
         */
        private boolean isValid() {
            if (!addressPart1.validateNotEmpty()) {
                return false;
            } else if (reasonSpinner.getSelectedItemPosition() == 0) {
                // The cast expects the reason adapter's item view to be a LinearLayout whose first
                // child is a TextView. That text is replaced with the selectReason message in the
                // require color, and an empty error is set on it.
                LinearLayout selectedView = (LinearLayout) reasonSpinner.getSelectedView();
                if (selectedView != null && selectedView.getChildCount() > 0) {
                    TextView selectedTextView = (TextView) selectedView.getChildAt(0);
                    selectedTextView.setError("");
                    selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.require));
                    selectedTextView.setText(context.getString(R.string.selectReason));
                }
                return false;
            } else if (!TextUtils.isEmpty(mobileNo.getText().toString().trim()) && !mobileNo.validateMobileNumber()) {
                return false;
            } else if (!TextUtils.isEmpty(email.getText().toString().trim()) && !email.validateEmail()) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public void onClick(View view) {
        }

    }

    /**
     * Holder for the empty row used by view type 5; nothing is bound to it.
     */
    private class NullViewHolder extends RecyclerView.ViewHolder {
        public NullViewHolder(View itemView) {
            super(itemView);
        }
    }
}
