package app.applicant;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;

import app.model.BaseResponse;
import app.model.OtpResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;
import app.util.NoNetworkException;

import app.callback.ResultCallback;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;

/**
 * Base for fragments that chain several Retrofit calls into one RxJava Single. Each later request
 * runs only while the previous response has apiCallFlag 1. The first response with another flag is
 * carried to the end and handled there.
 *
 * The shared-step contract of a form host (confirmed end to end with the domicile host):
 * ApplyingServicesFragment calls the host's own 5-argument setter as (false, "", requestId, fee,
 * certificate type name, i.e. "English" or "Gujarati", which the pages compare as the language);
 * ServiceRequestFragment calls it as (true, serviceId, requestId, fee, ""). The host's fields keep
 * that order whatever they are named. Page 0 is ApplicantInfoFragment.setFormData(title,
 * requestId, stepListener, stored applicant or null, language), Next runs validateForm() then
 * submitUserInfo(). Page 2 is DocumentFragment.configureForm(stepListener, false, stored
 * attachments or null, serviceId, requestId), Next runs its validateForm() then loadSecondStep():
 * primaryCallSingleUnused() (the host's verify_... call with the request id), then child 0's
 * buildUserInfoCall(), then primaryCall() (the service page's call, sent again), then child 2's
 * buildDeclareCall(true); all status 1 gives getLoadingCallback() true and the host shows page 3,
 * PaymentOptionsFragment.setPaymentArgs(requestId, fee, title, false) (its parameter names differ
 * but it hands these on to PaymentFragment.setPaymentData(requestId, amount, serviceName, ...)).
 * Child fragment indexes 0 and 2 are the pager's positions, so hosts keep all pages alive.
 */
public abstract class BaseApiFragment extends Fragment {

    public AppPreferences session;
    public ProgressBar progressBar;
    public boolean destroyed = false;

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * May return null, and every use checks for that. It receives true only when the whole chain
     * ends with flag 1, and false on no network, an error or a failed status.
     */
    public abstract ResultCallback getLoadingCallback();

    /**
     * The base returns null, so subclasses override whichever calls their chain uses.
     */
    public Call<BaseResponse> createCall() {
        return null;
    }

    public Single<BaseResponse> createCallSingle() {
        return AppUtils.toSingle(createCall());
    }

    public Single<BaseResponse> primaryCallSingleUnused() { return null; }

    public Call<? extends BaseResponse> primaryCall() {
        return null;
    }

    private Single<? extends BaseResponse> primaryCallSingle() {
        return AppUtils.toSingle(primaryCall());
    }

    public Call<? extends BaseResponse> flaggedCall(boolean loadFlag) {
        return null;
    }

    private Single<? extends BaseResponse> flaggedCallSingle(boolean loadFlag) {
        return AppUtils.toSingle(flaggedCall(loadFlag));
    }

    private Single<? extends BaseResponse> childCallSingle() {
        return AppUtils.toSingle(getChildFragmentCall());
    }

    /**
     * Runs in this order: flagged call with false, default call, child call, flagged call with
     * true. The first response is always applied. Later responses are applied only when
     * AppUtils.isApiCallValid accepts them.
     */
    public void loadFirstStep() {
        Single<BaseResponse> request = flaggedCallSingle(false)
                .flatMap(this::saveAndPass)
                .flatMap(this::requestDefault)
                .flatMap(this::applyIfValid)
                .flatMap(this::requestChildCall)
                .flatMap(this::applyIfValid)
                .flatMap(this::requestFlaggedCall)
                .flatMap(this::applyIfValid);

        executeRequest(request);
    }

    /**
     * The progress bar is shown first so both the offline branch and the callbacks can hide it.
     * When offline, nothing is subscribed and the callback gets false.
     */
    private void executeRequest(Single<BaseResponse> request) {
        progressBar.setVisibility(View.VISIBLE);

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);

                ((MyApplication) getActivity().getApplicationContext())
                        .showConnectionDialog(getActivity());

