/*
 * Wraps the web service's master-data and lookup endpoints behind asynchronous load methods that
 * each build a Retrofit call, enqueue it, and hand the outcome to a caller-supplied callback. Each
 * method first rebuilds the session field from the given Context. Every loader other than
 * requestToken sends the MD5 device and app ids, the device key from AppUtils.buildDeviceKey and
 * the stored user token. On an HTTP 200 answer, the returned key and request token are stored back
 * into that session before the status is read. The payload is then copied on status 1; otherwise a
 * session-expired dialog or the error or message text is shown when a Context is present, and
 * non-200 answers show the msg_failure string. requestToken has no callback: it clears the stored
 * login state and records the day the new token was fetched.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;

import app.callback.AadharVerifyListener;
import app.callback.AreaCallback;
import app.callback.ApplicationCallback;
import app.callback.LocationCallback;

import app.model.CasteListResponse2;
import app.model.DistrictResponse;
import app.model.OtpResponse;
import app.model.RationCardMembers;
import app.model.RationCardMembersResponse;
import app.model.RuIdPerson;
import app.model.RuIdResponse;
import app.model.SaluteListResponse;
import app.model.SaluteResponse;
import app.model.StateListResponse;
import app.model.VoterListResponse;
import app.model.VoterRecord;
import app.model.ZonalOfficeResponse;

import api.ApiClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads master data from the web service. A response status of 1 means success,
 * 2 means the session has expired; anything else is shown as an error message.
 * Callers use the names declared here (loadTalukasByDistrict, loadVillagesByTaluka,
 * loadSonDaughterRelations for relationships, loadSalutes for lookups, loadCastes,
 * loadRationCardWithFallback ...).
 */
public class MasterDataRepository
{

    /**
     * Replaced with a new AppPreferences at the start of every public method. The anonymous
     * callbacks read this field when the response arrives, so with overlapping requests they write
     * key and token through whichever instance the latest call created.
     */
    private AppPreferences session;
    /**
     * Shared by loadEpicData and checkUid. Each epic callback delivers the record of its own
     * request rather than reading this field.
     */
    private VoterRecord epicData;
    /**
     * Result holder for loadRationCardWithFallback. It is reset to an empty RationCardMembers on
     * each call and replaced by the service's data only on status 1 with a non-null payload, so
     * the callback otherwise receives an empty object rather than null.
     */
    private RationCardMembers rationCardData;
    /**
     * Each repository instance owns one ApiClient, and every request here is built from its
     * getService().
     */
    private ApiClient apiProvider = new ApiClient();

    /**
     * Fetches the caste list and reports it through callback.onCastesLoaded. Unlike the district
     * loaders, both a non-200 answer and a transport failure show the msg_failure dialog before
     * the callback runs. The callback always receives this same list object, which holds items
     * only after status 1.
     */
    public void loadCastes(final Context context, final LocationCallback callback) {
        this.session = new AppPreferences(context);
        final List items = new ArrayList<>();
        Call<CasteListResponse2> getCaste = this.apiProvider.getService().getCaste(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , this.session.getUserToken(), "0");

        // enqueue runs the request off the calling thread; on Android, Retrofit delivers
        // onResponse and onFailure on the main thread, which is what lets these handlers open
        // dialogs.
        getCaste.enqueue(new Callback<CasteListResponse2>() {
            @Override
            public void onResponse(Call<CasteListResponse2> call, Response<CasteListResponse2> response) {
                // Only HTTP 200 is treated as an answer to parse; any other code, other 2xx codes
                // included, falls to the msg_failure branch.
                if (response.code() == 200) {
                    CasteListResponse2 body = response.body();
                    // Key and request token are saved before the status is checked, so even a
                    // status 2 or error answer refreshes them for the next request.
                    session.setKey(body.getKey());
                    session.setRequestToken(body.getRequestToken());

                    // Status 1 appends the caste rows to items; an empty list from the service
                    // simply leaves items empty.
                    if (body.getStatus() == 1) {
                        if (body.getPojoSEBCCasteDatas().size() > 0) {
                            items.addAll(body.getPojoSEBCCasteDatas());
                        }
                    } else if (body.getStatus() == 2 && context != null) {
                        MyApplication app = (MyApplication)context.getApplicationContext();
                        app.showSessionExpiredDialog(body.getError(), context);
                    } else if (context != null) {
                        // The error field wins over the message field: message is shown only when
                        // error is null or empty. For example, error "" with message "No data"
                        // shows "No data".
                        if (!TextUtils.isEmpty(body.getError())) {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showMessageDialog(body.getError(), context);
                        } else {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showMessageDialog(body.getMessage(), context);
                        }
                    }
                } else if (context != null) {
                    MyApplication app = (MyApplication)context.getApplicationContext();
                    app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                }

                // Reached on every onResponse path, so the caller hears back once, with items
                // empty unless the status was 1.
                callback.onCastesLoaded(items);
            }

            @Override
            public void onFailure(Call<CasteListResponse2> call, Throwable t) {
                if (context != null) {
                    MyApplication app = (MyApplication)context.getApplicationContext();
                    app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                }

                callback.onCastesLoaded(items);
            }
        });
    }

    /**
     * Fetches a fresh key and request token and resets the stored login state. Nothing is sent
     * when NetworkUtils reports no network, and nothing is reported back to the caller on any
     * path.
     */
    public void requestToken(final Context context) {
        this.session = new AppPreferences(context);

        // Offline, the stored token, key, user id and login flag are all left exactly as they
        // were.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Unlike the other requests, only the MD5 device and app ids and the trailing "0" are
            // sent; no device key or user token goes with it.
            Call<OtpResponse> tokenCall = this.apiProvider.getService().generateToken(this.session.getMd5DeviceId(), this.session.getMd5AppId(), "0");

            tokenCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    // On 200 the body's status is not checked. The user token and id are blanked
                    // and logged-in is set false before the new key and request token are stored.
                    if (response.code() == 200) {
                        OtpResponse body = response.body();
                        session.setUserToken("");
                        session.setLoggedIn(false);
                        session.setUserId("");
                        session.setKey(body.getKey());
                        session.setRequestToken(body.getRequestToken());
                        // Locale.US keeps the two-digit day, two-digit month and four-digit year
                        // in ASCII digits whatever the device language is. The formatted string is
                        // then stored as the last date.
                        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                        String today = dateFormat.format(new Date());
                        session.setLastDate(today);
                    }
                }

