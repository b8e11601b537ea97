/*
 * Runs a screen for adding members to a ration card, editing them and removing them. The members
 * are held in a list whose first entry is a null placeholder, and MemberDetailsAdapter shows that
 * list. initViews loads the gender, district and add-reason lookups, and it also loads the member
 * list when setRationCardData ran first. User actions come back from the adapter through
 * adapterListener and become Retrofit or MasterDataRepository requests, whose results flow back
 * into the adapter. On every Retrofit response here with HTTP 200, the session key and request
 * token are saved before the status is read: 1 means success, 2 shows the session-expired dialog,
 * and anything else shows the error or message.
 */
package app.rationcard2;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;

import app.callback.AadharVerifyListener;
import app.callback.ApplicationCallback;
import app.callback.LocationCallback;

import app.model.ApplicantDetails;
import app.model.CasteItem2;
import app.model.DuplicateReasonResponse;
import app.model.District2;
import app.model.LookupItem2;
import app.model.OtpResponse;
import app.model.RationCardFindResponse;
import app.model.RationCardMember;
import app.model.RationCardMember2;
import app.model.RationCardMembers;
import app.model.RelationListResponse;
import app.model.RuIdPerson;
import app.model.StateItem;
import app.model.VoterRecord;

import app.member.MemberDetailsAdapter;

