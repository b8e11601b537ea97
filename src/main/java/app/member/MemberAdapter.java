/*
 * Drives a RecyclerView that shows one editable form for the household head, wherever the members
 * list holds null, and read-only rows for every other member. The form is prefilled once from the
 * RationCardForm given to setListeners. Its Show button passes the typed card number to
 * RationCardListener, and fillHead later writes the loaded details back into the form and marks
 * the card as loaded. Relation choices reach the form's spinner through setRelations, using a list
 * shared with the spinner in which entry 0 is a prompt. Callers check isHeadValid before
 * getHeadRecord turns the form into a MemberUpdateRequest.
 */
package app.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import app.form.RationCardForm;
import app.model.CitizenDetails2;
import app.model.LookupItem2;
import app.model.MemberUpdateRequest;
import app.model.Relation;
import app.util.AppUtils;
import ui.spinner.PlaceSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to inflate member rows and to look up strings, colors and the application object
     * for alerts.
     */
    private Context context;
    private RationCardForm rationCardForm;
    private RationCardListener listener;
    /**
     * Compared in validateInput with "English" and "Gujarati" to choose which script check the
     * head's names must pass; any other value skips those name checks entirely.
     */
    private final String language;
    /**
     * The constructor stores the caller's list itself, not a copy, so the caller's changes show
     * here after a notify call; a null entry marks where the head form appears.
     */
    private List<CitizenDetails2> members = new ArrayList<>();
    /**
     * View type for member rows; the head form uses 0, as returned by getItemViewType for null
     * entries.
     */
    private final int memberViewType = 0x00000001;
    /**
     * Most recently created head form, or null until RecyclerView creates one; public methods that
     * touch the form either check this or need it to exist.
     */
    private HeadFormHolder headHolder;
    /**
     * Set to true only inside fillHead when a non-empty card number arrives, and never reset here;
     * validateInput refuses the form while it is false.
     */
    private boolean rationCardLoaded = false;
    /**
     * Holds the ration card number copied in by fillHead, not a relation, and is passed as the
     * first argument of the record built by buildRecord; empty until fillHead runs.
     */
    private String headRelationLabel = "";
    /**
     * Relation id to preselect, taken from the prefill form or from fillHead; only setRelations
     * actually moves the spinner to it.
     */
    private String headRelation = "";
    /**
     * Backs the relation spinner through relationAdapter, so index 0 must stay the prompt that
     * validateInput treats as no choice.
     */
    private final List<Relation> relations = new ArrayList<>();
    /**
     * Created inside the HeadFormHolder constructor, so it stays null until the head form has been
     * created.
     */
    private PlaceSpinnerAdapter relationAdapter;

    public MemberAdapter(Context context, List<CitizenDetails2> memberDetailsList, String language) {
        this.context = context;
      this.members =  memberDetailsList;
        this.language = language;

    }
    /**
     * Call this before the head form is created, because the HeadFormHolder constructor reads
     * rationCardForm only once to prefill its fields.
     */
    public void setListeners(RationCardListener listener, RationCardForm rationCardDetails) {
        this.listener = listener;
        rationCardForm = rationCardDetails;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    // null entries are shown as the head form
    @Override
    public int getItemViewType(int position) {
        return members.get(position) != null ? memberViewType : 0x00000000;
    }

    /**
     * Returns false while no head form exists; otherwise it runs the full validation, which also
     * puts an error or alert on the first failing input.
     */
    public boolean isHeadValid() {
        return headHolder != null && headHolder.validateInput();
    }

    /**
     * Needs the head form to exist and does no validation of its own, so it is meant to follow a
     * true isHeadValid.
     */
    public MemberUpdateRequest getHeadRecord() {
        return headHolder.buildRecord();
    }

    /**
     * Does nothing at all if the head form has not been created, so rationCardLoaded then stays
     * false. Only non-empty values are written, so a blank value in the response leaves the
     * field's current text in place.
     */
    public void fillHead(MemberUpdateRequest memberDetails) {
        if (headHolder != null) {
            if (!TextUtils.isEmpty(memberDetails.getRationCardNo()))  {
                headHolder.rationCardNoField.setText(memberDetails.getRationCardNo());
                // The card number is also kept for buildRecord, and setting the loaded flag clears
                // validateInput's second check.
                headRelationLabel =  memberDetails.getRationCardNo();
                rationCardLoaded = true;
            }
            if (!TextUtils.isEmpty(memberDetails.getFirstNm()))  {
                headHolder.headFirstNameField.setText(memberDetails.getFirstNm());
            }
            if (!TextUtils.isEmpty(memberDetails.getLastNm())) {
                headHolder.headLastNameField.setText(memberDetails.getLastNm());
            }
            if (!TextUtils.isEmpty(memberDetails.getMiddleNm())) {
                headHolder.headMiddleNameField.setText(memberDetails.getMiddleNm());
            }
            if (!TextUtils.isEmpty(memberDetails.getAddr1())) {
                headHolder.address1Field.setText(memberDetails.getAddr1());
            }
            if (!TextUtils.isEmpty(memberDetails.getAddr2())) {
                headHolder.address2Field.setText(memberDetails.getAddr2());
            }
            if (!TextUtils.isEmpty(memberDetails.getAddr3())) {
                headHolder.address3Field.setText(memberDetails.getAddr3());
            }
            if (!TextUtils.isEmpty(memberDetails.getAddr4())) {
                headHolder.address4Field.setText(memberDetails.getAddr4());
            }
            if (!TextUtils.isEmpty(memberDetails.getWardno())) {
                headHolder.wardNoField.setText(memberDetails.getWardno());
            }
            if (!TextUtils.isEmpty(memberDetails.getPinCode())) {
                headHolder.pinCodeField.setText(memberDetails.getPinCode());
            }
            if (!TextUtils.isEmpty(memberDetails.getMobileNo())) {
                headHolder.mobileField.setText(memberDetails.getMobileNo());
            }
            if (!TextUtils.isEmpty(memberDetails.getEmail())) {
                headHolder.emailField.setText(memberDetails.getEmail());
            }
            if (!TextUtils.isEmpty(memberDetails.getRelId())) {
                // The id is only remembered here; the spinner selection changes when setRelations
                // runs afterwards.
                headRelation = memberDetails.getRelId();
            }

        }
    }

    public void setUnusedRelations(List<LookupItem2> unusedRelations) {
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only member rows are bound; the head form keeps its typed state in its holder and is
        // never rebound here.
        if (holder instanceof MemberRowHolder) {
            // Each field falls back to an empty string so that a recycled row never keeps text
            // from the member it showed before.
            if(!TextUtils.isEmpty(members.get(position).getFirstNm())){
                ((MemberRowHolder) holder).firstNameView.setText(members.get(position).getFirstNm());
            }else{
                ((MemberRowHolder) holder).firstNameView.setText("");
            }
            if(!TextUtils.isEmpty(members.get(position).getLastNm())){
                ((MemberRowHolder) holder).lastNameView.setText(members.get(position).getLastNm());
            }else{
                ((MemberRowHolder) holder).lastNameView.setText("");
            }
            if(!TextUtils.isEmpty(members.get(position).getMiddleNm())){
                ((MemberRowHolder) holder).middleNameView.setText(members.get(position).getMiddleNm());
            }else{
                ((MemberRowHolder) holder).middleNameView.setText("");
            }
            if(!TextUtils.isEmpty(members.get(position).getAge())){
                ((MemberRowHolder) holder).ageView.setText(members.get(position).getAge());
            }else{
                ((MemberRowHolder) holder).ageView.setText("");
            }
            if(!TextUtils.isEmpty(members.get(position).getSex())){
                ((MemberRowHolder) holder).sexView.setText(members.get(position).getSex());
            }else{
                ((MemberRowHolder) holder).sexView.setText("");
            }
            if(!TextUtils.isEmpty(members.get(position).getRelationName())){
                ((MemberRowHolder) holder).relationView.setText(members.get(position).getRelationName());
            }else{
                ((MemberRowHolder) holder).relationView.setText("");
            }
            if(!TextUtils.isEmpty(members.get(position).getSrNo())){
                ((MemberRowHolder) holder).serialNoView.setText(members.get(position).getSrNo());
            }else{
                ((MemberRowHolder) holder).serialNoView.setText("");
            }
            if(!TextUtils.isEmpty(members.get(position).getFormatedDOB())){
                ((MemberRowHolder) holder).birthDateView.setText(members.get(position).getFormatedDOB());
            }else{
                ((MemberRowHolder) holder).birthDateView.setText("");
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Member rows inflate with the adapter's context, while the head form inflates with the
        // parent's context.
        if (viewType == memberViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.rc_member_details_row, parent, false);
            return  new MemberRowHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_add_name, parent, false);
            // Replaces any earlier head holder, so every adapter method acts on the newest form.
            headHolder = new HeadFormHolder(view);
            return headHolder;
        }

    }
    /**
     * relationAdapter must already exist, which means the head form must have been created first.
     * The list is rebuilt with the prompt at index 0, followed by the given relations in order.
     */
    public void setRelations(List<Relation> relationList) {
        relations.clear();
        relations.add(new Relation(context.getResources().getString(R.string.relationship)));
        relations.addAll(relationList);
        relationAdapter.notifyDataSetChanged();
        if (headHolder != null) {
            // Size above 1 means at least one real relation is present. For example, with the list
            // [prompt, "1", "2"] and headRelation "2", the loop selects index 2; if no id matches,
            // the current selection is kept.
            if (!TextUtils.isEmpty(headRelation) && relations.size() > 1) {
                for (int i = 0; i < relations.size(); i++) {
                    if (TextUtils.equals(relations.get(i).getRelationId(), headRelation)) {
                        headHolder.relationSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }
    }
    /**
     * Read-only row for one member; its edit and delete icons are hidden as soon as it is created.
     */
    public class MemberRowHolder  extends RecyclerView.ViewHolder {

        TextView serialNoView;
        TextView firstNameView;
        TextView middleNameView;
        TextView lastNameView;
        TextView relationView;
        TextView ageView;
        TextView sexView;
        TextView birthDateView;
        ImageView deleteButton;
        ImageView editButton;
        public MemberRowHolder(View itemView) {
            super(itemView);
            serialNoView = (TextView) itemView.findViewById(R.id.txtSerialNo);
            firstNameView = (TextView) itemView.findViewById(R.id.txtFirstName);
            middleNameView = (TextView) itemView.findViewById(R.id.txtMiddleName);
            lastNameView = (TextView) itemView.findViewById(R.id.txtLastName);
            relationView = (TextView) itemView.findViewById(R.id.txtRelation);
            ageView = (TextView) itemView.findViewById(R.id.txtAge);
            sexView = (TextView) itemView.findViewById(R.id.txtSex);
            birthDateView = (TextView) itemView.findViewById(R.id.txtBirthDate);
            deleteButton = (ImageView) itemView.findViewById(R.id.imgMemberDelete);
            editButton = (ImageView) itemView.findViewById(R.id.imgMemberEdit);
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
    }
    /**
     * Head form holder that also creates relationAdapter over the adapter's shared relations list
     * and prefills itself from rationCardForm.
     */
    public class HeadFormHolder  extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomEditText rationCardNoField;
        EditText headFirstNameField;
        EditText headMiddleNameField;
        EditText headLastNameField;
        EditText address1Field;
        EditText address2Field;
        EditText address3Field;
        EditText address4Field;
        EditText wardNoField;
        EditText pinCodeField;
        EditText mobileField;
        EditText emailField;
        Spinner relationSpinner;
        Button showButton;
        ProgressBar progressBar;
        public HeadFormHolder(View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            rationCardNoField = (CustomEditText) itemView.findViewById(R.id.edtRationCardNo);
            headFirstNameField = (EditText) itemView.findViewById(R.id.edtHeadFName);
            headMiddleNameField = (EditText) itemView.findViewById(R.id.edtHeadMName);
            headLastNameField = (EditText) itemView.findViewById(R.id.edtHeadLName);
            address1Field = (EditText) itemView.findViewById(R.id.edtAddress1);
            address2Field = (EditText) itemView.findViewById(R.id.edtAddress2);
            address3Field = (EditText) itemView.findViewById(R.id.edtAddress3);
            address4Field = (EditText) itemView.findViewById(R.id.edtAddress4);
            wardNoField = (EditText) itemView.findViewById(R.id.edtWardNo);
            pinCodeField = (EditText) itemView.findViewById(R.id.edtPinCode);
            mobileField = (EditText) itemView.findViewById(R.id.edtMobileNo);
            emailField = (EditText) itemView.findViewById(R.id.edtEmail);
            showButton = (Button) itemView.findViewById(R.id.btnShow);
            relationSpinner = (Spinner) itemView.findViewById(R.id.spnRelation);
            showButton.setOnClickListener(this);
            // Puts the prompt into the shared list so that the spinner shows it at index 0 until
            // setRelations rebuilds the list.
            relations.add(new Relation(context.getResources().getString(R.string.relationship)));
            relationAdapter = new PlaceSpinnerAdapter(context, relations);
            relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            relationSpinner.setAdapter(relationAdapter);

            // Prefill copies only non-empty values; the relation id is stored and not selected
            // yet, because the spinner holds only the prompt at this point.
            if (rationCardForm!=null) {
                if (!TextUtils.isEmpty(rationCardForm.getRationCardNo())) {
                    rationCardNoField.setText(rationCardForm.getRationCardNo());
                }
                if (!TextUtils.isEmpty(rationCardForm.getFirstNm())) {
                    headFirstNameField.setText(rationCardForm.getFirstNm());
                }
                if (!TextUtils.isEmpty(rationCardForm.getMiddleNm())) {
                    headMiddleNameField.setText(rationCardForm.getMiddleNm());
                }
                if (!TextUtils.isEmpty(rationCardForm.getLastNm())) {
                    headLastNameField.setText(rationCardForm.getLastNm());
                }
                if (!TextUtils.isEmpty(rationCardForm.getAddr1())) {
                    address1Field.setText(rationCardForm.getAddr1());
                }
                if (!TextUtils.isEmpty(rationCardForm.getAddr2())) {
                    address2Field.setText(rationCardForm.getAddr2());
                }
                if (!TextUtils.isEmpty(rationCardForm.getAddr3())) {
                    address3Field.setText(rationCardForm.getAddr3());
                }
                if (!TextUtils.isEmpty(rationCardForm.getAddr4())) {
                    address4Field.setText(rationCardForm.getAddr4());
                }
                if (!TextUtils.isEmpty(rationCardForm.getWardNo())) {
                    wardNoField.setText(rationCardForm.getWardNo());
                }
                if (!TextUtils.isEmpty(rationCardForm.getPinCode())) {
                    pinCodeField.setText(rationCardForm.getPinCode());
                }
                if (!TextUtils.isEmpty(rationCardForm.getApplMobileNo())) {
                    mobileField.setText(rationCardForm.getApplMobileNo());
                }
                if (!TextUtils.isEmpty(rationCardForm.getEmailDiv())) {
                    emailField.setText(rationCardForm.getEmailDiv());
                }
                if (!TextUtils.isEmpty(rationCardForm.getRelId())) {
                    headRelation = rationCardForm.getRelId();
                }

            }
        }

        /**
         * An else-if chain that stops at the first failed rule, so only one problem is reported
         * per call. The order is: card number present, card loaded through Show, relation chosen,
         * then the script of each non-empty name.
         */
        private boolean validateInput() {
            boolean isValid = true;
            if (!rationCardNoField.validateNotEmpty()) {
                isValid = false;
            } else if (!rationCardLoaded) {
                ((MyApplication)context.getApplicationContext()).showAlertDialog(context.getResources().getString(R.string.showButtonClicked),context);
                isValid = false;
            }else if (relationSpinner.getSelectedItemPosition() == 0) {
                isValid = false;
                // Marks the error on the spinner's visible text by casting the selected view to
                // LinearLayout and its first child to TextView; getSelectedView can be null before
                // layout, and then nothing is marked.
                LinearLayout spinnerLayout = (LinearLayout) relationSpinner.getSelectedView();
                if (spinnerLayout != null) {
                    if (spinnerLayout.getChildCount() > 0) {
                        TextView spinnerText = (TextView) spinnerLayout.getChildAt(0);
                        spinnerText.setError("");
                        spinnerText.setTextColor(ContextCompat.getColor(context, R.color.require));
                        spinnerText.setText(context.getString(R.string.selectRelationship));
                    }
                }
            }else if (!TextUtils.isEmpty(headFirstNameField.getText().toString().trim()) && TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(headFirstNameField.getText().toString())) {
                isValid = false;
                headFirstNameField.setError(context.getString(R.string.engAlphaOnly));
            } else if (!TextUtils.isEmpty(headFirstNameField.getText().toString().trim()) && TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(headFirstNameField.getText().toString())) {
                isValid = false;
                headFirstNameField.setError(context.getString(R.string.gujAlphaOnly));
            } else if (!TextUtils.isEmpty(headMiddleNameField.getText().toString().trim()) && TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(headMiddleNameField.getText().toString())) {
                isValid = false;
                headMiddleNameField.setError(context.getString(R.string.engAlphaOnly));
            } else if (!TextUtils.isEmpty(headMiddleNameField.getText().toString().trim()) && TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(headMiddleNameField.getText().toString())) {
                isValid = false;
                headMiddleNameField.setError(context.getString(R.string.gujAlphaOnly));
            } else if (!TextUtils.isEmpty(headLastNameField.getText().toString().trim()) && TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(headLastNameField.getText().toString())) {
                isValid = false;
                headLastNameField.setError(context.getString(R.string.engAlphaOnly));
            } else if (!TextUtils.isEmpty(headLastNameField.getText().toString().trim()) && TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(headLastNameField.getText().toString())) {
                isValid = false;
                headLastNameField.setError(context.getString(R.string.gujAlphaOnly));
            }

            return isValid;
        }
        /**
         * Every text value is trimmed, and the fixed empty strings fill the request's remaining
         * positions. The relation id comes from the entry at the spinner's position, which is the
         * prompt's id if no relation was chosen.
         */
        public MemberUpdateRequest buildRecord() {
            return new MemberUpdateRequest(headRelationLabel,relations.get(relationSpinner.getSelectedItemPosition()).getRelationId(),headFirstNameField.getText().toString().trim(),headMiddleNameField.getText().toString().trim(),headLastNameField.getText().toString().trim(),
                    address1Field.getText().toString().trim(),address2Field.getText().toString().trim(),address3Field.getText().toString().trim(),address4Field.getText().toString().trim(),wardNoField.getText().toString().trim(),pinCodeField.getText().toString().trim(),mobileField.getText().toString().trim(),"","","","",
                    emailField.getText().toString().trim(),"","","","","","","");

        }

        @Override
        public void onClick(View v) {
            // The listener gets the untrimmed card text, and only when
            // CustomEditText.validateNotEmpty accepts it.
            if (listener != null && rationCardNoField.validateNotEmpty()) {
                listener.onShowRequested(rationCardNoField.getText().toString());
            }
        }
    }


    /**
     * Implemented by the screen that owns this adapter, to load the ration card for the given
     * number.
     */
    public interface RationCardListener {
        void onShowRequested(String rationCardNo);
    }

}
