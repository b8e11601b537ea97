/*
 * A fragment holding a form about a husband's death and the family's income. It fills the form
 * from data passed through setData, checks the name and death date, and sends every field to the
 * server through a Retrofit call. It reports the outcome to a ResultCallback as true or false.
 * setData must run before onCreateView, because bindViews reads formData and also creates the API
 * client and preferences that fetchData and buildRequest use. A shared destroyed flag and the
 * stored call let onDestroyView stop a pending request from touching views that are gone.
 */
package app.widow.certificate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.common.NumberWords;
import app.form.FamilyIncomeForm;
import app.model.OtpResponse;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.callback.ResultCallback;
import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelroVikFragment extends Fragment {

	/**
	 * Set true in onDestroyView and false in onCreateView; every response path checks it before
	 * touching views, resources or dialogs.
	 */
	private boolean destroyed = false;
	/**
	 * Supplied by setData; "English" or "Gujarati" picks the script check for the husband's name
	 * in validate, and any other value skips both checks.
	 */
	private String language = "";
	/**
	 * Holds the request last started by fetchData so onDestroyView can cancel it; buildRequest
	 * alone does not store anything here.
	 */
	private Call<OtpResponse> call;

	private View rootView;
	private CustomEditText husbandName;
	private TextView deathDate;
	private EditText deathPlace,occupation,totalMembers,earningMembers,yearlyIncome,income,familyIncome;
	private RadioButton naturalRadio,accidentRadio,riotRadio,communalRiotRadio,farmingRadio,rentRadio,interestRadio,dividendRadio,pensionRadio,houseRentRadio;
	private ScrollView mainScroll;
	private ProgressBar progressBar;

	private ApiClient apiService;
	private AppPreferences session;
	private ResultCallback callback;

	/**
	 * Read only by bindViews to prefill the form; when null, every field keeps its layout default.
	 */
	private FamilyIncomeForm formData;

	/**
	 * Tapping the date field opens a picker that writes the chosen date straight into deathDate,
	 * which validate and buildRequest later read.
	 */
	private void setupDateClick()
	{
		deathDate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AppUtils.showDatePicker(getActivity(), deathDate, true);
			}
		});
	}

	/**
	 * Needs rootView already inflated, and also creates apiService and session, so fetchData and
	 * buildRequest only work after onCreateView has run.
	 */
	private void bindViews()
	{
		husbandName = (CustomEditText) rootView.findViewById(R.id.edtHusbandName);
		deathDate = (TextView) rootView.findViewById(R.id.edtDeathDate);
		deathPlace = (EditText) rootView.findViewById(R.id.edtDeathPlace);
		occupation = (EditText) rootView.findViewById(R.id.edtOccupation);
		totalMembers = (EditText) rootView.findViewById(R.id.edtTotalMember);
		earningMembers = (EditText) rootView.findViewById(R.id.edtTotalEarMember);
		yearlyIncome = (EditText) rootView.findViewById(R.id.edtYearlyIncomeYR);
		income = (EditText) rootView.findViewById(R.id.edtIncome);
		familyIncome = (EditText) rootView.findViewById(R.id.edtToFamilyIncome);

		naturalRadio=(RadioButton) rootView.findViewById(R.id.rbNatural);
		accidentRadio=(RadioButton) rootView.findViewById(R.id.rbAccident);
		riotRadio=(RadioButton) rootView.findViewById(R.id.rbRiot);
		communalRiotRadio=(RadioButton) rootView.findViewById(R.id.rbCommunalRiot);

		farmingRadio=(RadioButton) rootView.findViewById(R.id.rbFarming);
		rentRadio=(RadioButton) rootView.findViewById(R.id.rbRent);
		interestRadio=(RadioButton) rootView.findViewById(R.id.rbInterest);
		dividendRadio=(RadioButton) rootView.findViewById(R.id.rbDividend);
		pensionRadio=(RadioButton) rootView.findViewById(R.id.rbPension);
		houseRentRadio=(RadioButton) rootView.findViewById(R.id.rbHouseRent);

		mainScroll = (ScrollView) rootView.findViewById(R.id.scrollMain);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

		apiService = new ApiClient();
		session = new AppPreferences(getActivity());

		// Prefill the form from previously saved data
		if(null!=formData)
		{
			// Each prefill step skips empty values, so a partly saved form only overwrites the
			// fields it actually has.
			if(!TextUtils.isEmpty(formData.getHusbandFullName()))
			{
				husbandName.setText(formData.getHusbandFullName());
			}

			if(!TextUtils.isEmpty(formData.getDoD()))
			{
				// The stored date is reformatted for display; a null result leaves the field
				// blank, and validate will then report a missing date.
				String date = AppUtils.reformatDate(formData.getDoD());

				if(null!=date)
				{
					deathDate.setText(date);
				}
			}

			if (!TextUtils.isEmpty(formData.getDeathReason()))
			{
				// Codes "0" to "3" mirror the mapping in buildRequest; any other code leaves no
				// death-reason radio checked.
				if(TextUtils.equals(formData.getDeathReason(),"0") )
				{
					naturalRadio.setChecked(true);
				}
				else if(TextUtils.equals(formData.getDeathReason(),"1") )
				{
					accidentRadio.setChecked(true);
				}
				else if(TextUtils.equals(formData.getDeathReason(),"2") )
				{
					riotRadio.setChecked(true);
				}
				else if(TextUtils.equals(formData.getDeathReason(),"3") )
				{
					communalRiotRadio.setChecked(true);
				}
			}

			if(!TextUtils.isEmpty(formData.getDeathPlace()))
			{
				deathPlace.setText(formData.getDeathPlace());
			}

			if(!TextUtils.isEmpty(formData.getOccupation()))
			{
				occupation.setText(formData.getOccupation());
			}

			if(!TextUtils.isEmpty(formData.getTotalMember()))
			{
				totalMembers.setText(formData.getTotalMember());
			}

			if(!TextUtils.isEmpty(formData.getTotalEarningMember()))
			{
				earningMembers.setText(formData.getTotalEarningMember());
			}

			if(!TextUtils.isEmpty(formData.getYearlyIncomeYear()))
			{
				yearlyIncome.setText(formData.getYearlyIncomeYear());
			}

			if(!TextUtils.isEmpty(formData.getYearlyIncome()))
			{
				income.setText(formData.getYearlyIncome());
			}

			if(!TextUtils.isEmpty(formData.getTotalFamilyIncome()))
			{
				familyIncome.setText(formData.getTotalFamilyIncome());
			}

			if(!TextUtils.isEmpty(formData.getIncomeSource()))
			{
				// Codes "0" to "5" mirror the income-source mapping in buildRequest; an unknown
				// code checks nothing, and buildRequest then sends an empty string.
				if(TextUtils.equals(formData.getIncomeSource(),"0") )
				{
					farmingRadio.setChecked(true);
				}
				else if(TextUtils.equals(formData.getIncomeSource(),"1") )
				{
					rentRadio.setChecked(true);
				}
				else if(TextUtils.equals(formData.getIncomeSource(),"2") )
				{
					interestRadio.setChecked(true);
				}
				else if(TextUtils.equals(formData.getIncomeSource(),"3") )
				{
					dividendRadio.setChecked(true);
				}
				else if(TextUtils.equals(formData.getIncomeSource(),"4") )
				{
					pensionRadio.setChecked(true);
				}
				else if(TextUtils.equals(formData.getIncomeSource(),"5") )
				{
					houseRentRadio.setChecked(true);
				}
			}
		}
	}

	/**
	 * Shows the progress bar, builds a non-forced request and enqueues it when the network is up.
	 * Every reachable outcome calls the callback, and it passes true only for a 200 response with
	 * status 1.
	 */
	public void fetchData()
	{
		progressBar.setVisibility(View.VISIBLE);

		if (NetworkUtils.isNetworkAvailable(getActivity()))
		{
			// Stored in the field rather than a local so onDestroyView can cancel it.
			call = buildRequest(false);

			call.enqueue(new Callback<OtpResponse>()
			{
				@Override
				public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response)
				{
					if(!destroyed)
					{
						// Only an HTTP 200 body is parsed; any other code gets the generic failure
						// dialog and a false result.
						if (response.code() == 200)
						{
							OtpResponse responseData = response.body();

							// The key and request token are saved from every 200 response before
							// the status is checked, so they are updated even when the status
							// reports an error.
							session.setKey(responseData.getKey());
							session.setRequestToken(responseData.getRequestToken());

							// Status 1 is success, status 2 shows the session-expired dialog, and
							// any other status shows a message dialog; all but 1 report false.
							if (responseData.getStatus() == 1)
							{
								if (callback != null)
								{
									callback.onResult(true);
								}
							}
							else if (responseData.getStatus() == 2)
							{
								((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(responseData.getMessage(), getActivity());

								if (callback != null)
								{
									callback.onResult(false);
								}
							}
							else
							{
								// The dialog shows the server message, or the error field when the
								// message is empty.
								if(!TextUtils.isEmpty(responseData.getMessage()))
								{
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseData.getMessage(), getActivity());
								}
								else
								{
									((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseData.getError(), getActivity());
								}

								if (callback != null)
								{
									callback.onResult(false);
								}
							}
						}
						else
						{
							((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());

							if (callback != null)
							{
								callback.onResult(false);
							}
						}

						// Hidden only after all 200 and non-200 branches have run, and only while
						// the view still exists.
						progressBar.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailure(Call<OtpResponse> call, Throwable t)
				{
					// Retrofit also calls onFailure when onDestroyView cancels the call; destroyed
					// is already true by then, so nothing is shown.
					if(!destroyed)
					{
						progressBar.setVisibility(View.GONE);

						((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());

						if (callback != null)
						{
							callback.onResult(false);
						}
					}
				}
			});
		}
		else
		{
			// No request is made offline, and call keeps whatever request it held before.
			if(!destroyed)
			{
				progressBar.setVisibility(View.GONE);

				((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());

				if (callback != null)
				{
					callback.onResult(false);
				}
			}
		}
	}

	/**
	 * Stops at the first failing check, shows its error and returns false. Only the name and death
	 * date are checked; the other fields may be blank.
	 */
	boolean validate()
	{
		if(!husbandName.validateNotEmpty())
		{
			husbandName.setCustomErrorMessage(getString(R.string.emptyHusbandName));
			// The y argument is 0, so the form scrolls back to its top and the error near the top
			// comes into view.
			mainScroll.scrollTo(husbandName.getLeft(), 0);
			return false;
		}
		else if((TextUtils.equals(language, "English")) && !AppUtils.hasNoGujaratiChars(husbandName.getText().toString())) {
			husbandName.setCustomErrorMessage(getString(R.string.engAlphaOnly));
			mainScroll.scrollTo(husbandName.getLeft(), 0);
			return false;
		}
		else if((TextUtils.equals(language, "Gujarati"))&& !AppUtils.isGujaratiText(husbandName.getText().toString()))
		{
			husbandName.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
			mainScroll.scrollTo(husbandName.getLeft(), 0);
			return false;
		}
		else if(TextUtils.isEmpty(deathDate.getText().toString().trim()))
		{
			((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.emptyHusbandDeathDate), getActivity());
			mainScroll.scrollTo(deathDate.getLeft(), 0);
			return false;
		}
		return true;
	}

	/**
	 * Reads the current view state into a request but does not enqueue it; forceSync is passed on
	 * as a flag through AppUtils.toFlag.
	 */
	public Call<OtpResponse> buildRequest(boolean forceSync)
	{
		String deadthReason = "";

		// The first checked radio wins; with none checked the reason stays an empty string.
		if (naturalRadio.isChecked())
		{
			deadthReason = "0";
		}
		else if (accidentRadio.isChecked())
		{
			deadthReason = "1";
		}
		else if (riotRadio.isChecked())
		{
			deadthReason = "2";
		}
		else if (communalRiotRadio.isChecked())
		{
			deadthReason = "3";
		}

		String sourceOfIncome = "";

		if (farmingRadio.isChecked())
		{
			sourceOfIncome = "0";
		}
		else if (rentRadio.isChecked())
		{
			sourceOfIncome = "1";
		}
		else if (interestRadio.isChecked())
		{
			sourceOfIncome = "2";
		}
		else if (dividendRadio.isChecked())
		{
			sourceOfIncome = "3";
		}
		else if (pensionRadio.isChecked())
		{
			sourceOfIncome = "4";
		}
		else if (houseRentRadio.isChecked())
		{
			sourceOfIncome = "5";
		}

		String income_words = "";

		// Words are built only for a non-empty income other than "0". For example, "12000" parses
		// to 12000 and is converted to words. Text that is not an int, such as "99999999999",
		// which is beyond int range, throws and leaves the words empty.
		if (!TextUtils.isEmpty(income.getText().toString())&&!TextUtils.equals(income.getText().toString(),"0"))
		{
			try
			{
				income_words = NumberWords.toWords(Integer.parseInt(income.getText().toString().trim()));
			}
			catch (NumberFormatException e)
			{
				income_words = "";
			}
		}

		// The argument order must match the service method's parameters, and getMd5DeviceId is
		// passed twice. trimOrZero is applied to each numeric field before sending.
		return apiService.getService().welroVikInformation(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getMd5DeviceId(),
				session.getIpAddress(), session.getUserToken(),

				husbandName.getText().toString().trim(),deathDate.getText().toString().trim(),deadthReason,deathPlace.getText().toString().trim(),
				occupation.getText().toString().trim(),AppUtils.trimOrZero(totalMembers.getText().toString()), AppUtils.trimOrZero(earningMembers.getText().toString()),
				AppUtils.trimOrZero(yearlyIncome.getText().toString()),AppUtils.trimOrZero(income.getText().toString()),
				AppUtils.trimOrZero(familyIncome.getText().toString()),sourceOfIncome,income_words, "A",

				AppUtils.toFlag(forceSync), "0");
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Reset here so a fragment whose view is recreated after onDestroyView handles responses
		// again.
		destroyed = false;
		rootView = inflater.inflate(R.layout.widow, container, false);
		bindViews();
		setupDateClick();
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// Set before cancelling, so the onFailure that the cancel triggers is ignored.
		destroyed = true;

		if(null!= call && call.isExecuted())
		{
			call.cancel();
		}
	}

	/**
	 * Must be called before the view is created for the prefill to apply; the callback and
	 * language are read later, by fetchData and validate.
	 */
	public void setData(ResultCallback callback, FamilyIncomeForm formData, String language)
	{
		this.callback = callback;
		this.formData = formData;
		this.language = language;
	}
}
