/*
 * Drives a two-kind RecyclerView for a ration-card form: a null entry in the member list becomes
 * one editable head-of-family form row, and every other entry becomes a row showing one member
 * with editable English name fields. The head row's holder is kept in headHolder, and the outer
 * methods canSubmit, getRecord, fillForm, setReasons and setRelationships all reach the form
 * through it. The relationship and reason lookups are shared lists that always start with a
 * placeholder item, so position 0 means nothing chosen. The host presses the show button to get
 * onSubmit with the typed card number, then calls fillForm with the fetched record, which sets the
 * card number that validation and getRecord depend on.
 */
package app.member;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.form.RationCardForm2;
import app.model.CitizenDetails2;
import app.model.LookupItem2;
import app.model.MemberUpdateRequest;
import ui.spinner.BlockSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the member list it was given and writes English-name edits from member rows straight back
 * into those member objects.
 */
public class MemberFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for member rows; the head row uses 0, so getItemViewType and onCreateViewHolder
     * must agree on these two values.
     */
    private final int viewType = 1;

    private Context context;
    private SubmitListener submitListener;
    /**
     * Assigned only when onCreateViewHolder builds the head row, so it stays null until the list
     * has laid out a null entry.
     */
    private HeadViewHolder headHolder;
    /**
     * Read in HeadViewHolder's constructor to prefill fields, so setListeners must run before the
     * head row is created or the prefill is skipped.
     */
    private RationCardForm2 formData;
    private List<CitizenDetails2> members = new ArrayList<>();
    private final String label;
    /**
     * Both adapters are created in HeadViewHolder's constructor, so setRelationships and
     * setReasons call notifyDataSetChanged on them only after the head row exists.
     */
    private BlockSpinnerAdapter relationAdapter, reasonAdapter;
    private List<LookupItem2> relationships = new ArrayList<>();
    private List<LookupItem2> reasons = new ArrayList<>();
    /**
     * Becomes true only in fillForm when the fetched record carries a card number; validateForm
     * refuses to pass until then.
     */
    private boolean hasCardNo = false;
    /**
     * The card number sent by buildRecord comes from here, the value fillForm last received, not
     * from whatever is typed in edtRationCardNo.
     */
    private String cardNo = "";

    public MemberFormAdapter(Context context, List<CitizenDetails2> members, String label) {
        this.context = context;
        this.members = members;
        this.label = label;
    }

    public void setListeners(SubmitListener submitListener, RationCardForm2 formData) {
        this.submitListener = submitListener;
        this.formData = formData;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    // A null entry stands for the head-of-family form row
    @Override
    public int getItemViewType(int position) {
        if (members.get(position) == null) {
            return 0;
        } else {
            return viewType;
        }
    }

    /**
     * Returns false while the head row has not been created yet, and otherwise runs the full
     * head-form validation, which also marks the first failing field.
     */
    public boolean canSubmit() {
        return headHolder != null && headHolder.validateForm();
    }

    /**
     * Dereferences headHolder directly, so it relies on the head row existing; calling canSubmit
     * first checks the same holder.
     */
    public MemberUpdateRequest getRecord() {
        return headHolder.buildRecord();
    }

    /**
     * Only member rows are bound; the head row keeps the values set by its constructor and by
     * fillForm.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MemberViewHolder) {
            // Each field is set to the member's value or to an empty string, so a recycled row
            // never shows the text of the member it showed before. Setting the English name fields
            // here also fires their text watchers, which write the same trimmed text back into
            // this member.
            if (!TextUtils.isEmpty(members.get(position).getFirstNm()))
                ((MemberViewHolder) viewHolder).txtFirstName.setText(members.get(position).getFirstNm());
            else
                ((MemberViewHolder) viewHolder).txtFirstName.setText("");

            if (!TextUtils.isEmpty(members.get(position).getLastNm()))
                ((MemberViewHolder) viewHolder).txtLastName.setText(members.get(position).getLastNm());
            else
                ((MemberViewHolder) viewHolder).txtLastName.setText("");

            if (!TextUtils.isEmpty(members.get(position).getMiddleNm()))
                ((MemberViewHolder) viewHolder).txtMiddleName.setText(members.get(position).getMiddleNm());
            else
                ((MemberViewHolder) viewHolder).txtMiddleName.setText("");

            if (!TextUtils.isEmpty(members.get(position).getAge()))
                ((MemberViewHolder) viewHolder).txtAge.setText(members.get(position).getAge());
            else
                ((MemberViewHolder) viewHolder).txtAge.setText("");

            if (!TextUtils.isEmpty(members.get(position).getSex()))
                ((MemberViewHolder) viewHolder).txtSex.setText(members.get(position).getSex());
            else
                ((MemberViewHolder) viewHolder).txtSex.setText("");

            if (!TextUtils.isEmpty(members.get(position).getRelationName()))
                ((MemberViewHolder) viewHolder).txtRelation.setText(members.get(position).getRelationName());
            else
                ((MemberViewHolder) viewHolder).txtRelation.setText("");

            if (!TextUtils.isEmpty(members.get(position).getSrNo()))
                ((MemberViewHolder) viewHolder).txtSrNo.setText(members.get(position).getSrNo());
            else
                ((MemberViewHolder) viewHolder).txtSrNo.setText("");

            if (!TextUtils.isEmpty(members.get(position).getFirstNameEng()))
                ((MemberViewHolder) viewHolder).edtFirstNameEng.setText(members.get(position).getFirstNameEng());
            else
                ((MemberViewHolder) viewHolder).edtFirstNameEng.setText("");

            if (!TextUtils.isEmpty(members.get(position).getMiddleNameEng()))
                ((MemberViewHolder) viewHolder).edtMiddleNameEng.setText(members.get(position).getMiddleNameEng());
            else
                ((MemberViewHolder) viewHolder).edtMiddleNameEng.setText("");

            if (!TextUtils.isEmpty(members.get(position).getLastNameEng()))
                ((MemberViewHolder) viewHolder).edtHeadLNameEng.setText(members.get(position).getLastNameEng());
            else
                ((MemberViewHolder) viewHolder).edtHeadLNameEng.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parameter shadows the field, hence this.viewType; anything other than 1, in practice
        // 0 for a null entry, builds the head row.
        if (viewType == this.viewType) {
            return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_cancel_row, parent, false));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_cancel, parent, false);
            // Every head row created replaces the stored holder, so the outer methods always act
            // on the newest head row.
            headHolder = new HeadViewHolder(view);
            return headHolder;
        }
    }

    /**
     * Binds the head-of-family form, owns the relationship and reason spinners, and turns the show
     * button into a card-number lookup request.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomEditText edtRationCardNo;
        EditText edtHeadFName, edtHeadMName, edtHeadLName, edtAddress1, edtAddress2, edtAddress3, edtAddress4, edtWardNo, edtPinCode,
                edtMobileNo, edtEPICNo, edtAadhaarCard, edtFpsUID, edtFpsName, edtAreaID, edtAreaName, edtOtherReason;
        Spinner spnRelation, spnReason;
        Button btnShow;

        public HeadViewHolder(View view) {
            super(view);

            edtRationCardNo = (CustomEditText) view.findViewById(R.id.edtRationCardNo);
            edtHeadFName = (EditText) view.findViewById(R.id.edtHeadFName);
            edtHeadMName = (EditText) view.findViewById(R.id.edtHeadMName);
            edtHeadLName = (EditText) view.findViewById(R.id.edtHeadLName);
            edtAddress1 = (EditText) view.findViewById(R.id.edtAddress1);
            edtAddress2 = (EditText) view.findViewById(R.id.edtAddress2);
            edtAddress3 = (EditText) view.findViewById(R.id.edtAddress3);
            edtAddress4 = (EditText) view.findViewById(R.id.edtAddress4);
            edtWardNo = (EditText) view.findViewById(R.id.edtWardNo);
            edtPinCode = (EditText) view.findViewById(R.id.edtPinCode);
            edtMobileNo = (EditText) view.findViewById(R.id.edtMobileNo);
            edtEPICNo = (EditText) view.findViewById(R.id.edtEPICNo);
            edtAadhaarCard = (EditText) view.findViewById(R.id.edtAadhaarCard);
            edtFpsUID = (EditText) view.findViewById(R.id.edtFpsUID);
            edtFpsName = (EditText) view.findViewById(R.id.edtFPSName);
            edtAreaID = (EditText) view.findViewById(R.id.edtAreaID);
            edtAreaName = (EditText) view.findViewById(R.id.edtAreaName);
            edtOtherReason = (EditText) view.findViewById(R.id.edtOtherReason);
            spnRelation = (Spinner) view.findViewById(R.id.spnRelation);
            spnReason = (Spinner) view.findViewById(R.id.spnReason);
            btnShow = (Button) view.findViewById(R.id.btnShow);

            // Position 0 of each lookup list is a placeholder whose both values are the label
            // string; validateForm treats position 0 as no choice, and the setters rebuild this
            // placeholder when real items arrive.
            relationships.add(new LookupItem2(context.getResources().getString(R.string.relationship), context.getResources().getString(R.string.relationship)));
            relationAdapter = new BlockSpinnerAdapter(context, relationships);
            relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            spnRelation.setAdapter(relationAdapter);

            reasons.add(new LookupItem2(context.getResources().getString(R.string.reason), context.getResources().getString(R.string.reason)));
            reasonAdapter = new BlockSpinnerAdapter(context, reasons);
            reasonAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            spnReason.setAdapter(reasonAdapter);

            btnShow.setOnClickListener(this);

            spnReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Enables the free-text reason field only when the last item is chosen, it is
                    // not the placeholder, and its English description contains "Other". With a
                    // list of placeholder plus three reasons ending in "Other", choosing position
                    // 3 enables the field and any other position disables it.
                    if (position != 0 && position == reasons.size() - 1 && reasons.get(position).getLookDescEn().contains("Other"))
                        edtOtherReason.setEnabled(true);
                    else
                        edtOtherReason.setEnabled(false);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Fills only fields whose saved value is non-empty, leaving the layout defaults in
            // place for the rest.
            if (formData != null) {
                if (!TextUtils.isEmpty(formData.getRationCardNo()))
                    edtRationCardNo.setText(formData.getRationCardNo());
                if (!TextUtils.isEmpty(formData.getFirstNm()))
                    edtHeadFName.setText(formData.getFirstNm());
                if (!TextUtils.isEmpty(formData.getMiddleNm()))
                    edtHeadMName.setText(formData.getMiddleNm());
                if (!TextUtils.isEmpty(formData.getLastNm()))
                    edtHeadLName.setText(formData.getLastNm());
                if (!TextUtils.isEmpty(formData.getAddr1()))
                    edtAddress1.setText(formData.getAddr1());
                if (!TextUtils.isEmpty(formData.getAddr2()))
                    edtAddress2.setText(formData.getAddr2());
                if (!TextUtils.isEmpty(formData.getAddr3()))
                    edtAddress3.setText(formData.getAddr3());
                if (!TextUtils.isEmpty(formData.getAddr4()))
                    edtAddress4.setText(formData.getAddr4());
                if (!TextUtils.isEmpty(formData.getWardNo()))
                    edtWardNo.setText(formData.getWardNo());
                if (!TextUtils.isEmpty(formData.getPinCode()))
                    edtPinCode.setText(formData.getPinCode());
                if (!TextUtils.isEmpty(formData.getIdProofEpicNo()))
                    edtEPICNo.setText(formData.getIdProofEpicNo());
                if (!TextUtils.isEmpty(formData.getApplMobileNo()))
                    edtMobileNo.setText(formData.getApplMobileNo());
                if (!TextUtils.isEmpty(formData.getAadhaarNo()))
                    edtAadhaarCard.setText(formData.getAadhaarNo());
            }
        }

        /**
         * Checks run in a fixed order and stop at the first failure, so only one problem is shown
         * per attempt: card number typed, card number fetched, relationship chosen, reason chosen,
         * then mobile number length.
         */
        private boolean validateForm() {
            if (!edtRationCardNo.validateNotEmpty()) {
                return false;
            }
            // A typed card number is not enough; the user must first press show so that fillForm
            // records a fetched card number, otherwise an alert asks them to do so.
            if (!hasCardNo) {
                ((MyApplication) context.getApplicationContext()).showAlertDialog(context.getResources().getString(R.string.showButtonClicked), context);
                return false;
            }
            if (spnRelation.getSelectedItemPosition() == 0) {
                // Treats the spinner's selected view as a LinearLayout whose first child is a
                // TextView, and rewrites that placeholder text in the required color as a prompt;
                // the check still fails when no such view is found.
                LinearLayout lnl = (LinearLayout) spnRelation.getSelectedView();
                if (lnl != null && lnl.getChildCount() > 0) {
                    TextView txt = (TextView) lnl.getChildAt(0);
                    txt.setError("");
                    txt.setTextColor(ContextCompat.getColor(context, R.color.require));
                    txt.setText(context.getString(R.string.selectRelationship));
                }
                return false;
            }
            if (spnReason.getSelectedItemPosition() == 0) {
                LinearLayout lnl = (LinearLayout) spnReason.getSelectedView();
                if (lnl != null && lnl.getChildCount() > 0) {
                    TextView txt = (TextView) lnl.getChildAt(0);
                    txt.setError("");
                    txt.setTextColor(ContextCompat.getColor(context, R.color.require));
                    txt.setText(context.getString(R.string.selectReason));
                }
                return false;
            }
            // A blank mobile number passes; a non-blank one must be exactly 10 characters long.
            // The length is taken on the untrimmed text, so "12345" fails with length 5 and
            // surrounding spaces count toward the 10.
            if (!TextUtils.isEmpty(edtMobileNo.getText().toString().trim()) && edtMobileNo.getText().toString().length() != 10) {
                edtMobileNo.setError(context.getString(R.string.validMobileNo));
                return false;
            }
            return true;
        }

        /**
         * Builds the request from trimmed field text plus the ids of the selected relationship and
         * reason; positions not collected by this form are filled with empty strings.
         */
        public MemberUpdateRequest buildRecord() {
            // Uses the fetched cardNo rather than the card number text, so the request matches the
            // record fillForm loaded even if the field was edited afterwards.
            return new MemberUpdateRequest(cardNo,
                    relationships.get(spnRelation.getSelectedItemPosition()).getVal1(),
                    "",
                    edtHeadFName.getText().toString().trim(),
                    edtHeadMName.getText().toString().trim(),
                    edtHeadLName.getText().toString().trim(),
                    "",
                    edtAddress1.getText().toString().trim(),
                    edtAddress2.getText().toString().trim(),
                    edtAddress3.getText().toString().trim(),
                    edtAddress4.getText().toString().trim(),
                    edtWardNo.getText().toString().trim(),
                    edtPinCode.getText().toString().trim(),
                    edtMobileNo.getText().toString().trim(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    edtEPICNo.getText().toString().trim(),
                    edtAadhaarCard.getText().toString().trim(),
                    reasons.get(spnReason.getSelectedItemPosition()).getVal1(),
                    edtOtherReason.getText().toString().trim(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    edtFpsUID.getText().toString().trim(),
                    edtFpsName.getText().toString().trim(),
                    edtAreaID.getText().toString().trim(),
                    edtAreaName.getText().toString().trim());
        }

        @Override
        public void onClick(View v) {
            // Sends the untrimmed card number only when a listener is set and the field passes its
            // non-empty check; the listener is expected to look up the card and call fillForm.
            if (submitListener != null && edtRationCardNo.validateNotEmpty())
                submitListener.onSubmit(edtRationCardNo.getText().toString());
        }
    }

    /**
     * Shows one member read-only except for the three English name fields, whose edits are saved
     * into the member at this row's adapter position.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView txtSrNo, txtRelation, txtFirstName, txtMiddleName, txtLastName, txtBirthDate, txtAge, txtSex;
        EditText edtFirstNameEng, edtMiddleNameEng, edtHeadLNameEng;

        public MemberViewHolder(View view) {
            super(view);
            this.txtSrNo = (TextView) view.findViewById(R.id.txtSerialNo);
            this.txtFirstName = (TextView) view.findViewById(R.id.txtFirstName);
            this.txtMiddleName = (TextView) view.findViewById(R.id.txtMiddleName);
            this.txtLastName = (TextView) view.findViewById(R.id.txtLastName);
            this.edtFirstNameEng = (EditText) view.findViewById(R.id.edtFirstNameEng);
            this.edtMiddleNameEng = (EditText) view.findViewById(R.id.edtMiddleNameEng);
            this.edtHeadLNameEng = (EditText) view.findViewById(R.id.edtHeadLNameEng);
            this.txtRelation = (TextView) view.findViewById(R.id.txtRelation);
            this.txtAge = (TextView) view.findViewById(R.id.txtAge);
            this.txtSex = (TextView) view.findViewById(R.id.txtSex);
            this.txtBirthDate = (TextView) view.findViewById(R.id.txtBirthDate);

            // for keeping information entered in editable cells
            edtFirstNameEng.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // Writes into the member object itself, so typed text survives when the row is
                    // recycled and onBindViewHolder later restores it.
                    members.get(getAdapterPosition()).setFirstNameEng(edtFirstNameEng.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            edtMiddleNameEng.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    members.get(getAdapterPosition()).setMiddleNameEng(edtMiddleNameEng.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            edtHeadLNameEng.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    members.get(getAdapterPosition()).setLastNameEng(edtHeadLNameEng.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    /**
     * Does nothing if the head row has not been created; otherwise overwrites only the fields for
     * which the record has a non-empty value.
     */
    public void fillForm(MemberUpdateRequest memberUpdateRequest) {
        if (headHolder != null) {
            // Recording the card number here is what lets validateForm pass its fetched-card check
            // and gives buildRecord the number to send.
            if (!TextUtils.isEmpty(memberUpdateRequest.getRationCardNo())) {
                headHolder.edtRationCardNo.setText(memberUpdateRequest.getRationCardNo());
                cardNo = memberUpdateRequest.getRationCardNo();
                hasCardNo = true;
            }
            if (!TextUtils.isEmpty(memberUpdateRequest.getFirstNm()))
                headHolder.edtHeadFName.setText(memberUpdateRequest.getFirstNm());
            if (!TextUtils.isEmpty(memberUpdateRequest.getLastNm()))
                headHolder.edtHeadLName.setText(memberUpdateRequest.getLastNm());
            if (!TextUtils.isEmpty(memberUpdateRequest.getMiddleNm()))
                headHolder.edtHeadMName.setText(memberUpdateRequest.getMiddleNm());
            if (!TextUtils.isEmpty(memberUpdateRequest.getAddr1()))
                headHolder.edtAddress1.setText(memberUpdateRequest.getAddr1());
            if (!TextUtils.isEmpty(memberUpdateRequest.getAddr2()))
                headHolder.edtAddress2.setText(memberUpdateRequest.getAddr2());
            if (!TextUtils.isEmpty(memberUpdateRequest.getAddr3()))
                headHolder.edtAddress3.setText(memberUpdateRequest.getAddr3());
            if (!TextUtils.isEmpty(memberUpdateRequest.getAddr4()))
                headHolder.edtAddress4.setText(memberUpdateRequest.getAddr4());
            if (!TextUtils.isEmpty(memberUpdateRequest.getWardno()))
                headHolder.edtWardNo.setText(memberUpdateRequest.getWardno());
            if (!TextUtils.isEmpty(memberUpdateRequest.getPinCode()))
                headHolder.edtPinCode.setText(memberUpdateRequest.getPinCode());
            if (!TextUtils.isEmpty(memberUpdateRequest.getMobileNo()))
                headHolder.edtMobileNo.setText(memberUpdateRequest.getMobileNo());
            if (!TextUtils.isEmpty(memberUpdateRequest.getEPICNo()))
                headHolder.edtEPICNo.setText(memberUpdateRequest.getEPICNo());
            if (!TextUtils.isEmpty(memberUpdateRequest.getAadharNo()))
                headHolder.edtAadhaarCard.setText(memberUpdateRequest.getAadharNo());
            if (!TextUtils.isEmpty(memberUpdateRequest.getFPSName()))
                headHolder.edtFpsName.setText(memberUpdateRequest.getFPSName());
            if (!TextUtils.isEmpty(memberUpdateRequest.getFPSUID()))
                headHolder.edtFpsUID.setText(memberUpdateRequest.getFPSUID());
            if (!TextUtils.isEmpty(memberUpdateRequest.getAreaId()))
                headHolder.edtAreaID.setText(memberUpdateRequest.getAreaId());
            if (!TextUtils.isEmpty(memberUpdateRequest.getAreaName()))
                headHolder.edtAreaName.setText(memberUpdateRequest.getAreaName());

            // Selects the relationship whose id matches the record, but only once real items
            // beyond the placeholder are loaded; with no match the selection stays as it was.
            if (!TextUtils.isEmpty(memberUpdateRequest.getRelId()) && relationships.size() > 1) {
                for (int i = 0; i < relationships.size(); i++) {
                    if (TextUtils.equals(relationships.get(i).getVal1(), memberUpdateRequest.getRelId())) {
                        headHolder.spnRelation.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the shared list in place, so the adapter made in HeadViewHolder keeps pointing at
     * it; it must be called after the head row exists because reasonAdapter is created there.
     */
    public void setReasons(List<LookupItem2> reasons) {
        this.reasons.clear();
        // Re-adds the placeholder first so real reasons start at position 1 and position 0 keeps
        // meaning no choice.
        this.reasons.add(new LookupItem2(context.getResources().getString(R.string.reason), context.getResources().getString(R.string.reason)));
        this.reasons.addAll(reasons);
        reasonAdapter.notifyDataSetChanged();

        // Restores the saved reason by matching ids, stopping at the first match; nothing changes
        // if formData has no reason or no item matches.
        if (formData != null && !TextUtils.isEmpty(formData.getReason()) && this.reasons.size() > 1 && headHolder != null) {
            for (int i = 0; i < this.reasons.size(); i++) {
                if (TextUtils.equals(this.reasons.get(i).getVal1(), formData.getReason())) {
                    headHolder.spnReason.setSelection(i);
                    return;
                }
            }
        }
    }

    /**
     * Works like setReasons for the relationship list, with the same placeholder-first layout and
     * the same need for the head row to exist first.
     */
    public void setRelationships(List<LookupItem2> relationships) {
        this.relationships.clear();
        this.relationships.add(new LookupItem2(context.getResources().getString(R.string.relationship), context.getResources().getString(R.string.relationship)));
        this.relationships.addAll(relationships);
        relationAdapter.notifyDataSetChanged();

        if (formData != null && !TextUtils.isEmpty(formData.getRelId()) && this.relationships.size() > 1 && headHolder != null) {
            for (int i = 0; i < this.relationships.size(); i++) {
                if (TextUtils.equals(this.relationships.get(i).getVal1(), formData.getRelId())) {
                    headHolder.spnRelation.setSelection(i);
                    return;
                }
            }
        }
    }

    /**
     * Callback for the show button, receiving the card number text as typed.
     */
    public interface SubmitListener {
        void onSubmit(String cardNo);
    }
}
