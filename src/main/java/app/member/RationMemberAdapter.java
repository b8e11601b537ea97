/*
 * Drives a ration-card split screen made of one header row and one row per family member. The
 * header holds the card, head-of-family and address inputs. Each member row has a split checkbox,
 * a relation spinner and ID fields. A null entry in members marks the header, because each
 * position is used as its own view type and onCreateViewHolder checks that entry. The header
 * holder is kept in rationHolder, and the public methods work through it, doing nothing useful
 * until it exists. Member rows write edits straight back into the CitizenDetails2 objects, and all
 * spinners share one relation list whose first entry is a placeholder.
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

import app.form.RationCardApplicantForm;
import app.model.CitizenDetails2;
import app.model.MemberUpdateRequest;
import app.model.Relation;
import app.util.AppUtils;
import ui.spinner.PlaceSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RationMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the card number when the header's show button is pressed with a non-empty card
     * number.
     */
    private OnRationSelectListener listener;
    private final int viewTypeHeader = 0;
    private final int viewTypeData = 1;
    private Context context;
    /**
     * Set when the header row is created; until then isFormValid returns false and getDetails
     * returns null.
     */
    private RationCardViewHolder rationHolder;
    /**
     * The same list the caller passes in; member rows change its entries in place as the user
     * edits them.
     */
    private List<CitizenDetails2> members = new ArrayList<>();
    private RationCardApplicantForm applicant;
    /**
     * Read by validateInputs; until the caller sets it to true, the form is rejected with an
     * alert.
     */
    private boolean editable = false;
    private final String language;
    /**
     * Set by bindDetails or setCardNumber, and sent by toDetails in place of the header's text
     * field.
     */
    private String cardNumber = "";
    /**
     * Kept by setDetails so that onCreateViewHolder can fill the header as soon as the header is
     * created.
     */
    private MemberUpdateRequest details;
    /**
     * Makes bindDetails fill the header only once; setEditable clears it so the next bindDetails
     * call fills it again.
     */
    private boolean detailsBound = false;
    /**
     * Index 0 is the placeholder, so a real relation is chosen only at spinner positions above 0;
     * the header and every member spinner share this list.
     */
    private final List<Relation> relationOptions = new ArrayList<>();
    /**
     * Created in the RationCardViewHolder constructor and then reused by every MemberViewHolder.
     */
    private PlaceSpinnerAdapter spinnerAdapter;

    public RationMemberAdapter(Context context, List<CitizenDetails2> members, RationCardApplicantForm applicant, String language) {
        this.context = context;
        this.members = members;
        this.applicant = applicant;
        this.language = language;
    }

    public void setListener(final OnRationSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    // Each position gets its own view type; onCreateViewHolder uses it as an index into members.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Starts at index 1, so the entry at position 0 is never checked, and only the exact value "1"
     * counts. For example, values [-, "0", "1"] return true at j = 2, while "0", empty or null
     * values leave the result false.
     */
    public boolean hasSplitMembers() {
        boolean isSplit = false;
        for (int j = 1; j < members.size(); j++) {
            if (!TextUtils.isEmpty(members.get(j).getIsRemoved())) {
                if (TextUtils.equals(members.get(j).getIsRemoved(), "1")) {
                    isSplit = true;
                    break;
                }
            }
        }
        return isSplit;
    }

    /**
     * Returns false before the header exists; otherwise it returns the header's own check, which
     * stops at the first failing field.
     */
    public boolean isFormValid() {
        if (rationHolder != null) return rationHolder.validateInputs();
        return false;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Returns null before the header exists, and the caller must handle that case.
     */
    public MemberUpdateRequest getDetails() {
        if (rationHolder != null) return rationHolder.toDetails();
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header holder is skipped here because its content comes from bindDetails and
        // setRelations instead.
        if (holder instanceof MemberViewHolder) {
            // Split members stay in the list but their rows are hidden with GONE, so positions
            // still match indexes in members.
            if (!members.get(position).isSplited()) {
                holder.itemView.setVisibility(View.VISIBLE);
                ///////////////Srno display:-----
                if (!TextUtils.isEmpty(members.get(position).getSrNo())) {
                    ((MemberViewHolder) holder).serialNo.setText(members.get(position).getSrNo());
                } else {
                    ((MemberViewHolder) holder).serialNo.setText("");
                }
                ///////////////Fname display:-----
                if (!TextUtils.isEmpty(members.get(position).getFirstNm())) {
                    ((MemberViewHolder) holder).firstName.setText(members.get(position).getFirstNm());
                } else {
                    ((MemberViewHolder) holder).firstName.setText("");
                }
                ///////////////age display:-----
                if (!TextUtils.isEmpty(members.get(position).getAge())) {
                    ((MemberViewHolder) holder).age.setText(members.get(position).getAge());
                } else {
                    ((MemberViewHolder) holder).age.setText("");
                }
                ///////////////gender display:-----
                if (!TextUtils.isEmpty(members.get(position).getSex())) {
                    ((MemberViewHolder) holder).sex.setText(members.get(position).getSex());
                } else {
                    ((MemberViewHolder) holder).sex.setText("");
                }
                ///////////////dob display:-----
                if (!TextUtils.isEmpty(members.get(position).getFormatedDOB())) {
                    ((MemberViewHolder) holder).birthDate.setText(members.get(position).getFormatedDOB());
                } else {
                    ((MemberViewHolder) holder).birthDate.setText("");
                }
                ///////////////chkMemSplit setting:-----
                if (!TextUtils.isEmpty(members.get(position).getIsRemoved())) {
                    // Only "1" ticks the box; any other value, empty included, clears it, so a
                    // recycled row never keeps a stale tick.
                    if (TextUtils.equals(members.get(position).getIsRemoved(), "1")) {
                        ((MemberViewHolder) holder).splitCheckBox.setChecked(true);
                    } else {
                        ((MemberViewHolder) holder).splitCheckBox.setChecked(false);
                    }
                } else {
                    ((MemberViewHolder) holder).splitCheckBox.setChecked(false);
                }
                ///////////////Spinner display:-----
                if (!TextUtils.isEmpty(members.get(position).getRelationId())) {
                    // A size of 1 means only the placeholder is loaded, so there is nothing to
                    // match yet; otherwise the loop selects the first option whose id equals the
                    // member's.
                    if (relationOptions.size() > 1) {
                        for (int j = 0, sizeJ = relationOptions.size(); j < sizeJ; j++) {
                            if (TextUtils.equals(relationOptions.get(j).getRelationId(), members.get(position).getRelationId())) {
                                ((MemberViewHolder) holder).relationSpinner.setSelection(j);
                                break;
                            }
                        }
                    }
                }
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        int type;
        // Here viewType is the position from getItemViewType, so this reads the entry at that
        // position: null gives the header, anything else a member row. For members [null, A, B],
        // position 0 becomes the header and positions 1 and 2 become member rows.
        if (members.get(viewType) != null) {
            type = viewTypeData;
        } else {
            type = viewTypeHeader;
        }

        if (type == viewTypeData) {
            View view = LayoutInflater.from(context).inflate(R.layout.rc_separate_details_row, parent, false);
            vh = new MemberViewHolder(view, viewType);
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (type == viewTypeHeader) {
                View view = inflater.inflate(R.layout.rc_separate, parent, false);
                // Stored so the public methods can reach the header inputs; a later header
                // creation replaces it.
                rationHolder = new RationCardViewHolder(view);
                // Applies details stored by setDetails before the header existed.
                if (details != null) {
                    bindDetails(details);
                }
                vh = rationHolder;
            } else {
                View view = inflater.inflate(R.layout.rc_separate_null_row, parent, false);
                vh = new EmptyViewHolder(view);
            }
        }
        return vh;
    }

    // Update rationCardHeader
    public void bindDetails(final MemberUpdateRequest details) {
        // Does nothing before the header exists or after the first fill. Only non-empty fields
        // overwrite the inputs, so blanks in details leave what is already typed.
        if (rationHolder != null && !detailsBound) {
            detailsBound = true;
            if (!TextUtils.isEmpty(details.getRationCardNo())) {
                rationHolder.rationCardNo.setText(details.getRationCardNo());
                // Also kept in cardNumber, because toDetails sends this field rather than the text
                // box.
                cardNumber = details.getRationCardNo();
            }
            if (!TextUtils.isEmpty(details.getFirstNm())) {
                rationHolder.headFirstName.setText(details.getFirstNm());
            }
            if(!TextUtils.isEmpty(details.getLastNm())){
                rationHolder.headLastName.setText(details.getLastNm());
            }
            if(!TextUtils.isEmpty(details.getMiddleNm())){
                rationHolder.headMiddleName.setText(details.getMiddleNm());
            }
            if (!TextUtils.isEmpty(details.getAddr1())) {
                rationHolder.address1.setText(details.getAddr1());
            }
            if (!TextUtils.isEmpty(details.getAddr2())) {
                rationHolder.address2.setText(details.getAddr2());
            }
            if (!TextUtils.isEmpty(details.getAddr3())) {
                rationHolder.address3.setText(details.getAddr3());
            }
            if (!TextUtils.isEmpty(details.getAddr4())) {
                rationHolder.address4.setText(details.getAddr4());
            }
            if (!TextUtils.isEmpty(details.getWardno())) {
                rationHolder.wardNo.setText(details.getWardno());
            }
            if (!TextUtils.isEmpty(details.getPinCode())) {
                rationHolder.pinCode.setText(details.getPinCode());
            }
            if (!TextUtils.isEmpty(details.getRelId())) {
                // Selects only once relations beyond the placeholder are loaded; if they arrive
                // later, setRelations selects from applicant instead of from details.
                if (relationOptions.size() > 1) {
                    for (int j = 0, sizeJ = relationOptions.size(); j < sizeJ; j++) {
                        if (TextUtils.equals(relationOptions.get(j).getRelationId(), details.getRelId())) {
                            rationHolder.relationSpinner.setSelection(j);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Toggles the header's names text; does nothing before the header exists.
     */
    public void setProgressVisibility(int visibility) {
        if (rationHolder != null) rationHolder.namesText.setVisibility(visibility);
    }

    /**
     * Does not touch the header itself; the stored value is applied when onCreateViewHolder
     * creates the header, or by a later bindDetails call.
     */
    public void setDetails(final MemberUpdateRequest details) {
        this.details = details;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Clearing detailsBound lets the next bindDetails call fill the header again.
     */
    public void setEditable(final boolean editable) {
        detailsBound = false;
        this.editable = editable;
    }

    /**
     * Rebuilds the shared list with the placeholder first, so real relations start at index 1.
     */
    public void setRelations(final List<Relation> items) {
        relationOptions.clear();
        relationOptions.add(new Relation(context.getResources().getString(R.string.relationship)));
        relationOptions.addAll(items);
        // spinnerAdapter is assigned only in the RationCardViewHolder constructor, so this method
        // needs the header row to have been created first.
        spinnerAdapter.notifyDataSetChanged();
        if (rationHolder != null) {
            if (applicant != null) {
                // Selects the applicant's relation in the header spinner once options are loaded;
                // member spinners pick up their selection on their next bind.
                if (!TextUtils.isEmpty(applicant.getRelId())) {
                    if (relationOptions.size() > 1) {
                        for (int j = 0, sizeJ = relationOptions.size(); j < sizeJ; j++) {
                            if (TextUtils.equals(relationOptions.get(j).getRelationId(), applicant.getRelId())) {
                                rationHolder.relationSpinner.setSelection(j);
                                break;
                            }
                        }
                    }
                }
            }

        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the header inputs; the adapter reaches them through rationHolder to validate the form,
     * export it and fill it.
     */
    public class RationCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomEditText rationCardNo;
        EditText headFirstName,headMiddleName,headLastName,address2, address3, address4, wardNo, pinCode;
        CustomEditText address1;
        Button showButton;
        Spinner relationSpinner;
        TextView namesText;

        public RationCardViewHolder(View view) {
            super(view);
            rationCardNo = view.findViewById(R.id.edtRationCardNo);
            headFirstName = view.findViewById(R.id.edtHeadFName);
            headMiddleName = view.findViewById(R.id.edtHeadMName);
            headLastName = view.findViewById(R.id.edtHeadLName);
            address1 = view.findViewById(R.id.edtAddress1);
            address2 = view.findViewById(R.id.edtAddress2);
            address3 = view.findViewById(R.id.edtAddress3);
            address4 = view.findViewById(R.id.edtAddress4);
            wardNo = view.findViewById(R.id.edtWardNo);
            pinCode = view.findViewById(R.id.edtPinCode);
            showButton = view.findViewById(R.id.btnShow);
            relationSpinner = view.findViewById(R.id.spnRelation);
            namesText = view.findViewById(R.id.txtNamesOfMainCard);
            // Appends the placeholder to the shared list before wrapping it in the spinner
            // adapter; setRelations later clears the list and puts the placeholder back at index
            // 0.
            relationOptions.add(new Relation(context.getResources().getString(R.string.relationship)));
            spinnerAdapter = new PlaceSpinnerAdapter(context, relationOptions);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            relationSpinner.setAdapter(spinnerAdapter);
            showButton.setOnClickListener(this);

            if (applicant != null) {
                if (!TextUtils.isEmpty(applicant.getRelId())) {
                    // Matches only if relations are already in the shared list; otherwise
                    // setRelations makes the same selection once they arrive.
                    if (relationOptions.size() > 1) {
                        for (int j = 0, sizeJ = relationOptions.size(); j < sizeJ; j++) {
                            if (TextUtils.equals(relationOptions.get(j).getRelationId(), applicant.getRelId())) {
                                relationSpinner.setSelection(j);
                                break;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Checks only that the card number is filled before passing it to the listener; the
            // rest of the form is checked later by validateInputs.
            if (listener != null && rationCardNo.validateNotEmpty()) listener.onRationSelected(rationCardNo.getText().toString());
        }

        /**
         * Checks run in a fixed order and stop at the first failure: card number, editable flag,
         * relation choice, name scripts for the chosen language, then the first address line. Only
         * the failing field shows an error.
         */
        private boolean validateInputs() {
            if (!rationCardNo.validateNotEmpty()) return false;
            // Stops here with an alert until setEditable(true) has been called.
            if (!editable) {
                ((MyApplication)context.getApplicationContext()).showAlertDialog(context.getResources().getString(R.string.showButtonClicked), context);
                return false;
            }
            // Position 0 is the placeholder; the first child of the selected view is recoloured
            // and its text replaced to flag the missing choice.
            if (relationSpinner.getSelectedItemPosition() == 0) {
                LinearLayout spnSelected = (LinearLayout) relationSpinner.getSelectedView();
                if (spnSelected != null) {
                    if (spnSelected.getChildCount() > 0) {
                        TextView textView = (TextView) spnSelected.getChildAt(0);
                        textView.setError("");
                        textView.setTextColor(ContextCompat.getColor(context, R.color.require));//just to highlight that this is an error
                        textView.setText(context.getString(R.string.selectRelationship));//changes the selected item text to this
                    }
                }
                return false;
            }
            // Names are checked by script only when filled in and only for the "English" or
            // "Gujarati" language; any other language value skips these checks, and empty names
            // pass.
            if (!TextUtils.isEmpty(headFirstName.getText().toString().trim()) && TextUtils.equals(language, "English")) {
                if (!AppUtils.hasNoGujaratiChars(headFirstName.getText().toString())) {
                    headFirstName.setError(context.getString(R.string.engAlphaOnly));
                    return false;
                }
            }
            if (!TextUtils.isEmpty(headFirstName.getText().toString().trim()) && TextUtils.equals(language, "Gujarati")) {
                if (!AppUtils.isGujaratiText(headFirstName.getText().toString())) {
                    headFirstName.setError(context.getString(R.string.gujAlphaOnly));
                    return false;
                }
            }
            if (!TextUtils.isEmpty(headMiddleName.getText().toString().trim()) && TextUtils.equals(language, "English")) {
                if (!AppUtils.hasNoGujaratiChars(headMiddleName.getText().toString())) {
                    headMiddleName.setError(context.getString(R.string.engAlphaOnly));
                    return false;
                }
            }
            if (!TextUtils.isEmpty(headMiddleName.getText().toString().trim()) && TextUtils.equals(language, "Gujarati")) {
                if (!AppUtils.isGujaratiText(headMiddleName.getText().toString())) {
                    headMiddleName.setError(context.getString(R.string.gujAlphaOnly));
                    return false;
                }
            }
            if (!TextUtils.isEmpty(headLastName.getText().toString().trim()) && TextUtils.equals(language, "English")) {
                if (!AppUtils.hasNoGujaratiChars(headLastName.getText().toString())) {
                    headLastName.setError(context.getString(R.string.engAlphaOnly));
                    return false;
                }
            }
            if (!TextUtils.isEmpty(headLastName.getText().toString().trim()) && TextUtils.equals(language, "Gujarati")) {
                if (!AppUtils.isGujaratiText(headLastName.getText().toString())) {
                    headLastName.setError(context.getString(R.string.gujAlphaOnly));
                    return false;
                }
            }
            // The final result depends on the first address line alone; address2 to address4, ward
            // and pin code are not checked.
            return address1.validateNotEmpty();
        }

        public MemberUpdateRequest toDetails() {
            // Uses cardNumber rather than the header text, and takes the relation id at the
            // selected position, so position 0 gives the placeholder's id. The thirteen trailing
            // empty strings fill the remaining request fields.
            return new MemberUpdateRequest(cardNumber, relationOptions.get(relationSpinner.getSelectedItemPosition()).getRelationId(),
                    headFirstName.getText().toString().trim(), headMiddleName.getText().toString().trim(), headLastName.getText().toString().trim(),
                    address1.getText().toString().trim(), address2.getText().toString().trim(), address3.getText().toString().trim(),
                    address4.getText().toString().trim(), wardNo.getText().toString().trim(), pinCode.getText().toString().trim(),
                    "", "", "",
                    "", "", "", "",
                    "", "", "", "", "", "");
        }
    }

    /**
     * Row for one family member; its listeners write each change back into the matching entry in
     * members, which they find through getAdapterPosition.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView serialNo,firstName,age,sex,birthDate;
        EditText aadhaarCard,eidNo;
        TextView eidDateTime;
        Spinner relationSpinner;
        CheckBox splitCheckBox;
        LinearLayout splitBox;
        public MemberViewHolder(View view, int viewType) {
            super(view);
            serialNo = view.findViewById(R.id.txtSerialNo);
            firstName = view.findViewById(R.id.txtFirstName);
            age = view.findViewById(R.id.txtAge);
            sex = view.findViewById(R.id.txtSex);
            birthDate = view.findViewById(R.id.txtBirthDate);
            aadhaarCard = view.findViewById(R.id.edtAadhaarCard);
            eidNo = view.findViewById(R.id.edtEidNo);
            eidDateTime = view.findViewById(R.id.txtEidDateTime);
            relationSpinner = view.findViewById(R.id.spnRelation);
            splitCheckBox = view.findViewById(R.id.chkMemSplit);
            splitBox = view.findViewById(R.id.lnrSplitBox);
            // All member rows share one spinner adapter, so setRelations updates every spinner at
            // once.
            relationSpinner.setAdapter(spinnerAdapter);

            splitCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Stores "1" when checked and "0" when unchecked, the values that
                    // hasSplitMembers and onBindViewHolder read.
                    if(b){
                        members.get(getAdapterPosition()).setIsRemoved("1");
                    }else{
                        members.get(getAdapterPosition()).setIsRemoved("0");
                    }
                }
            });
            relationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                    // Position 0 is the placeholder, so choosing it leaves the stored relation
                    // unchanged.
                    if (pos != 0) {
                        if (members.size() > 1) {
                            members.get(getAdapterPosition()).setRelationId(relationOptions.get(pos).getRelationId());
                            members.get(getAdapterPosition()).setRelationName(relationOptions.get(pos).getRelationName());
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            aadhaarCard.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Copies the whole field text on every change, so the entry always holds the
                    // current value.
                    members.get(getAdapterPosition()).setAadharNo(aadhaarCard.getText().toString());

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            eidDateTime.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    members.get(getAdapterPosition()).setEidDateTime(eidDateTime.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            eidNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    StringBuilder data1;
                    // Append a "/" separator after the 4th and 10th characters
                    if (eidNo.getText().length() > 0) {
                        // Appends "/" when added text brings the length to 4 or 10. Typing "1234" gives
                        // "1234/", and typing on to "1234/56789" gives "1234/56789/". setText
                        // fires this watcher again with length 5 or 11, so it does not loop.
                        // setSelection moves the cursor back to the end.
                        if (i2 > i1 && (eidNo.getText().length() == 4 || eidNo.getText().length() == 10)) {
                             data1 = new StringBuilder(eidNo.getText().toString());
                            eidNo.setText(data1.insert(eidNo.getText().toString().length(), "/").toString());
                            eidNo.setSelection(eidNo.getText().length());
                        }
                    }
                    // Runs after any "/" has been appended, so the stored ID includes the
                    // separators, for example "1234/".
                    members.get(getAdapterPosition()).setEidNo(eidNo.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            eidNo.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // A delete key clears the whole field. The watcher itself appends "/" only
                    // when characters are added, not when they are deleted. Returning false
                    // lets the key event continue to its default handling.
                    if (i == KeyEvent.KEYCODE_DEL) {
                        eidNo.setText("");
                    }
                    return false;
                }
            });
            eidDateTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.showDateTimePicker(context,eidDateTime,Boolean.FALSE);
                }
            });

        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Implemented by the caller to act on the entered card number.
     */
    public interface OnRationSelectListener {
        void onRationSelected(final String cardNumber);
    }
}
