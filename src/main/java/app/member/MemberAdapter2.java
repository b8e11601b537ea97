/*
 * Shows a household's member list in a RecyclerView: every null entry becomes an editable
 * head-of-household form, and every other entry becomes a read-only member row. The form row's
 * holder is kept in an adapter field, so the host reads and fills the form through isFormValid,
 * getFormData and setFormData rather than through the list. Relation and residence-type choices
 * live in two adapter-owned lists whose index 0 holds a prompt placeholder. setRelations and
 * setResidenceTypes refill those lists and restore a selection from formData. The form row must
 * exist before those setters or getFormData are used, and setFormData has to run with a ration
 * card number before validation can pass.
 */
package app.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.form.ResidenceServiceDetails;
import app.model.CitizenDetails2;
import app.model.MemberUpdateRequest;
import app.model.LookupItem2;
import app.model.ResidenceType;

import ui.spinner.BlockSpinnerAdapter;
import ui.spinner.SectorSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the caller's list in the constructor, so position n of that same list object is
     * adapter position n, and a null entry there yields the form row.
     */
    private List<CitizenDetails2> members = new ArrayList<>();
    /**
     * View type for member rows; the form row uses 0, which getItemViewType returns for null
     * entries.
     */
    private final int detailViewType = 1;
    private Context context;
    private final String ownerKey;

    private BlockSpinnerAdapter relationAdapter;
    private SectorSpinnerAdapter residenceAdapter;
    /**
     * Index 0 is a prompt placeholder added either by the form holder's constructor or by
     * setRelations, so real relations start at position 1 and spinner position 0 means nothing
     * chosen.
     */
    private List<LookupItem2> relations = new ArrayList<>();
    /**
     * Laid out like relations: index 0 is the residence-type placeholder, and spinner positions
     * map one to one onto this list.
     */
    private List<ResidenceType> residenceTypes = new ArrayList<>();

    private OnCardNoClickListener listener;
    /**
     * Read by the form holder's constructor to prefill fields and by both list setters to restore
     * spinner selections; null skips both.
     */
    private ResidenceServiceDetails formData;
    /**
     * Set each time onCreateViewHolder builds a form row, so it refers to the most recently
     * created one; null until then.
     */
    private FormViewHolder formHolder;
    /**
     * Becomes true only in setFormData when the request carries a non-empty ration card number;
     * validateForm refuses the form until then, and nothing resets it.
     */
    private boolean headNameSet = false;
    /**
     * Holds the ration card number taken in setFormData, not a typed name, and is the first
     * argument of the request built by buildFormData; it stays empty if setFormData never set it.
     */
    private String headName = "";

    public MemberAdapter2(Context context, List<CitizenDetails2> list,String ownerKey) {
        this.context = context;
        this.members = list;
        this.ownerKey=ownerKey;

    }
    /**
     * Must be called before the form row is created for the prefill to happen, because
     * FormViewHolder reads formData only in its constructor; the listener is read at click time,
     * so it may be set later.
     */
    public void setListeners(OnCardNoClickListener listener, ResidenceServiceDetails formData) {
        this.listener = listener;
        this.formData = formData;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry marks the editable form row
        if(members.get(position)!=null)
            return detailViewType;
        else
            return 0;
}

    /**
     * Returns false without running any checks when no form row has been created yet.
     */
    public boolean isFormValid(){
        return formHolder!=null&&formHolder.validateForm();
    }
    /**
     * Precondition: the form row exists; while formHolder is still null this throws
     * NullPointerException.
     */
    public MemberUpdateRequest getFormData(){
        return formHolder.buildFormData();
    }



    /**
     * Only non-empty values overwrite fields, so a request with blank fields leaves what the user
     * typed; with no form row yet the call does nothing, not even setting headNameSet.
     */
    public void setFormData(MemberUpdateRequest data){

        if(formHolder!=null) {
            if (!TextUtils.isEmpty(data.getRationCardNo())) {
               formHolder.rationCardNo.setText(data.getRationCardNo());

                // Storing the card number here is what unlocks validateForm and supplies
                // buildFormData's first argument.
                headName=data.getRationCardNo();
                headNameSet=true;
            }

            if (!TextUtils.isEmpty(data.getFirstNm()))
                formHolder.headFirstName.setText(data.getFirstNm());

            if (!TextUtils.isEmpty(data.getLastNm()))
                formHolder.headLastName.setText(data.getLastNm());

            if (!TextUtils.isEmpty(data.getMiddleNm()))
                formHolder.headMiddleName.setText(data.getMiddleNm());

            if (!TextUtils.isEmpty(data.getAddr1()))
                formHolder.address1.setText(data.getAddr1());

            if (!TextUtils.isEmpty(data.getAddr2()))
                formHolder.address2.setText(data.getAddr2());
            if (!TextUtils.isEmpty(data.getAddr3()))
                formHolder.address3.setText(data.getAddr3());
            if (!TextUtils.isEmpty(data.getAddr4()))
                formHolder.address4.setText(data.getAddr4());
            if (!TextUtils.isEmpty(data.getWardno()))
                formHolder.wardNo.setText(data.getWardno());
            if (!TextUtils.isEmpty(data.getPinCode()))
                formHolder.pinCode.setText(data.getPinCode());
            if (!TextUtils.isEmpty(data.getMobileNo()))
                formHolder.mobileNo.setText(data.getMobileNo());
            if (!TextUtils.isEmpty(data.getEPICNo()))
                formHolder.epicNo.setText(data.getEPICNo());
            if (!TextUtils.isEmpty(data.getAadharNo()))
                formHolder.aadhaarNo.setText(data.getAadharNo());

            if (!TextUtils.isEmpty(data.getEmail())) {
                formHolder.email.setText(data.getEmail());
            }

            // Only an exact "Y" or "N" checks a radio button; any other value leaves both as they
            // were, so buildFormData then sends whatever state the user left.
            if (!TextUtils.isEmpty(data.getGasYn())) {
               if(TextUtils.equals(data.getGasYn(),"Y"))
                   formHolder.yesRadio.setChecked(true);
                else if( TextUtils.equals(data.getGasYn(),"N"))
                   formHolder.noRadio.setChecked(true);
            }

                // A size above 1 means real relations have arrived beyond the placeholder; the
                // first entry whose getVal1 matches is selected, and no match keeps the current
                // selection.
                if (!TextUtils.isEmpty(data.getRelId()) && relations.size() > 1) {
                    for (int i = 0; i < relations.size(); i++) {
                        if (TextUtils.equals(relations.get(i).getVal1(),data.getRelId())) {
                            formHolder.relationSpinner.setSelection(i);
                            break;
                        }
                    }
                }

                // Matched on getResidenceTypeID; e.g. with the placeholder plus three types, an id
                // equal to the second type's selects position 2.
                if (!TextUtils.isEmpty(data.getResidenceType()) && residenceTypes.size() > 1) {
                    for (int i = 0; i < residenceTypes.size(); i++) {
                        if (TextUtils.equals(residenceTypes.get(i).getResidenceTypeID(),data.getResidenceType())) {
                            formHolder.residenceSpinner.setSelection(i);
                            break;
                        }
                    }



            }
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only member rows are bound here; the form row's state lives in its own views, filled by
        // its constructor and by setFormData.
        if (holder instanceof DetailViewHolder) {



            // Each field is cleared when its value is empty because a recycled holder would
            // otherwise keep the previous member's text.
            if(!TextUtils.isEmpty(members.get(position).getFirstNm()))
                ((DetailViewHolder) holder).firstName.setText(members.get(position).getFirstNm());
            else
                ((DetailViewHolder) holder).firstName.setText("");

            if(!TextUtils.isEmpty(members.get(position).getLastNm()))
                ((DetailViewHolder) holder).lastName.setText(members.get(position).getLastNm());
            else
                ((DetailViewHolder) holder).lastName.setText("");

            if(!TextUtils.isEmpty(members.get(position).getMiddleNm()))
                ((DetailViewHolder) holder).middleName.setText(members.get(position).getMiddleNm());
            else
                ((DetailViewHolder) holder).middleName.setText("");

            if(!TextUtils.isEmpty(members.get(position).getAge()))
                ((DetailViewHolder) holder).age.setText(members.get(position).getAge());
            else
                ((DetailViewHolder) holder).age.setText("");

            if(!TextUtils.isEmpty(members.get(position).getSex()))
                ((DetailViewHolder) holder).sex.setText(members.get(position).getSex());
            else
                ((DetailViewHolder) holder).sex.setText("");

            if(!TextUtils.isEmpty(members.get(position).getRelationName()))
                ((DetailViewHolder) holder).relation.setText(members.get(position).getRelationName());
            else
                ((DetailViewHolder) holder).relation.setText("");

            if(!TextUtils.isEmpty(members.get(position).getSrNo()))
                ((DetailViewHolder) holder).serialNo.setText(members.get(position).getSrNo());
            else
                ((DetailViewHolder) holder).serialNo.setText("");


            if(!TextUtils.isEmpty(members.get(position).getDtBirth()))
                ((DetailViewHolder) holder).birthDate.setText(members.get(position).getDtBirth());
            else
                ((DetailViewHolder) holder).birthDate.setText("");

        }
    }



    /**
     * Holds the text views of one read-only member row, looked up once per inflated view.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView serialNo, firstName, middleName,lastName, relation, age, sex, birthDate;

        public DetailViewHolder(View view) {
            super(view);

            serialNo= view.findViewById(R.id.txtSerialNo);
            firstName = view.findViewById(R.id.txtFirstName);
            middleName = view.findViewById(R.id.txtMiddleName);
            lastName = view.findViewById(R.id.txtLastName);
            relation = view.findViewById(R.id.txtRelation);
            age = view.findViewById(R.id.txtAge);
            sex = view.findViewById(R.id.txtSex);
            birthDate = view.findViewById(R.id.txtBirthDate);


        }
    }

    /**
     * Its constructor wires both spinners to the adapter's shared lists and prefills from
     * formData, and the Show button hands the card number to the listener.
     */
    public class FormViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        CustomEditText rationCardNo;
        EditText headFirstName,headMiddleName,headLastName,address1,address2,address3,address4,wardNo,pinCode,mobileNo,epicNo,email,aadhaarNo;
        Button showButton;
        Spinner relationSpinner,residenceSpinner;
        RadioButton yesRadio,noRadio;



        public FormViewHolder(View view) {
            super(view);

            rationCardNo = view.findViewById(R.id.edtRationCardNo);
            headFirstName = view.findViewById(R.id.edtHeadFName);
            headMiddleName=view.findViewById(R.id.edtHeadMName);
            headLastName=view.findViewById(R.id.edtHeadLName);
            address1 = view.findViewById(R.id.edtAddress1);
            address2 = view.findViewById(R.id.edtAddress2);
            address3 = view.findViewById(R.id.edtAddress3);
            address4= view.findViewById(R.id.edtAddress4);
            wardNo = view.findViewById(R.id.edtWardNo);
            pinCode = view.findViewById(R.id.edtPinCode);
            mobileNo = view.findViewById(R.id.edtMobileNo);
            epicNo = view.findViewById(R.id.edtEPICNo);
            aadhaarNo = view.findViewById(R.id.edtAadhaarCard);
            email = view.findViewById(R.id.edtEmail);
            showButton = view.findViewById(R.id.btnShow);
            relationSpinner = view.findViewById(R.id.spnRelation);
            residenceSpinner = view.findViewById(R.id.spnResidenceType);
             yesRadio = view.findViewById(R.id.rbYes);
             noRadio = view.findViewById(R.id.rbNo);

            // The placeholder is added only while the list is empty, so a later form holder reuses
            // whatever setRelations already loaded; each constructor replaces relationAdapter with
            // one built on that same list.
            if (relations.isEmpty()) relations.add(new LookupItem2(context.getResources().getString(R.string.relationship), context.getResources().getString(R.string.relationship)));
            relationAdapter = new BlockSpinnerAdapter(context, relations);
            relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            relationSpinner.setAdapter(relationAdapter);

            if (residenceTypes.isEmpty()) residenceTypes.add(new ResidenceType(context.getResources().getString(R.string.residenceType), context.getResources().getString(R.string.residenceType)));
            residenceAdapter = new SectorSpinnerAdapter(context, residenceTypes);
            residenceAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            residenceSpinner.setAdapter(residenceAdapter);


            showButton.setOnClickListener(this);


            // Each step copies one non-empty formData value into its field; null or empty results
            // leave the field as inflated. Spinner selections from formData are restored later by
            // setRelations and setResidenceTypes.
            if(formData!=null) {

                if (!TextUtils.isEmpty(formData.m()))
                    rationCardNo.setText(formData.m());

                if (!TextUtils.isEmpty(formData.h()))
                    headFirstName.setText(formData.h());

                if (!TextUtils.isEmpty(formData.k()))
                    headMiddleName.setText(formData.k());

                if (!TextUtils.isEmpty(formData.j()))
                    headLastName.setText(formData.j());

                if (!TextUtils.isEmpty(formData.a()))
                    address1.setText(formData.a());

                if (!TextUtils.isEmpty(formData.b()))
                    address2.setText(formData.b());
                if (!TextUtils.isEmpty(formData.c()))
                    address3.setText(formData.c());
                if (!TextUtils.isEmpty(formData.d()))
                    address4.setText(formData.d());
                if (!TextUtils.isEmpty(formData.p()))
                    wardNo.setText(formData.p());

                if (!TextUtils.isEmpty(formData.l()))
                    pinCode.setText(formData.l());
                if (!TextUtils.isEmpty(formData.i()))
                    epicNo.setText(formData.i());
                if (!TextUtils.isEmpty(formData.f()))
                    mobileNo.setText(formData.f());
                if (!TextUtils.isEmpty(formData.e()))
                    aadhaarNo.setText(formData.e());
                if (!TextUtils.isEmpty(formData.g())) {
                    email.setText(formData.g());
                }
            }



        }
        /**
         * Checks stop at the first failure, so one error shows per call, in this order: ration
         * card, Show-button state, relation choice, mobile number.
         */
        private boolean validateForm(){
            if(!rationCardNo.validateNotEmpty()){
                return false;
            }
            if(!headNameSet){
                // the Show button has to be used before the form can be submitted
                ((MyApplication) context.getApplicationContext()).showAlertDialog(context.getResources().getString(R.string.showButtonClicked),context);
                return false;
            }

            // Position 0 is the placeholder. The error is drawn on the spinner's selected view,
            // taken to be a LinearLayout whose first child is a TextView; any other row layout
            // would fail the cast.
            if (relationSpinner.getSelectedItemPosition() == 0) {

                LinearLayout linearLayout = (LinearLayout) relationSpinner.getSelectedView();
                if (linearLayout != null && linearLayout.getChildCount() > 0) {
                    TextView textView = (TextView) linearLayout.getChildAt(0);
                    textView.setError("");
                    textView.setTextColor(ContextCompat.getColor(context, R.color.require));
                    textView.setText(context.getString(R.string.selectRelationship));
                }
                return false;
            }

            // Mobile number is optional: blank input passes, otherwise it must be exactly 10
            // characters, e.g. "98765" fails. The length is taken from the untrimmed text, so
            // surrounding spaces count toward the 10.
            if (!TextUtils.isEmpty(mobileNo.getText().toString().trim())) {
                if (mobileNo.getText().toString().length() != 10) {
                    mobileNo.setError(context.getString(R.string.validMobileNo));
                    return false;
                }
            }

            return true;
        }

        /**
         * The relation id is taken by spinner position, so relations must stay in the same order
         * as the spinner; the residence type is taken the same way. The gas flag is "Y", "N", or ""
         * when neither radio button is checked.
         */
        public MemberUpdateRequest buildFormData() {
            // The blank literals fill the constructor's other positional parameters, which this
            // form does not supply, so argument order must match the constructor exactly.
            MemberUpdateRequest data = new MemberUpdateRequest(headName, relations.get(relationSpinner.getSelectedItemPosition()).getVal1(), "" ,headFirstName.getText().toString().trim(), headMiddleName.getText().toString().trim(),headLastName.getText().toString().trim() , "", address1.getText().toString().trim(), address2.getText().toString().trim(), address3.getText().toString().trim(), address4.getText().toString().trim(), wardNo.getText().toString().trim(), pinCode.getText().toString().trim(), mobileNo.getText().toString().trim(), email.getText().toString(), residenceTypes.get(residenceSpinner.getSelectedItemPosition()).getResidenceTypeID(),"","","","","",epicNo.getText().toString().trim(),aadhaarNo.getText().toString().trim(),"","","",
                    yesRadio.isChecked()?"Y":noRadio.isChecked()?"N":"","","","","","","","","","","","","","",
                    "","");

            return data;
        }

        @Override
        public void onClick(View view) {
            // The card number is passed on only after validateNotEmpty returns true; with no
            // listener registered the click does nothing.
            if (listener != null && rationCardNo.validateNotEmpty()) {
                listener.onCardNoSelected(rationCardNo.getText().toString());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Only view type 1 gets a member row; every other type, in practice 0 from null entries,
        // gets the form layout.
        if (viewType == detailViewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.rc_member_details_row, viewGroup, false);

            return new DetailViewHolder(view);
        } else {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_change_taluka, viewGroup, false);
            // Kept so the adapter's public form methods can reach this holder; a second null entry
            // would replace the reference with the newer form.
            formHolder = new FormViewHolder(view);
            return formHolder;
        }
    }
    /**
     * Precondition: the form row exists, because relationAdapter is assigned only in
     * FormViewHolder's constructor. The same list object that adapter was given is refilled in
     * place, placeholder first, before notifyDataSetChanged.
     */
    public void setRelations(List<LookupItem2> list) {
        relations.clear();
        relations.add(new LookupItem2(context.getResources().getString(R.string.relationship), context.getResources().getString(R.string.relationship)));
        relations.addAll(list);
        relationAdapter.notifyDataSetChanged();
        // Restores the saved relation: the first entry whose getVal1 equals formData.n() is
        // selected, e.g. a match at list index 3 selects spinner position 3, since the placeholder
        // occupies 0.
        if(formData!=null && !TextUtils.isEmpty(formData.n()) && relations.size() > 1 && formHolder!=null) {
            for (int i = 0; i < relations.size(); i++) {
                if (TextUtils.equals(relations.get(i).getVal1(),formData.n())) {
                    formHolder.relationSpinner.setSelection(i);
                    break;
                }
            }
        }

    }

    /**
     * Refills the list setRelations-style: placeholder at 0, then the given types, in the list
     * object the residence adapter was built with; residenceAdapter also exists only once the form
     * row has been created.
     */
    public void setResidenceTypes(List<ResidenceType> list) {
        residenceTypes.clear();
        residenceTypes.add(new ResidenceType(context.getResources().getString(R.string.residenceType), context.getResources().getString(R.string.residenceType)));
        residenceTypes.addAll(list);
        residenceAdapter.notifyDataSetChanged();
        // This branch does not check formHolder, so it depends on the form row existing, which the
        // notify call above already requires.
        if(formData!=null && !TextUtils.isEmpty(formData.o()) && residenceTypes.size() > 1 ) {
            for (int i = 0; i < residenceTypes.size(); i++) {
                if (TextUtils.equals(residenceTypes.get(i).getResidenceTypeID(),formData.o())) {
                    formHolder.residenceSpinner.setSelection(i);
                    break;
                }
            }

        }

    }
/**
 * Receives the ration card number when the Show button is clicked with a non-empty card field;
 * validateForm passes only once a setFormData call with a non-empty ration card number follows.
 */
public interface OnCardNoClickListener {
    void onCardNoSelected(String cardNo);
}


}