                if (getLoadingCallback() != null) {
                    getLoadingCallback().onResult(false);
                }
            }
            return;
        }

        // Work runs on the io scheduler and results arrive on the main thread, so onSuccess and
        // onError can touch views. The disposable is kept in disposables.
        disposables.add(
                request
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSuccess, this::onError)
        );
    }

    private void onSuccess(BaseResponse response) {
        if (!destroyed) {
            handleResponse(response);
            Log.e("callVerifyWS1", "accept");
        }
    }

    /**
     * Receives any error from the chain, including the NoNetworkException that resolveRequest
     * raises when connectivity drops between steps.
     */
    private void onError(Throwable t) {
        if (!destroyed) {
            progressBar.setVisibility(View.GONE);

            if (t instanceof NoNetworkException) {
                ((MyApplication) getActivity().getApplicationContext())
                        .showConnectionDialog(getActivity());
            } else {
                ((MyApplication) getActivity().getApplicationContext())
                        .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
            }

            if (getLoadingCallback() != null) {
                getLoadingCallback().onResult(false);
            }

            Log.e("callVerifyWS1", "Throwable = " + t.getMessage());
        }
    }

    // Stores the returned tokens and maps the status to apiCallFlag: 1 success, -22 for status 2, -11 otherwise.
    private void applyResponseState(BaseResponse response) {
        // Tokens are overwritten whatever the status is, and status 2 still replaces them.
        session.setKey(response.getKey());
        session.setRequestToken(response.getRequestToken());

        if (response.getStatus() == 1) {
            response.apiCallFlag = 1;
        } else {
            response.apiCallFlag = (response.getStatus() == 2) ? -22 : -11;
        }
    }

    /**
     * Builds the declare call from the child fragment at index 2 when it is a DocumentFragment.
     * Returns null when there are no child fragments or that child is another type.
     */
    public Call<OtpResponse> getDashboardCall() {
        List<Fragment> frags = getChildFragmentManager().getFragments();

        if (!frags.isEmpty()) {
            Fragment fragment = frags.get(2);

            if (fragment instanceof DocumentFragment) {
                return ((DocumentFragment) fragment).buildDeclareCall(true);
            }
        }

        return null;
    }

    private Single<? extends BaseResponse> getDashboardSingle() {
        return AppUtils.toSingle(getDashboardCall());
    }

    /**
     * The base primaryCallSingleUnused returns null, so subclasses using this chain must override
     * it. Order: first response applied, then child call, primary call and dashboard call.
     */
    public void loadSecondStep() {
        Single<BaseResponse> request = primaryCallSingleUnused()
                .flatMap(this::persistAndPass)
                .flatMap(this::requestChildCallSecond)
                .flatMap(this::applyIfValid)
                .flatMap(this::requestPrimaryCall)
                .flatMap(this::applyIfValid)
                .flatMap(this::requestDashboardCall)
                .flatMap(this::applyIfValid);

        executeRequest(request);
    }

    /**
     * The progress bar is hidden on every branch. Flag 1 is success, -22 is session expiry, and
     * any other value shows the error message, or the plain message when the error message is
     * empty.
     */
    private void handleResponse(BaseResponse response) {
        int flag = response.apiCallFlag;

        if (flag == 1) {
            Intent intent = new Intent(getResources()
                    .getString(R.string.broadCastRefreshServiceRequest));
            // The extra is the String "true", not a boolean, so receivers must read it as a
            // string.
            intent.putExtra("isRefresh", "true");
            ((MyApplication) getActivity().getApplicationContext())
                    .getBroadcastManager().sendBroadcast(intent);

            if (getLoadingCallback() != null) {
                getLoadingCallback().onResult(true);
            }

            Toast toast = Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_LONG);
            toast.show();

            Log.e("callVerifyWS1", "ApiX_SUCCESS ApiX_SUCCESS");
        } else if (flag == -22) {
            ((MyApplication) getActivity().getApplicationContext())
                    .showSessionExpiredDialog(response.getError(), getActivity());

            if (getLoadingCallback() != null) {
                getLoadingCallback().onResult(false);
            }
        } else {
            if (!TextUtils.isEmpty(response.getError())) {
                ((MyApplication) getActivity().getApplicationContext())
                        .showMessageDialog(response.getError(), getActivity());
            } else {
                ((MyApplication) getActivity().getApplicationContext())
                        .showMessageDialog(response.getMessage(), getActivity());
            }

            if (getLoadingCallback() != null) {
                getLoadingCallback().onResult(false);
            }
        }

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Uses the first child fragment only when it is an ApplicantInfoFragment; otherwise returns
     * null.
     */
    private Call<OtpResponse> getChildFragmentCall() {
        List<Fragment> frags = getChildFragmentManager().getFragments();

        if (!frags.isEmpty()) {
            Fragment fragment = frags.get(0);

            if (fragment instanceof ApplicantInfoFragment) {
                return ((ApplicantInfoFragment) fragment).buildUserInfoCall();
            }
        }

        return null;
    }

    private SingleSource<? extends BaseResponse> persistAndPass(BaseResponse response) {
        applyResponseState(response);
        return Single.just(response);
    }

    private SingleSource<? extends BaseResponse> requestChildCallSecond(BaseResponse response) {
        return resolveRequest(response, childCallSingle());
    }

    private SingleSource<? extends BaseResponse> requestPrimaryCall(BaseResponse response) {
        return resolveRequest(response, primaryCallSingle());
    }

    private SingleSource<? extends BaseResponse> requestDashboardCall(BaseResponse response) {
        return resolveRequest(response, getDashboardSingle());
    }

    // Continues with the next request only when the previous step succeeded.
    private Single<? extends BaseResponse> resolveRequest(
            BaseResponse previous,
            Single<? extends BaseResponse> nextRequest
    ) {
        // Connectivity is checked before every step, not only at the start.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return Single.error(new NoNetworkException());
        }

        // A skipped step passes the same response on with its flag unchanged, so every later step
        // skips too and handleResponse sees the first failure.
        return previous.apiCallFlag == 1
                ? nextRequest
                : Single.just(previous);
    }

    /**
     * A response rejected by isApiCallValid keeps the apiCallFlag it arrived with and leaves the
     * stored tokens alone.
     */
    private Single<BaseResponse> applyIfValid(BaseResponse response) {
        if (AppUtils.isApiCallValid(response)) {
            applyResponseState(response);
        }
        return Single.just(response);
    }

    /**
     * The first response of the chain is applied without a validity check.
     */
    private SingleSource<? extends BaseResponse> saveAndPass(BaseResponse response) {
        applyResponseState(response);
        return Single.just(response);
    }

    private SingleSource<? extends BaseResponse> requestDefault(BaseResponse response) {
        return resolveRequest(response, createCallSingle());
    }

    private SingleSource<? extends BaseResponse> requestChildCall(BaseResponse response) {
        return resolveRequest(response, childCallSingle());
    }

    private SingleSource<? extends BaseResponse> requestFlaggedCall(BaseResponse response) {
        return resolveRequest(response, flaggedCallSingle(true));
    }
}
