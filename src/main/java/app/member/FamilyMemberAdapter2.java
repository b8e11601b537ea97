/*
 * Shows a family list in a RecyclerView where a null entry in members becomes an editable
 * head-of-family form and every other entry becomes a read-only member row. The form holder is
 * kept in headHolder when created, and isHeadValid, getHeadDetails, setHeadDetails, setReasons and
 * setRelations all work through it. The reasons and relations lists are shared with the form's
 * spinner adapters, which the form's constructor creates, so setReasons and setRelations must run
 * only after the form row exists. The Show button hands the typed card number to
 * CardSearchListener, and validation keeps failing until setHeadDetails delivers a card number
 * back.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.form.RationCardApplicationV2;
import app.model.CitizenDetails2;
import app.model.LookupDescItem;
import app.model.LookupItem2;
import app.model.MemberUpdateRequest;
import app.model.Relation;
import app.util.AppUtils;
import ui.spinner.PlaceSpinnerAdapter;
import ui.spinner.StateSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Two view types are served: 0 for the head form and rowViewType for member rows; which one a
 * position gets depends only on whether its list entry is null.
 */
public class FamilyMemberAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for member rows; any other value passed to onCreateViewHolder builds the head
     * form.
     */
    private final int rowViewType = 1;

    private Context context;

    /**
     * Callback for the Show button; it receives the untrimmed card number text, and only when the
     * card field passes validateNotEmpty.
     */
    public interface CardSearchListener {
        void onCardNumberSubmitted(String cardNo);
    }

    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes show up after a
     * notify call; a null entry marks the head form position.
     */
    private List<CitizenDetails2> members = new ArrayList<CitizenDetails2>();

    /**
     * Index 0 is always a prompt placeholder, so a spinner position maps straight to an index here
     * and position 0 means nothing chosen.
     */
    private List<LookupDescItem> reasons = new ArrayList<LookupDescItem>();

    private RationCardApplicationV2 rationCard;

    /**
     * Set to true only by setHeadDetails when it receives a non-empty card number; validateInput
     * refuses the form until then.
     */
    private boolean cardNoFilled = false;

    /**
     * cardNo is the value buildDetails sends, taken from setHeadDetails rather than the field's
     * current text. reasonOther is pending other-reason text that the reason spinner's listener
     * writes into the field once and then clears.
     */
    private String cardNo = "", reasonOther = "";

    /**
     * Index 0 is a prompt placeholder, matching the relation spinner positions one to one.
     */
    private final List<Relation> relations = new ArrayList<Relation>();

    private CardSearchListener listener;

    /**
     * Null until onCreateViewHolder builds a head form; when several are built, the last one wins.
     */
    private HeadViewHolder headHolder;

    private StateSpinnerAdapter reasonAdapter;

    private PlaceSpinnerAdapter relationAdapter;

    private final String language;

    /**
     * lang is compared with the exact strings "English" and "Gujarati" in validateInput; any other
     * value skips the name script checks.
     */
    public FamilyMemberAdapter2(Context context, List<CitizenDetails2> members, String lang) {
        this.context = context;
        this.members = members;
        this.language = lang;
    }

    /**
     * rationCard is read by the HeadViewHolder constructor to prefill the form, so it only takes
     * effect there if set before the head row is created; setReasons and setRelations also read it
     * to restore saved choices.
     */
    public void setListeners(CardSearchListener listener, RationCardApplicationV2 rationCard) {
        this.listener = listener;
        this.rationCard = rationCard;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the head-of-family form row
        return (members.get(position) != null) ? rowViewType : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Only member rows are bound here; the head form is filled by its constructor and by
        // setHeadDetails, never on rebind.
        if (viewHolder instanceof MemberViewHolder) {

            // Each field falls back to "" when the value is null or empty, so a recycled row never
            // keeps text from the member it showed before.
            if (!TextUtils.isEmpty(members.get(position).getFirstNmEng())) {
                ((MemberViewHolder) viewHolder).firstName.setText(members.get(position).getFirstNmEng());
            } else {
                ((MemberViewHolder) viewHolder).firstName.setText("");
            }

            if (!TextUtils.isEmpty(members.get(position).getLastNmEng())) {
                ((MemberViewHolder) viewHolder).lastName.setText(members.get(position).getLastNmEng());
            } else {
                ((MemberViewHolder) viewHolder).lastName.setText("");
            }

            if (!TextUtils.isEmpty(members.get(position).getMiddleNmEng())) {
                ((MemberViewHolder) viewHolder).middleName.setText(members.get(position).getMiddleNmEng());
            } else {
                ((MemberViewHolder) viewHolder).middleName.setText("");
            }

            if (!TextUtils.isEmpty(members.get(position).getAge())) {
                ((MemberViewHolder) viewHolder).age.setText(members.get(position).getAge());
            } else {
                ((MemberViewHolder) viewHolder).age.setText("");
            }

            if (!TextUtils.isEmpty(members.get(position).getSex())) {
                ((MemberViewHolder) viewHolder).sex.setText(members.get(position).getSex());
            } else {
                ((MemberViewHolder) viewHolder).sex.setText("");
            }

            if (!TextUtils.isEmpty(members.get(position).getRelationName())) {
                ((MemberViewHolder) viewHolder).relation.setText(members.get(position).getRelationName());
            } else {
                ((MemberViewHolder) viewHolder).relation.setText("");
            }

            if (!TextUtils.isEmpty(members.get(position).getSrNo())) {
                ((MemberViewHolder) viewHolder).serialNo.setText(members.get(position).getSrNo());
            } else {
                ((MemberViewHolder) viewHolder).serialNo.setText("");
            }

            if (!TextUtils.isEmpty(members.get(position).getDtBirth())) {
                ((MemberViewHolder) viewHolder).birthDate.setText(members.get(position).getDtBirth());
            } else {
                ((MemberViewHolder) viewHolder).birthDate.setText("");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh = null;

        if (viewType == rowViewType) {

            View row = LayoutInflater.from(context)
                    .inflate(R.layout.rc_member_details_row, viewGroup, false);

            vh = new MemberViewHolder(row);
        } else {

            // Only this branch records the holder in headHolder, which is what lets the public
            // form methods reach it later.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.rc_duplicate, viewGroup, false);

            vh = new HeadViewHolder(v);
            headHolder = (HeadViewHolder) vh;
        }
        return vh;
    }

    /**
     * Returns false when no head form has been created yet, without calling validateInput.
     */
    public boolean isHeadValid() {
        return (headHolder != null) && headHolder.validateInput();
    }

    /**
     * headHolder must be non-null here, so call isHeadValid first; the values come from the form
     * fields plus the stored cardNo.
     */
    public MemberUpdateRequest getHeadDetails() {
        return headHolder.buildDetails();
    }

    /**
     * Only non-empty values overwrite fields, so anything the user typed stays where the new
     * details are blank. A non-empty card number also sets cardNo and cardNoFilled, which
     * validateInput and buildDetails depend on. Does nothing when no head form exists, and
     * headDetails must not be null.
     */
    public void setHeadDetails(MemberUpdateRequest headDetails) {
        if (headHolder != null) {
            if (!TextUtils.isEmpty(headDetails.getRationCardNo())) {
                headHolder.rationCardNo.setText(headDetails.getRationCardNo());
                cardNo = headDetails.getRationCardNo();
                cardNoFilled = true;
            }
            if (!TextUtils.isEmpty(headDetails.getFirstNm()))
                headHolder.headFirstName.setText(headDetails.getFirstNm());
            if (!TextUtils.isEmpty(headDetails.getLastNm()))
                headHolder.headLastName.setText(headDetails.getLastNm());
            if (!TextUtils.isEmpty(headDetails.getMiddleNm()))
                headHolder.headMiddleName.setText(headDetails.getMiddleNm());
            if (!TextUtils.isEmpty(headDetails.getAddr1()))
                headHolder.address1.setText(headDetails.getAddr1());
            if (!TextUtils.isEmpty(headDetails.getAddr2()))
                headHolder.address2.setText(headDetails.getAddr2());
            if (!TextUtils.isEmpty(headDetails.getAddr3()))
                headHolder.address3.setText(headDetails.getAddr3());
            if (!TextUtils.isEmpty(headDetails.getAddr4()))
                headHolder.address4.setText(headDetails.getAddr4());
            if (!TextUtils.isEmpty(headDetails.getWardno()))
                headHolder.wardNo.setText(headDetails.getWardno());
            if (!TextUtils.isEmpty(headDetails.getPinCode()))
                headHolder.pinCode.setText(headDetails.getPinCode());
            if (!TextUtils.isEmpty(headDetails.getMobileNo()))
                headHolder.mobileNo.setText(headDetails.getMobileNo());
        }
    }

    /**
     * Rebuilds the shared list with a new placeholder at index 0 and refreshes the spinner;
     * reasonAdapter is created by the head form, so this needs that form to exist.
     */
    public void setReasons(List<LookupDescItem> items) {
        reasons.clear();
        reasons.add(new LookupDescItem(context.getResources().getString(R.string.reason),
                context.getResources().getString(R.string.reason)));
        reasons.addAll(items);
        reasonAdapter.notifyDataSetChanged();
        int reasonIndex = 0;

        // Picks the first entry whose getVal1 equals the saved reason code. For example, with
        // [placeholder, A, B, Other] and a saved code matching Other, the spinner moves to 3 and
        // reasonIndex becomes 3; with no match reasonIndex stays 0.
        if (rationCard != null && !TextUtils.isEmpty(rationCard.getReason()) && reasons.size() > 1 && headHolder != null) {
            for (int i = 0; i < reasons.size(); i++) {
                if (TextUtils.equals(reasons.get(i).getVal1(), rationCard.getReason())) {
                    headHolder.reasonSpinner.setSelection(i);
                    reasonIndex = i;
                    break;
                }
            }
        }

        if (rationCard != null && headHolder != null) {
            // The saved description is kept only when the chosen entry is the last one and its
            // English text contains "Other". In the example above 3 == size - 1 == 3, so the
            // description is restored; any other choice gives "". Storing it in reasonOther lets
            // the spinner listener write the same text when it reports the selection.
            String rsnOther = (reasonIndex != 0 && reasonIndex == (reasons.size() - 1)
                    && reasons.get(reasonIndex).getLookDescEn()
                    .contains("Other")) ? rationCard.getReasonDesc() : "";
            reasonOther = rsnOther;
            headHolder.otherReason.setText(rsnOther);
        }
    }

    public void setDocuments(List<LookupItem2> documents) {
    }

    /**
     * Same pattern as setReasons: placeholder at 0, then the given items, then a refresh of the
     * spinner adapter that the head form created.
     */
    public void setRelations(List<Relation> items) {
        relations.clear();
        relations.add(new Relation(context.getResources().getString(R.string.relationship)));
        relations.addAll(items);
        relationAdapter.notifyDataSetChanged();

        if (headHolder != null && rationCard != null) {
            // First match wins; if none matches, the spinner stays on whatever position it already
            // had.
            if (!TextUtils.isEmpty(rationCard.getRelId()) && relations.size() > 1) {
                for (int i = 0; i < relations.size(); i++) {
                    // Relations are matched by id, as reasons are matched by code.
                    if (TextUtils.equals(String.valueOf(relations.get(i).getRelationId()), rationCard.getRelId())) {
                        headHolder.relationSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Read-only row for one family member; the edit and delete icons in the layout are always
     * hidden.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        ImageView editButton, deleteButton;
        TextView serialNo;
        TextView firstName;
        TextView middleName;
        TextView lastName;
        TextView relation;
        TextView age;
        TextView sex;
        TextView birthDate;

        public MemberViewHolder(View view) {
            super(view);

            serialNo = (TextView) view.findViewById(R.id.txtSerialNo);
            firstName = (TextView) view.findViewById(R.id.txtFirstName);
            middleName = (TextView) view.findViewById(R.id.txtMiddleName);
            lastName = (TextView) view.findViewById(R.id.txtLastName);
            relation = (TextView) view.findViewById(R.id.txtRelation);
            age = (TextView) view.findViewById(R.id.txtAge);
            sex = (TextView) view.findViewById(R.id.txtSex);
            birthDate = (TextView) view.findViewById(R.id.txtBirthDate);
            deleteButton = (ImageView) view.findViewById(R.id.imgMemberDelete);
            editButton = (ImageView) view.findViewById(R.id.imgMemberEdit);

            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Editable head-of-family form. Its constructor puts placeholders into the shared lists, gives
     * the spinners adapters backed by those same list objects, and prefills fields from rationCard
     * when it is set.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        CustomEditText rationCardNo;
        EditText headFirstName, headLastName, headMiddleName, address1, address2,
                address3, pinCode, address4, mobileNo, epicNo, aadhaarNo, wardNo, otherReason;
        Spinner reasonSpinner, relationSpinner;
        Button showButton;

        public HeadViewHolder(View v) {
            super(v);

            rationCardNo = (CustomEditText) v.findViewById(R.id.edtRationCardNo);
            headFirstName = (EditText) v.findViewById(R.id.edtHeadFName);
            headMiddleName = (EditText) v.findViewById(R.id.edtHeadMName);
            headLastName = (EditText) v.findViewById(R.id.edtHeadLName);
            address1 = (EditText) v.findViewById(R.id.edtAddress1);
            address2 = (EditText) v.findViewById(R.id.edtAddress2);
            address3 = (EditText) v.findViewById(R.id.edtAddress3);
            address4 = (EditText) v.findViewById(R.id.edtAddress4);
            wardNo = (EditText) v.findViewById(R.id.edtWardNo);
            pinCode = (EditText) v.findViewById(R.id.edtPinCode);
            mobileNo = (EditText) v.findViewById(R.id.edtMobileNo);
            epicNo = (EditText) v.findViewById(R.id.edtEPICNo);
            aadhaarNo = (EditText) v.findViewById(R.id.edtAadhaarCard);

            otherReason = (EditText) v.findViewById(R.id.edtOtherReason);
            showButton = (Button) v.findViewById(R.id.btnShow);
            relationSpinner = (Spinner) v.findViewById(R.id.spnRelation);
            reasonSpinner = (Spinner) v.findViewById(R.id.spnReason);
            showButton.setOnClickListener(this);

            // The relation adapter gets the adapter's own relations list, so setRelations can
            // later rebuild that list and refresh this spinner with notifyDataSetChanged.
            relations.add(new Relation(context.getResources().getString(R.string.relationship)));
            relationAdapter = new PlaceSpinnerAdapter(context, relations);
            relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            relationSpinner.setAdapter(relationAdapter);

            // Same sharing for reasons; setReasons later replaces this placeholder with one built
            // from R.string.reason.
            reasons.add(new LookupDescItem(context.getResources().getString(R.string.reasonForNewRationCard),
                    context.getResources().getString(R.string.reasonForNewRationCard)));
            reasonAdapter = new StateSpinnerAdapter(context, reasons);
            reasonAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            reasonSpinner.setAdapter(reasonAdapter);
            // On each selection the other-reason field is enabled only for a trailing "Other"
            // entry and is then given the pending reasonOther text.
            reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // The free-text reason is only editable for the trailing "Other" entry
                    otherReason.setEnabled((pos != 0)
                            && (pos == (reasons.size() - 1))
                            && reasons.get(pos).getLookDescEn().contains("Other"));
                    // Clearing after the write means only the first selection after a restore
                    // shows the saved text. For example, the restored Other entry shows it, and a
                    // later switch to another reason sets the field to "" and disables it.
                    otherReason.setText(reasonOther);
                    reasonOther = "";
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Prefills only non-empty values. The card number is shown here but does not set
            // cardNo or cardNoFilled, so Show must still bring back details through
            // setHeadDetails.
            if (rationCard != null) {
                if (!TextUtils.isEmpty(rationCard.getRationCardNo())) {
                    rationCardNo.setText(rationCard.getRationCardNo());
                }
                if (!TextUtils.isEmpty(rationCard.getFirstNm()))
                    headFirstName.setText(rationCard.getFirstNm());
                if (!TextUtils.isEmpty(rationCard.getMiddleNm()))
                    headMiddleName.setText(rationCard.getMiddleNm());
                if (!TextUtils.isEmpty(rationCard.getLastNm()))
                    headLastName.setText(rationCard.getLastNm());
                if (!TextUtils.isEmpty(rationCard.getAddr1()))
                    address1.setText(rationCard.getAddr1());
                if (!TextUtils.isEmpty(rationCard.getAddr2()))
                    address2.setText(rationCard.getAddr2());
                if (!TextUtils.isEmpty(rationCard.getAddr3()))
                    address3.setText(rationCard.getAddr3());
                if (!TextUtils.isEmpty(rationCard.getAddr4()))
                    address4.setText(rationCard.getAddr4());
                if (!TextUtils.isEmpty(rationCard.getWardNo()))
                    wardNo.setText(rationCard.getWardNo());
                if (!TextUtils.isEmpty(rationCard.getPinCode()))
                    pinCode.setText(rationCard.getPinCode());
                if (!TextUtils.isEmpty(rationCard.getIdProofEpicNo()))
                    epicNo.setText(rationCard.getIdProofEpicNo());
                if (!TextUtils.isEmpty(rationCard.getMobileNo()))
                    mobileNo.setText(rationCard.getMobileNo());
                if (!TextUtils.isEmpty(rationCard.getAadhaarNo()))
                    aadhaarNo.setText(rationCard.getAadhaarNo());
                if (!TextUtils.isEmpty(rationCard.getReasonDesc()))
                    otherReason.setText(rationCard.getReasonDesc());
                // Set even when the description is empty, because it is the text the reason
                // listener writes on its first selection event.
                reasonOther = rationCard.getReasonDesc();
            }
        }

        /**
         * Checks run in a fixed order and stop at the first failure, so only one error shows at a
         * time: card field not empty, relation chosen, details loaded, name scripts per language,
         * reason chosen, then mobile length.
         */
        private boolean validateInput() {

            if (!rationCardNo.validateNotEmpty()) {
                return false;
            }
            // Position 0 is the placeholder. The selected item view is expected to be a
            // LinearLayout whose first child is a TextView, and that text is turned red with an
            // error icon and a prompt.
            if (relationSpinner.getSelectedItemPosition() == 0) {
                LinearLayout selectedLayoutForErrorOnSpinner = (LinearLayout) relationSpinner.getSelectedView();
                if (selectedLayoutForErrorOnSpinner != null &&
                        selectedLayoutForErrorOnSpinner.getChildCount() > 0) {
                    TextView selectedTextViewForErrorOnSpinner = (TextView) selectedLayoutForErrorOnSpinner.getChildAt(0);
                    selectedTextViewForErrorOnSpinner.setError("");
                    selectedTextViewForErrorOnSpinner.setTextColor(ContextCompat.getColor(context, R.color.require));
                    selectedTextViewForErrorOnSpinner.setText(context.getString(R.string.selectRelationship));
                }

                return false;
            }

            // The card number was typed but details have not come back through setHeadDetails, so
            // an alert asks the user to press Show.
            if (!cardNoFilled) {
                ((MyApplication) context.getApplicationContext())
                        .showAlertDialog(context.getResources().getString(R.string.showButtonClicked), context);
                return false;
            } else {
                // A blank name passes. With English a name containing Gujarati characters fails,
                // and with Gujarati a name that is not Gujarati text fails, as judged by AppUtils.
                if (!TextUtils.isEmpty(headFirstName.getText().toString().trim()) && TextUtils.equals(language, "English")
                        && !AppUtils.hasNoGujaratiChars(headFirstName.getText().toString())) {
                    headFirstName.setError(context.getString(R.string.engAlphaOnly));
                    return false;
                } else if (!TextUtils.isEmpty(headFirstName.getText().toString().trim()) && TextUtils.equals(language, "Gujarati")
                        && !AppUtils.isGujaratiText(headFirstName.getText().toString())) {
                    headFirstName.setError(context.getString(R.string.gujAlphaOnly));
                    return false;
                }

                if (!TextUtils.isEmpty(headMiddleName.getText().toString().trim()) && TextUtils.equals(language, "English")
                        && !AppUtils.hasNoGujaratiChars(headMiddleName.getText().toString())) {
                    headMiddleName.setError(context.getString(R.string.engAlphaOnly));
                    return false;
                } else if (!TextUtils.isEmpty(headMiddleName.getText().toString().trim()) && TextUtils.equals(language, "Gujarati")
                        && !AppUtils.isGujaratiText(headMiddleName.getText().toString())) {
                    headMiddleName.setError(context.getString(R.string.gujAlphaOnly));
                    return false;
                }

                if (!TextUtils.isEmpty(headLastName.getText().toString().trim()) && TextUtils.equals(language, "English")
                        && !AppUtils.hasNoGujaratiChars(headLastName.getText().toString())) {
                    headLastName.setError(context.getString(R.string.engAlphaOnly));
                    return false;
                } else if (!TextUtils.isEmpty(headLastName.getText().toString().trim()) && TextUtils.equals(language, "Gujarati")
                        && !AppUtils.isGujaratiText(headLastName.getText().toString())) {
                    headLastName.setError(context.getString(R.string.gujAlphaOnly));
                    return false;
                }

                // The reason check comes after the name checks, so a name error is reported before
                // a missing reason.
                if (reasonSpinner.getSelectedItemPosition() == 0) {
                    LinearLayout selectedLayoutForErrorOnSpinner = (LinearLayout) reasonSpinner.getSelectedView();
                    if (selectedLayoutForErrorOnSpinner != null &&
                            selectedLayoutForErrorOnSpinner.getChildCount() > 0) {
                        TextView selectedTextViewForErrorOnSpinner = (TextView) selectedLayoutForErrorOnSpinner.getChildAt(0);
                        selectedTextViewForErrorOnSpinner.setError("");
                        selectedTextViewForErrorOnSpinner.setTextColor(ContextCompat.getColor(context, R.color.require));
                        selectedTextViewForErrorOnSpinner.setText(context.getString(R.string.selectReason));
                    }

                    return false;
                }

                // A blank number passes. Otherwise the untrimmed length must be exactly 10, so
                // "9876543210" passes while the same digits with a leading space (length 11) fail.
                if (!TextUtils.isEmpty(mobileNo.getText().toString().trim()) && mobileNo.getText().toString().length() != 10) {
                    mobileNo.setError(context.getString(R.string.validMobileNo));
                    return false;
                }
            }
            return true;
        }

        /**
         * Relation id and reason code are looked up by spinner position in the shared lists, so
         * without prior validation the placeholder entries at index 0 would be used. The trailing
         * eight empty strings fill the remaining constructor parameters.
         */
        public MemberUpdateRequest buildDetails() {
            return new MemberUpdateRequest(cardNo, relations.get(relationSpinner.getSelectedItemPosition()).getRelationId(),
                    headFirstName.getText().toString().trim(), headMiddleName.getText().toString().trim(),
                    headLastName.getText().toString().trim(), address1.getText().toString().trim(),
                    address2.getText().toString().trim(), address3.getText().toString().trim(),
                    address4.getText().toString().trim(), wardNo.getText().toString().trim(),
                    pinCode.getText().toString().trim(), mobileNo.getText().toString().trim(),
                    epicNo.getText().toString().trim(), aadhaarNo.getText().toString().trim(),
                    reasons.get(reasonSpinner.getSelectedItemPosition()).getVal1(), otherReason.getText().toString().trim(),
                    "", "", "", "",
                    "", "", "", "");
        }

        /**
         * Only btnShow is handled, and nothing happens while no listener has been set through
         * setListeners.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                switch (v.getId()) {
                    case R.id.btnShow: {
                        // The card number is sent only when the field passes validateNotEmpty, and
                        // the text goes out untrimmed.
                        if (rationCardNo.validateNotEmpty()) {
                            listener.onCardNumberSubmitted(rationCardNo.getText().toString());
                        }
                    }
                    break;
                }
            }
        }
    }
}
