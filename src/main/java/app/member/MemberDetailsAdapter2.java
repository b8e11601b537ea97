/*
 * Shows a household's members as a list, with one extra row holding a form for changing the
 * card-holder's details. The form row comes from a null entry in the member list, and its holder
 * creates the spinner adapters for relationship, residence type, LPG and PNG agencies and village.
 * The setters refill those spinner lists, each with a placeholder at index 0, and reselect stored
 * ids. Callers then use hasValidChangeDetails and getChangeDetails to check the form and read it
 * back. ActionListener reports edit taps, ration-card searches and gas-type choices to the host.
 */
package app.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.form.GasConnectionForm;
import app.model.CitizenDetails2;
import app.model.District2;
import app.model.GasAgencyInfo;
import app.model.MemberUpdateRequest;
import app.model.Relation;
import app.model.ResidenceType;
import app.model.VillageItem;
import app.util.AppUtils;

import ui.spinner.LabelSpinnerAdapter;
import ui.spinner.PlaceSpinnerAdapter;
import ui.spinner.SectorSpinnerAdapter;
import ui.spinner.TermSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Two row kinds share one adapter: member rows are rebuilt on every bind, while the single form
 * row keeps its state in changeDetailsHolder and in the list fields below.
 */
public class MemberDetailsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * View type for member rows; getItemViewType returns 0 for the null form entry, so
     * onCreateViewHolder treats any other value as the form.
     */
    private final int viewType = 1;

    private List<CitizenDetails2> members;
    private Context context;
    /**
     * Each spinner list keeps a placeholder label at index 0, so a selected position of 0 means
     * nothing has been chosen; buildDetails and isFormValid rely on this.
     */
    private List<ResidenceType> residenceTypes = new ArrayList<>();
    private SectorSpinnerAdapter residenceAdapter;
    private List<GasAgencyInfo> lpgAgencies = new ArrayList<>();
    private TermSpinnerAdapter lpgAdapter;
    private List<GasAgencyInfo> pngAgencies = new ArrayList<>();
    private TermSpinnerAdapter pngAdapter;
    private List<VillageItem> options = new ArrayList<>();
    private LabelSpinnerAdapter villageAdapter;
    private ActionListener listener;
    /**
     * Null until onCreateViewHolder builds the form row; populateChangeDetails,
     * hasValidChangeDetails and getChangeDetails all check it before use.
     */
    private ChangeDetailsViewHolder changeDetailsHolder;
    /**
     * Kept so that a form row created after setMemberDetails can still be filled, and so
     * setGasAgencies can reselect the stored LPG and PNG agency ids.
     */
    private MemberUpdateRequest memberDetails;
    /**
     * Set from outside through setShowEnabled; isFormValid refuses the form with an alert while it
     * is false.
     */
    private boolean showEnabled = false;
    /**
     * Filled only by populateChangeDetails, and buildDetails sends this value rather than the
     * current text of the ration card field.
     */
    private String rationCardNo = "";
    private PlaceSpinnerAdapter relationshipAdapter;
    private List<Relation> relationships = new ArrayList<>();
    /**
     * Backs the village spinner; index 0 is the placeholder from setVillages or from the form
     * holder's constructor.
     */
    public List<District2> villages = new ArrayList<>();
    /**
     * Ensures populateChangeDetails runs only once until setShowEnabled clears it.
     */
    private boolean detailsFilled = false;
    /**
     * Supplies the stored village, relationship and residence-type ids that the setters reselect
     * after their lists are refilled.
     */
    private GasConnectionForm gasConnectionForm;
    /**
     * Compared with "English" and "Gujarati" in isFormValid to choose which script the name fields
     * must use; any other value skips those name checks.
     */
    private final String language;

    public MemberDetailsAdapter2(Context context, List<CitizenDetails2> data, String language)
    {
        this.context = context;
        this.members = data;
        this.language = language;
    }

    /**
     * Accepts only gasType "LPG" or "PNG" and ignores any other value. lpgAdapter, pngAdapter and
     * changeDetailsHolder are created together with the form row, so this needs the form row to
     * exist.
     */
    public void setGasAgencies(String gasType, List<GasAgencyInfo> infoList) {
        if (TextUtils.equals(gasType, "LPG")) {
            lpgAgencies.clear();
            // The placeholder goes in first so list positions match the spinner positions that
            // buildDetails reads; for example, the first real agency ends up at position 1.
            lpgAgencies.add(new GasAgencyInfo(context.getResources().getString(R.string.gasAgencyName)));
            lpgAgencies.addAll(infoList);
            lpgAdapter.notifyDataSetChanged();

            // Once the list is refilled, the agency id from memberDetails is selected again. If no
            // id matches, the spinner keeps its current position.
            if (memberDetails != null && !TextUtils.isEmpty(memberDetails.getLpgGasId())) {
                for (int i = 0; i < lpgAgencies.size(); i++) {
                    if (TextUtils.equals(lpgAgencies.get(i).getAgencyId(), memberDetails.getLpgGasId())) {
                        changeDetailsHolder.lpgAgencySpinner.setSelection(i);
                        break;
                    }
                }
            }
        } else if (TextUtils.equals(gasType, "PNG")) {
            pngAgencies.clear();
            pngAgencies.add(new GasAgencyInfo(context.getResources().getString(R.string.gasAgencyName)));
            pngAgencies.addAll(infoList);
            pngAdapter.notifyDataSetChanged();
            if (memberDetails != null && !TextUtils.isEmpty(memberDetails.getPngGasId())) {
                for (int i = 0; i < pngAgencies.size(); i++) {
                    if (TextUtils.equals(pngAgencies.get(i).getAgencyId(), memberDetails.getPngGasId())) {
                        changeDetailsHolder.pngAgencySpinner.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Replaces the village list, keeping the placeholder at index 0, then selects the village code
     * stored in gasConnectionForm. Like setGasAgencies, this needs the form row's adapter and
     * holder.
     */
    public void setVillages(List<District2> villages)
    {
        this.villages.clear();
        this.villages.add(new District2(context.getResources().getString(R.string.gasAgencyVillageName)));
        this.villages.addAll(villages);
        villageAdapter.notifyDataSetChanged();

        // An empty code means there is nothing to reselect; this covers both a null form and a
        // form with no village code.
        String villageCode = "";
        if (gasConnectionForm != null && !TextUtils.isEmpty(gasConnectionForm.getGasConnectionVillcd())) {

            villageCode = gasConnectionForm.getGasConnectionVillcd();
        }

        if (!TextUtils.isEmpty(villageCode) && this.villages.size() > 0) {
            for (int i = 0; i < this.villages.size(); i++) {
                if (TextUtils.equals(this.villages.get(i).getId(), villageCode)) {
                    changeDetailsHolder.pngVillageSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Unlike the other setters, the reselection here is skipped when the form row is not there
     * yet. The list is still refreshed, and the adapter too once it exists.
     */
    public void setRelationships(List<Relation> relationships)
    {
        this.relationships.clear();
        this.relationships.add(new Relation(context.getResources().getString(R.string.relationship)));
        this.relationships.addAll(relationships);
        if (relationshipAdapter != null) relationshipAdapter.notifyDataSetChanged();

        // A size above 1 means at least one real entry follows the placeholder; with only the
        // placeholder there is nothing to match.
        if (changeDetailsHolder != null && gasConnectionForm != null && !TextUtils.isEmpty(gasConnectionForm.getRelId()) &&
                this.relationships.size() > 1) {

            for (int i = 0; i < this.relationships.size(); i++) {
                if (TextUtils.equals(this.relationships.get(i).getRelationId(), gasConnectionForm.getRelId())) {
                    changeDetailsHolder.relationSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * The placeholder uses the same label string for both of its constructor arguments. After the
     * refresh, the stored residence-type id is reselected; this needs the form row to exist.
     */
    public void setResidenceTypes(List<ResidenceType> data)
    {
        this.residenceTypes.clear();
        this.residenceTypes.add(new ResidenceType(context.getResources().getString(R.string.residenceType),
                context.getResources().getString(R.string.residenceType)));
        this.residenceTypes.addAll(data);
        residenceAdapter.notifyDataSetChanged();

        if (gasConnectionForm != null && !TextUtils.isEmpty(gasConnectionForm.getResidenceType()) &&
                residenceTypes.size() > 1) {

            for (int i = 0; i < residenceTypes.size(); i++) {
                if (TextUtils.equals(residenceTypes.get(i).getResidenceTypeID(), gasConnectionForm.getResidenceType())) {
                    changeDetailsHolder.residenceSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * The listener receives the row callbacks. The form supplies the ids that setVillages,
     * setRelationships and setResidenceTypes reselect, so it should be set before those are
     * called.
     */
    public void setListeners(ActionListener listener, GasConnectionForm gasConnectionForm)
    {
        this.listener = listener;
        this.gasConnectionForm = gasConnectionForm;
    }

    @Override
    public int getItemCount()
    {
        // Counts the null form entry as well, so the form takes one position in the list.
        return members.size();
    }

    // A null entry in the list marks the position of the change-details form
    @Override
    public int getItemViewType(int position)
    {
        return (members.get(position) != null) ? viewType : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                 final int position)
    {
        // Only member rows are rebound; the form row's inputs are left as the user set them.
        if (holder instanceof MemberViewHolder) {
            // Every field is either set or cleared, so a recycled row never keeps text from the
            // member it showed before.
            if (!TextUtils.isEmpty(members.get(position).getSrNo()))
                ((MemberViewHolder) holder).serialNo.setText(members.get(position).getSrNo());
            else
                ((MemberViewHolder) holder).serialNo.setText("");

            if (!TextUtils.isEmpty(members.get(position).getFirstNm()))
                ((MemberViewHolder) holder).firstName.setText(members.get(position).getFirstNm());
            else
                ((MemberViewHolder) holder).firstName.setText("");

            if (!TextUtils.isEmpty(members.get(position).getLastNm()))
                ((MemberViewHolder) holder).lastName.setText(members.get(position).getLastNm());
            else
                ((MemberViewHolder) holder).lastName.setText("");

            if (!TextUtils.isEmpty(members.get(position).getMiddleNm()))
                ((MemberViewHolder) holder).middleName.setText(members.get(position).getMiddleNm());
            else ((MemberViewHolder) holder).middleName.setText("");

            if (!TextUtils.isEmpty(members.get(position).getAge()))
                ((MemberViewHolder) holder).age.setText(members.get(position).getAge());
            else
                ((MemberViewHolder) holder).age.setText("");

            if (!TextUtils.isEmpty(members.get(position).getSex()))
                ((MemberViewHolder) holder).sex.setText(members.get(position).getSex());
            else
                ((MemberViewHolder) holder).sex.setText("");

            if (!TextUtils.isEmpty(members.get(position).getFormatedDOB()))
                ((MemberViewHolder) holder).birthDate.setText(members.get(position).getFormatedDOB());
            else
                ((MemberViewHolder) holder).birthDate.setText("");

            if (!TextUtils.isEmpty(members.get(position).getRelationName()))
                ((MemberViewHolder) holder).relation.setText(members.get(position).getRelationName());
            else
                ((MemberViewHolder) holder).relation.setText("");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType)
    {
        RecyclerView.ViewHolder holder;

        // Compares against the field, not the parameter; anything other than 1 builds the form
        // row.
        if (viewType == this.viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.rc_member_details_row, parent, false);
            holder = new MemberViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rc_change_details, parent, false);
            // Building a second form row would replace this reference and the spinner adapters its
            // constructor creates.
            changeDetailsHolder = new ChangeDetailsViewHolder(view);
            // Handles setMemberDetails having been called before the form row existed;
            // populateChangeDetails stores that the fill is done.
            if (memberDetails != null) populateChangeDetails(memberDetails);
            holder = changeDetailsHolder;
        }

        return holder;
    }

    /**
     * False whenever the form row has not been created yet. Otherwise it runs the ordered checks
     * in isFormValid, which may show errors or an alert.
     */
    public boolean hasValidChangeDetails()
    {
        return (changeDetailsHolder != null && changeDetailsHolder.isFormValid());
    }

    @Nullable
    public MemberUpdateRequest getChangeDetails()
    {
        // Returns null until the form row exists; the request is rebuilt from the widgets on every
        // call.
        if (changeDetailsHolder != null) return changeDetailsHolder.buildDetails();
        return null;
    }

    /**
     * Does nothing without a form row or once it has filled the form already, until setShowEnabled
     * resets the flag. Fields and selections are only overwritten when the incoming value is
     * non-empty, so a blank value leaves the current input as it is.
     */
    public void populateChangeDetails(MemberUpdateRequest details)
    {
        if (changeDetailsHolder == null || detailsFilled) return;
        detailsFilled = true;

        // rationCardNo is updated only here, so buildDetails sends the number that was loaded and
        // not later edits to the field.
        if (!TextUtils.isEmpty(details.getRationCardNo())) {
            changeDetailsHolder.rationCardNoField.setText(details.getRationCardNo());
            rationCardNo = details.getRationCardNo();
        }

        if (!TextUtils.isEmpty(details.getFirstNm()))
            changeDetailsHolder.headFirstName.setText(details.getFirstNm());
        if (!TextUtils.isEmpty(details.getLastNm()))
            changeDetailsHolder.headLastName.setText(details.getLastNm());
        if (!TextUtils.isEmpty(details.getMiddleNm()))
            changeDetailsHolder.headMiddleName.setText(details.getMiddleNm());
        if (!TextUtils.isEmpty(details.getAddr1()))
            changeDetailsHolder.address1.setText(details.getAddr1());
        if (!TextUtils.isEmpty(details.getAddr2())) changeDetailsHolder.address2.setText(details.getAddr2());
        if (!TextUtils.isEmpty(details.getAddr3())) changeDetailsHolder.address3.setText(details.getAddr3());
        if (!TextUtils.isEmpty(details.getAddr4())) changeDetailsHolder.address4.setText(details.getAddr4());
        if (!TextUtils.isEmpty(details.getWardno())) changeDetailsHolder.wardNo.setText(details.getWardno());
        if (!TextUtils.isEmpty(details.getPinCode())) changeDetailsHolder.pinCode.setText(details.getPinCode());
        if (!TextUtils.isEmpty(details.getMobileNo())) changeDetailsHolder.mobileNo.setText(details.getMobileNo());
        if (!TextUtils.isEmpty(details.getBankName())) changeDetailsHolder.bankName.setText(details.getBankName());
        if (!TextUtils.isEmpty(details.getBankAccountNo()))
            changeDetailsHolder.accountNumber.setText(details.getBankAccountNo());
        if (!TextUtils.isEmpty(details.getBankIFSCCode()))
            changeDetailsHolder.bankIfsc.setText(details.getBankIFSCCode());

        // Only "1", after trimming, ticks the checkbox; any other non-empty value unticks it, and
        // an empty value leaves it alone.
        if (!TextUtils.isEmpty(details.getChkGasUpdate())) {
            if (TextUtils.equals(details.getChkGasUpdate().trim(), "1"))
                changeDetailsHolder.gasUpdateCheck.setChecked(true);
            else changeDetailsHolder.gasUpdateCheck.setChecked(false);
        }

        // Spinner reselection needs lists that hold real entries; setRelationships, setGasAgencies
        // and setVillages repeat it after loading.
        if (!TextUtils.isEmpty(details.getRelId()) && relationships.size() > 1) {
            for (int i = 0; i < relationships.size(); i++) {
                if (TextUtils.equals(relationships.get(i).getRelationId(), details.getRelId())) {
                    changeDetailsHolder.relationSpinner.setSelection(i);
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(details.getLpgGasId()) && lpgAgencies.size() > 1) {
            for (int i = 0; i < lpgAgencies.size(); i++) {
                if (TextUtils.equals(lpgAgencies.get(i).getAgencyId(), details.getLpgGasId())) {
                    changeDetailsHolder.lpgAgencySpinner.setSelection(i);
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(details.getPngGasId()) && pngAgencies.size() > 1) {
            for (int i = 0; i < pngAgencies.size(); i++) {
                if (TextUtils.equals(pngAgencies.get(i).getAgencyId(), details.getPngGasId())) {
                    changeDetailsHolder.pngAgencySpinner.setSelection(i);
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(details.getGasConnectionVillcd()) && villages.size() > 1) {

            for (int i = 0; i < villages.size(); i++) {
                if (TextUtils.equals(villages.get(i).getId(), details.getGasConnectionVillcd())) {
                    changeDetailsHolder.pngVillageSpinner.setSelection(i);
                    break;
                }
            }
        }

        // "Y" shows the gas type section with its LPG/PNG details, "N" hides it
        if (!TextUtils.isEmpty(details.getGasYn())) {

            // Values are trimmed here, so " N " counts as "N"; a value other than Y or N leaves
            // the radios and the layout unchanged.
            if (TextUtils.equals(details.getGasYn().trim(), "N")) {
                changeDetailsHolder.noRadio.setChecked(true);
                changeDetailsHolder.yesRadio.setChecked(false);
                changeDetailsHolder.gasTypeLayout.setVisibility(View.GONE);
            } else if (TextUtils.equals(details.getGasYn().trim(), "Y")) {
                changeDetailsHolder.yesRadio.setChecked(true);
                changeDetailsHolder.noRadio.setChecked(false);
                changeDetailsHolder.gasTypeLayout.setVisibility(View.VISIBLE);

                // The LPG and PNG flags are compared without trimming, so only exactly "1" ticks
                // the checkbox.
                if (!TextUtils.isEmpty(details.getLpgGasYn())) {

                    if (TextUtils.equals(details.getLpgGasYn(), "1"))
                        changeDetailsHolder.lpgYesCheck.setChecked(true);
                    else changeDetailsHolder.lpgYesCheck.setChecked(false);
                }

                if (!TextUtils.isEmpty(details.getLpgGasConnNo()))
                    changeDetailsHolder.lpgConnectionNo.setText(details.getLpgGasConnNo());

                if (!TextUtils.isEmpty(details.getPngGasYn())) {

                    if (TextUtils.equals(details.getPngGasYn(), "1"))
                        changeDetailsHolder.pngYesCheck.setChecked(true);
                    else changeDetailsHolder.pngYesCheck.setChecked(false);
                }

                if (!TextUtils.isEmpty(details.getPngGasConnNo()))
                    changeDetailsHolder.pngConnectionNo.setText(details.getPngGasConnNo());
            }
        }
    }

    /**
     * Stores the details and fills the form row with them (card number included); before the row
     * exists they are applied when it is created.
     */
    public void setMemberDetails(MemberUpdateRequest details)
    {
        this.memberDetails = details;
        populateChangeDetails(details);
    }

    /**
     * Clearing detailsFilled lets the next populateChangeDetails call fill the form again, for
     * example after a new search result arrives.
     */
    public void setShowEnabled(boolean showEnabled)
    {
        this.detailsFilled = false;
        this.showEnabled = showEnabled;
    }

    /**
     * Row for one member, with a visible edit icon that passes that member to the listener.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView serialNo, firstName, middleName, lastName, relation, age, sex, birthDate;
        ImageView editButton;

        public MemberViewHolder(View itemView)
        {
            super(itemView);

            serialNo = (TextView) itemView.findViewById(R.id.txtSerialNo);
            firstName = (TextView) itemView.findViewById(R.id.txtFirstName);
            middleName = (TextView) itemView.findViewById(R.id.txtMiddleName);
            lastName = (TextView) itemView.findViewById(R.id.txtLastName);
            relation = (TextView) itemView.findViewById(R.id.txtRelation);
            age = (TextView) itemView.findViewById(R.id.txtAge);
            sex = (TextView) itemView.findViewById(R.id.txtSex);
            birthDate = (TextView) itemView.findViewById(R.id.txtBirthDate);
            editButton = (ImageView) itemView.findViewById(R.id.imgMemberEdit);
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // The member is looked up by the holder's current adapter position at click time, not
            // by the position it was bound to.
            if (listener != null)
                listener.onMemberEdit(members.get(getAdapterPosition()));
        }
    }

    /**
     * Holds every input of the form row. Its constructor builds the five spinner adapters over the
     * adapter's shared lists and wires each checkbox so it enables its own group of fields.
     */
    public class ChangeDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ProgressBar progressBar;
        CustomEditText rationCardNoField;
        EditText headFirstName, headMiddleName, headLastName, address1, address2, address3, address4, wardNo,
                pinCode, bankName, bankIfsc, accountNumber, lpgConnectionNo, pngConnectionNo;
        CustomEditText mobileNo;
        Button showButton;
        Spinner relationSpinner, residenceSpinner, lpgAgencySpinner, pngAgencySpinner, pngVillageSpinner;
        CheckBox addressUpdateCheck, otherDetailsCheck, gasUpdateCheck, lpgYesCheck, pngYesCheck;
        RadioButton yesRadio, noRadio;
        LinearLayout gasTypeLayout;

        public ChangeDetailsViewHolder(View view)
        {
            super(view);

            progressBar = view.findViewById(R.id.progressBar);
            rationCardNoField = (CustomEditText) view.findViewById(R.id.edtRationCardNo);
            headFirstName = (EditText) view.findViewById(R.id.edtHeadFName);
            headMiddleName = (EditText) view.findViewById(R.id.edtHeadMName);
            headLastName = (EditText) view.findViewById(R.id.edtHeadLName);
            address1 = (EditText) view.findViewById(R.id.edtAddress1);
            address2 = (EditText) view.findViewById(R.id.edtAddress2);
            address3 = (EditText) view.findViewById(R.id.edtAddress3);
            address4 = (EditText) view.findViewById(R.id.edtAddress4);
            wardNo = (EditText) view.findViewById(R.id.edtWardNo);
            pinCode = (EditText) view.findViewById(R.id.edtPinCode);
            mobileNo = (CustomEditText) view.findViewById(R.id.edtMobileNo);
            bankName = (EditText) view.findViewById(R.id.edtBankName);
            bankIfsc = (EditText) view.findViewById(R.id.edtBankIFSC);
            accountNumber = (EditText) view.findViewById(R.id.edtAccNumber);
            showButton = (Button) view.findViewById(R.id.btnShow);
            relationSpinner = (Spinner) view.findViewById(R.id.spnRelation);
            residenceSpinner = (Spinner) view.findViewById(R.id.spnResidenceType);
            addressUpdateCheck = (CheckBox) view.findViewById(R.id.chkAddressUpdate);
            otherDetailsCheck = (CheckBox) view.findViewById(R.id.chkOtherDetUpdate);
            gasUpdateCheck = (CheckBox) view.findViewById(R.id.chkGasUpdate);
            yesRadio = (RadioButton) view.findViewById(R.id.rbYes);
            noRadio = (RadioButton) view.findViewById(R.id.rbNo);
            gasTypeLayout = (LinearLayout) view.findViewById(R.id.linearGasType);
            lpgYesCheck = (CheckBox) view.findViewById(R.id.chkLPGYesNo);
            lpgAgencySpinner = (Spinner) view.findViewById(R.id.spnLpgGasAgencyName);
            lpgConnectionNo = (EditText) view.findViewById(R.id.edtLpgConnectionNo);

            pngYesCheck = (CheckBox) view.findViewById(R.id.chkPngYesNo);
            pngAgencySpinner = (Spinner) view.findViewById(R.id.spnPngGasAgencyName);
            pngConnectionNo = (EditText) view.findViewById(R.id.edtPngConnectionNo);
            pngVillageSpinner = (Spinner) view.findViewById(R.id.spnPngGasAgencyVillage);

            // The placeholder is added only when the list is empty, so relationships loaded
            // earlier through setRelationships keep their layout.
            if (relationships.isEmpty())
                relationships.add(new Relation(context.getResources().getString(R.string.relationship)));
            relationshipAdapter = new PlaceSpinnerAdapter(context, relationships);
            relationshipAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            relationSpinner.setAdapter(relationshipAdapter);

            // The residence, LPG, PNG and village lists each get their placeholder appended here
            // when the form row is built.
            residenceTypes.add(new ResidenceType(context.getResources().getString(R.string.residenceType),
                    context.getResources().getString(R.string.residenceType)));
            residenceAdapter = new SectorSpinnerAdapter(context, residenceTypes);
            residenceAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            residenceSpinner.setAdapter(residenceAdapter);

            lpgAgencies.add(new GasAgencyInfo(context.getResources().getString(R.string.gasAgencyName)));
            lpgAdapter = new TermSpinnerAdapter(context, lpgAgencies);
            lpgAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            lpgAgencySpinner.setAdapter(lpgAdapter);

            pngAgencies.add(new GasAgencyInfo(context.getResources().getString(R.string.gasAgencyName)));
            pngAdapter = new TermSpinnerAdapter(context, pngAgencies);
            pngAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            pngAgencySpinner.setAdapter(pngAdapter);

            villages.add(new District2(context.getResources().getString(R.string.gasAgencyVillageName)));
            villageAdapter = new LabelSpinnerAdapter(context, villages);
            villageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            pngVillageSpinner.setAdapter(villageAdapter);

            showButton.setOnClickListener(this);
            // Starts disabled and is enabled together with the address fields by
            // addressUpdateCheck.
            residenceSpinner.setEnabled(false);

            // Ticking this checkbox enables the address, ward, pin, mobile and residence inputs;
            // unticking disables them again.
            addressUpdateCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton,
                                             boolean isChecked)
                {
                    address1.setEnabled(isChecked);
                    address2.setEnabled(isChecked);
                    address3.setEnabled(isChecked);
                    address4.setEnabled(isChecked);
                    wardNo.setEnabled(isChecked);
                    pinCode.setEnabled(isChecked);
                    mobileNo.setEnabled(isChecked);
                    residenceSpinner.setEnabled(isChecked);
                }
            });

            otherDetailsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton,
                                             boolean isChecked)
                {
                    bankName.setEnabled(isChecked);
                    bankIfsc.setEnabled(isChecked);
                    accountNumber.setEnabled(isChecked);
                }
            });

            // Turns the whole gas section on or off, including the yes/no radios, both agency
            // spinners, both connection numbers and the village spinner.
            gasUpdateCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton,
                                             boolean isChecked)
                {
                    yesRadio.setEnabled(isChecked);
                    noRadio.setEnabled(isChecked);
                    lpgYesCheck.setEnabled(isChecked);
                    lpgAgencySpinner.setEnabled(isChecked);
                    lpgConnectionNo.setEnabled(isChecked);

                    pngYesCheck.setEnabled(isChecked);
                    pngConnectionNo.setEnabled(isChecked);
                    pngAgencySpinner.setEnabled(isChecked);
                    pngVillageSpinner.setEnabled(isChecked);
                }
            });

            // Only a tick notifies the listener, with "LPG"; unticking sends nothing.
            lpgYesCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked)
                {
                    if (isChecked && listener != null)
                        listener.onGasTypeChanged("LPG");
                }
            });

            pngYesCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked)
                {
                    if (isChecked && listener != null)
                        listener.onGasTypeChanged("PNG");
                }
            });

            // The radios only change the visibility of gasTypeLayout; buildDetails reads their
            // checked state on its own.
            yesRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton,
                                             boolean isChecked)
                {
                    if (isChecked)
                        gasTypeLayout.setVisibility(View.VISIBLE);
                }
            });

            noRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton,
                                             boolean isChecked)
                {
                    if (isChecked)
                        gasTypeLayout.setVisibility(View.GONE);
                }
            });
        }

        /**
         * The checks run in a fixed order and return at the first failure, so the user sees one
         * problem at a time. The order is: ration card present, showEnabled set, relationship
         * chosen, name scripts for the language, then mobile number if the address is being
         * updated.
         */
        private boolean isFormValid()
        {
            if (!rationCardNoField.validateNotEmpty())
                return false;

            // Blocks the form until showEnabled has been set, and shows an alert with the
            // showButtonClicked message.
            if (!showEnabled) {
                ((MyApplication) context.getApplicationContext())
                        .showAlertDialog(context.getResources().getString(R.string.showButtonClicked), context);
                return false;
            }

            // Position 0 is the placeholder. The error is drawn on the spinner's selected view
            // because a Spinner has no setError of its own.
            if (relationSpinner.getSelectedItemPosition() == 0) {

                final LinearLayout layout = (LinearLayout) relationSpinner.getSelectedView();

                // The selected view may be null or have no children, and is cast to a
                // LinearLayout; the error text is drawn only when a first child exists, but the
                // form is rejected either way.
                if (layout != null && layout.getChildCount() > 0) {
                    final TextView textView = (TextView) layout.getChildAt(0);
                    textView.setError("");
                    textView.setTextColor(ContextCompat.getColor(context, R.color.require));
                    textView.setText(context.getString(R.string.selectRelationship));
                }
                return false;
            }

            // A blank name passes. With language "English", a name containing Gujarati characters
            // fails with engAlphaOnly; with "Gujarati", text that isGujaratiText rejects fails
            // with gujAlphaOnly.
            if (!TextUtils.isEmpty(headFirstName.getText().toString().trim()) && TextUtils.equals(language, "English") &&
                    !AppUtils.hasNoGujaratiChars(headFirstName.getText().toString())) {
                headFirstName.setError(context.getString(R.string.engAlphaOnly));
                return false;
            } else if (!TextUtils.isEmpty(headFirstName.getText().toString().trim()) && TextUtils.equals(language, "Gujarati") &&
                    !AppUtils.isGujaratiText(headFirstName.getText().toString())) {
                headFirstName.setError(context.getString(R.string.gujAlphaOnly));
                return false;
            }

            if (!TextUtils.isEmpty(headMiddleName.getText().toString().trim()) && TextUtils.equals(language, "English") &&
                    !AppUtils.hasNoGujaratiChars(headMiddleName.getText().toString())) {
                headMiddleName.setError(context.getString(R.string.engAlphaOnly));
                return false;
            } else if (!TextUtils.isEmpty(headMiddleName.getText().toString().trim()) && TextUtils.equals(language, "Gujarati") &&
                    !AppUtils.isGujaratiText(headMiddleName.getText().toString())) {
                headMiddleName.setError(context.getString(R.string.gujAlphaOnly));
                return false;
            }

            if (!TextUtils.isEmpty(headLastName.getText().toString().trim()) && TextUtils.equals(language, "English") &&
                    !AppUtils.hasNoGujaratiChars(headLastName.getText().toString())) {
                headLastName.setError(context.getString(R.string.engAlphaOnly));
                return false;
            } else if (!TextUtils.isEmpty(headLastName.getText().toString().trim()) && TextUtils.equals(language, "Gujarati") &&
                    !AppUtils.isGujaratiText(headLastName.getText().toString())) {
                headLastName.setError(context.getString(R.string.gujAlphaOnly));
                return false;
            }

            // The mobile number is checked only while address update is ticked and the field is
            // non-blank; validateMobileNumber on the field decides.
            if (addressUpdateCheck.isChecked() && !TextUtils.isEmpty(mobileNo.getText().toString().trim()) &&
                    !mobileNo.validateMobileNumber())
                return false;

            return true;
        }

        /**
         * Reads the current widget state into a MemberUpdateRequest. The constructor arguments are
         * positional, so keep their order intact; several slots are passed as empty strings.
         */
        public MemberUpdateRequest buildDetails()
        {
            MemberUpdateRequest details;

            String gasYN = "";
            String lpgGasYN = "", lpgGasId = "", lpgGasConnNo = "", lpgagencyname = "";
            String pngGasYN = "", pgnGasid = "", pngGasConnNo = "", pngagencyname = "";
            String gasagencyVillageCode = "";

            // LPG and PNG values are filled only when "yes" is chosen; otherwise their flags, ids,
            // names and numbers stay empty strings.
            if (yesRadio.isChecked()) {
                if (lpgYesCheck.isChecked())
                    lpgGasYN = "1";
                else lpgGasYN = "0";

                // Position 0 is the placeholder, so an agency is read only for positions above 0;
                // position 2 reads the second agency in the list.
                if (lpgAgencySpinner.getSelectedItemPosition() > 0) {
                    lpgGasId = lpgAgencies.get(lpgAgencySpinner.getSelectedItemPosition()).getAgencyId();
                    lpgagencyname = lpgAgencies.get(lpgAgencySpinner.getSelectedItemPosition()).getAgencyName();
                }

                if (!TextUtils.isEmpty(lpgConnectionNo.getText().toString()))
                    lpgGasConnNo = lpgConnectionNo.getText().toString();
            }
            if (yesRadio.isChecked()) {
                if (pngYesCheck.isChecked())
                    pngGasYN = "1";
                else pngGasYN = "0";

                if (pngAgencySpinner.getSelectedItemPosition() > 0) {
                    pgnGasid = pngAgencies.get(pngAgencySpinner.getSelectedItemPosition()).getAgencyId();
                    pngagencyname = pngAgencies.get(pngAgencySpinner.getSelectedItemPosition()).getAgencyName();
                }

                if (!TextUtils.isEmpty(pngConnectionNo.getText().toString()))
                    pngGasConnNo = pngConnectionNo.getText().toString();
            }
            // The village code is read whether or not the gas section is set to yes.
            if (pngVillageSpinner.getSelectedItemPosition() > 0)
                gasagencyVillageCode = villages.get(pngVillageSpinner.getSelectedItemPosition()).getId();

            // The relation and residence ids come from the selected positions; at position 0 they
            // are the placeholder's ids. The gas answer is "Y", "N", or "" when neither radio is
            // checked.
            details = new MemberUpdateRequest(
                    rationCardNo, relationships.get(relationSpinner.getSelectedItemPosition()).getRelationId(),
                    "",
                    headFirstName.getText().toString().trim(), headMiddleName.getText().toString().trim(),
                    headLastName.getText().toString().trim(), (addressUpdateCheck.isChecked()) ? "1" : "0",
                    address1.getText().toString().trim(), address2.getText().toString().trim(),
                    address3.getText().toString().trim(), address4.getText().toString().trim(),
                    wardNo.getText().toString().trim(), pinCode.getText().toString().trim(),
                    mobileNo.getText().toString().trim(), "",
                    residenceTypes.get(residenceSpinner.getSelectedItemPosition()).getResidenceTypeID(),
                    (otherDetailsCheck.isChecked()) ? "1" : "0",
                    bankName.getText().toString().trim(), bankIfsc.getText().toString().trim(),
                    accountNumber.getText().toString().trim(), "", "", "", "",
                    "", (gasUpdateCheck.isChecked()) ? "1" : "0", (yesRadio.isChecked()) ? "Y" :
                    (noRadio.isChecked()) ? "N" : "", lpgGasYN, lpgGasId, lpgGasConnNo, lpgagencyname,
                    "", pngGasYN, pgnGasid, pngGasConnNo, pngagencyname, "", gasagencyVillageCode,
                    "", "", "", ""
            );

            return details;
        }

        /**
         * Click on the show button: the search runs only when a listener is set and the ration
         * card field passes validateNotEmpty.
         */
        @Override
        public void onClick(View view)
        {
            if (listener != null) {
                if (rationCardNoField.validateNotEmpty())
                    listener.onRationCardSearch(rationCardNoField.getText().toString());
            }
        }
    }

    /**
     * Callbacks to the host for edit taps, ration-card searches and gas-type selections from the
     * form row.
     */
    public interface ActionListener
    {
        void onMemberEdit(CitizenDetails2 member);

        void onRationCardSearch(String rationCardNo);

        /**
         * Receives "LPG" or "PNG", the same keys that setGasAgencies accepts.
         */
        void onGasTypeChanged(String gasTypeYn);
    }

}
