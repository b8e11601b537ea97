/*
 * Holds the observable state the home layout binds to: loading and refreshing flags, five count
 * strings, the search text and list, and the shortcut list. HomeFragment writes these fields
 * directly and parses the count strings back into numbers when a tile is clicked. networkState is
 * not owned here; it refers to the application's own flag.
 */
package app.home;

import android.content.Context;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

import com.solletor.gujarat.application.MyApplication;

import app.model.ServiceItem;

import app.common.ObservableTrimmedString;

public class HomeViewModel extends ViewModel {

    public ObservableBoolean loading = new ObservableBoolean(false);

    /**
     * Counts start at "0", so tiles read zero until a successful response arrives.
     */
    public ObservableTrimmedString eJaminCount = new ObservableTrimmedString("0");
    public ObservableTrimmedString approvedCount = new ObservableTrimmedString("0");
    public ObservableTrimmedString pendingCount = new ObservableTrimmedString("0");
    public ObservableTrimmedString rejectedCount = new ObservableTrimmedString("0");
    public ObservableTrimmedString totalCount = new ObservableTrimmedString("0");

    public ObservableTrimmedString searchText = new ObservableTrimmedString("");
    public ObservableArrayList<ServiceItem> searchItems = new ObservableArrayList<>();

    public ObservableArrayList<ServiceItem> shortcutItems = new ObservableArrayList<>();

    public final ObservableBoolean refreshing = new ObservableBoolean(false);
    public final ObservableBoolean enabled = new ObservableBoolean(true);


    public ObservableBoolean networkState;

    public HomeViewModel(Context context) {
        // This takes the application object's loading flag itself, so views bound to networkState
        // follow it. The context must not be null, and its application context must be a
        // MyApplication, or the cast fails.
        networkState = ((MyApplication) context.getApplicationContext()).loading;
    }


}
