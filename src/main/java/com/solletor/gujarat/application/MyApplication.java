/*
 * Application subclass that, on process start, fills in any missing device and app identifiers in
 * AppPreferences, asks MasterDataRepository for a token at most once per calendar day, and
 * registers the device with the backend, first getting a GCM registration id when none is stored.
 * Registration runs as a chain: initGcm checks Play Services, registerGcmInBackground fetches the
 * id off the main thread, scheduleDeviceRegistration waits SPLASH_TIME_OUT, then registerDevice2
 * posts the id and records success in preferences. The profile calls chain as well:
 * fetchProfileData replaces the in-memory profile and then calls fetchProfilePhoto, which sets the
 * photo on it and announces it through the local broadcast manager. Every 200 response handler
 * stores the returned key and request token in preferences before it looks at the status. The
 * dialog helpers build non-cancelable AlertDialogs on the context the caller passes, so that
 * context must be able to host a dialog, such as an Activity.
 */
package com.solletor.gujarat.application;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solletor.gujarat.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import listener.DashboardListener;

import app.model.OtpResponse;
import app.model.CitizenPhotoResponse;
import app.model.BaseResponse;
import app.model.PlaceInfo;
import app.model.LoginResponse;
import app.model.CitizenDetails;
import app.model.BusTicketBooking;

import app.util.DebugLog;
import app.util.NetworkUtils;
import app.util.AppPreferences;
import app.util.AppUtils;

import app.common.DeviceUuidFactory;

import api.ApiClient;

import app.util.MasterDataRepository;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Process-wide state: device identifiers, push registration, the signed-in citizen profile and the
 * shared dialogs. Activities reach it through the application context.
 * Callers use the declared names: showMessageDialog for messages and errors, showAlertDialog
 * for alerts and warnings, showConnectionDialog when offline, showSessionExpiredDialog on status
 * 2, getProfile for the citizen profile, getSettings/setSettings for the bus booking.
 */
public class MyApplication extends Application {
    /**
     * Delay in milliseconds between the end of GCM registration and the device registration call.
     */
    private static final int SPLASH_TIME_OUT = 1000;
    /**
     * Set in initGcm, or inside the background task if it is still null there.
     */
    private GoogleCloudMessaging gcmClient;
    /**
     * Written on the AsyncTask worker thread and read later in the delayed runnable; if register
     * throws it keeps its previous value, which starts empty.
     */
    private String registrationId = "";
    /**
     * Each holds the last dialog its helper built; showAlertDialog and showSessionExpiredDialog
     * both write alertDialog, so the later call replaces the earlier reference.
     */
    private AlertDialog alertDialog, messageDialog, connectionDialog;
    public ObservableBoolean loading = new ObservableBoolean(false);

    /**
     * Assigned in onCreate, so getBroadcastManager returns null before onCreate has run.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * The last enqueued profile calls; each new fetch replaces the stored reference.
     */
    private Call<CitizenPhotoResponse> profilePhotoCall;
    private Call<LoginResponse> profileDataCall;
    private ApiClient apiClient;
    private AppPreferences preferences;

    /**
     * Starts as an empty CitizenDetails; fetchProfileData swaps in the server's object and
     * fetchProfilePhoto changes that object in place.
     */
    public CitizenDetails profile = new CitizenDetails();

    private List<PlaceInfo> items;
    private BusTicketBooking settings;
    private int state = 1;
    private String token = "";

    public LocalBroadcastManager getBroadcastManager() {
        return broadcastManager;
    }

    public List<PlaceInfo> getItems() {
        return items;
    }

    public BusTicketBooking getSettings() {
        return settings;
    }

    public CitizenDetails getProfile() {
        return profile;
    }

