/*
 * Shows family members in a RecyclerView, where each non-null entry becomes a read-only member row
 * and each null entry becomes an editable guardian form. The guardian holder is kept in a field
 * and shared with the adapter's public methods. setRelationships and setBiometricReasons refill
 * its spinners, fillGuardianDetails copies a MemberUpdateRequest into its fields, and
 * isGuardianValid then getGuardianDetails read it back. Both spinners keep a placeholder at index
 * 0, so real choices start at index 1. The show button passes the typed ration card number to the
 * listener, and setShowEnabled records whether that step counts as done.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.form.RationCardApplication;
import app.model.CitizenDetails2;
import app.model.LookupItem2;
import app.model.MemberUpdateRequest;
import app.model.Relation;
import app.util.AppUtils;
import ui.spinner.BlockSpinnerAdapter;
import ui.spinner.PlaceSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * View type for member rows; any other value, here 0 from a null entry, makes
	 * onCreateViewHolder inflate the guardian layout.
	 */
	private final int rowType = 1;
	private Context context;
	/**
	 * Null entries in this list stand for the guardian form, not a member; the constructor
	 * replaces this list with the caller's list reference, so later changes to that list show
	 * here.
	 */
	private List<CitizenDetails2> members = new ArrayList<>();
	private OnRationCardClickListener listener;
	/**
	 * Backs the relation spinner; index 0 holds a placeholder added by GuardianViewHolder or
	 * setRelationships.
	 */
	private final List<Relation> relationships = new ArrayList<>();
	private List<LookupItem2> biometricReasons = new ArrayList<>();
	private BlockSpinnerAdapter biometricAdapter;
	private PlaceSpinnerAdapter relationAdapter;
	/**
	 * Stored by setGuardianData and applied when the guardian row is created.
	 */
	private MemberUpdateRequest guardianData;
	/**
	 * Set through setShowEnabled; validate fails while it is false.
	 */
	private boolean showEnabled = false;
	private GuardianViewHolder guardianHolder;
	/**
	 * Ration card number last copied in by fillGuardianDetails; buildGuardianDetails sends this
	 * value rather than the edit field's text, so it stays empty until details are filled.
	 */
	private String rationCardNo = "";
	/**
	 * Guards fillGuardianDetails so it writes the fields once; setShowEnabled clears it to allow
	 * another fill.
	 */
	private boolean dataBound = false;
	private RationCardApplication formData;
	private final String language;

	public MemberAdapter3(final Context context, final List<CitizenDetails2> items, final String language) {
		this.context = context;
		members = items;
		this.language = language;
	}

	/**
	 * formData supplies the saved relation and biometric reason that setRelationships and
	 * setBiometricReasons try to select.
	 */
	public void setListeners(final OnRationCardClickListener listener, final RationCardApplication formData) {
		this.listener = listener;
		this.formData = formData;
	}

	public int getItemCount() {
		return members.size();
	}

	public int getItemViewType(final int position) {

		// A null member yields type 0, which onCreateViewHolder turns into the guardian form.
		return members.get(position) != null ? rowType : 0;
	}

	/**
	 * False while the guardian row has not been created; otherwise runs the holder's checks, which
	 * may also mark errors on the fields.
	 */
	public boolean isGuardianValid() {
		return guardianHolder != null && guardianHolder.validate();
	}

	public MemberUpdateRequest getGuardianDetails() {
		return guardianHolder != null ? guardianHolder.buildGuardianDetails() : null;
	}

	/**
	 * Does nothing before the guardian row exists or after a fill since the last setShowEnabled;
	 * empty values leave the current field text in place.
	 */
	public void fillGuardianDetails(final MemberUpdateRequest details) {

		if (guardianHolder == null || dataBound) {
			return;
		}
		dataBound = true;
		if (!TextUtils.isEmpty(details.getRationCardNo())) {
			guardianHolder.rationCardNo.setText(details.getRationCardNo());
			rationCardNo = details.getRationCardNo();
		}
		if (!TextUtils.isEmpty(details.getFirstNm())) {
			guardianHolder.headFirstName.setText(details.getFirstNm());
		}
		if (!TextUtils.isEmpty(details.getLastNm())) {
			guardianHolder.headLastName.setText(details.getLastNm());
		}
		if (!TextUtils.isEmpty(details.getMiddleNm())) {
			guardianHolder.headMiddleName.setText(details.getMiddleNm());
		}
		if (!TextUtils.isEmpty(details.getAddr1())) {
			guardianHolder.address1.setText(details.getAddr1());
		}
		if (!TextUtils.isEmpty(details.getAddr2())) {
			guardianHolder.address2.setText(details.getAddr2());
		}
		if (!TextUtils.isEmpty(details.getAddr3())) {
			guardianHolder.address3.setText(details.getAddr3());
		}
		if (!TextUtils.isEmpty(details.getAddr4())) {
			guardianHolder.address4.setText(details.getAddr4());
		}

		if (!TextUtils.isEmpty(details.getWardno())) {
			guardianHolder.wardNo.setText(details.getWardno());
		}

		if (!TextUtils.isEmpty(details.getPinCode())) {
			guardianHolder.pinCode.setText(details.getPinCode());
		}

		// A size above 1 means real relations follow the placeholder; relation names are compared
		// with the request's relation id, so with placeholder, Father, Mother and getRelId
		// returning Mother, index 2 is selected.
		if (!TextUtils.isEmpty(details.getRelId()) && relationships.size() > 1) {
			for (int i = 0; i < relationships.size(); i++) {
				if (TextUtils.equals(relationships.get(i).getRelationName(), details.getRelId())) {
					guardianHolder.relationSpinner.setSelection(i);
					break;
				}
			}
		}
	}


	/**
	 * Only member rows are bound here; the guardian form is filled through fillGuardianDetails
	 * instead.
	 */
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof MemberViewHolder) {
			// Each field is set or cleared, because a recycled row still holds the text of the
			// member it showed before.
			if (!TextUtils.isEmpty(members.get(position).getSrNo())) {
				((MemberViewHolder) holder).serialNo.setText(members.get(position).getSrNo());
			} else {
				((MemberViewHolder) holder).serialNo.setText("");
			}
			if (!TextUtils.isEmpty(members.get(position).getFirstNmEng())) {
				((MemberViewHolder) holder).firstName.setText(members.get(position).getFirstNmEng());
			} else {
				((MemberViewHolder) holder).firstName.setText("");
			}
			if (!TextUtils.isEmpty(members.get(position).getLastNmEng())) {
				((MemberViewHolder) holder).lastName.setText(members.get(position).getLastNmEng());
			} else {
				((MemberViewHolder) holder).lastName.setText("");
			}
			if (!TextUtils.isEmpty(members.get(position).getMiddleNmEng())) {
				((MemberViewHolder) holder).middleName.setText(members.get(position).getMiddleNmEng());
			} else {
				((MemberViewHolder) holder).middleName.setText("");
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
			if (!TextUtils.isEmpty(members.get(position).getDtBirth())) {
				((MemberViewHolder) holder).birthDate.setText(members.get(position).getDtBirth());
			} else {
				((MemberViewHolder) holder).birthDate.setText("");
			}
			if (!TextUtils.isEmpty(members.get(position).getRelationName())) {
				((MemberViewHolder) holder).relation.setText(members.get(position).getRelationName());
			} else {
				((MemberViewHolder) holder).relation.setText("");
			}
		}
	}

	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		if (viewType == rowType) {
			final View view = LayoutInflater.from(context).inflate(R.layout.rc_member_details_row, parent, false);
			return new MemberViewHolder(view);
		} else {
			final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_member_guardian_details, parent, false);
			// The holder is kept so the adapter's public methods can reach its fields; its
			// constructor also creates both spinner adapters.
			guardianHolder = new GuardianViewHolder(view);
			// Applies data given earlier through setGuardianData, still subject to the dataBound
			// check.
			if (guardianData != null) {
				fillGuardianDetails(guardianData);
			}
			return guardianHolder;
		}
	}

	public void setGuardianData(final MemberUpdateRequest guardianData) {
		this.guardianData = guardianData;
	}

	/**
	 * Clearing dataBound lets the next fillGuardianDetails call write the fields again.
	 */
	public void setShowEnabled(final boolean enabled) {
		dataBound = false;
		showEnabled = enabled;
	}

	/**
	 * Must run after the guardian row is created, since biometricAdapter is only assigned in
	 * GuardianViewHolder's constructor. The list is rebuilt with the placeholder first and the
	 * given reasons after it.
	 */
	public void setBiometricReasons(final List<LookupItem2> reasons) {
		biometricReasons.clear();
		biometricReasons.add(new LookupItem2(context.getResources().getString(R.string.biometricReason), context.getResources().getString(R.string.biometricReason)));
		biometricReasons.addAll(reasons);
		biometricAdapter.notifyDataSetChanged();
		// With placeholder plus reasons A and B, a saved reason equal to B's getVal1 selects index
		// 2; if none match, the selection stays as it was.
		if (formData != null && !TextUtils.isEmpty(formData.getResonForNotBiometric()) && biometricReasons.size() > 1) {
			for (int i = 0; i < biometricReasons.size(); i++) {
				if (TextUtils.equals(biometricReasons.get(i).getVal1(), formData.getResonForNotBiometric())) {
					guardianHolder.biometricSpinner.setSelection(i);
					break;
				}
			}
		}
	}

	/**
	 * Needs the guardian row to exist, since relationAdapter comes from GuardianViewHolder's
	 * constructor; rebuilds the list with the placeholder first, then selects formData's relation
	 * id by relation name.
	 */
	public void setRelationships(final List<Relation> relationships) {
		this.relationships.clear();
		this.relationships.add(new Relation(context.getResources().getString(R.string.relationship)));
		this.relationships.addAll(relationships);
		relationAdapter.notifyDataSetChanged();
		if (guardianHolder != null && formData != null && !TextUtils.isEmpty(formData.getRelId()) && this.relationships.size() > 1) {
			for (int i = 0; i < this.relationships.size(); i++) {
				if (TextUtils.equals(this.relationships.get(i).getRelationName(), formData.getRelId())) {
					guardianHolder.relationSpinner.setSelection(i);
					break;
				}
			}
		}
	}

	/**
	 * Receives the ration card number typed in the guardian form when the show button is pressed.
	 */
	public interface OnRationCardClickListener {
		void onRationCardClick(final String rationCardNo);
	}

	public class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		TextView serialNo;
		TextView firstName;
		TextView middleName;
		TextView lastName;
		TextView relation;
		TextView sex;
		TextView birthDate;
		TextView age;

		public MemberViewHolder(final View view) {
			super(view);
			serialNo = view.findViewById(R.id.txtSerialNo);
			firstName = view.findViewById(R.id.txtFirstName);
			middleName = view.findViewById(R.id.txtMiddleName);
			lastName = view.findViewById(R.id.txtLastName);
			relation = view.findViewById(R.id.txtRelation);
			age = view.findViewById(R.id.txtAge);
			sex = view.findViewById(R.id.txtSex);
			birthDate = view.findViewById(R.id.txtBirthDate);
		}

		public void onClick(final View v) {

		}

	}

	/**
	 * Editable guardian form; its constructor assigns the adapter's relationAdapter and
	 * biometricAdapter, wiring both spinners to the adapter's shared lists.
	 */
	public class GuardianViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		CustomEditText rationCardNo;
		EditText headFirstName;
		EditText headMiddleName;
		EditText headLastName;
		EditText address1;
		EditText address2;
		EditText address3;
		EditText address4;
		EditText wardNo;
		EditText pinCode;
		Spinner relationSpinner;
		Spinner biometricSpinner;
		Button showButton;

		public GuardianViewHolder(final View view) {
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
			relationSpinner = view.findViewById(R.id.spnRelation);
			biometricSpinner = view.findViewById(R.id.spnBiometric);
			showButton = view.findViewById(R.id.btnShow);

			// The placeholder keeps index 0 as the unchosen entry that validate rejects.
			relationships.add(new Relation(context.getResources().getString(R.string.relationship)));
			relationAdapter = new PlaceSpinnerAdapter(context, relationships);
			relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
			relationSpinner.setAdapter(relationAdapter);

			biometricReasons.add(new LookupItem2(context.getResources().getString(R.string.biometricReason), context.getResources().getString(R.string.biometricReason)));
			biometricAdapter = new BlockSpinnerAdapter(context, biometricReasons);
			biometricAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
			biometricSpinner.setAdapter(biometricAdapter);

			showButton.setOnClickListener(this);
		}

		/**
		 * Stops at the first failure, in this order: ration card number present, show step done, a
		 * relation chosen, then each name in the script of the language. An empty name passes, and
		 * only the values English and Gujarati trigger script checks.
		 */
		private boolean validate() {
			if (!rationCardNo.validateNotEmpty()) {
				return false;
			}
			if (!showEnabled) {
				((MyApplication) context.getApplicationContext()).showMessageDialog(context.getResources().getString(R.string.showButtonClicked), context);
				return false;
			}
			// Index 0 is the placeholder; its displayed row is relabelled in the required colour,
			// which expects the spinner row to be a LinearLayout whose first child is a TextView.
			if (relationSpinner.getSelectedItemPosition() == 0) {
				final LinearLayout selectedView = (LinearLayout) relationSpinner.getSelectedView();
				if (selectedView != null && selectedView.getChildCount() > 0) {
					final TextView selectedTextView = (TextView) selectedView.getChildAt(0);
					selectedTextView.setError("");
					selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.require)); //just to highlight that this is an error
					selectedTextView.setText(context.getString(R.string.selectRelationship)); // shows the prompt in place of the placeholder item
				}
				return false;
			}
			// For English a name fails when it contains Gujarati characters, for Gujarati it fails
			// when it is not Gujarati text; the emptiness test trims, but the script tests see the
			// untrimmed text.
			if (!TextUtils.isEmpty(headFirstName.getText().toString().trim()) && TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(headFirstName.getText().toString())) {
				headFirstName.setError(context.getString(R.string.engAlphaOnly));
				return false;
			}
			if (!TextUtils.isEmpty(headFirstName.getText().toString().trim()) && TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(headFirstName.getText().toString())) {
				headFirstName.setError(context.getString(R.string.gujAlphaOnly));
				return false;
			}
			if (!TextUtils.isEmpty(headMiddleName.getText().toString().trim()) && TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(headMiddleName.getText().toString())) {
				headMiddleName.setError(context.getString(R.string.engAlphaOnly));
				return false;
			}
			if (!TextUtils.isEmpty(headMiddleName.getText().toString().trim()) && TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(headMiddleName.getText().toString())) {
				headMiddleName.setError(context.getString(R.string.gujAlphaOnly));
				return false;
			}
			if (!TextUtils.isEmpty(headLastName.getText().toString().trim()) && TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(headLastName.getText().toString())) {
				headLastName.setError(context.getString(R.string.engAlphaOnly));
				return false;
			}
			if (!TextUtils.isEmpty(headLastName.getText().toString().trim()) && TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(headLastName.getText().toString())) {
				headLastName.setError(context.getString(R.string.gujAlphaOnly));
				return false;
			}

			return true;
		}

		/**
		 * Spinner positions index straight into the shared lists. validate rejects relation index
		 * 0, but nothing here rejects biometric index 0, whose getVal1 is the placeholder string.
		 * The ration card number comes from the adapter field, not the edit text.
		 */
		public MemberUpdateRequest buildGuardianDetails() {
			return new MemberUpdateRequest(MemberAdapter3.this.rationCardNo, relationships.get(relationSpinner.getSelectedItemPosition()).getRelationName(), headFirstName.getText().toString().trim(), headMiddleName.getText().toString().trim()
					, headLastName.getText().toString().trim(), address1.getText().toString().trim(), address2.getText().toString().trim(), address3.getText().toString().trim(), address4.getText().toString().trim()
					, wardNo.getText().toString().trim(), pinCode.getText().toString().trim(),
					"", "", "", biometricReasons.get(biometricSpinner.getSelectedItemPosition()).getVal1(), "", "",
					"", "", "", "", "", "", "");
		}

		/**
		 * Sends the untrimmed text only when a listener is set and the field passes
		 * validateNotEmpty.
		 */
		public void onClick(final View v) {
			if (listener != null && rationCardNo.validateNotEmpty()) {
				listener.onRationCardClick(rationCardNo.getText().toString());
			}
		}
	}
}