import app.form.RationCardForm;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RationCardAddNameFragment extends Fragment {

	private RecyclerView memberRecycler;
	private MasterDataRepository memberApi;
	private ApiClient retrofitHelper;
	private AppPreferences userSession;
	private ProgressBar progressBar;
	private TextView noRecordsText;
	/**
	 * True from onDestroyView until the next onCreateView. Response callbacks and offline branches
	 * check it so that no dialog or view update runs against a view that is gone.
	 */
	private boolean destroyed = false;
	private View rootView;
	/**
	 * These calls are kept so that onDestroyView can cancel them. Each new request of the same
	 * kind overwrites its field, so only the latest one of each kind can be cancelled.
	 */
	private Call<RationCardFindResponse> findMemberCall;
	private Call<RelationListResponse> relationCall;
	private Call<OtpResponse> removeMemberCall,saveMemberCall,updateMemberCall;
	/**
	 * Index 0 is a null placeholder and server records start at index 1. nextMemberIndex relies on
	 * that layout.
	 */
	private List<RationCardMember2> members = new ArrayList<>();
	private MemberDetailsAdapter adapter;
	private RationCardForm rationCard;
	/**
	 * selectedGender is set by setGenderCode and sent with both save and update requests; it stays
	 * empty until a gender code is set. rationCardNo is used only for the Aadhaar check.
	 */
	private String selectedGender = "",rationCardNo;

	/**
	 * Sends an edited member to the server. On success it clears the adapter form and reloads the
	 * list so the row shows the stored values.
	 */
	private void updateMember(RationCardMember rationCardMember2) {
        String eidNo = "";
        String eidDate = "";
		// The EID number loses its slashes, and the date-time loses its slashes, spaces and
		// colons. The two are joined into one parameter only when both are non-empty; otherwise
		// null is sent. For example, "12/345" and "11/22 33:44" become "12345" and "11223344", and
		// together "1234511223344".
		if(TextUtils.isEmpty(rationCardMember2.getEidNo())){
			eidNo = "";
		}else{
			eidNo = rationCardMember2.getEidNo().replace("/","");
		}
		if(TextUtils.isEmpty(rationCardMember2.getEidDateTime())){
			eidDate = "";
		}else{
			eidDate = rationCardMember2.getEidDateTime().replace("/","").replace(" ","").replace(":","");
		}

		progressBar.setVisibility(View.VISIBLE);
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			// Unlike saveMember, this passes the English names, reason, reference, address lines,
			// ward, pin, district and taluka as they are, so an empty value goes out as an empty
			// string rather than null.
			updateMemberCall = retrofitHelper.getService()
					.addNameRationCardUpdateMember(userSession.getMd5DeviceId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
							userSession.getUserToken(),  userSession.getMd5DeviceId(), userSession.getIpAddress(), rationCardMember2.getSrNo(),
							rationCardMember2.getFirstNm(), rationCardMember2.getMiddleNm(), rationCardMember2.getLastNm(),
							rationCardMember2.getFirstNmEng(),rationCardMember2.getMiddleNmEng(),	rationCardMember2.getLastNmEng(),
							rationCardMember2.getSexId(), rationCardMember2.getSex(), rationCardMember2.getRelationId(),
							rationCardMember2.getRelation(), rationCardMember2.getDob(),rationCardMember2.getEPICNo(), rationCardMember2.getAadharNo(),
							 (!TextUtils.isEmpty(eidNo) && !TextUtils.isEmpty(eidDate))?eidNo + eidDate:null, rationCardMember2.getMobileNo(),
							 rationCardMember2.getReason(),rationCardMember2.getRationCardMemberRef(), rationCardMember2.getAddr1(),
							 rationCardMember2.getAddr2(), rationCardMember2.getAddr3(), rationCardMember2.getAddr4(),
							rationCardMember2.getWardno(), rationCardMember2.getPinCode(), rationCardMember2.getDistrictId(),
							rationCardMember2.getTalukaId(),selectedGender, rationCardMember2.getOtherReason(),  "A", "0");
			updateMemberCall.enqueue(new Callback<OtpResponse>() {
				@Override
				public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
					if (!destroyed) {
						if (response.code() == 200) {
							OtpResponse responseModel = response.body();
							// The key and token are stored before the status is checked, so the
							// session follows the latest response even when that response reports
							// an error or an expired session.
							userSession.setKey(responseModel.getKey());
							userSession.setRequestToken(responseModel.getRequestToken());
							if (responseModel.getStatus() == 1) {
								// Clearing the form before reloading resets the entry row.
								// loadMembers then rebuilds the list and the next serial number.
								adapter.clearForm();
								Toast.makeText(getActivity(), responseModel.getMessage(), Toast.LENGTH_LONG).show();
								loadMembers();
							}else if (responseModel.getStatus() == 2) {
								((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(responseModel.getError(), getActivity());
							}else {
								if (!TextUtils.isEmpty(responseModel.getError())) {
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseModel.getError(), getActivity());
								} else {
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseModel.getMessage(), getActivity());
								}
							}
						} else {
							((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
						}
						// This runs after loadMembers above has shown the spinner, so the spinner
						// is hidden while that reload is still in flight.
						progressBar.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailure(Call<OtpResponse> call, Throwable t) {
					// A cancel from onDestroyView also ends up here, but destroyed is already true
					// by then, so nothing is shown. Other transport failures leave the session
					// values unchanged.
					if (!destroyed) {
						progressBar.setVisibility(View.GONE);
						((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
					}
				}
			});
		} else {
			// When offline, the spinner shown just above is hidden again and the connection dialog
			// is shown instead of sending a request.
			if (!destroyed) {
				progressBar.setVisibility(View.GONE);
				((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
			}
		}
	}
	/**
	 * Deletes the member with serial srNo on the server. It is reached only through the Yes button
	 * of confirmDelete.
	 */
	private void removeMember(String srNo) {
		progressBar.setVisibility(View.VISIBLE);
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			removeMemberCall = retrofitHelper.getService().addNameRationcardRemoveMember(userSession.getMd5DeviceId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
					userSession.getUserToken(),  srNo, "0");
			removeMemberCall.enqueue(new Callback<OtpResponse>() {
				@Override
				public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
					if (!destroyed) {
						if (response.code() == 200) {
							OtpResponse responseModel = response.body();
							userSession.setKey(responseModel.getKey());
							userSession.setRequestToken(responseModel.getRequestToken());
							if (responseModel.getStatus() == 1) {
								adapter.clearForm();
								Toast.makeText(getActivity(), responseModel.getMessage(), Toast.LENGTH_LONG).show();
								// The serial display is first set back to the form position.
								// loadMembers may then replace it with nextMemberIndex once the
								// list comes back with at least one record.
								adapter.showSerialNumber(adapter.getFormPosition());
								loadMembers();
							}else if (responseModel.getStatus() == 2) {
								((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(responseModel.getError(), getActivity());
							}else {
								if (!TextUtils.isEmpty(responseModel.getError())) {
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseModel.getError(), getActivity());
								} else {
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseModel.getMessage(), getActivity());
								}
							}
						} else {
							((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
						}
						progressBar.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailure(Call<OtpResponse> call, Throwable t) {
					if (!destroyed) {
						progressBar.setVisibility(View.GONE);
						((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
					}
				}
			});
		} else {
			if (!destroyed) {
				progressBar.setVisibility(View.GONE);
				((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
			}
		}
	}

	/**
	 * Fetches the reasons for adding a member and hands them to the adapter. The call is held only
	 * in a local variable, so onDestroyView does not cancel it; the destroyed check alone guards
	 * its callback.
	 */
	private void loadAddMemberReason() {
		progressBar.setVisibility(View.VISIBLE);
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			Call<DuplicateReasonResponse> call = retrofitHelper.getService().getAddMemberRationReason(userSession.getMd5DeviceId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
					userSession.getUserToken(),  "0");
			call.enqueue(new Callback<DuplicateReasonResponse>() {
				@Override
				public void onResponse(Call<DuplicateReasonResponse> call, Response<DuplicateReasonResponse> response) {
					if (!destroyed) {
						if (response.code() == 200) {
							DuplicateReasonResponse responseModel = response.body();
							userSession.setKey(responseModel.getKey());
							userSession.setRequestToken(responseModel.getRequestToken());
							if (responseModel.getStatus()==1) {
								adapter.setReasons(responseModel.getPojoDuplicateReasonData());
							}else if (responseModel.getStatus() == 2) {
								((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(responseModel.getError(), getActivity());
							}else {
								if (!TextUtils.isEmpty(responseModel.getError())) {
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseModel.getError(), getActivity());
								} else {
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseModel.getMessage(), getActivity());
								}
							}
						} else {
							((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
						}
						progressBar.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailure(Call<DuplicateReasonResponse> call, Throwable t) {
					if (!destroyed) {
						progressBar.setVisibility(View.GONE);
						((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
					}
				}
			});
		} else {
			if (!destroyed) {
				progressBar.setVisibility(View.GONE);
				((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
			}
		}
	}


	/**
	 * Must run after rootView is inflated. It builds the helpers and the adapter over the shared
	 * members list, then starts three lookups at once; whichever lookup finishes first hides the
	 * spinner.
	 */
	private void initViews() {
		noRecordsText = rootView.findViewById(R.id.txtNoRecords);
		memberRecycler = rootView.findViewById(R.id.memberRecyclerView);
		progressBar = rootView.findViewById(R.id.progressBar);
		memberApi = new MasterDataRepository();
		userSession = new AppPreferences(getActivity());

		retrofitHelper = new ApiClient();
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
		memberRecycler.setLayoutManager(layoutManager);
		adapter = new MemberDetailsAdapter(getActivity(),members);
		adapter.setListener(adapterListener);
		memberRecycler.setAdapter(adapter);
		// the first list entry is a null placeholder row
		if (members.isEmpty()) {
			// The placeholder is seeded only when the list is empty, so a list kept in the field
			// across a view rebuild is not seeded twice. loadMembers keeps the same null-first
			// layout.
			members.add(null);
			adapter.notifyItemInserted(members.size());
		}
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			progressBar.setVisibility(View.VISIBLE);
			// The gender lookup comes back in listListener.onItemsLoaded with type "Gender", and
			// the districts come back in onDistrictsLoaded.
			memberApi.loadSaluteFlagged(getActivity(), listListener, "Gender", "2");
			memberApi.loadDistricts(getActivity(), listListener, true,0);
			loadAddMemberReason();
		} else {
			progressBar.setVisibility(View.GONE);
			((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
		}
		// rationCard is set only through setRationCardData, so members load here only if that
		// method was called before the view was created.
		if(rationCard!=null){
			loadMembers();
		}
	}
	/**
	 * Handles the result of the Aadhaar check started by onVerifyAadhaar. The adapter gets the
	 * flag for both outcomes, only success gets a toast, and the message argument is not used.
	 */
	private void onAadhaarVerified(boolean success, String message) {
		if (!destroyed) {
			progressBar.setVisibility(View.GONE);
			adapter.setAadhaarVerified(success);
			if(success){
				Toast.makeText(getActivity(),getString(R.string.msg_aadhar_verify_succ),Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * Connects the repository's callback to onAadhaarVerified so that the result goes through the
	 * destroyed check.
	 */
	private final AadharVerifyListener aadhaarVerifyListener = (success, msg) -> onAadhaarVerified(success, msg);

	/**
	 * Gives the next serial number for a new member. It reads members.get(1), the first server
	 * record after the placeholder, so the list must hold at least two entries; loadMembers checks
	 * size() > 1 before calling. A record whose max serial is "4" gives 5. If entry 1 is null, the
	 * list size plus one is used, for example 4 for a list of three.
	 */
	private int nextMemberIndex() {
        int serialNumber;
        RationCardMember2 rationCardMember2;
        rationCardMember2 = members.get(1);
        if (rationCardMember2 != null) {
			serialNumber = AppUtils.parseIntOrZero(rationCardMember2.getMaxsrno());
        }else{
            serialNumber = members.size();
        }
        return serialNumber+1;
	}
	/**
	 * Asks for confirmation before deleting. The dialog cannot be cancelled by back or by touching
	 * outside it, so the user must pick Yes, which closes it and calls removeMember, or No.
	 */
	private void confirmDelete(String srNo){
		AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
		builder.setTitle("Alert");
		builder.setMessage("Are you sure you want to delete?");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", (dialog, which) -> {
			dialog.dismiss();
			removeMember(srNo);
		});
		builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
		builder.create().show();
	}
	/**
	 * Loads the relation choices for the given gender code and passes them to the adapter. It runs
	 * each time the adapter reports a gender choice.
	 */
	private void loadRelationByGender(String gender) {
		progressBar.setVisibility(View.VISIBLE);
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			relationCall = retrofitHelper.getService().callGetRelationByGenderWS(userSession.getMd5DeviceId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
					userSession.getUserToken(), gender, "0");
			relationCall.enqueue(new Callback<RelationListResponse>() {
				@Override
				public void onResponse(Call<RelationListResponse> call, Response<RelationListResponse> response) {
					if (!destroyed) {
						if (response.code() == 200) {
							RelationListResponse responseModel = response.body();
							userSession.setKey(responseModel.getKey());
							userSession.setRequestToken(responseModel.getRequestToken());
							if (responseModel.getStatus()==1) {
								adapter.setRelations(responseModel.getPojoRelationData());
							}else if (responseModel.getStatus() == 2) {
								((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(responseModel.getError(), getActivity());
							}else {
								if (!TextUtils.isEmpty(responseModel.getError())) {
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseModel.getError(), getActivity());
								} else {
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseModel.getMessage(), getActivity());
								}
							}
						} else {
							((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
						}
						progressBar.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailure(Call<RelationListResponse> call, Throwable t) {
					if (!destroyed) {
						progressBar.setVisibility(View.GONE);
						((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
					}
				}
			});
		} else {
			if (!destroyed) {
				progressBar.setVisibility(View.GONE);
				((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
			}
		}
	}
	/**
	 * Fetches the members added so far and rebuilds the list around the null placeholder. The
	 * request carries only session values, not rationCard or rationCardNo.
	 */
	private void loadMembers() {
		progressBar.setVisibility(View.VISIBLE);
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			findMemberCall = retrofitHelper.getService().addNameRationcardFindMember(userSession.getMd5DeviceId(), userSession.getMd5AppId(),
					AppUtils.buildDeviceKey(getActivity()), userSession.getUserToken(), "0");
			findMemberCall.enqueue(new Callback<RationCardFindResponse>() {
				@Override
				public void onResponse(Call<RationCardFindResponse> call, Response<RationCardFindResponse> response) {
					if (!destroyed) {
						if (response.code() == 200) {
							RationCardFindResponse responseModel = response.body();
							userSession.setKey(responseModel.getKey());
							userSession.setRequestToken(responseModel.getRequestToken());
							if (responseModel.getStatus()==1) {
								// The list is cleared and re-seeded rather than appended to, so
								// repeated reloads never duplicate rows. notifyDataSetChanged then
								// redraws every row.
								members.clear();
								members.add(null);
								if (responseModel.getPojoNewRationCFindDatas().size() > 0) {
									members.addAll(responseModel.getPojoNewRationCFindDatas());
								}
								adapter.notifyDataSetChanged();
								// This runs only when there is at least one server record. For
								// example, [null, A] calls nextMemberIndex, while [null] keeps
								// whatever serial was already shown.
								if(members.size()>1){
									int sr = nextMemberIndex();
									adapter.showSerialNumber(sr);
								}
							}else if (responseModel.getStatus()==2) {
								((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(responseModel.getError(), getActivity());
							}else {
								if (!TextUtils.isEmpty(responseModel.getError())) {
									// an empty list is reported as an error; show only the placeholder row
									if (TextUtils.equals(responseModel.getError().toLowerCase(),"record not found")) {
										// This is the same reset as an empty successful load, with
										// no dialog. The match ignores case because the error is
										// lowercased before it is compared.
										members.clear();
										members.add(null);
										adapter.notifyDataSetChanged();
									}else{
										((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseModel.getError(), getActivity());
									}
								} else {
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseModel.getMessage(), getActivity());
								}
							}
						} else {
							((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
						}
						progressBar.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailure(Call<RationCardFindResponse> call, Throwable t) {
					if (!destroyed) {
						progressBar.setVisibility(View.GONE);
						((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
					}
				}
			});
		} else {
			if (!destroyed) {
				progressBar.setVisibility(View.GONE);
				((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
			}
		}
	}
	/**
	 * Sends a new member to the server. Optional text fields that are empty or null are sent as
	 * null rather than as empty strings; the EID is cleaned up as in updateMember.
	 */
	private void saveMember(RationCardMember rationCardMember2) {
        String eidNo = "";
        String eidDate = "";
		if(TextUtils.isEmpty(rationCardMember2.getEidNo())){
			eidNo = "";
		}else{
			eidNo = rationCardMember2.getEidNo().replace("/","");
		}
		if(TextUtils.isEmpty(rationCardMember2.getEidDateTime())){
			eidDate = "";
		}else{
			eidDate = rationCardMember2.getEidDateTime().replace("/","").replace(" ","").replace(":","");
		}

		progressBar.setVisibility(View.VISIBLE);
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			saveMemberCall = retrofitHelper.getService()
					.addNameRationCardSaveMember(userSession.getMd5DeviceId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
							userSession.getUserToken(),  userSession.getMd5DeviceId(), userSession.getIpAddress(), rationCardMember2.getSrNo(),
							rationCardMember2.getFirstNm(), rationCardMember2.getMiddleNm(), rationCardMember2.getLastNm(),
							(!TextUtils.isEmpty(rationCardMember2.getFirstNmEng()))?rationCardMember2.getFirstNmEng():null,
							(!TextUtils.isEmpty(rationCardMember2.getMiddleNmEng()))?rationCardMember2.getMiddleNmEng():null,
							(!TextUtils.isEmpty(rationCardMember2.getLastNmEng()))?rationCardMember2.getLastNmEng():null,
							rationCardMember2.getSexId(), rationCardMember2.getSex(), rationCardMember2.getRelationId(),
							rationCardMember2.getRelation(), rationCardMember2.getDob(),rationCardMember2.getEPICNo(), rationCardMember2.getAadharNo(),
							 (!TextUtils.isEmpty(eidNo) && !TextUtils.isEmpty(eidDate))?eidNo + eidDate:null, rationCardMember2.getMobileNo(),
							 (!TextUtils.isEmpty(rationCardMember2.getReason()))?rationCardMember2.getReason():null,
							 (!TextUtils.isEmpty(rationCardMember2.getRationCardMemberRef()))?rationCardMember2.getRationCardMemberRef():null,
							 (!TextUtils.isEmpty(rationCardMember2.getAddr1()))?rationCardMember2.getAddr1():null,
							 (!TextUtils.isEmpty(rationCardMember2.getAddr2()))?rationCardMember2.getAddr2():null,
							 (!TextUtils.isEmpty(rationCardMember2.getAddr3()))?rationCardMember2.getAddr3():null,
							 (!TextUtils.isEmpty(rationCardMember2.getAddr4()))?rationCardMember2.getAddr4():null,
							 (!TextUtils.isEmpty(rationCardMember2.getWardno()))?rationCardMember2.getWardno():null,
							 (!TextUtils.isEmpty(rationCardMember2.getPinCode()))?rationCardMember2.getPinCode():null,
							 (!TextUtils.isEmpty(rationCardMember2.getDistrictId()))?rationCardMember2.getDistrictId():null,
							 (!TextUtils.isEmpty(rationCardMember2.getTalukaId()))?rationCardMember2.getTalukaId():null,
							selectedGender, rationCardMember2.getOtherReason(),  "A", "0");
			saveMemberCall.enqueue(new Callback<OtpResponse>() {
				@Override
				public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
					if (!destroyed) {
						if (response.code() == 200) {
							OtpResponse responseModel = response.body();
							userSession.setKey(responseModel.getKey());
							userSession.setRequestToken(responseModel.getRequestToken());
							// On success the form is cleared and the list reloaded, so the new
							// member appears and the next serial number is worked out again.
							if (responseModel.getStatus() == 1) {
								adapter.clearForm();
								Toast.makeText(getActivity(), responseModel.getMessage(), Toast.LENGTH_LONG).show();
								loadMembers();
							} else if (responseModel.getStatus() == 2) {
								((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(responseModel.getError(), getActivity());
							}else {
								if (!TextUtils.isEmpty(responseModel.getError())) {
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseModel.getError(), getActivity());
								} else {
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseModel.getMessage(), getActivity());
								}
							}
						} else {
							((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
						}
						progressBar.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailure(Call<OtpResponse> call, Throwable t) {
					if (!destroyed) {
						progressBar.setVisibility(View.GONE);
						((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
					}
				}
			});
		} else {
			if (!destroyed) {
				progressBar.setVisibility(View.GONE);
				((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
			}
		}
	}
	/**
	 * Must be called before onCreateView for initViews to load the members. rationCardNo is later
	 * passed to the Aadhaar check.
	 */
	public void setRationCardData(RationCardForm rationCard,String rationCardNo){
    	this.rationCard = rationCard;
    	this.rationCardNo = rationCardNo;
	}
    /**
     * Uses the adapter, so it works only after onCreateView has built it. It marks which row is
     * the form, shows the position as that row's serial number, and stores the gender code sent by
     * the next save or update.
     */
    public void setGenderCode(int position,String genderCode){
		adapter.setFormPosition(position);
    	adapter.showSerialNumber(position);
		selectedGender = genderCode;
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.rc_add_name_details, container, false);
		// Reset because the fragment can get a new view after onDestroyView set the flag; without
		// this, every callback for the new view would be ignored.
		destroyed = false;
		initViews();

		return rootView;
	}
	/**
	 * Receives MasterDataRepository results for a referenced ration card and for EPIC lookups;
	 * RU-ID results are ignored.
	 */
	private ApplicationCallback detailListener = new ApplicationCallback() {
		@Override
		public void onRationCardLoaded(RationCardMembers rationCardMembers, String ration_card_no) {
			if (!destroyed) {
				// Only the main member's details are used, to fill the address fields. The spinner
				// is hidden whether or not a main member is present.
				if (rationCardMembers.getPojoGetRationCardMainMember()!= null) {
					ApplicantDetails mainMember = rationCardMembers.getPojoGetRationCardMainMember();
					adapter.showAddress(mainMember);
				}
				progressBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onEpicDataLoaded(VoterRecord voterRecord) {
			if (!destroyed) {
				progressBar.setVisibility(View.GONE);
				adapter.showEpicDetails(voterRecord);
			}
		}

		@Override
		public void onRuIdsLoaded(List<RuIdPerson> personsList) {

		}
	};

	/**
	 * Receives location and lookup lists. Districts and talukas go straight to the adapter, and
	 * among lookup items only the "Gender" type is used. States, villages and castes are ignored.
	 */
	private LocationCallback listListener = new LocationCallback() {
		@Override
		public void onStatesLoaded(List<StateItem> stateList) {

		}

		@Override
		public void onDistrictsLoaded(List<District2> districtList) {
			if (!destroyed) {
				progressBar.setVisibility(View.GONE);
				adapter.setDistricts(districtList);
			}
		}

		@Override
		public void onTalukasLoaded(List<District2> talukaList, boolean forEpo) {
			if (!destroyed) {
				progressBar.setVisibility(View.GONE);
				adapter.setTalukas(talukaList);
			}
		}

		@Override
		public void onVillagesLoaded(List<District2> villageList, boolean isSco) {

		}

		@Override
		public void onCastesLoaded(List<CasteItem2> casteList) {

		}

		@Override
		public void onItemsLoaded(List<LookupItem2> laList, String lookupType) {
			if (!destroyed) {
				progressBar.setVisibility(View.GONE);
				if (TextUtils.equals(lookupType, "Gender")) {
					adapter.setGenders(laList);
				}
			}
		}
	};
	/**
	 * Handles each user action reported by the adapter. Each action becomes a repository or
	 * Retrofit request whose result returns through the listeners above or through the request
	 * methods of this class.
	 */
	private MemberDetailsAdapter.MemberActionListener adapterListener = new MemberDetailsAdapter.MemberActionListener() {

		@Override
		public void onShowRefCard(String refRationCardNo) {
			// The referenced card's result comes back in detailListener.onRationCardLoaded, which
			// fills the address from that card's main member.
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				progressBar.setVisibility(View.VISIBLE);
				memberApi.loadRationCardWithFallback(getActivity(), refRationCardNo, detailListener,true);
			} else {
				progressBar.setVisibility(View.GONE);
				((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
			}
		}

		@Override
		public void onDistrictSelected(String districtCode) {
			if (!destroyed) {
				if (NetworkUtils.isNetworkAvailable(getActivity())) {
					progressBar.setVisibility(View.VISIBLE);
					// The talukas for the chosen district come back in
					// listListener.onTalukasLoaded, which replaces the adapter's taluka list.
					memberApi.loadTalukasByDistrict(getActivity(), districtCode, listListener, true,0);
				} else {
					progressBar.setVisibility(View.GONE);
					((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
				}
			}
		}

		@Override
		public void onDeleteMember(String srNo,int position) {
			if (!destroyed) {
				// The position is not used; the deletion goes by serial number, and only after the
				// user confirms.
				confirmDelete(srNo);
			}
		}

		@Override
		public void onVerifyAadhaar(String aadhaarNo, String applicantName) {
			if (!destroyed) {
				progressBar.setVisibility(View.VISIBLE);
				// The result comes back through aadhaarVerifyListener, which hides the spinner and
				// sets the adapter's verified flag.
				memberApi.checkUid(getActivity(),aadhaarNo,applicantName,rationCardNo, "CitizenApp","RCNewDetailCertificate.java",aadhaarVerifyListener);
			}
		}

		@Override
		public void onVerifyEpic(String epicNo) {

			if (!destroyed) {
				if (NetworkUtils.isNetworkAvailable(getActivity())) {
					progressBar.setVisibility(View.VISIBLE);
					memberApi.loadEpicData(getActivity(), epicNo, detailListener);
				} else {
					progressBar.setVisibility(View.GONE);
					((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
				}
			}
		}

		@Override
		public void onSaveMember(Boolean isUpdate,RationCardMember member) {
			// isUpdate picks the endpoint: true edits an existing member through updateMember, and
			// false adds one through saveMember. Both send the current selectedGender.
			if (isUpdate) {
				updateMember(member);
			} else {
				saveMember(member);
			}
		}

		@Override
		public void onGenderSelected(String genderCode) {
			// Each gender choice reloads the relations, replacing the adapter's relation list with
			// the one for the new code.
			loadRelationByGender(genderCode);
		}
	};
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The flag is set first so that callbacks already queued on the main thread do nothing.
		// Then each stored call that has been enqueued is cancelled, and its callback ends in
		// onFailure.
		destroyed = true;
		if (removeMemberCall != null && removeMemberCall.isExecuted()) {
			removeMemberCall.cancel();
		}
		if (findMemberCall != null && findMemberCall.isExecuted()) {
			findMemberCall.cancel();
		}
		if (saveMemberCall != null && saveMemberCall.isExecuted()) {
			saveMemberCall.cancel();
		}
		if (updateMemberCall != null && updateMemberCall.isExecuted()) {
			updateMemberCall.cancel();
		}
		if (relationCall != null && relationCall.isExecuted()) {
			relationCall.cancel();
		}
	}
}