    /**
     * Runs before onCreate, while the application context is not yet usable, so it only creates
     * in-memory holders; items and settings are non-null until a setter passes null.
     */
    public MyApplication() {
        this.items = new ArrayList<>();
        this.settings = new BusTicketBooking();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before any profile or session broadcast, since those go through
        // getBroadcastManager.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        apiClient = new ApiClient();
        preferences = new AppPreferences(getApplicationContext());


        MasterDataRepository repository = new MasterDataRepository();
        // Each identifier block runs only when the stored value is empty, so once written an
        // identifier is reused on every later launch.
        if (TextUtils.isEmpty(preferences.getMd5DeviceId())) {
            DeviceUuidFactory uuidFactory = new DeviceUuidFactory(getApplicationContext());
            preferences.setMd5DeviceId(AppUtils.md5(uuidFactory.getUuid().toString()));
        }
        if (TextUtils.isEmpty(preferences.getDeviceId())) {
            DeviceUuidFactory uuidFactory = new DeviceUuidFactory(getApplicationContext());
            preferences.setDeviceId(uuidFactory.getUuid().toString());
        }
        if (TextUtils.isEmpty(preferences.getIpAddress())) {
            preferences.setIpAddress(AppUtils.getIpAddress());
        }
        // Hashes the current time in milliseconds followed by the device id, e.g. time 5000 and
        // device id "abc" hash "5000abc"; it depends on the device id block above having run
        // first.
        if (TextUtils.isEmpty(preferences.getMd5AppId())) {
            preferences.setMd5AppId(AppUtils.md5(System.currentTimeMillis() + preferences.getDeviceId()));
        }
        if (TextUtils.isEmpty(preferences.getSeed())) {
            preferences.setSeed(AppUtils.generateSeed().toString());
        }
        // Request a new token when none was stored or the stored date is before today
        if (!TextUtils.isEmpty(preferences.getLastDate())) {
            // The current time is formatted and parsed back with the same day-only pattern, which
            // drops the time of day, so compareTo ranks whole days only: a stored earlier day
            // gives a negative result and requests a token, the same day gives 0 and skips it.
            DateFormat dff = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            Date lastDate = null;
            Date currentDate = null;

            try {
                lastDate = dff.parse(preferences.getLastDate());
                currentDate = dff.parse(dff.format(new Date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (lastDate != null && currentDate != null) {
                if (lastDate.compareTo(currentDate) < 0) {
                    repository.requestToken(getApplicationContext());
                }
            }
        } else {
            repository.requestToken(getApplicationContext());
        }
        // With no stored id, GCM registration starts only when a network is present; otherwise
        // nothing is registered until a later launch. With a stored id, device registration is
        // repeated on each launch until a status 1 response sets the flag.
        if (TextUtils.isEmpty(preferences.getRegId())) {
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                initGcm();
            }
        } else {
            if (!preferences.isRegisterDeviceCalled()) {
                registerDevice2(preferences.getRegId(), preferences.getMd5DeviceId(), null);
                DebugLog.d(getPackageName(), preferences.getRegId());
            }
        }
    }

    /**
     * True only for SUCCESS; any other result code, such as a missing or outdated Play Services,
     * leaves GCM unregistered.
     */
    private boolean isPlayServicesAvailable() {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        return resultCode == ConnectionResult.SUCCESS;
    }


    /**
     * The Handler binds to the calling thread's looper; it is called from onPostExecute on the
     * main thread, so the delayed runnable runs there and the extra thread only posts it. The id
     * is stored even when empty, so an empty id leads to another GCM attempt on the next launch.
     */
    private void scheduleDeviceRegistration() {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            preferences.setRegId(registrationId);
                            String deviceMD5Id = preferences.getMd5DeviceId();
                            // Registers when no status 1 response has been recorded yet, or
                            // whenever a fresh non-empty id exists; an empty id after a recorded
                            // success sends nothing.
                            if (!preferences.isRegisterDeviceCalled() || !TextUtils.isEmpty(registrationId)) {
                                registerDevice2(!TextUtils.isEmpty(registrationId) ? registrationId : "", deviceMD5Id, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, SPLASH_TIME_OUT);
            }
        }).start();
    }

    /**
     * Without Play Services neither GCM nor the device registration that follows it runs.
     */
    private void initGcm() {
        if (isPlayServicesAvailable()) {
            gcmClient = GoogleCloudMessaging.getInstance(this);
            registerGcmInBackground();
        }
    }

