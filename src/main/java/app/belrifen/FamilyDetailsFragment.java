/*
 * Shows a family-member list in a RecyclerView and sends list, add, update and delete requests for
 * it through Retrofit. setData must run before the view is created, because initViews hands
 * familyList to the adapter and loads members only when info is non-null. The adapter reports form
 * saves and delete taps through adapterListener. That listener routes them to addMember,
 * updateMember or, after confirmDelete, removeMember, and each successful write clears the form
 * and calls loadMembers to refill the shared members list. Every 200 response rotates the session
 * key and request token. The destroyed flag keeps late callbacks from touching views after
 * onDestroyView.
 */
package app.belrifen;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import app.model.FamilyMember2;
import app.model.FamilyMemberResponse;
import app.model.LookupItem2;
import app.model.OtpResponse;

import app.member.FamilyMemberAdapter;

import app.form.IncomeServiceDetails;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.callback.ResultCallback;
import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamilyDetailsFragment extends Fragment {

	private TextView emptyText;
	private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Backing list shared by reference with the adapter. Every reset path puts a null at index 0
     * before appending any server rows.
     */
    private List<FamilyMember2> members=new ArrayList<>();
    private FamilyMemberAdapter adapter;

	private AppPreferences session;
    private ApiClient apiClient;
	/**
	 * Set in onDestroyView and cleared in onCreateView. The listener and every network callback
	 * check it, so nothing touches views or getActivity() once the view is gone.
	 */
	private boolean destroyed=false;

	private ResultCallback callback;
	private IncomeServiceDetails info;

	/**
	 * Kept so onDestroyView can cancel pending requests. Each field holds only the latest call of
	 * its kind, so a second add started before the first returns replaces the reference, and only
	 * the newer call gets cancelled.
	 */
	private Call<OtpResponse> updateCall;
	private Call<FamilyMemberResponse> selectCall;
	private Call<OtpResponse> addCall, removeCall;

	private View rootView;
	/**
	 * Adapter entry point. updateFlag true edits the row identified by recordId, while false adds
	 * a new member and ignores recordId. The ProgressBar passed in comes from the adapter, and it
	 * is the one shown and hidden for add and update, not the fragment's own.
	 */
	private FamilyMemberAdapter.FamilyActionListener adapterListener =new FamilyMemberAdapter.FamilyActionListener() {

		@Override
		public void onMemberSaved(String name, String age, String work, String address, String relation, ProgressBar progressBar, Boolean updateFlag, String recordId) {
			if(!destroyed){
				if(updateFlag){
					updateMember(name,age,work,address,relation, progressBar,recordId);
				}else{
					addMember(name,age,work,address,relation, progressBar);
				}
			}
		}

		@Override
		public void onMemberDeleted(String recordId) {
			if(!destroyed){
				confirmDelete(recordId);
			}
		}
	};
    /**
     * Lookup entries given to the adapter when it is constructed. Replacing this field through
     * setData after initViews has run does not reach an adapter that already holds the old list.
     */
    private List<LookupItem2> familyList = new ArrayList<>();
	private String headId="";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the fragment for options-menu callbacks from the host activity.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.income_family_details,container,false);
		// Reset because a fragment instance can get a new view after onDestroyView, for example
		// when it returns from the back stack. Without the reset, every callback would stay
		// silenced.
		destroyed=false;
		initViews();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Set before cancelling so that any callback Retrofit still delivers, including onFailure
		// for a cancelled call, returns without touching the destroyed view.
		destroyed=true;

		if(updateCall!=null){
			// Only executed calls are cancelled. Each call is enqueued right after it is created,
			// so any non-null call here has been executed.
			if(updateCall.isExecuted()){
				updateCall.cancel();
			}

		}

		if(selectCall!=null){
			if(selectCall.isExecuted()){
				selectCall.cancel();
			}

		}

		if(addCall!=null){
			if(addCall.isExecuted()){
				addCall.cancel();
			}

		}

		if(removeCall!=null){
			if(removeCall.isExecuted()){
				removeCall.cancel();
			}

		}
	}

    /**
     * Must be called before the view is created, since initViews reads familyList and info at that
     * point. A null info skips the initial member load.
     */
    public void setData(ResultCallback callback,List<LookupItem2> list, IncomeServiceDetails info,String headId) {
		this.callback=callback;
        this.familyList=list;
		this.info=info;
		this.headId=headId;
    }

	private void addMember(String name, String age, String work, String address, String relation,
                           ProgressBar progressBar) {
		// This is the adapter-supplied ProgressBar, because the parameter shadows the field.
		progressBar.setVisibility(View.VISIBLE);

		// With no network, no request is made and the connection dialog is shown instead.
		if(NetworkUtils.isNetworkAvailable(getActivity())){
			// Each request carries the hashed device and app ids, a device key built from the
			// activity and the user token. All four endpoints end with the same "A","0" pair.
			addCall=apiClient.getService().incomeAddFamilyMembers(session.getMd5DeviceId(),
					session.getMd5AppId(),
					AppUtils.buildDeviceKey(getActivity()),
					session.getUserToken(),name,String.valueOf(age),work,address, relation, "A","0");

			addCall.enqueue(new Callback<OtpResponse>() {
				@Override
				public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
					if(!destroyed){
						if(response.code()==200){
							OtpResponse loginResponse=response.body();

							// The key and request token are saved from every 200 response before
							// status is checked, so they are updated even when the server reports
							// an error status.
							session.setKey(loginResponse.getKey());
							session.setRequestToken(loginResponse.getRequestToken());

							// Status 1 is success and 2 opens the session-expired dialog. Any
							// other status shows the error text, falling back to the message when
							// the error is empty.
							if(loginResponse.getStatus()==1){
								Toast.makeText(getActivity(), loginResponse.getMessage(), Toast.LENGTH_LONG).show();
								adapter.clearForm();
								progressBar.setVisibility(View.GONE);
								// Reloads the whole list from the server rather than inserting the
								// new row locally, so the list reflects server state, including
								// new record ids.
								loadMembers();
							}else if(loginResponse.getStatus()==2){
								((MyApplication)getActivity().getApplicationContext()).showSessionExpiredDialog(loginResponse.getError(),getActivity());
							}else{

								if(!TextUtils.isEmpty(loginResponse.getError())) {
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(loginResponse.getError(),getActivity());
								}else{
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(loginResponse.getMessage(),getActivity());
								}
							}
						}else{
							((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure),getActivity());
						}
						// Hides the bar on every path that reaches here, including the status 2
						// and error branches that did not hide it earlier.
						progressBar.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailure(Call<OtpResponse> call, Throwable t) {
					if(!destroyed){
						progressBar.setVisibility(View.GONE);
						((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure),getActivity());
					}
				}
			});
		}else{
			if(!destroyed){
				progressBar.setVisibility(View.GONE);
				((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
			}
		}
	}

	/**
	 * Deletes by server record id. Unlike add and update, it uses the fragment's own progressBar,
	 * because the request starts from the confirmation dialog.
	 */
	private void removeMember(String recordId) {
		progressBar.setVisibility(View.VISIBLE);

		if(NetworkUtils.isNetworkAvailable(getActivity())){
			removeCall=apiClient.getService().incomeRemoveFamilyMembers(session.getMd5DeviceId(),
					session.getMd5AppId(),
					AppUtils.buildDeviceKey(getActivity()),session.getUserToken(),recordId,"A","0");

			removeCall.enqueue(new Callback<OtpResponse>() {
				@Override
				public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
					if(!destroyed){
						if(response.code()==200){
							OtpResponse loginResponse=response.body();

							session.setKey(loginResponse.getKey());
							session.setRequestToken(loginResponse.getRequestToken());

							if(loginResponse.getStatus()==1){
								progressBar.setVisibility(View.GONE);

								adapter.clearForm();
								Toast.makeText(getActivity(), loginResponse.getMessage(), Toast.LENGTH_LONG).show();
								loadMembers();
							}else if(loginResponse.getStatus()==2){
								((MyApplication)getActivity().getApplicationContext()).showSessionExpiredDialog(loginResponse.getError(),getActivity());
							}else{
								if(!TextUtils.isEmpty(loginResponse.getError())) {
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(loginResponse.getError(),getActivity());
								}else{
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(loginResponse.getMessage(),getActivity());
								}
							}
						}else{
							((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure),getActivity());
						}
						progressBar.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailure(Call<OtpResponse> call, Throwable t) {
					if(!destroyed){
						progressBar.setVisibility(View.GONE);
						((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure),getActivity());
					}
				}
			});
		}else{
			if(!destroyed){
				progressBar.setVisibility(View.GONE);
				((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
			}
		}
	}

	/**
	 * Fetches the full member list for the current user token. A successful response replaces the
	 * contents of members entirely, with no paging or merging.
	 */
	private void loadMembers() {
		progressBar.setVisibility(View.VISIBLE);

		if(NetworkUtils.isNetworkAvailable(getActivity())){
			selectCall=apiClient.getService().incomeSelectFamilyMembers(session.getMd5DeviceId(),
					session.getMd5AppId(),
					AppUtils.buildDeviceKey(getActivity()),
					session.getUserToken(),"A","0");

			selectCall.enqueue(new Callback<FamilyMemberResponse>() {
				@Override
				public void onResponse(Call<FamilyMemberResponse> call, Response<FamilyMemberResponse> response) {
					if(!destroyed){
                        if(response.code()==200){
                            FamilyMemberResponse familyResponse=response.body();

                            session.setKey(familyResponse.getKey());
                            session.setRequestToken(familyResponse.getRequestToken());

                            if(familyResponse.getStatus()==1){
                                // Rebuilds the list in place rather than assigning a new one,
                                // because the adapter holds this same list reference.
                                members.clear();
                                members.add(null);
                                // Server rows follow the null at index 0. For example, three
                                // returned members give a list of size four.
                                if(familyResponse.getPojoFamilyMember().size()>0) members.addAll(familyResponse.getPojoFamilyMember());
                                adapter.notifyDataSetChanged();
                            }else if(familyResponse.getStatus()==2){
                                ((MyApplication)getActivity().getApplicationContext()).showSessionExpiredDialog(familyResponse.getError(),getActivity());
                            }else{
                                if(!TextUtils.isEmpty(familyResponse.getError())) {
									// A "record not found" error, compared after lower-casing, is
									// treated as an empty result rather than a failure. The list
									// is cut back to the lone null entry and no dialog is shown.
									if(TextUtils.equals(familyResponse.getError().toLowerCase(),"record not found")){
										members.clear();
										members.add(null);
										adapter.notifyDataSetChanged();
									}else{
										((MyApplication) getActivity().getApplicationContext()).showMessageDialog(familyResponse.getError(),getActivity());
									}
                                }else{
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(familyResponse.getMessage(),getActivity());
                                }
                            }
                        }else{
                            ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure),getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailure(Call<FamilyMemberResponse> call, Throwable t) {
					if(!destroyed){
						progressBar.setVisibility(View.GONE);
						((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure),getActivity());
					}
				}
			});
		}else{
			if(!destroyed){
				progressBar.setVisibility(View.GONE);
				((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
			}
		}
	}

	/**
	 * Same flow as addMember, but it also sends recordId to identify the row being edited and
	 * passes age through unchanged.
	 */
	private void updateMember(String name, String age, String work, String address, String relation,
                              ProgressBar progressBar, String recordId) {
		progressBar.setVisibility(View.VISIBLE);

		if(NetworkUtils.isNetworkAvailable(getActivity())){
			updateCall=apiClient.getService().incomeUpdateFamilyMembers(session.getMd5DeviceId(),
					session.getMd5AppId(),
					AppUtils.buildDeviceKey(getActivity()),
					session.getUserToken(),name,age,work,address, relation,recordId,"A","0");

			updateCall.enqueue(new Callback<OtpResponse>() {
				@Override
				public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
					if(!destroyed){
						if(response.code()==200){
							OtpResponse loginResponse=response.body();

							session.setKey(loginResponse.getKey());
							session.setRequestToken(loginResponse.getRequestToken());

							if(loginResponse.getStatus()==1){

								progressBar.setVisibility(View.GONE);
								adapter.clearForm();
								Toast.makeText(getActivity(), loginResponse.getMessage(), Toast.LENGTH_LONG).show();
								loadMembers();
							}else if(loginResponse.getStatus()==2){
								((MyApplication)getActivity().getApplicationContext()).showSessionExpiredDialog(loginResponse.getError(),getActivity());
							}else{
								if(!TextUtils.isEmpty(loginResponse.getError())) {
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(loginResponse.getError(),getActivity());
								}else{
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(loginResponse.getMessage(),getActivity());
								}
							}
						}else{
							((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure),getActivity());
						}
						progressBar.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailure(Call<OtpResponse> call, Throwable t) {
					if(!destroyed){
						progressBar.setVisibility(View.GONE);
						((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure),getActivity());
					}
				}
			});
		}else{
			if(!destroyed){
				progressBar.setVisibility(View.GONE);
				((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
			}
		}
	}

	/**
	 * Runs on each view creation. It binds the views, creates the API client and preferences, then
	 * connects the adapter to members before any data arrives.
	 */
	private void initViews() {
		emptyText = rootView.findViewById(R.id.txtNoRecords);
		progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.memberRecyclerView);

		apiClient=new ApiClient();
		session=new AppPreferences(getActivity());

        LinearLayoutManager linearLayoutManager1=new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager1);

        // The adapter receives the members list itself, so later clear and add calls on it change
        // what the adapter shows once it is notified.
        adapter=new FamilyMemberAdapter(getActivity(),members,familyList);
        adapter.setListener(adapterListener);
        recyclerView.setAdapter(adapter);

        // Seeds the list with only the null entry, so the adapter has its first item before or
        // without a server load.
        members.clear();
        members.add(null);
        adapter.notifyItemInserted(members.size());

		// Loads from the server only when setData supplied a non-null info. Otherwise the list
		// stays at the single null entry.
		if(info!=null) loadMembers();
	}

	/**
	 * Asks before deleting. The dialog is not cancelable, so back or an outside tap does not close
	 * it and the user must pick Yes or No.
	 */
	private void confirmDelete(final String recordId) {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog.setTitle("Alert");
		alertDialog.setMessage("Are you sure you want to delete?");
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Dismisses the dialog first, then starts the delete request, which shows
						// the fragment's progress bar.
						removeMember(recordId);
					}
				});

		alertDialog.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = alertDialog.create();
		alert.show();
	}
}