                // A transport failure leaves the stored session untouched and reports nothing.
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                }
            });
        }

    }

    /**
     * Loads districts for the given source: 0 calls getRelatedDistrictFlag with an extra "2"
     * argument, and 1 calls getDistrictVF. Any other source leaves the call null, so nothing is
     * sent and callback.onDistrictsLoaded is never invoked.
     */
    public void loadRelatedDistricts(final Context context, final LocationCallback callback, Boolean flag, int source) {
        this.session = new AppPreferences(context);
        final List items = new ArrayList<>();
        // This stays null unless source is 0 or 1, and the null check below then skips the request
        // entirely.
        Call<DistrictResponse> getDistrict = null;
        if (source == 0) {
            getDistrict = this.apiProvider.getService().getRelatedDistrictFlag(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , this.session.getUserToken(), "2", "0");
        } else if (source == 1) {
            getDistrict = this.apiProvider.getService().getDistrictVF(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , this.session.getUserToken(), "0");
        }

        if (getDistrict != null) {
            getDistrict.enqueue(new Callback<DistrictResponse>() {
                @Override
                public void onResponse(Call<DistrictResponse> call, Response<DistrictResponse> response) {
                    if (response.code() == 200) {
                        // Districts arrive as the pojoDistrictList of a DistrictResponse, the same
                        // shape the taluka and village loaders read.
                        DistrictResponse body = response.body();
                        session.setKey(body.getKey());
                        session.setRequestToken(body.getRequestToken());
                        if (body.getStatus() == 1) {
                            if (body.getPojoDistrictList().size() > 0) {
                                items.addAll(body.getPojoDistrictList());
                            }
                        } else if (body.getStatus() == 2 && context != null) {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showSessionExpiredDialog(body.getError(), context);
                        } else if (context != null) {
                            if (!TextUtils.isEmpty(body.getError())) {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getError(), context);
                            } else {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getMessage(), context);
                            }
                        }
                    } else if (context != null) {
                        MyApplication app = (MyApplication)context.getApplicationContext();
                        app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                    }

                    // Called on every response path with the shared items list, empty after any
                    // error branch.
                    callback.onDistrictsLoaded(items);
                }

                // A transport failure reports the empty list without any dialog, unlike loadCastes
                // and loadStates.
                @Override
                public void onFailure(Call<DistrictResponse> call, Throwable t) {
                    callback.onDistrictsLoaded(items);
                }
            });
        }

    }

    /**
     * Same flow as loadRelatedDistricts, except that source 0 calls the plain getDistrict endpoint
     * without the extra "2" argument. Source 1 reaches getDistrictVF in both methods, so the two
     * differ only for source 0.
     */
    public void loadDistricts(final Context context, final LocationCallback callback, Boolean flag, int source) {
        this.session = new AppPreferences(context);
        final List items = new ArrayList<>();
        Call<DistrictResponse> getDistrict = null;
        if (source == 0) {
            getDistrict = this.apiProvider.getService().getDistrict(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , this.session.getUserToken(), "0");
        } else if (source == 1) {
            getDistrict = this.apiProvider.getService().getDistrictVF(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , this.session.getUserToken(), "0");
        }

        if (getDistrict != null) {
            getDistrict.enqueue(new Callback<DistrictResponse>() {
                @Override
                public void onResponse(Call<DistrictResponse> call, Response<DistrictResponse> response) {
                    if (response.code() == 200) {
                        DistrictResponse body = response.body();
                        session.setKey(body.getKey());
                        session.setRequestToken(body.getRequestToken());
                        if (body.getStatus() == 1) {
                            if (body.getPojoDistrictList().size() > 0) {
                                items.addAll(body.getPojoDistrictList());
                            }
                        } else if (body.getStatus() == 2 && context != null) {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showSessionExpiredDialog(body.getError(), context);
                        } else if (context != null) {
                            if (!TextUtils.isEmpty(body.getError())) {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getError(), context);
                            } else {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getMessage(), context);
                            }
                        }
                    } else if (context != null) {
                        MyApplication app = (MyApplication)context.getApplicationContext();
                        app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                    }

                    callback.onDistrictsLoaded(items);
                }

                @Override
                public void onFailure(Call<DistrictResponse> call, Throwable t) {
                    // Transport failures are silent here: the caller gets an empty list and cannot
                    // tell it from an answer that held no districts.
                    callback.onDistrictsLoaded(items);
                }
            });
        }

    }

    /**
     * Looks up one voter record by epicNo and passes it to callback.onEpicDataLoaded. The callback
     * always receives the VoterRecord in result[0]: the fresh empty one created here, unless the
     * answer was HTTP 200 with status 1, in which case it is body.getData().
     */
    public void loadEpicData(final Context context, String epicNo, final ApplicationCallback callback) {
        this.epicData = new VoterRecord();
        // A one-element array lets the anonymous callback swap in the server's record. A captured
        // local must be effectively final, but its element can still change.
        final VoterRecord[] result = { this.epicData };
        this.session = new AppPreferences(context);
        Call<VoterListResponse> callGetEpicDataWS = this.apiProvider.getService().callGetEpicDataWS(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , this.session.getUserToken(), epicNo, "0");
        callGetEpicDataWS.enqueue(new Callback<VoterListResponse>() {
            @Override
            public void onFailure(Call<VoterListResponse> call, Throwable t) {
                if (context != null) {
                    MyApplication app = (MyApplication)context.getApplicationContext();
                    app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                }

                // On a transport failure the caller still gets the empty VoterRecord made before
                // the request, after the msg_failure dialog.
                callback.onEpicDataLoaded(result[0]);
            }

            @Override
            public void onResponse(Call<VoterListResponse> call, Response<VoterListResponse> response) {
                if (response.code() == 200) {
                    VoterListResponse body = response.body();
                    session.setKey(body.getKey());
                    session.setRequestToken(body.getRequestToken());
                    // Status is compared against long literals here; apart from that, the branches
                    // mirror the other loaders.
                    if (body.getStatus() == 1L) {
                        // The record goes into both the shared field and result[0]; only result[0]
                        // is handed to the callback.
                        epicData = result[0] = body.getData();
                    } else if (body.getStatus() == 2L && context != null) {
                        MyApplication app = (MyApplication)context.getApplicationContext();
                        app.showSessionExpiredDialog(body.getError(), context);
                    } else if (context != null) {
                        if (!TextUtils.isEmpty(body.getError())) {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showMessageDialog(body.getError(), context);
                        } else {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showMessageDialog(body.getMessage(), context);
                        }
                    }
                } else if (context != null) {
                    MyApplication app = (MyApplication)context.getApplicationContext();
                    app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                }

                callback.onEpicDataLoaded(result[0]);
            }
        });
    }

    /**
     * Same as loadSalutes, but calls getSaluteFlag, which sends the extra flag string right after
     * type. The type string chooses both the request and the sub-list of the returned salute data
     * to copy. type is passed back with the result, so a callback shared by several lookups can
     * tell which list arrived.
     */
    public void loadSaluteFlagged(final Context context, final LocationCallback callback, final String type, String flag) {
        this.session = new AppPreferences(context);
        final List items = new ArrayList<>();
        Call<SaluteResponse> getSalute = this.apiProvider.getService().getSaluteFlag(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context), type, flag, this.session.getUserToken(), "0");
        getSalute.enqueue(new Callback<SaluteResponse>() {
            @Override
            public void onResponse(Call<SaluteResponse> call, Response<SaluteResponse> response) {
                if (response.code() == 200) {
                    SaluteResponse body = response.body();
                    session.setKey(body.getKey());
                    session.setRequestToken(body.getRequestToken());
                    if (body.getStatus() == 1) {
                        // Matching is exact and case-sensitive through TextUtils.equals. A type
                        // not listed here, such as "title" in lower case, treats status 1 as
                        // success but reports an empty list.
                        if (TextUtils.equals(type, "Title")) {
                            if (body.getSaluteData().getTitle().size() > 0) {
                                items.addAll(body.getSaluteData().getTitle());
                            }
                        } else if (TextUtils.equals(type, "IncomeRelation")) {
                            if (body.getSaluteData().getIncomeRelation().size() > 0) {
                                items.addAll(body.getSaluteData().getIncomeRelation());
                            }
                        } else if (TextUtils.equals(type, "LandType")) {
                            if (body.getSaluteData().getLandType().size() > 0) {
                                items.addAll(body.getSaluteData().getLandType());
                            }
                        } else if (TextUtils.equals(type, "LandAcquire")) {
                            if (body.getSaluteData().getLandAcquire().size() > 0) {
                                items.addAll(body.getSaluteData().getLandAcquire());
                            }
                        } else if (TextUtils.equals(type, "NomineeCertiType")) {
                            if (body.getSaluteData().getNomineeCertiType().size() > 0) {
                                items.addAll(body.getSaluteData().getNomineeCertiType());
                            }
                        } else if (TextUtils.equals(type, "CastS")) {
                            if (body.getSaluteData().getCastS().size() > 0) {
                                items.addAll(body.getSaluteData().getCastS());
                            }
                        } else if (TextUtils.equals(type, "Occupation")) {
                            if (body.getSaluteData().getOccupation().size() > 0) {
                                items.addAll(body.getSaluteData().getOccupation());
                            }
                        }else if (TextUtils.equals(type, "Gender")) {
                            if (body.getSaluteData().getGender().size() > 0) {
                                items.addAll(body.getSaluteData().getGender());
                            }
                        }else if (TextUtils.equals(type, "Religion")) {
                            if (body.getSaluteData().getReligion().size() > 0) {
                                items.addAll(body.getSaluteData().getReligion());
                            }
                        }else if (TextUtils.equals(type, "Cast")) {
                            if (body.getSaluteData().getCast().size() > 0) {
                                items.addAll(body.getSaluteData().getCast());
                            }
                        }else if (TextUtils.equals(type, "CasteND")) {
                            if (body.getSaluteData().getCasteND().size() > 0) {
                                items.addAll(body.getSaluteData().getCasteND());
                            }
                        }else if (TextUtils.equals(type, "Relation")) {
                            if (body.getSaluteData().getRelation().size() > 0) {
                                items.addAll(body.getSaluteData().getRelation());
                            }
                        } else if (TextUtils.equals(type, "RationcardGuardianReasonMetric")) {
                            if (body.getSaluteData().getRcGuardianReasonMetric().size() > 0) {
                                items.addAll(body.getSaluteData().getRcGuardianReasonMetric());
                            }
                        }else if (TextUtils.equals(type, "RationcardOtherStateReason")) {
                            if (body.getSaluteData().getRcOtherStateReason().size() > 0) {
                                items.addAll(body.getSaluteData().getRcOtherStateReason());
                            }
                        }else if (TextUtils.equals(type, "SJEDPostReligionMinority")) {
                            if (body.getSaluteData().getSjedPostReligionMinority().size() > 0) {
                                items.addAll(body.getSaluteData().getSjedPostReligionMinority());
                            }
                        }else if (TextUtils.equals(type, "CastSJED")) {
                            if (body.getSaluteData().getCastSJED().size() > 0) {
                                items.addAll(body.getSaluteData().getCastSJED());
                            }
                        }else if (TextUtils.equals(type, "SJEDPostHostel")) {
                            if (body.getSaluteData().getSjedPostHostel().size() > 0) {
                                items.addAll(body.getSaluteData().getSjedPostHostel());
                            }
                        }else if (TextUtils.equals(type, "SJEDPostHabitationType")) {
                            if (body.getSaluteData().getSjedPostHabitationType().size() > 0) {
                                items.addAll(body.getSaluteData().getSjedPostHabitationType());
                            }
                        }
                    } else if (body.getStatus() == 2 && context != null) {
                        MyApplication app = (MyApplication)context.getApplicationContext();
                        app.showSessionExpiredDialog(body.getError(), context);
                    } else if (context != null) {
                        if (!TextUtils.isEmpty(body.getError())) {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showMessageDialog(body.getError(), context);
                        } else {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showMessageDialog(body.getMessage(), context);
                        }
                    }
                } else if (context != null) {
                    MyApplication app = (MyApplication)context.getApplicationContext();
                    app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                }

                // type goes back unchanged with the list, even when the list is empty because of
                // an error answer.
                callback.onItemsLoaded(items, type);
            }

            // No dialog is shown on a transport failure; the empty list is reported together with
            // the type.
            @Override
            public void onFailure(Call<SaluteResponse> call, Throwable t) {
                callback.onItemsLoaded(items, type);
            }
        });
    }

    /**
     * Fetches the single lookup list named by type through getSalute and reports it with
     * callback.onItemsLoaded(items, type). The type-to-getter chain matches the one in
     * loadSaluteFlagged, so a new type has to be added to both chains before both methods
     * recognise it.
     */
    public void loadSalutes(final Context context, final LocationCallback callback, final String type) {
        this.session = new AppPreferences(context);
        final List items = new ArrayList<>();
        Call<SaluteResponse> getSalute = this.apiProvider.getService().getSalute(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context), type, this.session.getUserToken(), "0");
        getSalute.enqueue(new Callback<SaluteResponse>() {
            @Override
            public void onResponse(Call<SaluteResponse> call, Response<SaluteResponse> response) {
                if (response.code() == 200) {
                    SaluteResponse body = response.body();
                    session.setKey(body.getKey());
                    session.setRequestToken(body.getRequestToken());
                    // Only one branch of the chain runs, so a response holding several lists still
                    // yields just the one that type names.
                    if (body.getStatus() == 1) {
                        if (TextUtils.equals(type, "Title")) {
                            if (body.getSaluteData().getTitle().size() > 0) {
                                items.addAll(body.getSaluteData().getTitle());
                            }
                        } else if (TextUtils.equals(type, "IncomeRelation")) {
                            if (body.getSaluteData().getIncomeRelation().size() > 0) {
                                items.addAll(body.getSaluteData().getIncomeRelation());
                            }
                        } else if (TextUtils.equals(type, "LandType")) {
                            if (body.getSaluteData().getLandType().size() > 0) {
                                items.addAll(body.getSaluteData().getLandType());
                            }
                        } else if (TextUtils.equals(type, "LandAcquire")) {
                            if (body.getSaluteData().getLandAcquire().size() > 0) {
                                items.addAll(body.getSaluteData().getLandAcquire());
                            }
                        } else if (TextUtils.equals(type, "NomineeCertiType")) {
                            if (body.getSaluteData().getNomineeCertiType().size() > 0) {
                                items.addAll(body.getSaluteData().getNomineeCertiType());
                            }
                        } else if (TextUtils.equals(type, "CastS")) {
                            if (body.getSaluteData().getCastS().size() > 0) {
                                items.addAll(body.getSaluteData().getCastS());
                            }
                        } else if (TextUtils.equals(type, "Occupation")) {
                            if (body.getSaluteData().getOccupation().size() > 0) {
                                items.addAll(body.getSaluteData().getOccupation());
                            }
                        }else if (TextUtils.equals(type, "Gender")) {
                            if (body.getSaluteData().getGender().size() > 0) {
                                items.addAll(body.getSaluteData().getGender());
                            }
                        }else if (TextUtils.equals(type, "Religion")) {
                            if (body.getSaluteData().getReligion().size() > 0) {
                                items.addAll(body.getSaluteData().getReligion());
                            }
                        }else if (TextUtils.equals(type, "Cast")) {
                            if (body.getSaluteData().getCast().size() > 0) {
                                items.addAll(body.getSaluteData().getCast());
                            }
                        }else if (TextUtils.equals(type, "CasteND")) {
                            if (body.getSaluteData().getCasteND().size() > 0) {
                                items.addAll(body.getSaluteData().getCasteND());
                            }
                        }else if (TextUtils.equals(type, "Relation")) {
                            if (body.getSaluteData().getRelation().size() > 0) {
                                items.addAll(body.getSaluteData().getRelation());
                            }
                        } else if (TextUtils.equals(type, "RationcardGuardianReasonMetric")) {
                            if (body.getSaluteData().getRcGuardianReasonMetric().size() > 0) {
                                items.addAll(body.getSaluteData().getRcGuardianReasonMetric());
                            }
                        }else if (TextUtils.equals(type, "RationcardOtherStateReason")) {
                            if (body.getSaluteData().getRcOtherStateReason().size() > 0) {
                                items.addAll(body.getSaluteData().getRcOtherStateReason());
                            }
                        }else if (TextUtils.equals(type, "SJEDPostReligionMinority")) {
                            if (body.getSaluteData().getSjedPostReligionMinority().size() > 0) {
                                items.addAll(body.getSaluteData().getSjedPostReligionMinority());
                            }
                        }else if (TextUtils.equals(type, "CastSJED")) {
                            if (body.getSaluteData().getCastSJED().size() > 0) {
                                items.addAll(body.getSaluteData().getCastSJED());
                            }
                        }else if (TextUtils.equals(type, "SJEDPostHostel")) {
                            if (body.getSaluteData().getSjedPostHostel().size() > 0) {
                                items.addAll(body.getSaluteData().getSjedPostHostel());
                            }
                        }else if (TextUtils.equals(type, "SJEDPostHabitationType")) {
                            if (body.getSaluteData().getSjedPostHabitationType().size() > 0) {
                                items.addAll(body.getSaluteData().getSjedPostHabitationType());
                            }
                        }
                    } else if (body.getStatus() == 2 && context != null) {
                        MyApplication app = (MyApplication)context.getApplicationContext();
                        app.showSessionExpiredDialog(body.getError(), context);
                    } else if (context != null) {
                        if (!TextUtils.isEmpty(body.getError())) {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showMessageDialog(body.getError(), context);
                        } else {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showMessageDialog(body.getMessage(), context);
                        }
                    }
                } else if (context != null) {
                    MyApplication app = (MyApplication)context.getApplicationContext();
                    app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                }

                callback.onItemsLoaded(items, type);
            }

            @Override
            public void onFailure(Call<SaluteResponse> call, Throwable t) {
                callback.onItemsLoaded(items, type);
            }
        });
    }

    /**
     * Single-attempt entry point: it delegates with retryWithFallback false, so an error answer is
     * shown to the user instead of being resent. The fallback variant calls back into this method
     * for its one retry, which is what stops the retries after one round.
     */
    public void loadRationCard(final Context context, String rationCardNo, final ApplicationCallback callback) {
        this.loadRationCardWithFallback(context, rationCardNo, callback, false);
    }

    /**
     * Loads the ration card members. When retryWithFallback is true and the service
     * reports an error other than an expired session, the request is sent once more.
     */
    public void loadRationCardWithFallback(final Context context, final String rationCardNo, final ApplicationCallback callback, final boolean retryWithFallback) {
        // Reset before the request, so every path that does not reach status 1 with data reports
        // an empty RationCardMembers, not a card from an earlier, finished lookup.
        this.rationCardData = new RationCardMembers();
        this.session = new AppPreferences(context);

        Call<RationCardMembersResponse> rationCardCall = this.apiProvider.getService().getRationCardData(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , this.session.getUserToken(), rationCardNo, "0");

        rationCardCall.enqueue(new Callback<RationCardMembersResponse>() {
            @Override
            public void onFailure(Call<RationCardMembersResponse> call, Throwable t) {
                if (context != null) {
                    MyApplication app = (MyApplication)context.getApplicationContext();
                    app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                }

                // Transport failures are not retried, even with retryWithFallback true; only error
                // statuses inside an HTTP 200 answer are.
                callback.onRationCardLoaded(rationCardData, rationCardNo);
            }

            @Override
            public void onResponse(Call<RationCardMembersResponse> call, Response<RationCardMembersResponse> response) {
                if (response.code() == 200) {
                    RationCardMembersResponse body = response.body();
                    session.setKey(body.getKey());
                    session.setRequestToken(body.getRequestToken());
                    // Status 1 stores the payload, while status 2 with a context shows the session
                    // dialog and reports the empty object.
                    if (body.getStatus() == 1) {
                        // Status 1 with a null payload keeps the empty object, and a payload whose
                        // family list is null is stored without passing through
                        // AppUtils.formatDateList.
                        if (body.getPojoGetRationCardMembersData() != null) {
                            if (body.getPojoGetRationCardMembersData().getPojoGetRationCardFamilyMembersList() != null) {
                                AppUtils.formatDateList(body.getPojoGetRationCardMembersData().getPojoGetRationCardFamilyMembersList());
                            }
                            rationCardData = body.getPojoGetRationCardMembersData();
                        }
                    } else if (body.getStatus() == 2 && context != null) {
                        MyApplication app = (MyApplication)context.getApplicationContext();
                        app.showSessionExpiredDialog(body.getError(), context);
                    } else {
                        // Only an HTTP 200 answer with a status other than 1 reaches here. With a
                        // null context, status 2 also lands here, so it is retried or ignored like
                        // any other error. The retry goes through loadRationCard, which resets
                        // rationCardData and reports through the same callback, so this response
                        // does not reach the callback below.
                        if (retryWithFallback) {
                            // try again with fallback = false (to avoid infinite loop)
                            loadRationCard(context, rationCardNo, callback);
                            // Returning here skips the callback at the bottom. Traced: a first
                            // answer with status 0 and retry true sends a second request with
                            // retry false; if that also answers status 0, it shows the error text
                            // and reports the empty RationCardMembers exactly once.
                            return;
                        } else if (context != null) {
                            if (!TextUtils.isEmpty(body.getError())) {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getError(), context);
                            } else {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getMessage(), context);
                            }
                        }
                    }
                } else if (context != null) {
                    MyApplication app = (MyApplication)context.getApplicationContext();
                    app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                }

                // Runs on every response path except the one that started a retry.
                callback.onRationCardLoaded(rationCardData, rationCardNo);
            }
        });
    }

    /**
     * Looks up the persons for a RU id and passes them to callback.onRuIdsLoaded. Unlike the list
     * loaders, there is no pre-built empty list. The callback gets null on a transport failure, a
     * non-200 answer or any status other than 1, and body.getPojoRuIdData() on status 1.
     */
    public void loadRuIds(final Context context, String ruId, final ApplicationCallback callback) {
        this.rationCardData = new RationCardMembers();
        this.session = new AppPreferences(context);

        Call<RuIdResponse> getRuIdDataWS = this.apiProvider.getService().getRuIdData(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , this.session.getUserToken(), ruId, "0");

        getRuIdDataWS.enqueue(new Callback<RuIdResponse>() {
            @Override
            public void onFailure(Call<RuIdResponse> call, Throwable t) {
                if (context != null) {
                    MyApplication app = (MyApplication)context.getApplicationContext();
                    app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                }

                // Here null, not an empty list, is the no-result signal after a transport failure.
                callback.onRuIdsLoaded(null);
            }

            @Override
            public void onResponse(Call<RuIdResponse> call, Response<RuIdResponse> response) {
                // This stays null unless the status is 1, so callers must handle null as the
                // no-result case.
                List<RuIdPerson> ruIds = null;
                if (response.code() == 200) {
                    RuIdResponse body = response.body();
                    session.setKey(body.getKey());
                    session.setRequestToken(body.getRequestToken());
                    if (body.getStatus() == 1) {
                        ruIds = body.getPojoRuIdData();
                    } else if (body.getStatus() == 2 && context != null) {
                        MyApplication app = (MyApplication)context.getApplicationContext();
                        app.showSessionExpiredDialog(body.getError(), context);
                    } else if (context != null) {
                        if (!TextUtils.isEmpty(body.getError())) {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showMessageDialog(body.getError(), context);
                        } else {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showMessageDialog(body.getMessage(), context);
                        }
                    }
                } else if (context != null) {
                    MyApplication app = (MyApplication)context.getApplicationContext();
                    app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                }

                // Reports whatever ruIds holds: the server's list on status 1, otherwise null.
                callback.onRuIdsLoaded(ruIds);
            }
        });
    }

    /**
     * Loads the talukas of districtId. Source 0 sends the date string to getTalukaByDistrictDate;
     * source 1 uses getTalukaByDistrictVF, which takes no date, so the date is ignored there.
     * Other source values send nothing and never call back.
     */
    public void loadTalukasByDistrictDate(final Context context, String districtId, final LocationCallback callback, final Boolean flag, int source, String date) {
        this.session = new AppPreferences(context);
        final List items = new ArrayList<>();
        Call<DistrictResponse> getTaluka = null;
        if (source == 0) {
            // The date is placed between districtId and the user token in the argument order; its
            // format is whatever the caller supplies.
            getTaluka = this.apiProvider.getService().getTalukaByDistrictDate(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , districtId, date, this.session.getUserToken(), "0");
        } else if (source == 1) {
            getTaluka = this.apiProvider.getService().getTalukaByDistrictVF(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , districtId, this.session.getUserToken(), "0");
        }

        if (getTaluka != null) {
            getTaluka.enqueue(new Callback<DistrictResponse>() {
                @Override
                public void onResponse(Call<DistrictResponse> call, Response<DistrictResponse> response) {
                    if (response.code() == 200) {
                        DistrictResponse body = response.body();
                        session.setKey(body.getKey());
                        session.setRequestToken(body.getRequestToken());
                        if (body.getStatus() == 1) {
                            if (body.getPojoDistrictList().size() > 0) {
                                items.addAll(body.getPojoDistrictList());
                            }
                        } else if (body.getStatus() == 2 && context != null) {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showSessionExpiredDialog(body.getError(), context);
                        } else if (context != null) {
                            if (!TextUtils.isEmpty(body.getError())) {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getError(), context);
                            } else {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getMessage(), context);
                            }
                        }
                    } else if (context != null) {
                        MyApplication app = (MyApplication)context.getApplicationContext();
                        app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                    }

                    // flag is handed back unchanged and has no effect on the request itself.
                    callback.onTalukasLoaded(items, flag);
                }

                @Override
                public void onFailure(Call<DistrictResponse> call, Throwable t) {
                    // A transport failure reports the empty list with the flag and shows no
                    // dialog.
                    callback.onTalukasLoaded(items, flag);
                }
            });
        }

    }

    /**
     * Undated twin of loadTalukasByDistrictDate: source 0 calls getTalukaByDistrict, and source 1
     * calls the same VF endpoint. Results, empty on any error, go to onTalukasLoaded with the
     * caller's flag.
     */
    public void loadTalukasByDistrict(final Context context, String districtId, final LocationCallback callback, final Boolean flag, int source) {
        this.session = new AppPreferences(context);
        final List items = new ArrayList<>();
        Call<DistrictResponse> getTaluka = null;
        if (source == 0) {
            getTaluka = this.apiProvider.getService().getTalukaByDistrict(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , districtId, this.session.getUserToken(), "0");
        } else if (source == 1) {
            getTaluka = this.apiProvider.getService().getTalukaByDistrictVF(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , districtId, this.session.getUserToken(), "0");
        }

        if (getTaluka != null) {
            getTaluka.enqueue(new Callback<DistrictResponse>() {
                @Override
                public void onResponse(Call<DistrictResponse> call, Response<DistrictResponse> response) {
                    if (response.code() == 200) {
                        DistrictResponse body = response.body();
                        session.setKey(body.getKey());
                        session.setRequestToken(body.getRequestToken());
                        if (body.getStatus() == 1) {
                            if (body.getPojoDistrictList().size() > 0) {
                                items.addAll(body.getPojoDistrictList());
                            }
                        } else if (body.getStatus() == 2 && context != null) {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showSessionExpiredDialog(body.getError(), context);
                        } else if (context != null) {
                            if (!TextUtils.isEmpty(body.getError())) {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getError(), context);
                            } else {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getMessage(), context);
                            }
                        }
                    } else if (context != null) {
                        MyApplication app = (MyApplication)context.getApplicationContext();
                        app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                    }

                    callback.onTalukasLoaded(items, flag);
                }

                @Override
                public void onFailure(Call<DistrictResponse> call, Throwable t) {
                    callback.onTalukasLoaded(items, flag);
                }
            });
        }

    }

    /**
     * Loads the villages of talukaId within districtId. Source 0 adds the date through
     * getVillageByTalukaDate, while source 1 calls getVillageByTalukaVF without it. The result and
     * the caller's flag go to onVillagesLoaded; any other source sends nothing.
     */
    public void loadVillagesByTalukaDate(final Context context, String districtId, String talukaId, final LocationCallback callback, final Boolean flag, int source, String date) {
        this.session = new AppPreferences(context);
        final List items = new ArrayList<>();
        Call<DistrictResponse> getVillage = null;
        if (source == 0) {
            getVillage = this.apiProvider.getService().getVillageByTalukaDate(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , districtId, talukaId, date, this.session.getUserToken(), "0");
        } else if (source == 1) {
            getVillage = this.apiProvider.getService().getVillageByTalukaVF(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , districtId, talukaId, this.session.getUserToken(), "0");
        }

        if (getVillage != null) {
            getVillage.enqueue(new Callback<DistrictResponse>() {
                @Override
                public void onResponse(Call<DistrictResponse> call, Response<DistrictResponse> response) {
                    if (response.code() == 200) {
                        DistrictResponse body = response.body();
                        session.setKey(body.getKey());
                        session.setRequestToken(body.getRequestToken());
                        // Villages arrive in the same DistrictResponse list as districts and
                        // talukas and are read through getPojoDistrictList.
                        if (body.getStatus() == 1) {
                            if (body.getPojoDistrictList().size() > 0) {
                                items.addAll(body.getPojoDistrictList());
                            }
                        } else if (body.getStatus() == 2 && context != null) {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showSessionExpiredDialog(body.getError(), context);
                        } else if (context != null) {
                            if (!TextUtils.isEmpty(body.getError())) {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getError(), context);
                            } else {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getMessage(), context);
                            }
                        }
                    } else if (context != null) {
                        MyApplication app = (MyApplication)context.getApplicationContext();
                        app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                    }

                    callback.onVillagesLoaded(items, flag);
                }

                @Override
                public void onFailure(Call<DistrictResponse> call, Throwable t) {
                    callback.onVillagesLoaded(items, flag);
                }
            });
        }

    }

    /**
     * Undated twin of loadVillagesByTalukaDate: source 0 calls getVillageByTaluka with districtId
     * and talukaId, and source 1 uses the shared VF endpoint. Any other source sends nothing and
     * never calls back.
     */
    public void loadVillagesByTaluka(final Context context, String districtId, String talukaId, final LocationCallback callback, final Boolean flag, int source) {
        this.session = new AppPreferences(context);
        final List items = new ArrayList<>();
        Call<DistrictResponse> getVillage = null;
        if (source == 0) {
            getVillage = this.apiProvider.getService().getVillageByTaluka(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context), districtId, talukaId, this.session.getUserToken(), "0");
        } else if (source == 1) {
            getVillage = this.apiProvider.getService().getVillageByTalukaVF(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , districtId, talukaId, this.session.getUserToken(), "0");
        }

        if (getVillage != null) {
            getVillage.enqueue(new Callback<DistrictResponse>() {
                @Override
                public void onResponse(Call<DistrictResponse> call, Response<DistrictResponse> response) {
                    if (response.code() == 200) {
                        DistrictResponse body = response.body();
                        session.setKey(body.getKey());
                        session.setRequestToken(body.getRequestToken());
                        if (body.getStatus() == 1) {
                            if (body.getPojoDistrictList().size() > 0) {
                                items.addAll(body.getPojoDistrictList());
                            }
                        } else if (body.getStatus() == 2 && context != null) {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showSessionExpiredDialog(body.getError(), context);
                        } else if (context != null) {
                            if (!TextUtils.isEmpty(body.getError())) {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getError(), context);
                            } else {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getMessage(), context);
                            }
                        }
                    } else if (context != null) {
                        MyApplication app = (MyApplication)context.getApplicationContext();
                        app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                    }

                    // Reached on every response path, so a status-2 or error answer also yields an
                    // empty list with the flag.
                    callback.onVillagesLoaded(items, flag);
                }

                @Override
                public void onFailure(Call<DistrictResponse> call, Throwable t) {
                    callback.onVillagesLoaded(items, flag);
                }
            });
        }

    }

    /**
     * areaType 1 asks getAreaData for officeId and areaId with two trailing "0" arguments.
     * areaType 2 asks getZonalOfficeByOfficeId with officeId only, so areaId is ignored there.
     * Both answer with a ZonalOfficeResponse, and areaType is returned to callback.onAreasLoaded
     * alongside the list; any other areaType sends nothing and never calls back.
     */
    public void loadAreas(final Context context, String officeId, String areaId, final AreaCallback callback, final int areaType) {
        this.session = new AppPreferences(context);
        final List items = new ArrayList<>();
        Call<ZonalOfficeResponse> getAreaDataWS = null;
        if (areaType == 1) {
            getAreaDataWS = this.apiProvider.getService().getAreaData(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , this.session.getUserToken(), officeId, areaId, "0", "0");
        } else if (areaType == 2) {
            getAreaDataWS = this.apiProvider.getService().getZonalOfficeByOfficeId(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , this.session.getUserToken(), officeId, "0");
        }

        if (getAreaDataWS != null) {
            getAreaDataWS.enqueue(new Callback<ZonalOfficeResponse>() {
                @Override
                public void onResponse(Call<ZonalOfficeResponse> call, Response<ZonalOfficeResponse> response) {
                    if (response.code() == 200) {
                        ZonalOfficeResponse body = response.body();
                        session.setKey(body.getKey());
                        session.setRequestToken(body.getRequestToken());
                        if (body.getStatus() == 1) {
                            if (body.getPojoZonalOfficeLists().size() > 0) {
                                items.addAll(body.getPojoZonalOfficeLists());
                            }
                        } else if (body.getStatus() == 2 && context != null) {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showSessionExpiredDialog(body.getError(), context);
                        } else if (context != null) {
                            // This loader shows the Gujarati error text, falling back to message
                            // when it is null or empty, instead of the plain error field the other
                            // loaders use.
                            if (!TextUtils.isEmpty(body.getErrorGujarati())) {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getErrorGujarati(), context);
                            } else {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getMessage(), context);
                            }
                        }
                    } else if (context != null) {
                        MyApplication app = (MyApplication)context.getApplicationContext();
                        app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                    }

                    callback.onAreasLoaded(items, areaType);
                }

                @Override
                public void onFailure(Call<ZonalOfficeResponse> call, Throwable t) {
                    // A transport failure reports the empty list and the areaType without a
                    // dialog.
                    callback.onAreasLoaded(items, areaType);
                }
            });
        }

    }

    /**
     * Fetches the son/daughter relation lookup and reports it through onItemsLoaded with the fixed
     * tag "Relationship". That tag differs from the "Relation" type used by loadSalutes, so a
     * shared callback can tell the two lists apart. Transport failures show msg_failure first.
     */
    public void loadSonDaughterRelations(final Context context, final LocationCallback callback) {
        this.session = new AppPreferences(context);
        final List items = new ArrayList<>();
        Call<SaluteListResponse> getSonDaughterRelationWS = this.apiProvider.getService().getSonDaughterRelation(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , this.session.getUserToken(), "0");

        getSonDaughterRelationWS.enqueue(new Callback<SaluteListResponse>() {
            @Override
            public void onResponse(Call<SaluteListResponse> call, Response<SaluteListResponse> response) {
                if (response.code() == 200) {
                    SaluteListResponse body = response.body();
                    session.setKey(body.getKey());
                    session.setRequestToken(body.getRequestToken());
                    if (body.getStatus() == 1) {
                        if (body.getPojoSaluteData().size() > 0) {
                            items.addAll(body.getPojoSaluteData());
                        }
                    } else if (body.getStatus() == 2 && context != null) {
                        MyApplication app = (MyApplication)context.getApplicationContext();
                        app.showSessionExpiredDialog(body.getError(), context);
                    } else if (context != null) {
                        if (!TextUtils.isEmpty(body.getError())) {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showMessageDialog(body.getError(), context);
                        } else {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showMessageDialog(body.getMessage(), context);
                        }
                    }
                } else if (context != null) {
                    MyApplication app = (MyApplication)context.getApplicationContext();
                    app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                }

                callback.onItemsLoaded(items, "Relationship");
            }

            @Override
            public void onFailure(Call<SaluteListResponse> call, Throwable t) {
                if (context != null) {
                    MyApplication app = (MyApplication)context.getApplicationContext();
                    app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                }

                callback.onItemsLoaded(items, "Relationship");
            }
        });
    }

    /**
     * Fetches the state list for onStatesLoaded. Like loadCastes, it shows msg_failure on both
     * non-200 answers and transport failures, and it reports the same list object, empty unless
     * the status was 1.
     */
    public void loadStates(final Context context, final LocationCallback callback) {
        this.session = new AppPreferences(context);
        final List items = new ArrayList<>();
        Call<StateListResponse> getState = this.apiProvider.getService().getState(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , this.session.getUserToken(), "0");

        getState.enqueue(new Callback<StateListResponse>() {
            @Override
            public void onResponse(Call<StateListResponse> call, Response<StateListResponse> response) {
                if (response.code() == 200) {
                    StateListResponse body = response.body();
                    session.setKey(body.getKey());
                    session.setRequestToken(body.getRequestToken());
                    if (body.getStatus() == 1) {
                        if (body.getPojoStateData().size() > 0) {
                            items.addAll(body.getPojoStateData());
                        }
                    } else if (body.getStatus() == 2 && context != null) {
                        MyApplication app = (MyApplication)context.getApplicationContext();
                        app.showSessionExpiredDialog(body.getError(), context);
                    } else if (context != null) {
                        if (!TextUtils.isEmpty(body.getError())) {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showMessageDialog(body.getError(), context);
                        } else {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showMessageDialog(body.getMessage(), context);
                        }
                    }
                } else if (context != null) {
                    MyApplication app = (MyApplication)context.getApplicationContext();
                    app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                }

                callback.onStatesLoaded(items);
            }

            @Override
            public void onFailure(Call<StateListResponse> call, Throwable t) {
                if (context != null) {
                    MyApplication app = (MyApplication)context.getApplicationContext();
                    app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                }

                callback.onStatesLoaded(items);
            }
        });
    }

    /**
     * Sends a UID with four detail strings to checkUID and reports onUidChecked(verified, "").
     * verified becomes true only on an HTTP 200 answer with status 1. Every other path, status 2
     * and transport failure included, reports false after any dialog, and the second argument is
     * the empty string on every path.
     */
    public void checkUid(final Context context, String uid, String firstDetail, String secondDetail, String thirdDetail, String fourthDetail, final AadharVerifyListener listener) {
        this.epicData = new VoterRecord();
        this.session = new AppPreferences(context);

        Call<OtpResponse> checkUidCall = this.apiProvider.getService().checkUID(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , this.session.getUserToken(), uid, firstDetail, secondDetail, thirdDetail, fourthDetail, "0");
        checkUidCall.enqueue(new Callback<OtpResponse>() {
            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                if (context != null) {
                    MyApplication app = (MyApplication)context.getApplicationContext();
                    app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                }
                // Transport failure reports false with an empty string after the msg_failure
                // dialog.
                listener.onUidChecked(false, "");
            }

            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                // Defaults to false, so only the status-1 branch can report success.
                boolean verified = false;
                if (response.code() == 200) {
                    OtpResponse body = response.body();
                    session.setKey(body.getKey());
                    session.setRequestToken(body.getRequestToken());
                    if (body.getStatus() == 1) {
                        verified = true;
                    } else if (body.getStatus() == 2 && context != null) {
                        MyApplication app = (MyApplication)context.getApplicationContext();
                        app.showSessionExpiredDialog(body.getError(), context);
                    } else if (context != null) {
                        if (!TextUtils.isEmpty(body.getError())) {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showMessageDialog(body.getError(), context);
                        } else {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showMessageDialog(body.getMessage(), context);
                        }
                    }
                } else if (context != null) {
                    MyApplication app = (MyApplication)context.getApplicationContext();
                    app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                }

                // Runs on every response path after any dialog, so the listener hears back exactly
                // once per answer.
                listener.onUidChecked(verified, "");
            }
        });
    }

    /**
     * Loads the villages under zonalOfficeId and reports them to AreaCallback.onVillagesLoaded,
     * which takes no flag. Error handling matches the district loaders: dialogs on error answers,
     * none on transport failure, and an empty list whenever the status is not 1.
     */
    public void loadVillagesByZonalOffice(final Context context, final String zonalOfficeId, final AreaCallback callback) {
        this.session = new AppPreferences(context);
        final List items = new ArrayList<>();
        Call<DistrictResponse> villageCall = this.apiProvider.getService().getVillageByZonalOfficeId(this.session.getMd5DeviceId(), this.session.getMd5AppId(), AppUtils.buildDeviceKey(context) , this.session.getUserToken(), zonalOfficeId, "0");

        if (villageCall != null) {
            villageCall.enqueue(new Callback<DistrictResponse>() {
                @Override
                public void onResponse(Call<DistrictResponse> call, Response<DistrictResponse> response) {
                    if (response.code() == 200) {
                        DistrictResponse body = response.body();
                        session.setKey(body.getKey());
                        session.setRequestToken(body.getRequestToken());
                        if (body.getStatus() == 1) {
                            if (body.getPojoDistrictList().size() > 0) {
                                items.addAll(body.getPojoDistrictList());
                            }
                        } else if (body.getStatus() == 2 && context != null) {
                            MyApplication app = (MyApplication)context.getApplicationContext();
                            app.showSessionExpiredDialog(body.getError(), context);
                        } else if (context != null) {
                            if (!TextUtils.isEmpty(body.getError())) {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getError(), context);
                            } else {
                                MyApplication app = (MyApplication)context.getApplicationContext();
                                app.showMessageDialog(body.getMessage(), context);
                            }
                        }
                    } else if (context != null) {
                        MyApplication app = (MyApplication)context.getApplicationContext();
                        app.showMessageDialog(context.getResources().getString(R.string.msg_failure), context);
                    }
                    // The empty list also stands for a session-expired or error answer; the dialog
                    // shown just before is the only difference the user sees.
                    callback.onVillagesLoaded(items);
                }

                @Override
                public void onFailure(Call<DistrictResponse> call, Throwable t) {
                    callback.onVillagesLoaded(items);
                }
            });
        }
    }


}