    /**
     * register is a blocking network call, so it runs in doInBackground; any exception is
     * swallowed and yields an empty result.
     */
    private void registerGcmInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg;
                try {
                    if (gcmClient == null) {
                        gcmClient = GoogleCloudMessaging.getInstance(getApplicationContext());
                    }
                    // The sender id comes from string resources; on success the id is kept in the
                    // field that the delayed step reads.
                    registrationId = gcmClient.register(getResources().getString(R.string.sender_id));
                    msg = registrationId;
                } catch (Exception ex) {
                    msg = "";
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                // Runs on the main thread whether or not registration succeeded, and reads the
                // field rather than msg.
                scheduleDeviceRegistration();
            }
        }.execute(null, null, null);
    }

    public void setItems(List<PlaceInfo> items) {
        this.items = items;
    }

    public void setSettings(BusTicketBooking settings) {
        this.settings = settings;
    }

    public void setProfile(CitizenDetails profile) {
        this.profile = profile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Sends the MD5 device id, MD5 app id, device key, user token and "0". Status 1 with a stored
     * user id and a non-null photo updates the profile and broadcasts with the "isPhoto" extra;
     * status 2 shows the session dialog; status 0 shows the server text; a non-200 code shows the
     * generic failure text; offline shows the connection dialog.
     */
    public void fetchProfilePhoto(final Context context) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            profilePhotoCall = apiClient.getService().getProfilePhoto(preferences.getMd5DeviceId(),
                    preferences.getMd5AppId(),
                    AppUtils.buildDeviceKey(this),
                    preferences.getUserToken(),
                    "0");

            profilePhotoCall.enqueue(new Callback<CitizenPhotoResponse>() {
                @Override
                public void onResponse(Call<CitizenPhotoResponse> call, Response<CitizenPhotoResponse> response) {
                    if (response.code() == 200) {
                        CitizenPhotoResponse body = response.body();
                        preferences.setKey(body.getKey());
                        preferences.setRequestToken(body.getRequestToken());
                        if (body.getStatus() == 1) {
                            if (!TextUtils.isEmpty(preferences.getUserId())) {
                                if (body.getPojoDataPhoto().getCitizenPhoto() != null) {
                                    if (profile != null) {
                                        CitizenDetails details = profile;
                                        details.setCitizenPhoto(body.getPojoDataPhoto().getCitizenPhoto());
                                    }
                                    // Passes back the same object, so the profile reference does
                                    // not change.
                                    setProfile(profile);
                                    Intent intent = new Intent(getResources().getString(R.string.broadCastProfileImage));
                                    intent.putExtra("isPhoto", "true");
                                    getBroadcastManager().sendBroadcast(intent);
                                }
                            }
                        } else if (body.getStatus() == 2) {
                            showSessionExpiredDialog(body.getMessage(), context);
                        } else if (body.getStatus() == 0) {
                            // The message is preferred over the error; if both are empty nothing
                            // appears, since showMessageDialog ignores empty text.
                            if (!TextUtils.isEmpty(body.getMessage())) {
                                showMessageDialog(body.getMessage(), context);
                            } else {
                                showMessageDialog(body.getError(), context);
                            }
                        }
                    } else {
                        showMessageDialog(getResources().getString(R.string.msg_failure), context);
                    }
                }

                @Override
                public void onFailure(Call<CitizenPhotoResponse> call, Throwable t) {
                }
            });
        } else {
            showConnectionDialog(context);
        }
    }

    /**
     * Uses the same request arguments as the photo fetch. Only a 200 with status 1 and non-null
     * details changes state; offline, other codes and other statuses end without a dialog.
     */
    public void fetchProfileData(final Context context) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            profileDataCall = apiClient.getService().getProfileData(preferences.getMd5DeviceId(),
                    preferences.getMd5AppId(),
                    AppUtils.buildDeviceKey(this),
                    preferences.getUserToken(),
                    "0");
            profileDataCall.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    if (response.code() == 200) {
                        LoginResponse body = response.body();
                        preferences.setKey(body.getKey());
                        preferences.setRequestToken(body.getRequestToken());
                        if (body.getStatus() == 1) {
                            if (body.getPojoLoginDetails() != null) {
                                preferences.setProfileInfoCalled(true);
                                profile = body.getPojoLoginDetails();
                                // The profile is replaced first so the photo fetch writes its
                                // photo onto the new object, with the caller's context reused for
                                // any dialogs.
                                fetchProfilePhoto(context);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                }
            });
        }
    }


    /**
     * The listener may be null. It receives true for any 200 response whatever the status, and
     * false for other codes, a network failure or no connection; only status 1 sets the registered
     * flag.
     */
    public void registerDevice2(String gcmId, String deviceId, final DashboardListener listener) {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            Call<OtpResponse> call = apiClient.getService().registerDevice(deviceId, preferences.getMd5AppId(),
                    gcmId, "Android", "0");
            call.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (response.code() == 200) {
                        BaseResponse body = response.body();
                        preferences.setKey(body.getKey());
                        preferences.setRequestToken(body.getRequestToken());
                        if (body.getStatus() == 1) {
                            preferences.setRegisterDeviceCalled(true);
                            DebugLog.d(getPackageName(), body.getMessage());

                        }
                        if (listener != null)
                            listener.onResult(true);
                    } else {
                        if (listener != null)
                            listener.onResult(false);

                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    DebugLog.d(getPackageName(), t.getMessage());
                    if (listener != null)
                        listener.onResult(false);

                }
            });
        } else {
            if (listener != null)
                listener.onResult(false);
        }

    }

    /**
     * Null or empty text shows nothing; the dialog can be closed only with its OK button.
     */
    public void showAlertDialog(String message, Context context) {
        if (!TextUtils.isEmpty(message)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert");
            builder.setMessage(message);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.msg_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Same behaviour as showAlertDialog but titled "Message" and without the alert icon.
     */
    public void showMessageDialog(String message, Context context) {
        if (!TextUtils.isEmpty(message)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Message");
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.msg_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            messageDialog = builder.create();
            messageDialog.show();
        }
    }

    /**
     * Shown without any message check. The Settings button opens the wireless settings screen;
     * FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on the Application, not on
     * an Activity.
     */
    public void showConnectionDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Alert");
        builder.setMessage(getResources().getString(R.string.msg_connection));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.btnSettings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.msg_btn_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        connectionDialog = builder.create();
        connectionDialog.show();
    }

    /**
     * Null or empty text shows nothing. OK sends the "sessionExpired" extra on the same action as
     * the profile image broadcast, so receivers tell the two apart by which extra is present.
     */
    public void showSessionExpiredDialog(String message, Context context) {
        if (!TextUtils.isEmpty(message)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert");
            builder.setMessage(message);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.msg_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    Intent intent = new Intent(getResources().getString(R.string.broadCastProfileImage));
                    intent.putExtra("sessionExpired", "true");
                    ((MyApplication) (getApplicationContext())).getBroadcastManager().sendBroadcast(intent);
                }
            });
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

}
