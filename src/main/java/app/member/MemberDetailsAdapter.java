/*
 * Drives a RecyclerView that lists the members of a ration card and, at the slot of a null entry
 * in the member list, shows one editable form for adding or changing a member. Rows are read-only
 * views of RationCardMember2 entries. A row's edit button copies its member into the form, and its
 * delete button is reported to the listener. The form validates its fields and hands a new
 * RationCardMember to MemberActionListener on save; it also asks the listener to verify EPIC and
 * Aadhaar numbers, load talukas for a district and show a reference card. The outer adapter owns
 * the lookup lists for gender, relation, reason, district and taluka, each with a prompt item at
 * index 0, while the form holder creates the spinner adapters over them and refills them when the
 * host passes fresh data. Most setters reach the form only through formHolder, which exists once
 * onCreateViewHolder has built the form row, so before that they do nothing.
 */
package app.member;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.model.ApplicantDetails;
import app.model.District2;
import app.model.LookupDescItem;
import app.model.LookupItem2;
import app.model.RationCardMember;
import app.model.RationCardMember2;
import app.model.Relation;
import app.model.VoterRecord;
import app.util.AppUtils;
import ui.spinner.BlockSpinnerAdapter;
import ui.spinner.LabelSpinnerAdapter;
import ui.spinner.PlaceSpinnerAdapter;
import ui.spinner.StateSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MemberDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type returned for non-null members; any other type makes onCreateViewHolder build the
     * form instead of a row.
     */
    private final int memberViewType = 1;
    /**
     * Receives user actions; the click handlers of both holders and the gender and district
     * selection listeners do nothing while it is null.
     */
    private MemberActionListener listener;
    private Context context;
    /**
     * Holder of the form row, replaced each time onCreateViewHolder creates a form; the delegating
     * setters skip their work while it is null.
     */
    private MemberFormHolder formHolder;
    /**
     * Rows to show; a null element marks the slot where the form is drawn. The constructor stores
     * the caller's list itself, so changes the caller makes appear after a notify call.
     */
    private List<RationCardMember2> members = new ArrayList<>();
    /**
     * Lookup lists shared by the form's spinners. Once the form holder is built, index 0 of each
     * is a prompt item and spinner position 0 means nothing chosen, which is why the edit lookups
     * require a size above 1.
     */
    private List<Relation> relations = new ArrayList<Relation>();
    private List<LookupItem2> genders = new ArrayList<LookupItem2>();
    private List<LookupDescItem> reasons = new ArrayList<LookupDescItem>();
    private List<District2> districts = new ArrayList<District2>();
    private List<District2> talukas = new ArrayList<District2>();
    /**
     * Spinner adapters created by the latest form holder over the lists above; the update methods
     * call notifyDataSetChanged on them after changing a list.
     */
    private BlockSpinnerAdapter genderAdapter;
    private PlaceSpinnerAdapter relationAdapter;
    private StateSpinnerAdapter reasonAdapter;
    private LabelSpinnerAdapter districtAdapter;
    private LabelSpinnerAdapter talukaAdapter;
    /**
     * Adapter position of the member last opened for editing; updateRelations treats 0 as no edit
     * in progress.
     */
    private int editPosition = 0;
    /**
     * Position held for the caller through setFormPosition and getFormPosition.
     */
    private int formPosition;
    /**
     * Member last copied into the form by the edit button, used by updateDistricts and
     * updateTalukas to reselect its district and taluka once those lists load; showAddress sets it
     * back to null.
     */
    private RationCardMember2 editingMember;
    /**
     * Free-text reason of the member being edited, handed from the edit click to the reason
     * spinner's listener, which writes it into the box and then empties this field.
     */
    private String otherReason = "";

    /**
     * Stores the given list itself; its null entries decide where the form appears.
     */
    public MemberDetailsAdapter(Context context, List<RationCardMember2> mem_lists) {
        this.context = context;
        this.members = mem_lists;
    }

    public int getFormPosition() {
        return formPosition;
    }

    /**
     * Sets the flag checked by validateForm. A false result also forgets the Aadhaar number sent
     * for verification, so the same number must be verified again. Needs the form row to exist,
     * since formHolder is used directly.
     */
    public void setAadhaarVerified(boolean verified) {
        formHolder.aadhaarVerified = verified;
        if (!verified) {
            formHolder.verifiedAadhaar = "";
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Resets the form for a new member: the save tag goes back to isSave so the next save is
     * reported as an add, text fields empty, spinners return to their prompts and the reference
     * and EPIC panels hide. Emptying the Aadhaar box also runs its watcher, which clears the
     * verified flag.
     */
    public void clearForm() {
        if (formHolder != null) {
            formHolder.saveButton.setTag("isSave");
            formHolder.firstNameGuj.setText("");
            formHolder.middleNameGuj.setText("");
            formHolder.lastNameGuj.setText("");
            formHolder.firstName.setText("");
            formHolder.middleName.setText("");
            formHolder.lastName.setText("");
            formHolder.epicNo.setText("");
            formHolder.aadhaarNo.setText("");
            formHolder.eidNo.setText("");
            formHolder.eidDateTime.setText("");
            formHolder.mobileNo.setText("");
            formHolder.birthDate.setText("");
            formHolder.nameText.setText("");
            formHolder.epicNoText.setText("");
            formHolder.ageText.setText("");
            formHolder.genderText.setText("");
            formHolder.refRationCardNo.setText("");
            formHolder.address1.setText("");
            formHolder.address2.setText("");
            formHolder.address3.setText("");
            formHolder.address4.setText("");
            formHolder.wardNo.setText("");
            formHolder.pinCode.setText("");
            // Moving a spinner to 0 can fire its selection listener: for district this resets
            // taluka, and for reason it hides the reference panel and empties the other-reason
            // box.
            formHolder.genderSpinner.setSelection(0);
            formHolder.relationSpinner.setSelection(0);
            formHolder.districtSpinner.setSelection(0);
            formHolder.talukaSpinner.setSelection(0);
            formHolder.reasonSpinner.setSelection(0);
            formHolder.referenceLayout.setVisibility(View.GONE);
            formHolder.epicDetailsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to the form; see MemberFormHolder.showAddress.
     */
    public void showAddress(ApplicantDetails address) {
        if (formHolder != null) {
            formHolder.showAddress(address);
        }
    }

    /**
     * Writes the serial field, whose text becomes the first value of the RationCardMember built on
     * save and the srNo sent with an Aadhaar verify request.
     */
    public void showSerialNumber(int serialNo) {
        if (formHolder != null) {
            formHolder.serialNumber.setText(String.valueOf(serialNo));
        }
    }

    public void setFormPosition(int formPosition) {
        this.formPosition = formPosition;
    }

    /**
     * The lookup setters pass the new list to the form, which rebuilds the shared list with its
     * prompt first; with no form yet the list is dropped.
     */
    public void setDistricts(List<District2> districts) {
        if (formHolder != null) {
            formHolder.updateDistricts(districts);
        }
    }

    public void showEpicDetails(VoterRecord epicDetails) {
        if (formHolder != null) {
            formHolder.showEpicDetails(epicDetails);
        }
    }

    public void setGenders(List<LookupItem2> genders) {
        if (formHolder != null) {
            formHolder.updateGenders(genders);
        }
    }

    /**
     * Unlike the other lookup setters, this rebuilds the list here, prompt first, so position 1 is
     * the first real reason, which the form treats as the reference-card reason. It calls
     * reasonAdapter, so the form must already have been created.
     */
    public void setReasons(List<LookupDescItem> reasons) {
        this.reasons.clear();
        this.reasons.add(new LookupDescItem(context.getResources().getString(R.string.reasonForNewRationCard), context.getResources().getString(R.string.reasonForNewRationCard)));
        this.reasons.addAll(reasons);
        reasonAdapter.notifyDataSetChanged();
    }

    public void setRelations(List<Relation> relations) {
        if (formHolder != null) {
            formHolder.updateRelations(relations);
        }
    }

    public void setTalukas(List<District2> talukas) {
        if (formHolder != null) {
            formHolder.updateTalukas(talukas);
        }
    }

    /**
     * Null entries become the form (type 0) and all others a member row. Example: members [m1, m2,
     * null] shows two rows followed by the form.
     */
    @Override
    public int getItemViewType(int position) {
        return members.get(position) != null ? memberViewType : 0;
    }

    /**
     * Only rows are bound. The form is never rebound, so what the user typed stays in its views.
     * Each row field shows an empty string when the member's value is null or empty, so a recycled
     * row keeps no text from its previous member.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rowHolder, int position) {
        if (rowHolder instanceof MemberRowHolder) {
            if (!TextUtils.isEmpty(members.get(position).getSrNo())) {
                ((MemberRowHolder) rowHolder).serialNo.setText(members.get(position).getSrNo());
            } else {
                ((MemberRowHolder) rowHolder).serialNo.setText("");
            }
            if (!TextUtils.isEmpty(members.get(position).getFirstNmEng())) {
                ((MemberRowHolder) rowHolder).rowFirstName.setText(members.get(position).getFirstNmEng());
            } else {
                ((MemberRowHolder) rowHolder).rowFirstName.setText("");
            }
            if (!TextUtils.isEmpty(members.get(position).getMiddleNmEng())) {
                ((MemberRowHolder) rowHolder).rowMiddleName.setText(members.get(position).getMiddleNmEng());
            } else {
                ((MemberRowHolder) rowHolder).rowMiddleName.setText("");
            }
            if (!TextUtils.isEmpty(members.get(position).getLastNmEng())) {
                ((MemberRowHolder) rowHolder).rowLastName.setText(members.get(position).getLastNmEng());
            } else {
                ((MemberRowHolder) rowHolder).rowLastName.setText("");
            }
            if (!TextUtils.isEmpty(members.get(position).getRelation())) {
                ((MemberRowHolder) rowHolder).rowRelation.setText(members.get(position).getRelation());
            } else {
                ((MemberRowHolder) rowHolder).rowRelation.setText("");
            }
            if (!TextUtils.isEmpty(members.get(position).getAge())) {
                ((MemberRowHolder) rowHolder).rowAge.setText(members.get(position).getAge());
            } else {
                ((MemberRowHolder) rowHolder).rowAge.setText("");
            }
            if (!TextUtils.isEmpty(members.get(position).getSex())) {
                ((MemberRowHolder) rowHolder).rowSex.setText(members.get(position).getSex());
            } else {
                ((MemberRowHolder) rowHolder).rowSex.setText("");
            }
            if (!TextUtils.isEmpty(members.get(position).getDOB())) {
                ((MemberRowHolder) rowHolder).rowBirthDate.setText(members.get(position).getDOB());
            } else {
                ((MemberRowHolder) rowHolder).rowBirthDate.setText("");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new form holder replaces formHolder, so the adapter-level setters always act on the
        // most recently created form.
        if (viewType == memberViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.rc_member_details_row, parent, false);
            return new MemberRowHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_member_details, parent, false);
            formHolder = new MemberFormHolder(view);
            return formHolder;
        }
    }

    public void setListener(MemberActionListener listener) {
        this.listener = listener;
    }

    /**
     * Row for one saved member; its edit and delete icons are always shown and are handled by
     * onClick below.
     */
    public class MemberRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView serialNo, rowFirstName, rowMiddleName, rowLastName, rowRelation, rowAge, rowSex, rowBirthDate;
        ImageView editButton, deleteButton;

        public MemberRowHolder(View itemView) {
            super(itemView);
            serialNo = itemView.findViewById(R.id.txtSerialNo);
            rowFirstName = itemView.findViewById(R.id.txtFirstName);
            rowMiddleName = itemView.findViewById(R.id.txtMiddleName);
            rowLastName = itemView.findViewById(R.id.txtLastName);
            rowRelation = itemView.findViewById(R.id.txtRelation);
            rowAge = itemView.findViewById(R.id.txtAge);
            rowSex = itemView.findViewById(R.id.txtSex);
            rowBirthDate = itemView.findViewById(R.id.txtBirthDate);
            editButton = itemView.findViewById(R.id.imgMemberEdit);
            deleteButton = itemView.findViewById(R.id.imgMemberDelete);
            editButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        /**
         * Both actions need a listener, and edit also needs the form; getAdapterPosition gives the
         * row's current index in members.
         */
        @Override
        public void onClick(View view) {
            if (listener != null) {
                if (view.getId() == R.id.imgMemberEdit) {
                    if (formHolder != null) {
                        // Remembered so later lookup loads in updateRelations, updateDistricts and
                        // updateTalukas can reselect this member's values.
                        editPosition = getAdapterPosition();
                        editingMember = members.get(getAdapterPosition());
                        // Each field is set only when the member has a value. An empty optional
                        // field (English names, EPIC, Aadhaar, mobile, EID) clears the field; any
                        // other empty value leaves whatever the form already holds.
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getSrNo())) {
                            formHolder.serialNumber.setText(members.get(getAdapterPosition()).getSrNo());
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getFirstNm())) {
                            formHolder.firstNameGuj.setText(members.get(getAdapterPosition()).getFirstNm());
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getMiddleNm())) {
                            formHolder.middleNameGuj.setText(members.get(getAdapterPosition()).getMiddleNm());
                        } else {
                            formHolder.middleNameGuj.setText("");
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getLastNm())) {
                            formHolder.lastNameGuj.setText(members.get(getAdapterPosition()).getLastNm());
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getFirstNmEng())) {
                            formHolder.firstName.setText(members.get(getAdapterPosition()).getFirstNmEng());
                        } else {
                            formHolder.firstName.setText("");
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getMiddleNmEng())) {
                            formHolder.middleName.setText(members.get(getAdapterPosition()).getMiddleNmEng());
                        } else {
                            formHolder.middleName.setText("");
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getLastNmEng())) {
                            formHolder.lastName.setText(members.get(getAdapterPosition()).getLastNmEng());
                        } else {
                            formHolder.lastName.setText("");
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getDOB())) {
                            formHolder.birthDate.setText(members.get(getAdapterPosition()).getDOB());
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getEPICNo())) {
                            formHolder.epicNo.setText(members.get(getAdapterPosition()).getEPICNo());
                        } else {
                            formHolder.epicNo.setText("");
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getAadharNo())) {
                            formHolder.aadhaarNo.setText(members.get(getAdapterPosition()).getAadharNo());
                        } else {
                            formHolder.aadhaarNo.setText("");
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getMobileNo())) {
                            formHolder.mobileNo.setText(members.get(getAdapterPosition()).getMobileNo());
                        } else {
                            formHolder.mobileNo.setText("");
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getAddr1())) {
                            formHolder.address1.setText(members.get(getAdapterPosition()).getAddr1());
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getAddr2())) {
                            formHolder.address2.setText(members.get(getAdapterPosition()).getAddr2());
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getAddr3())) {
                            formHolder.address3.setText(members.get(getAdapterPosition()).getAddr3());
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getAddr4())) {
                            formHolder.address4.setText(members.get(getAdapterPosition()).getAddr4());
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getRationCardNoMemRef())) {
                            formHolder.refRationCardNo.setText(members.get(getAdapterPosition()).getRationCardNoMemRef());
                            // A stored reference card number also opens the reference panel, but
                            // the reason handling below hides it again unless the member's reason
                            // is at position 1.
                            formHolder.referenceLayout.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getWardno())) {
                            formHolder.wardNo.setText(members.get(getAdapterPosition()).getWardno());
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getPIN())) {
                            formHolder.pinCode.setText(members.get(getAdapterPosition()).getPIN());
                        }
                        // The stored EID value holds the number and the date-time together.
                        // splitDateTimeParts separates them, and each part is set, or cleared
                        // when empty.
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getEidData())) {
                            String[] eidParts = AppUtils.splitDateTimeParts(members.get(getAdapterPosition()).getEidData());
                            if (!TextUtils.isEmpty(eidParts[0])) {
                                formHolder.eidNo.setText(eidParts[0]);
                            } else {
                                formHolder.eidNo.setText("");
                            }
                            if (!TextUtils.isEmpty(eidParts[1])) {
                                formHolder.eidDateTime.setText(eidParts[1]);
                            } else {
                                formHolder.eidDateTime.setText("");
                            }
                        } else {
                            formHolder.eidNo.setText("");
                            formHolder.eidDateTime.setText("");
                        }
                        // Spinners are matched by id, and only when the list holds more than its
                        // prompt; when nothing matches, the spinner keeps its current selection.
                        // Gender compares val1, the same field the save handler sends as the
                        // gender id.
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getSexId()) && genders.size() > 1) {
                            for (int i = 0; i < genders.size(); i++) {
                                if (TextUtils.equals(genders.get(i).getVal1(), members.get(getAdapterPosition()).getSexId())) {
                                    formHolder.genderSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getRelationId()) && relations.size() > 1) {
                            for (int i = 0; i < relations.size(); i++) {
                                if (TextUtils.equals(relations.get(i).getRelationId(), members.get(getAdapterPosition()).getRelationId())) {
                                    formHolder.relationSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                        // reasonIndex stays 0 when the member has no reason or it is not in the
                        // list. It sets the panel state below the same way the reason spinner
                        // listener does, so the form is right before that listener runs.
                        int reasonIndex = 0;
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getReason()) && reasons.size() > 1) {
                            for (int i = 0; i < reasons.size(); i++) {
                                if (TextUtils.equals(reasons.get(i).getVal1(), members.get(getAdapterPosition()).getReason())) {
                                    reasonIndex = i;
                                    formHolder.reasonSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                        if (reasonIndex == 0) {
                            formHolder.referenceLayout.setVisibility(View.GONE);
                            // With no matching reason, the panel and free-text box reset and any
                            // stored description is dropped.
                            formHolder.otherReason.setEnabled(false);
                            formHolder.otherReason.setText("");
                            otherReason = "";
                        } else if (reasonIndex == 1) {
                            // Index 1 is the reference-card reason: the panel shows, and the box
                            // displays the reason text without being editable.
                            formHolder.referenceLayout.setVisibility(View.VISIBLE);
                            formHolder.otherReason.setEnabled(false);
                            formHolder.otherReason.setText(reasons.get(reasonIndex).getLookDescEn());
                            otherReason = "";
                        } else if ((reasonIndex == reasons.size() - 1) && reasons.get(reasonIndex).getLookDescEn().contains("Other")) {
                            // The last reason whose English text contains Other allows free text.
                            // The member's saved description goes into the box and into
                            // otherReason so the spinner listener can refill it. Example: with
                            // reasons [prompt, R1, R2, Other] and a member reason equal to Other's
                            // val1, reasonIndex is 3, which is size - 1.
                            formHolder.referenceLayout.setVisibility(View.GONE);
                            formHolder.otherReason.setEnabled(true);
                            if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getReasonDesc())) {
                                otherReason = members.get(getAdapterPosition()).getReasonDesc();
                            } else {
                                otherReason = "";
                            }
                            formHolder.otherReason.setText(otherReason);
                        } else {
                            // Any other reason shows its description read-only.
                            formHolder.referenceLayout.setVisibility(View.GONE);
                            formHolder.otherReason.setEnabled(false);
                            formHolder.otherReason.setText(reasons.get(reasonIndex).getLookDescEn());
                            otherReason = "";
                        }
                        // District and taluka are matched against the lists loaded so far; if
                        // those lists load later, updateDistricts and updateTalukas repeat the
                        // match through editingMember.
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getDistrictIDMemOther()) && districts.size() > 1) {
                            for (int i = 0; i < districts.size(); i++) {
                                if (TextUtils.equals(districts.get(i).getId(), members.get(getAdapterPosition()).getDistrictIDMemOther())) {
                                    formHolder.districtSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getTalukaidMemOther()) && talukas.size() > 1) {
                            for (int i = 0; i < talukas.size(); i++) {
                                if (TextUtils.equals(talukas.get(i).getId(), members.get(getAdapterPosition()).getTalukaidMemOther())) {
                                    formHolder.talukaSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                        // A tag other than isSave tells the save handler that this is an update of
                        // the member with this serial number.
                        formHolder.saveButton.setTag(members.get(getAdapterPosition()).getSrNo());
                    }
                } else {
                    if (view.getId() == R.id.imgMemberDelete) {
                        // Reports only the serial number and position; the adapter itself does not
                        // change members here.
                        listener.onDeleteMember(members.get(getAdapterPosition()).getSrNo(), getAdapterPosition());
                    }
                }
            }
        }


    }

    /**
     * Holder for the single add/edit form: it wires its views, builds the spinner adapters over
     * the shared lookup lists and turns clicks into listener calls after validation.
     */
    public class MemberFormHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        EditText serialNumber;
        CustomEditText firstNameGuj;
        CustomEditText middleNameGuj;
        CustomEditText lastNameGuj;
        EditText firstName;
        EditText middleName;
        EditText lastName;
        TextView birthDate;
        EditText epicNo, eidNo;
        CustomEditText aadhaarNo;
        TextView eidDateTime;
        EditText mobileNo;
        Spinner genderSpinner;
        Spinner relationSpinner, reasonSpinner;
        Button verifyButton, verifyAadhaarButton;
        Button saveButton, clearButton;
        LinearLayout epicDetailsLayout, referenceLayout;
        TextView nameText, epicNoText, ageText, genderText;
        CustomEditText refRationCardNo;
        EditText address1, address2, address3, address4, wardNo, pinCode;
        Spinner districtSpinner, talukaSpinner;
        Button showButton;
        EditText otherReason;
        /**
         * When true, updateTalukas resets the taluka spinner to its prompt instead of reselecting
         * the edited member's taluka.
         */
        boolean keepTalukaSelection = false;
        /**
         * Last address passed to showAddress.
         */
        ApplicantDetails address = new ApplicantDetails();

        /**
         * Aadhaar number sent with the last verify request; validateForm requires the box to still
         * equal it.
         */
        private String verifiedAadhaar;
        /**
         * Set from outside through setAadhaarVerified, and cleared by any edit of the Aadhaar box.
         */
        private boolean aadhaarVerified;

        public MemberFormHolder(View view) {
            super(view);
            serialNumber = view.findViewById(R.id.edtSerialNumber);
            firstNameGuj = view.findViewById(R.id.edtFirstNameGuj);
            middleNameGuj = view.findViewById(R.id.edtMiddleNameGuj);
            lastNameGuj = view.findViewById(R.id.edtLastNameGuj);
            firstName = view.findViewById(R.id.edtFirstName);
            middleName = view.findViewById(R.id.edtMiddleName);
            lastName = view.findViewById(R.id.edtLastName);
            birthDate = view.findViewById(R.id.txtBirthDate);
            epicNo = view.findViewById(R.id.edtEPICNo);
            aadhaarNo = view.findViewById(R.id.edtAadhaarCard);
            eidNo = view.findViewById(R.id.edtEidNo);
            eidDateTime = view.findViewById(R.id.txtEidDateTime);
            mobileNo = view.findViewById(R.id.edtMobileNo);
            genderSpinner = view.findViewById(R.id.spnGender);
            relationSpinner = view.findViewById(R.id.spnRelationEng);
            reasonSpinner = view.findViewById(R.id.spnReason);
            verifyButton = view.findViewById(R.id.btnVerify);
            verifyAadhaarButton = view.findViewById(R.id.btnverify_aadhar);
            saveButton = view.findViewById(R.id.btnSaveMember);
            clearButton = view.findViewById(R.id.btnClearMember);
            epicDetailsLayout = view.findViewById(R.id.lnrEPICDetails);
            referenceLayout = view.findViewById(R.id.linearReference);
            nameText = view.findViewById(R.id.txtName);
            epicNoText = view.findViewById(R.id.txtEPICNo);
            ageText = view.findViewById(R.id.txtAge);
            genderText = view.findViewById(R.id.txtGender);
            refRationCardNo = view.findViewById(R.id.edtRefRationCardNo);
            address1 = view.findViewById(R.id.edtAddress1);
            address2 = view.findViewById(R.id.edtAddress2);
            address3 = view.findViewById(R.id.edtAddress3);
            address4 = view.findViewById(R.id.edtAddress4);
            wardNo = view.findViewById(R.id.edtWardNo);
            pinCode = view.findViewById(R.id.edtPinCode);
            districtSpinner = view.findViewById(R.id.spnDistrict);
            talukaSpinner = view.findViewById(R.id.spnTaluka);
            showButton = view.findViewById(R.id.btnShow);
            otherReason = view.findViewById(R.id.edtOtherReason);

            // A fresh form starts at serial number 1.
            serialNumber.setText("1");

            verifyButton.setOnClickListener(this);
            verifyAadhaarButton.setOnClickListener(this);
            birthDate.setOnClickListener(this);

            //handle save and update member
            saveButton.setTag("isSave");
            // Save clicks go to onClick, which reads the tag: isSave means add, and any other
            // value is the serial number of a member being updated.
            saveButton.setOnClickListener(this);

            clearButton.setOnClickListener(this);
            eidDateTime.setOnClickListener(this);
            showButton.setOnClickListener(this);

            // Both panels start hidden; choosing reason 1 shows the reference panel, and
            // showEpicDetails shows the EPIC panel.
            referenceLayout.setVisibility(View.GONE);
            epicDetailsLayout.setVisibility(View.GONE);

            // Prompt items are added only to empty lists, so a form created after data has arrived
            // keeps the loaded items, which already begin with a prompt.
            if (genders.isEmpty()) genders.add(new LookupItem2(context.getResources().getString(R.string.gender), context.getResources().getString(R.string.gender)));
            // The new adapter is stored in the adapter-level field so the setters and update
            // methods notify the adapter this spinner actually uses.
            genderAdapter = new BlockSpinnerAdapter(context, genders);
            genderAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            genderSpinner.setAdapter(genderAdapter);

            if (districts.isEmpty()) districts.add(new District2(context.getResources().getString(R.string.district)));
            districtAdapter = new LabelSpinnerAdapter(context, districts);
            districtAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            districtSpinner.setAdapter(districtAdapter);

            if (talukas.isEmpty()) talukas.add(new District2(context.getResources().getString(R.string.taluka)));
            talukaAdapter = new LabelSpinnerAdapter(context, talukas);
            talukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            talukaSpinner.setAdapter(talukaAdapter);

            if (relations.isEmpty()) relations.add(new Relation(context.getResources().getString(R.string.relationship)));
            relationAdapter = new PlaceSpinnerAdapter(context, relations);
            relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            relationSpinner.setAdapter(relationAdapter);

            if (reasons.isEmpty()) reasons.add(new LookupDescItem(context.getResources().getString(R.string.reasonForNewRationCard), context.getResources().getString(R.string.reasonForNewRationCard)));
            reasonAdapter = new StateSpinnerAdapter(context, reasons);
            reasonAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            reasonSpinner.setAdapter(reasonAdapter);

            genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Prompt position 0 is not reported; a real choice sends the item's val2.
                    if (listener != null) {
                        if (position != 0) {
                            listener.onGenderSelected(genders.get(position).getVal2());
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            Log.e("mSpnDistrict", "mSpnDistrict.setOnItemSelectedListener(");

            districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Any district change resets the taluka to its prompt; a real district also
                    // asks the listener for its talukas, which arrive through setTalukas.
                    if (listener != null && position != 0) {
                        talukaSpinner.setSelection(0);
                        listener.onDistrictSelected(districts.get(position).getId());
                    } else {
                        talukaSpinner.setSelection(0);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Reason positions set the form's shape. 0 is the prompt; 1 asks for a
                    // reference ration card with address, district and taluka; the last item, if
                    // its text contains Other, takes free text; any other reason shows its
                    // description read-only. validateForm and the save handler rely on the same
                    // positions.
                    if (position == 0) {
                        referenceLayout.setVisibility(View.GONE);
                        otherReason.setEnabled(false);
                        otherReason.setText("");
                    } else if (position == 1) {
                        referenceLayout.setVisibility(View.VISIBLE);
                        otherReason.setEnabled(false);
                        otherReason.setText(reasons.get(position).getLookDescEn());
                    } else if ((position == reasons.size() - 1) && reasons.get(position).getLookDescEn().contains("Other")) {
                        referenceLayout.setVisibility(View.GONE);
                        otherReason.setEnabled(true);
                        // Refills the box with the description the edit click stored, then empties
                        // the field so a later manual choice of Other starts blank.
                        otherReason.setText(MemberDetailsAdapter.this.otherReason);
                        MemberDetailsAdapter.this.otherReason = "";
                    } else {
                        referenceLayout.setVisibility(View.GONE);
                        otherReason.setEnabled(false);
                        otherReason.setText(reasons.get(position).getLookDescEn());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            eidNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Inserts slashes as the EID number is typed: a slash is appended when the
                    // text reaches 4 characters and again at 10. Example: typing 1234 gives 1234/
                    // (length 5), then five more characters reach 10 and become 11 with the slash.
                    // The setText call fires this watcher again, but the new length is 5 or 11, so
                    // it does not loop.
                    if (eidNo.getText().length() > 0) {
                        if (eidNo.getText().length() == 4 || eidNo.getText().length() == 10) {
                            eidNo.setText(new StringBuilder(eidNo.getText().toString()).insert(eidNo.getText().toString().length(), "/").toString());
                            // Places the cursor after the appended slash so typing continues at
                            // the end.
                            eidNo.setSelection(eidNo.getText().length());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            eidNo.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // Any delete key event empties the whole EID field rather than one character;
                    // returning false still lets the default key handling run.
                    if (i == KeyEvent.KEYCODE_DEL) {
                        eidNo.setText("");
                    }
                    return false;
                }
            });


            aadhaarNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any change to the Aadhaar text, including setText calls from clearForm or
                    // the edit button, drops the verification, so a new or changed number must be
                    // verified before saving.
                    aadhaarVerified = false;
                }
            });
        }

        /**
         * Checks the fields in a fixed order and stops at the first failure, marking that field or
         * showing an alert. Gujarati names are required. English names and the EID are optional
         * but checked when filled. Aadhaar is required and must match the verified number.
         * District, taluka and reference number are checked only while the reference panel is
         * visible.
         */
        private boolean validateForm() {
            if (!firstNameGuj.validateNotEmpty()) {
                return false;
            } else if (!AppUtils.isGujaratiText(firstNameGuj.getText().toString())) {
                firstNameGuj.setError(context.getString(R.string.gujAlphaOnly));
                return false;
            } else if (!middleNameGuj.validateNotEmpty()) {
                return false;
            } else if (!AppUtils.isGujaratiText(middleNameGuj.getText().toString())) {
                middleNameGuj.setError(context.getString(R.string.gujAlphaOnly));
                return false;
            } else if (!lastNameGuj.validateNotEmpty()) {
                return false;
            } else if (!AppUtils.isGujaratiText(lastNameGuj.getText().toString())) {
                lastNameGuj.setError(context.getString(R.string.gujAlphaOnly));
                return false;
            } else if (!TextUtils.isEmpty(firstName.getText().toString().trim()) && !AppUtils.hasNoGujaratiChars(firstName.getText().toString())) {
                // An English name may be left empty, but when filled it must contain no Gujarati
                // characters.
                firstName.setError(context.getString(R.string.engAlphaOnly));
                return false;
            } else if (!TextUtils.isEmpty(middleName.getText().toString().trim()) && !AppUtils.hasNoGujaratiChars(middleName.getText().toString())) {
                middleName.setError(context.getString(R.string.engAlphaOnly));
                return false;
            } else if (!TextUtils.isEmpty(lastName.getText().toString().trim()) && !AppUtils.hasNoGujaratiChars(lastName.getText().toString())) {
                lastName.setError(context.getString(R.string.engAlphaOnly));
                return false;
            } else if (genderSpinner.getSelectedItemPosition() == 0) {
                // A Spinner has no setError, so the TextView of the displayed item is marked
                // instead with an error icon, the require color and a prompt text. This changes
                // only the shown view; the spinner's data and position stay the same.
                LinearLayout selGender = (LinearLayout) genderSpinner.getSelectedView();
                if (selGender != null && selGender.getChildCount() > 0) {
                    TextView selection = (TextView) selGender.getChildAt(0);
                    selection.setError("");
                    // show red error
                    selection.setTextColor(ContextCompat.getColor(context, R.color.require));
                    selection.setText(context.getString(R.string.selectGender));
                }
                return false;
            } else if (relationSpinner.getSelectedItemPosition() == 0) {
                LinearLayout selGender = (LinearLayout) relationSpinner.getSelectedView();
                if (selGender != null && selGender.getChildCount() > 0) {
                    TextView selection = (TextView) selGender.getChildAt(0);
                    selection.setError("");
                    // show red error
                    selection.setTextColor(ContextCompat.getColor(context, R.color.require));
                    selection.setText(context.getString(R.string.selectRelation));
                }
                return false;
            } else if (TextUtils.isEmpty(birthDate.getText().toString().trim())) {
                ((MyApplication)context.getApplicationContext()).showAlertDialog(context.getResources().getString(R.string.emptyBirthDate), context);
                return false;
            } else if (!aadhaarNo.validateNotEmpty()) {
                return false;
            } else if (!TextUtils.isEmpty(aadhaarNo.getText().toString()) && aadhaarNo.getText().length() < 12) {
                // An Aadhaar number shorter than 12 characters is rejected; the empty case was
                // handled by validateNotEmpty just before.
                aadhaarNo.setError(context.getString(R.string.validAadhaar));
                return false;
            } else if (!aadhaarVerified || !TextUtils.equals(verifiedAadhaar, aadhaarNo.getText().toString().trim())) {
                ((MyApplication)context.getApplicationContext()).showAlertDialog(context.getResources().getString(R.string.emptyVerifyAadhar), context);
                // Saving needs both a positive result from setAadhaarVerified and the box still
                // holding the exact number that was sent for verification.
                return false;
            } else if (!TextUtils.isEmpty(eidNo.getText().toString()) && eidNo.getText().length() < 16) {
                // A filled EID number needs at least 16 characters, slashes included, and an EID
                // date-time.
                eidNo.setError(context.getString(R.string.validEidNo));
                return false;
            } else if (!TextUtils.isEmpty(eidNo.getText().toString()) && TextUtils.isEmpty(eidDateTime.getText().toString())) {
                eidDateTime.setError(context.getString(R.string.emptyEidDateTime));
                return false;
            } else if (!TextUtils.isEmpty(eidDateTime.getText().toString()) && eidDateTime.getText().length() < 19) {
                // The date-time text, when present, must be at least 19 characters long.
                eidDateTime.setError(context.getString(R.string.validEidDateTime));
                return false;
            } else if (referenceLayout.getVisibility() == View.VISIBLE && !refRationCardNo.validateNotEmpty()) {
                // Reference fields are required only while the reference panel is visible, which
                // the reason spinner controls.
                return false;
            } else if (referenceLayout.getVisibility() == View.VISIBLE && districtSpinner.getSelectedItemPosition() == 0) {
                LinearLayout selGender = (LinearLayout) districtSpinner.getSelectedView();
                if (selGender != null && selGender.getChildCount() > 0) {
                    TextView selection = (TextView) selGender.getChildAt(0);
                    selection.setError("");
                    // show red error
                    selection.setTextColor(ContextCompat.getColor(context, R.color.require));
                    selection.setText(context.getString(R.string.selectDistrict));
                }
                return false;
            } else if (referenceLayout.getVisibility() == View.VISIBLE && talukaSpinner.getSelectedItemPosition() == 0) {
                LinearLayout selGender = (LinearLayout) talukaSpinner.getSelectedView();
                if (selGender != null && selGender.getChildCount() > 0) {
                    TextView selection = (TextView) selGender.getChildAt(0);
                    selection.setError("");
                    // show red error
                    selection.setTextColor(ContextCompat.getColor(context, R.color.require));
                    selection.setText(context.getString(R.string.selectTaluka));
                }
                return false;
            } else {
                return true;
            }
        }

        /**
         * Fills the address fields from the applicant details, emptying each one that has no
         * value, and resets district and taluka to their prompts. Clearing editingMember stops
         * later district or taluka loads from reselecting the values of the member last opened for
         * editing.
         */
        public void showAddress(ApplicantDetails address) {
            this.address = address;
            editingMember = null;
            if (!TextUtils.isEmpty(address.getAddr1())) {
                address1.setText(address.getAddr1());
            } else {
                address1.setText("");
            }
            if (!TextUtils.isEmpty(address.getAddr2())) {
                address2.setText(address.getAddr2());
            } else {
                address2.setText("");
            }
            if (!TextUtils.isEmpty(address.getAddr3())) {
                address3.setText(address.getAddr3());
            } else {
                address3.setText("");
            }
            if (!TextUtils.isEmpty(address.getAddr4())) {
                address4.setText(address.getAddr4());
            } else {
                address4.setText("");
            }
            if (!TextUtils.isEmpty(address.getWardno())) {
                wardNo.setText(address.getWardno());
            } else {
                wardNo.setText("");
            }
            if (!TextUtils.isEmpty(address.getPIN())) {
                pinCode.setText(address.getPIN());
            } else {
                pinCode.setText("");
            }
            districtSpinner.setSelection(0);
            talukaSpinner.setSelection(0);
        }

        /**
         * Rebuilds the district list with its prompt first. If a member is being edited, it then
         * selects that member's district once it is present, stopping at the first match.
         */
        public void updateDistricts(List<District2> districts) {
            MemberDetailsAdapter.this.districts.clear();
            MemberDetailsAdapter.this.districts.add(new District2(context.getResources().getString(R.string.district)));
            MemberDetailsAdapter.this.districts.addAll(districts);
            MemberDetailsAdapter.this.districtAdapter.notifyDataSetChanged();
            if (editingMember != null && !TextUtils.isEmpty(editingMember.getDistrictIDMemOther())) {
                if (MemberDetailsAdapter.this.districts.size() > 1) {
                    for (int i = 0; i < MemberDetailsAdapter.this.districts.size(); i++) {
                        if (TextUtils.equals(editingMember.getDistrictIDMemOther(),MemberDetailsAdapter.this.districts.get(i).getId())) {
                            districtSpinner.setSelection(i);
                            return;
                        }
                    }
                }
            }
        }

        /**
         * Shows the EPIC lookup panel and fills it from the voter record, leaving empty values
         * blank. A sex value containing M is shown as Male, and any other non-empty value as
         * Female.
         */
        public void showEpicDetails(VoterRecord epicDetails) {
            epicDetailsLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(epicDetails.getEPICNONAME())) {
                nameText.setText("");
            } else {
                nameText.setText(epicDetails.getEPICNONAME());
            }
            if (TextUtils.isEmpty(epicDetails.getNamecode())) {
                epicNoText.setText("");
            } else {
                epicNoText.setText((epicDetails.getNamecode()));
            }
            if (TextUtils.isEmpty(epicDetails.getAGE())) {
                ageText.setText("");
            } else {
                ageText.setText(epicDetails.getAGE());
            }
            if (TextUtils.isEmpty(epicDetails.getSEX())) {
                genderText.setText("");
            } else {
                genderText.setText(epicDetails.getSEX().contains("M") ? "Male" : "Female");
            }
        }

        /**
         * Rebuilds the gender list behind its prompt; unlike the district, relation and taluka
         * updates, it does not reselect the edited member's value.
         */
        public void updateGenders(List<LookupItem2> genders) {
            MemberDetailsAdapter.this.genders.clear();
            MemberDetailsAdapter.this.genders.add(new LookupItem2(context.getResources().getString(R.string.gender), context.getResources().getString(R.string.gender)));
            MemberDetailsAdapter.this.genders.addAll(genders);
            MemberDetailsAdapter.this.genderAdapter.notifyDataSetChanged();
        }

        /**
         * Rebuilds the relation list behind its prompt and reselects the relation of the member at
         * editPosition when one is being edited and the list holds more than one member.
         */
        public void updateRelations(List<Relation> relations) {
            MemberDetailsAdapter.this.relations.clear();
            MemberDetailsAdapter.this.relations.add(new Relation(context.getResources().getString(R.string.relationship)));
            MemberDetailsAdapter.this.relations.addAll(relations);
            MemberDetailsAdapter.this.relationAdapter.notifyDataSetChanged();
            // An editPosition of 0 is taken to mean that no member was opened for editing.
            if (editPosition != 0) {
                if (members != null && members.size() > 1 && !TextUtils.isEmpty(members.get(editPosition).getRelationId())) {
                    if (MemberDetailsAdapter.this.relations.size() > 0) {
                        for (int i = 0; i < MemberDetailsAdapter.this.relations.size(); i++) {
                            if (TextUtils.equals(MemberDetailsAdapter.this.relations.get(i).getRelationId(), members.get(editPosition).getRelationId())) {
                                formHolder.relationSpinner.setSelection(i);
                                return;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Rebuilds the taluka list behind its prompt. Unless keepTalukaSelection is set, it
         * selects the edited member's taluka when present; with the flag set, the taluka goes back
         * to its prompt.
         */
        public void updateTalukas(List<District2> talukas) {
            MemberDetailsAdapter.this.talukas.clear();
            MemberDetailsAdapter.this.talukas.add(new District2(context.getResources().getString(R.string.taluka)));
            MemberDetailsAdapter.this.talukas.addAll(talukas);
            MemberDetailsAdapter.this.talukaAdapter.notifyDataSetChanged();
            if (!keepTalukaSelection) {
                if (editingMember != null && !TextUtils.isEmpty(editingMember.getTalukaidMemOther())) {
                    if (MemberDetailsAdapter.this.talukas.size() > 1) {
                        for (int i = 0; i < MemberDetailsAdapter.this.talukas.size(); i++) {
                            if (TextUtils.equals(editingMember.getTalukaidMemOther(),MemberDetailsAdapter.this.talukas.get(i).getId())) {
                                talukaSpinner.setSelection(i);
                                return;
                            }
                        }
                    }
                }
            } else {
                talukaSpinner.setSelection(0);
            }
        }

        /**
         * Every action needs a listener; the birth date and EID date-time views open pickers that
         * write straight into those text views.
         */
        @Override
        public void onClick(View view) {
            if (listener != null) {
                if (view.getId() == R.id.btnSaveMember) {
                    if (validateForm()) {
                        String addr1, addr2, addr3, addr4, wardNo, pinCode, refRationCardNo, district, taluka;
                        addr1 = addr2 = addr3 = addr4 = wardNo = pinCode = refRationCardNo = district = taluka = "";
                        // The tag is isSave for a new member and a serial number after the edit
                        // button, so onSaveMember receives true for an update.
                        boolean isSave = TextUtils.equals(saveButton.getTag().toString(), "isSave");
                        // Reference card, address, district and taluka are sent only for reason
                        // position 1; every other reason sends empty strings for them.
                        if (reasonSpinner.getSelectedItemPosition() == 1) {
                            refRationCardNo = this.refRationCardNo.getText().toString();
                            addr1 = address1.getText().toString();
                            addr2 = address2.getText().toString();
                            addr3 = address3.getText().toString();
                            addr4 = address4.getText().toString();
                            wardNo = this.wardNo.getText().toString();
                            pinCode = this.pinCode.getText().toString();
                            // A prompt position sends an empty id.
                            district = districtSpinner.getSelectedItemPosition() > 0 ? districts.get(districtSpinner.getSelectedItemPosition()).getId() : "";
                            taluka = talukaSpinner.getSelectedItemPosition() > 0 ? talukas.get(talukaSpinner.getSelectedItemPosition()).getId() : "";
                        }
                        // Builds the member from the form: names are trimmed, gender is sent as
                        // description and val1, relation as name and id, and reason as val1 or
                        // empty. Aadhaar and mobile are sent as null when blank; otherwise the
                        // mobile text is sent as typed.
                        listener.onSaveMember(!isSave, new RationCardMember(
                                serialNumber.getText().toString(),
                                firstName.getText().toString().trim(),
                                middleName.getText().toString().trim(),
                                lastName.getText().toString().trim(),
                                firstNameGuj.getText().toString().trim(),
                                middleNameGuj.getText().toString().trim(),
                                lastNameGuj.getText().toString().trim(),
                                genderSpinner.getSelectedItemPosition() > 0 ? genders.get(genderSpinner.getSelectedItemPosition()).getLookDescEn() : "",
                                genderSpinner.getSelectedItemPosition() > 0 ? genders.get(genderSpinner.getSelectedItemPosition()).getVal1() : "",
                                relationSpinner.getSelectedItemPosition() > 0 ? (relations.get(relationSpinner.getSelectedItemPosition()).getRelationName()) : "",
                                relationSpinner.getSelectedItemPosition() > 0 ? (relations.get(relationSpinner.getSelectedItemPosition()).getRelationId()) : "",
                                birthDate.getText().toString().trim(),
                                epicNo.getText().toString().trim(),
                                !TextUtils.isEmpty(aadhaarNo.getText().toString().trim()) ? aadhaarNo.getText().toString().trim() : null,
                                eidNo.getText().toString().trim(),
                                eidDateTime.getText().toString(),
                                !TextUtils.isEmpty(mobileNo.getText().toString().trim()) ? mobileNo.getText().toString() : null,
                                reasonSpinner.getSelectedItemPosition() > 0 ? reasons.get(reasonSpinner.getSelectedItemPosition()).getVal1() : "",
                                refRationCardNo,
                                addr1,
                                addr2,
                                addr3,
                                addr4,
                                wardNo,
                                pinCode,
                                district,
                                taluka, otherReason.getText().toString().trim()));
                    }
                } else if (view.getId() == R.id.btnVerify) {
                    // An empty EPIC number only marks the field with an error.
                    if (!TextUtils.isEmpty(epicNo.getText().toString())) {
                        listener.onVerifyEpic(epicNo.getText().toString().trim());
                    } else {
                        epicNo.setError(context.getString(R.string.emptyEPICNo));
                    }
                } else if (view.getId() == R.id.btnverify_aadhar) {
                    // When validateNotEmpty fails, nothing more happens here.
                    if (!aadhaarNo.validateNotEmpty()) {

                    } else if (!TextUtils.isEmpty(aadhaarNo.getText().toString()) && aadhaarNo.getText().length() < 12) {
                        aadhaarNo.setError(context.getString(R.string.validAadhaar));
                    } else {
                        // The number is stored before the request so validateForm can later check
                        // that the box was not changed after verification.
                        verifiedAadhaar = aadhaarNo.getText().toString().trim();
                        listener.onVerifyAadhaar(serialNumber.getText().toString(), aadhaarNo.getText().toString().trim());
                    }
                } else if (view.getId() == R.id.txtBirthDate) {
                    AppUtils.showDatePicker(context, birthDate, true);
                } else if (view.getId() == R.id.btnShow) {
                    // The reference card is requested only when a number has been typed.
                    if (listener != null) {
                        if (!TextUtils.isEmpty(refRationCardNo.getText().toString())) {
                            listener.onShowRefCard(refRationCardNo.getText().toString());
                        }
                    }
                } else if (view.getId() == R.id.txtEidDateTime) {
                    AppUtils.showDateTimePicker(context, eidDateTime, false);
                }

            }
        }
    }

    /**
     * Callbacks through which the host carries out saving, deleting, verifying, loading talukas
     * and showing a reference card.
     */
    public interface MemberActionListener {
        /**
         * isSaved is true when an existing member, identified by the serial number inside
         * rationCard, is being updated.
         */
        void onSaveMember(Boolean isSaved, RationCardMember rationCard);

        void onVerifyEpic(String epicNo);

        /**
         * Receives the id of a real district; the prompt is never reported.
         */
        void onDistrictSelected(String id);

        void onGenderSelected(String val2);

        void onVerifyAadhaar(String srNo, String aadhaarNo);

        /**
         * Receives the member's serial number and its adapter position.
         */
        void onDeleteMember(String position, int layoutPosition);

        void onShowRefCard(String refCardNo);
    }
}
