/*
 * Backs a RecyclerView form where a ration card head is entered and family members are marked for
 * removal, each with a new relation and a reason. A null list element becomes a head row, filled
 * from the RegistrationForm given to setCallbacks and from the MemberUpdateRequest given to
 * setHeadMember through bindHead. Every other element becomes a member row whose checkbox and
 * spinners write straight back into that CitizenDetails2. Relation and reason lookups arrive
 * through the setters, each with a placeholder at index 0 that means nothing chosen. The host must
 * call setShowEnabled(true) before isValid can pass, then reads the head data with
 * buildHeadMember.
 */
package app.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.model.CitizenDetails2;
import app.model.LookupDescItem;
import app.model.LookupItem2;
import app.model.MemberUpdateRequest;
import app.model.Relation;

import app.form.RegistrationForm;

import app.util.AppUtils;

import ui.spinner.PlaceSpinnerAdapter;
import ui.spinner.StateSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Each position is its own view type. The adapter keeps direct references to the last head and
 * member holders it created, so the host can validate and read them.
 */
public class SectionData extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list whose size is the row count. A null element yields a head row, and member row
     * listeners edit these objects in place.
     */
    private List<CitizenDetails2> members;
    /**
     * Form data set through setCallbacks. It is read when a head row is built and when
     * setRelations reselects the head relation.
     */
    private RegistrationForm rationCard;
    /**
     * Head data stored by setHeadMember and applied by bindHead when the head row is created.
     */
    private MemberUpdateRequest headMember;
    /**
     * Compared with "English" and "Gujarati" in validateHead to choose which name check applies.
     */
    private final String language;

    private final int headViewType = 1;

    /**
     * Recreated by every HeadRowHolder over relationItems, so setRelations notifies the most
     * recent one.
     */
    private PlaceSpinnerAdapter headRelationAdapter;
    /**
     * One adapter over newRelationItems shared by all member rows, so setNewRelations refreshes
     * every row at once.
     */
    private  PlaceSpinnerAdapter memberRelationAdapter;

    /**
     * Shared by every member row's reason spinner and backed by reasonItems.
     */
    private StateSpinnerAdapter reasonAdapter;
    /**
     * Last head row created. bindHead, setRelations, isValid and buildHeadMember all go through it
     * and do nothing useful while it is null.
     */
    private HeadRowHolder headHolder;
    /**
     * Last member row created. isValid only needs one, because validate scans the whole members
     * list rather than that row's views.
     */
    private MemberRowHolder memberHolder;
    private Context context;
    /**
     * Reason choices. Index 0 is always a placeholder, so spinner position 0 means no reason and
     * position i maps directly to reasonItems.get(i).
     */
    private List<LookupDescItem> reasonItems = new ArrayList<>();
    /**
     * Relation choices for the head. HeadRowHolder adds a placeholder only when the list is empty,
     * and setRelations rebuilds it with the placeholder first.
     */
    private final List<Relation> relationItems=new ArrayList<>();
    /**
     * Relation choices for member rows, with the placeholder at index 0 from both the constructor
     * and setNewRelations.
     */
    private final List<Relation> newRelationItems=new ArrayList<>();
    /**
     * Gate checked by validateHead. It stays false until the host calls setShowEnabled(true).
     */
    private boolean showEnabled = false;
    /**
     * Card number taken from the head member in bindHead and sent by buildMember, whatever is now
     * typed in the edit field.
     */
    private String rationCardNo = "";
    /**
     * Makes bindHead fill the head views only once. setShowEnabled clears it, so the next bindHead
     * refills them.
     */
    private boolean headBound = false;
    private String otherReason = "";

    /**
     * Receives the typed card number when the head row's show button passes its empty check.
     */
    private OnSearchListener searchListener;

    public interface OnSearchListener {
        void onSearch(String rationCardNo);
    }

    // Takes the context, the member rows and the selected language
    public SectionData(Context context, List<CitizenDetails2> mCitizenData, String language) {
        this.context = context;
        this.members = mCitizenData;
        this.language = language;

        // Placeholder so the member relation spinner has one entry before setNewRelations supplies
        // real ones.
        newRelationItems.add(new Relation(context.getResources().getString(R.string.relationship)));
        memberRelationAdapter = new PlaceSpinnerAdapter(this.context, newRelationItems);
        // Layout for the opened Spinner list
        memberRelationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);

        // Placeholder reason using the same text as label and value. setReasons later replaces it
        // with a different placeholder label.
        reasonItems.add(new LookupDescItem(this.context.getString(R.string.reasonForNewRationCard), this.context.getString(R.string.reasonForNewRationCard)));
        reasonAdapter = new StateSpinnerAdapter(this.context, reasonItems);
        // Layout for the opened Spinner list
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
    }

    /**
     * Must run before the head row is created, because HeadRowHolder reads rationCard only in its
     * constructor. Later, the form reaches the views only through the relation reselect in
     * setRelations.
     */
    public void setCallbacks(OnSearchListener searchListener, RegistrationForm rationCard) {
        this.searchListener = searchListener;
        this.rationCard = rationCard;
    }

    //Return then overall size of the Recycleview list
    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position itself, so onCreateViewHolder receives a position as viewType and
        // can look up the element. Because every row has its own view type, a recycled holder is
        // only reused at the same position.
        return position;
    }

    // Called by the RecyclerView to display the data at the specified position. This methid updates the contents of the itemview to reflect the item at the given position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only member rows are bound here. A head row gets its values in its constructor and in
        // bindHead.
        if (holder instanceof MemberRowHolder) {
            CitizenDetails2 dated = members.get(position);
            MemberRowHolder memberHolder = (MemberRowHolder)holder;
            // Points the model at this row's other-reason field, so code holding the member can
            // read the typed text.
            dated.mEdtOtherReason = memberHolder.otherReasonEdit;
            if (!TextUtils.isEmpty(members.get(position).getSrNo()))
                memberHolder.serialNoView.setText( members.get(position).getSrNo());
            else
                memberHolder.serialNoView.setText("");

            if (!TextUtils.isEmpty(members.get(position).getFirstNm()))
                memberHolder.firstNameView.setText( members.get(position).getFirstNm());
            else
                memberHolder.firstNameView.setText("");

            if (!TextUtils.isEmpty(members.get(position).getLastNm()))
                memberHolder.lastNameView.setText( members.get(position).getLastNm());
            else
                memberHolder.lastNameView.setText("");

            if (!TextUtils.isEmpty(members.get(position).getMiddleNm()))
                memberHolder.middleNameView.setText( members.get(position).getMiddleNm());
            else
                memberHolder.middleNameView.setText("");

            if (!TextUtils.isEmpty(members.get(position).getAge()))
                memberHolder.ageView.setText( members.get(position).getAge());
            else
                memberHolder.ageView.setText("");

            if (!TextUtils.isEmpty(members.get(position).getSex()))
                memberHolder.sexView.setText( members.get(position).getSex());
            else
                memberHolder.sexView.setText("");

            if (!TextUtils.isEmpty(members.get(position).getRelationName()))
                memberHolder.relationView.setText( members.get(position).getRelationName());
            else
                memberHolder.relationView.setText("");

            if (!TextUtils.isEmpty(members.get(position).getFormatedDOB()))
                memberHolder.birthDateView.setText( members.get(position).getFormatedDOB());
            else
                memberHolder.birthDateView.setText("");

            // Restores the stored relation by matching its id against newRelationItems. If only
            // the placeholder is loaded, or nothing matches, the spinner keeps its current
            // selection.
            if (!TextUtils.isEmpty(members.get(position).getRelationId()) && newRelationItems.size() > 1) {
                for (int i = 0; i < newRelationItems.size(); i++) {
                    if (TextUtils.equals(newRelationItems.get(i).getRelationId(), members.get(position).getRelationId())) {
                        memberHolder.relationSpinner.setSelection(i);
                        break;
                    }
                }
            }

            // Stays 0 when no stored reason matches a loaded item. The spinner itself is reset to
            // 0 only in the else branch, for an empty reason or a placeholder-only list.
            int reasonPosition = 0;
            if (!TextUtils.isEmpty(members.get(position).getReason()) && reasonItems.size() > 1) {
                for (int i = 0; i < reasonItems.size(); i++) {
                    if (TextUtils.equals(reasonItems.get(i).getVal1(), members.get(position).getReason())) {
                        memberHolder.reasonSpinner.setSelection(i);
                        reasonPosition = i;
                        break;
                    }
                }
            } else
                memberHolder.reasonSpinner.setSelection(0);

            // Reset other reason
            if (reasonPosition == 0) {
                memberHolder.otherReasonEdit.setEnabled(false);
                memberHolder.otherReasonEdit.setText("");
                memberHolder.otherReason = "";
            } else if (reasonPosition != 1 && reasonPosition == (reasonItems.size() - 1) && reasonItems.get(reasonPosition).getLookDescEn().contains("Other")) {
                memberHolder.otherReasonEdit.setEnabled(true);
                if (!TextUtils.isEmpty(members.get(position).getReasonDesc()))
                    memberHolder.otherReason = members.get(position).getReasonDesc();
                else
                    memberHolder.otherReason = "";
                memberHolder.otherReasonEdit.setText(memberHolder.otherReason);
            } else {
                memberHolder.otherReasonEdit.setEnabled(false);
                // Any other chosen reason shows its own English label in the disabled field.
                memberHolder.otherReasonEdit.setText(reasonItems.get(reasonPosition).getLookDescEn());
                memberHolder.otherReason = "";
            }

            // An empty removal flag leaves the checkbox as it is; "1" checks it and any other
            // value unchecks it. Setting the box fires its listener, which writes the same flag
            // back.
            if (!TextUtils.isEmpty(members.get(position).getIsRemoved())) {
                boolean checked = TextUtils.equals(members.get(position).getIsRemoved(), "1");
                if (checked) {
                    memberHolder.deleteCheck.setChecked(true);
                } else {
                    memberHolder.deleteCheck.setChecked(false);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a position here (see getItemViewType). A null element at that position
        // selects the head layout, and any other element selects the member layout.
        if ((members.get(viewType) != null)) {
            View listItem= LayoutInflater.from(context).inflate(R.layout.rc_remove_member_row, parent, false);
            memberHolder = new MemberRowHolder(listItem);
            // Same link as in onBindViewHolder, made early so the model has the field before the
            // first bind.
            members.get(viewType).mEdtOtherReason = memberHolder.otherReasonEdit;
            return memberHolder;
        } else {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_remove_name, parent, false);
            headHolder = new HeadRowHolder(view);
            // Fills the head from headMember right away when setHeadMember ran before the row
            // existed.
            if (headMember != null)
                bindHead(headMember);
            return headHolder;
        }
    }

    // Validation function
    public boolean isValid() {
        // Both rows must exist and pass. validateHead runs first and short-circuits, so its alerts
        // and errors show before any member check runs.
        if (headHolder != null && headHolder.validateHead() && memberHolder != null && memberHolder.validate())
            return true;
        return false;
    }

    public MemberUpdateRequest buildHeadMember() {
        // Null until the head row has been created.
        return headHolder != null ? headHolder.buildMember() : null;
    }

    /**
     * Head row inputs. Its show button triggers the search callback, and its values feed
     * validateHead and buildMember.
     */
    public class HeadRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        CustomEditText rationCardNoEdit;
        EditText firstNameEdit,middleNameEdit,lastNameEdit;
        EditText address1Edit,address2Edit,address3Edit,address4Edit,wardNoEdit,pinCodeEdit;
        EditText mobileNoEdit;
        Button showButton;
        Spinner relationSpinner;

        public HeadRowHolder(View itemView) {
            super(itemView);

            rationCardNoEdit = (CustomEditText) itemView.findViewById(R.id.edtRationCardNo);
            firstNameEdit = (EditText) itemView.findViewById(R.id.edtHeadFName);
            middleNameEdit = (EditText) itemView.findViewById(R.id.edtHeadMName);
            lastNameEdit = (EditText) itemView.findViewById(R.id.edtHeadLName);
            address1Edit = (EditText) itemView.findViewById(R.id.edtAddress1);
            address2Edit = (EditText) itemView.findViewById(R.id.edtAddress2);
            address3Edit = (EditText) itemView.findViewById(R.id.edtAddress3);
            address4Edit = (EditText) itemView.findViewById(R.id.edtAddress4);

            wardNoEdit = (EditText) itemView.findViewById(R.id.edtWardNo);
            pinCodeEdit = (EditText) itemView.findViewById(R.id.edtPinCode);
            mobileNoEdit = (EditText) itemView.findViewById(R.id.edtMobileNo);
            showButton = (Button) itemView.findViewById(R.id.btnShow);

            relationSpinner = (Spinner) itemView.findViewById(R.id.spnRelation);

            // Adds the placeholder only to an empty list. Relations loaded by setRelations before
            // this row existed are kept, and index 0 stays the placeholder.
            if (relationItems.isEmpty())
                relationItems.add(new Relation(context.getResources().getString(R.string.relationship)));
            // Replaces the field, so setRelations notifies the adapter of the newest head row.
            headRelationAdapter = new PlaceSpinnerAdapter(context, relationItems);
            // Layout for the opened Spinner list
            headRelationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            relationSpinner.setAdapter(headRelationAdapter);
            showButton.setOnClickListener(this);

            // Copies each non-empty value from the form; empty values leave the layout's own text.
            if (rationCard != null) {
                if (!TextUtils.isEmpty(rationCard.getRationCardNo()))
                    rationCardNoEdit.setText(rationCard.getRationCardNo());

                // Selects the relation only when real relations are already loaded; otherwise
                // setRelations does it after they arrive.
                if (!TextUtils.isEmpty(rationCard.getRelId()) && relationItems.size() > 1) {
                    for (int i = 0; i < relationItems.size(); i++) {
                        if (TextUtils.equals(relationItems.get(i).getRelationId(), rationCard.getRelId())) {
                            relationSpinner.setSelection(i);
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(rationCard.getFirstName()))
                    firstNameEdit.setText(rationCard.getFirstName());
                if (!TextUtils.isEmpty(rationCard.getMiddleName()))
                    middleNameEdit.setText(rationCard.getMiddleName());
                if (!TextUtils.isEmpty(rationCard.getLastNameShort()))
                    lastNameEdit.setText(rationCard.getLastNameShort());
                if (!TextUtils.isEmpty(rationCard.getAddressLine1()))
                    address1Edit.setText(rationCard.getAddressLine1());
                if (!TextUtils.isEmpty(rationCard.getAddressLine2()))
                    address2Edit.setText(rationCard.getAddressLine2());
                if (!TextUtils.isEmpty(rationCard.getAddressLine3()))
                    address3Edit.setText(rationCard.getAddressLine3());
                if (!TextUtils.isEmpty(rationCard.getAddressLine4()))
                    address4Edit.setText(rationCard.getAddressLine4());
                if (!TextUtils.isEmpty(rationCard.getWardNo()))
                    wardNoEdit.setText(rationCard.getWardNo());
                if (!TextUtils.isEmpty(rationCard.getPinCode()))
                    pinCodeEdit.setText(rationCard.getPinCode());
                if (!TextUtils.isEmpty(rationCard.getMobileNoDiv()))
                    mobileNoEdit.setText(rationCard.getMobileNoDiv());
            }

        }

        /**
         * Checks run in order and stop at the first failure, which shows its own alert or error.
         * The order is: card number present, setShowEnabled(true) called, relation chosen, names
         * in the script of language, and a mobile number of exactly 10 characters when one is
         * given.
         */
        private boolean validateHead() {
            if (!rationCardNoEdit.validateNotEmpty())
                return false;

            // If show button is not pressed — block form
            if (!showEnabled) {
                ((MyApplication) context.getApplicationContext())
                        .showAlertDialog(
                                context.getResources().getString(R.string.showButtonClicked),
                                context );
                return false;
            }

            // Position 0 is the placeholder. The error is drawn on the spinner's displayed row,
            // which the cast requires to be a LinearLayout whose first child is the text view.
            if (relationSpinner.getSelectedItemPosition() == 0) {
                LinearLayout layout = (LinearLayout) relationSpinner.getSelectedView();
                if (layout != null && layout.getChildCount() > 0) {
                    TextView errorText = (TextView) layout.getChildAt(0);
                    errorText.setError("");
                    errorText.setTextColor(ContextCompat.getColor(context, R.color.require));
                    errorText.setText(context.getString(R.string.selectRelationship));
                }
                return false;
            }

            // Name checks run only on non-empty fields, and only for the language values "English"
            // and "Gujarati"; any other value skips them. English fails when
            // AppUtils.hasNoGujaratiChars returns false, and Gujarati fails when
            // AppUtils.isGujaratiText returns false.
            if (!TextUtils.isEmpty(firstNameEdit.getText().toString().trim()) && TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(firstNameEdit.getText().toString())) {
                firstNameEdit.setError(context.getString(R.string.engAlphaOnly));
                return false;
            } else if (!TextUtils.isEmpty(firstNameEdit.getText().toString().trim()) && TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(firstNameEdit.getText().toString())) {
                firstNameEdit.setError(context.getString(R.string.gujAlphaOnly));
                return false;
            } else if (!TextUtils.isEmpty(middleNameEdit.getText().toString().trim()) && TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(middleNameEdit.getText().toString())) {
                middleNameEdit.setError(context.getString(R.string.engAlphaOnly));
                return false;
            } else if (!TextUtils.isEmpty(middleNameEdit.getText().toString().trim()) && TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(middleNameEdit.getText().toString())) {
                middleNameEdit.setError(context.getString(R.string.gujAlphaOnly));
                return false;
            } else if (!TextUtils.isEmpty(lastNameEdit.getText().toString().trim()) && TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(lastNameEdit.getText().toString())) {
                lastNameEdit.setError(context.getString(R.string.engAlphaOnly));
                return false;
            } else if (!TextUtils.isEmpty(lastNameEdit.getText().toString().trim()) && TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(lastNameEdit.getText().toString())) {
                lastNameEdit.setError(context.getString(R.string.gujAlphaOnly));
                return false;
            } else if (!TextUtils.isEmpty(mobileNoEdit.getText().toString().trim()) && (mobileNoEdit.getText().toString().length() != 10)) {
                mobileNoEdit.setError(context.getResources().getString(R.string.validMobileNo));
                return false;
            }
            return true;
        }

        /**
         * Sends rationCardNo from bindHead, not the typed card number, plus the relation id at the
         * spinner's position; at position 0 that is the placeholder's id. Every text value is
         * trimmed, and the trailing empty strings fill the remaining constructor arguments.
         */
        public MemberUpdateRequest buildMember(){
            return new MemberUpdateRequest(rationCardNo,
                    relationItems.get(relationSpinner.getSelectedItemPosition()).getRelationId(),
                    firstNameEdit.getText().toString().trim(),
                    middleNameEdit.getText().toString().trim(),
                    lastNameEdit.getText().toString().trim(),
                    address1Edit.getText().toString().trim(),
                    address2Edit.getText().toString().trim(),
                    address3Edit.getText().toString().trim(),
                    address4Edit.getText().toString().trim(),
                    wardNoEdit.getText().toString().trim(),
                    pinCodeEdit.getText().toString().trim(),
                    mobileNoEdit.getText().toString().trim(),
                    "","", "","","","","","","","","","");
        }

        @Override
        public void onClick(View view) {
            // The search starts only when the card number passes validateNotEmpty, and the
            // untrimmed text is passed on.
            if (searchListener != null && rationCardNoEdit.validateNotEmpty())
                searchListener.onSearch(rationCardNoEdit.getText().toString());
        }
    }

    /**
     * Does nothing until the head row exists. It fills the row only once per setShowEnabled call,
     * because headBound is set on the first pass. Non-empty values overwrite the views; empty ones
     * leave what is there.
     */
    public void bindHead(MemberUpdateRequest headMember) {
        if (headHolder != null) {
            if (!headBound) {
                headBound = true;

                if (!TextUtils.isEmpty(headMember.getRationCardNo())) {
                    headHolder.rationCardNoEdit.setText(headMember.getRationCardNo());
                    // Stored for buildMember, so the submitted card number is the one bound here.
                    rationCardNo = headMember.getRationCardNo();
                }
                if (!TextUtils.isEmpty(headMember.getFirstNm()))
                    headHolder.firstNameEdit.setText(headMember.getFirstNm());
                if (!TextUtils.isEmpty(headMember.getLastNm()))
                    headHolder.lastNameEdit.setText(headMember.getLastNm());
                if (!TextUtils.isEmpty(headMember.getMiddleNm()))
                    headHolder.middleNameEdit.setText(headMember.getMiddleNm());
                if (!TextUtils.isEmpty(headMember.getAddr1()))
                    headHolder.address1Edit.setText(headMember.getAddr1());
                if (!TextUtils.isEmpty(headMember.getAddr2()))
                    headHolder.address2Edit.setText(headMember.getAddr2());
                if (!TextUtils.isEmpty(headMember.getAddr3()))
                    headHolder.address3Edit.setText(headMember.getAddr3());
                if (!TextUtils.isEmpty(headMember.getAddr4()))
                    headHolder.address4Edit.setText(headMember.getAddr4());
                if (!TextUtils.isEmpty(headMember.getWardno()))
                    headHolder.wardNoEdit.setText(headMember.getWardno());
                if (!TextUtils.isEmpty(headMember.getPinCode()))
                    headHolder.pinCodeEdit.setText(headMember.getPinCode());
                if (!TextUtils.isEmpty(headMember.getMobileNo()))
                    headHolder.mobileNoEdit.setText(headMember.getMobileNo());
                // The relation is selected only if relations are loaded and one matches
                // headMember's id.
                if (!TextUtils.isEmpty(headMember.getRelId()) && relationItems.size() > 1) {
                    for (int i = 0; i < relationItems.size(); i++) {
                        if (TextUtils.equals(relationItems.get(i).getRelationId(), headMember.getRelId())) {
                            headHolder.relationSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Only stores the value. It reaches the views when the head row is created or when bindHead is
     * called.
     */
    public void setHeadMember(MemberUpdateRequest headMember) {
        this.headMember = headMember;
    }

    /**
     * Clearing headBound lets the next bindHead call refill the head row.
     */
    public void setShowEnabled(boolean enabled){
        headBound = false;
        showEnabled = enabled;
    }

    /**
     * Rebuilds the reason list with a placeholder first, so lookup item k lands at spinner
     * position k + 1. The shared adapter then updates every member row.
     */
    public void setReasons(List<LookupDescItem> lookup){
        reasonItems.clear();
        reasonItems.add(new LookupDescItem(context.getString(R.string.reason), context.getString(R.string.reason)));
        reasonItems.addAll(lookup);
        reasonAdapter.notifyDataSetChanged();
    }

    public void setPendingChanges(List<LookupItem2> changes){

    }

    /**
     * Same layout as setReasons: placeholder at 0 and lookup item k at position k + 1. The shared
     * adapter refreshes all member rows.
     */
    public void setNewRelations(List<Relation> lookup){
        newRelationItems.clear();
        newRelationItems.add(new Relation(context.getResources().getString(R.string.relationship)));
        newRelationItems.addAll(lookup);
        memberRelationAdapter.notifyDataSetChanged();
    }

    /**
     * Head relations loaded after the head row exists are shown through headRelationAdapter. The
     * form's relation id is then selected again, since the constructor could not match it against
     * a placeholder-only list.
     */
    public void setRelations(List<Relation> lookup){
        relationItems.clear();
        relationItems.add(new Relation(context.getResources().getString(R.string.relationship)));
        relationItems.addAll(lookup);
        if (headRelationAdapter != null)
            headRelationAdapter.notifyDataSetChanged();

        if (headHolder != null && rationCard != null && !TextUtils.isEmpty(rationCard.getRelId()) && relationItems.size() > 1) {
            for (int i = 0; i < relationItems.size(); i++) {
                if (TextUtils.equals(relationItems.get(i).getRelationId(), rationCard.getRelId())) {
                    headHolder.relationSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Shows one member read-only and lets the user mark it for removal and choose its new relation
     * and reason. Each listener writes the choice into members at getAdapterPosition().
     */
    public class MemberRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView serialNoView,firstNameView,lastNameView,middleNameView, ageView,relationView,sexView, birthDateView;
        CheckBox deleteCheck;
        EditText otherReasonEdit;
        Spinner relationSpinner;
        Spinner reasonSpinner;
        String otherReason = "";

        public MemberRowHolder (View v){
            super(v);
            this.serialNoView = (TextView) v.findViewById(R.id.txtSerialNo);
            this.firstNameView = (TextView) v.findViewById(R.id.txtFirstName);
            this.middleNameView = (TextView) v.findViewById(R.id.txtMiddleName);
            this.lastNameView = (TextView) v.findViewById(R.id.txtLastName);
            this.relationView = (TextView) v.findViewById(R.id.txtRelation);
            this.ageView = (TextView) v.findViewById(R.id.txtAge);
            this.sexView = (TextView) v.findViewById(R.id.txtSex);
            this.birthDateView = (TextView) v.findViewById(R.id.txtBirthDate);

            this.deleteCheck = (CheckBox) v.findViewById(R.id.chkMemDelete);
            this.relationSpinner = (Spinner) v.findViewById(R.id.spnNewRelation);
            reasonSpinner = (Spinner) v.findViewById(R.id.spnReason);
            otherReasonEdit = (EditText) itemView.findViewById(R.id.edtOtherReason);

            relationSpinner.setAdapter(memberRelationAdapter);
            reasonSpinner.setAdapter(reasonAdapter);

            // Stores "1" or "0" on the member, and onBindViewHolder reads the same flag back.
            deleteCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        members.get(getAdapterPosition()).setIsRemoved("1");
                    } else {
                        members.get(getAdapterPosition()).setIsRemoved("0");
                    }
                }
            });

            relationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The placeholder clears the relation id and name. A real choice is stored
                    // only when members has more than one element; with a single-element list the
                    // earlier value stays.
                    if (position == 0) {
                        members.get(getAdapterPosition()).setRelationId("");
                        members.get(getAdapterPosition()).setRelationName("");
                    } else if (position != 0 && members.size() > 1) {
                        members.get(getAdapterPosition()).setRelationId(newRelationItems.get(position).getRelationId());
                        members.get(getAdapterPosition()).setRelationName(newRelationItems.get(position).getRelationName());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Same rule for the reason. The placeholder clears value and name, and a real
                    // choice stores its val1 and English label only when members has more than one
                    // element.
                    if (position == 0) {
                        members.get(getAdapterPosition()).setReason("");
                        members.get(getAdapterPosition()).setReasonName("");
                    }
                    else if (members.size() > 1) {
                        members.get(getAdapterPosition()).setReason(reasonItems.get(position).getVal1());
                        members.get(getAdapterPosition()).setReasonName(reasonItems.get(position).getLookDescEn());
                    }

                    // Mirrors the reset in onBindViewHolder for a live change. The held
                    // otherReason is shown once when the Other entry is picked and is then
                    // cleared, so picking it again starts empty.
                    if (position == 0) {
                        otherReasonEdit.setEnabled(false);
                        otherReasonEdit.setText("");
                    } else if (position != 1 && position == (reasonItems.size() - 1) && reasonItems.get(position).getLookDescEn().contains("Other")) {
                        otherReasonEdit.setEnabled(true);
                        otherReasonEdit.setText(otherReason);
                        otherReason = "";
                    } else {
                        otherReasonEdit.setEnabled(false);
                        otherReasonEdit.setText(reasonItems.get(position).getLookDescEn());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Ignores this row's views and checks the whole list from index 1, so the first element is
         * never checked. Alerts follow the order: no member flagged, then a missing relation, then
         * a missing reason. Example: two flagged members, one without a reason, give selected
         * true, relation true and reason false, so the reason alert shows.
         */
        public boolean validate(){
            Boolean selected = false;
            Boolean relation = true;
            Boolean reason = true;

            for (int i = 1; i <members.size(); i++) {
                if (!TextUtils.isEmpty(members.get(i).getIsRemoved()) && TextUtils.equals(members.get(i).getIsRemoved(), "1")) {
                    selected = true;
                    if (TextUtils.isEmpty(members.get(i).getReason()))
                        reason = false;
                    if (TextUtils.isEmpty(members.get(i).getRelationId()))
                        relation = false;
                }
            }
            if (! selected) {
                ((MyApplication)context.getApplicationContext())
                        .showAlertDialog("Please select member for remove name from rationcard",
                                context );
                return false;
            } else if (!relation) {
                ((MyApplication)context.getApplicationContext())
                        .showAlertDialog("Please select New Relation of removal member.",
                                context );
                return false;
            } else if (!reason) {
                ((MyApplication)context.getApplicationContext())
                        .showAlertDialog("Please select reason of removal member.",
                                context );
                return false;
            }
            return true;
        }
    }
}
