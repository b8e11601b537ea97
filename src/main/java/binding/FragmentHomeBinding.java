/*
 * Turns HomeViewModel state into the home screen's views with a dirty-bit scheme: setters set bits
 * under the object's lock and request a rebind, observable changes set bits through onFieldChange,
 * and executeBindings takes and clears all bits at once, then redoes only the groups whose bits
 * are set. Each observable read also moves its registration to the current state's field, so later
 * changes to that field come back through onFieldChange. A new state or invalidateAll rebinds
 * every observable group, while view listeners, the text watcher and the fixed card images are
 * redone only on the bits they depend on.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solletor.gujarat.R;

import app.binding.DashboardBinding;
import app.common.ObservableTrimmedString;
import app.home.HomeViewModel;
import app.model.ServiceItem;
import app.util.CertificateBindingAdapters;
import app.listener.ClickListener;
import app.listener.ItemClickListener;

/**
 * The DashboardBinding of fragment_home. The state's counts, search text, loading and refresh
 * flags and popular services are bound to the views; the presenter gets the clicks of the menu
 * cards and of the application count tiles, the listener the clicks of the popular services.
 */
public class FragmentHomeBinding extends DashboardBinding {

    /**
     * Views kept by id only; the number is the slot in the bindings array after the bound views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 29 to 37 follow the 29 tagged views in slots 0 to 28, which gives the array size
        // of 38 passed to mapBindings.
        sViewsWithIds.put(R.id.bottom_scroll, 29);
        sViewsWithIds.put(R.id.textview_home_title, 30);
        sViewsWithIds.put(R.id.imageview_home_search, 31);
        sViewsWithIds.put(R.id.scroll_home_counts, 32);
        sViewsWithIds.put(R.id.layout_home_counts, 33);
        sViewsWithIds.put(R.id.layout_home_row_one, 34);
        sViewsWithIds.put(R.id.layout_home_row_two, 35);
        sViewsWithIds.put(R.id.cardview_home_digi_locker, 36);
        sViewsWithIds.put(R.id.textview_home_seeall_popular, 37);
    }

    // Dirty bits: one per observable slot (0x1 to 0x200, in slot order), then the variables and a
    // full rebind.
    private static final long LOADING = 0x1L;
    /**
     * Each observable bit equals 1 << its slot number, which onFieldChange relies on:
     * E_JAMIN_COUNT is slot 1, and 1 << 1 = 0x2, matching the bindText(1, ...) call in
     * executeBindings.
     */
    private static final long E_JAMIN_COUNT = 0x2L;
    private static final long APPROVED_COUNT = 0x4L;
    private static final long PENDING_COUNT = 0x8L;
    private static final long REJECTED_COUNT = 0x10L;
    private static final long SEARCH_TEXT = 0x20L;
    private static final long SHORTCUT_ITEMS = 0x40L;
    private static final long REFRESHING = 0x80L;
    private static final long ENABLED = 0x100L;
    private static final long STATE = 0x200L;
    /**
     * Bits from 0x200 up are never produced by onFieldChange, which caps slots at 8 (1 << 8 =
     * 0x100), so they come only from the setters and invalidateAll.
     */
    private static final long PRESENTER = 0x400L;
    private static final long LISTENER = 0x800L;
    private static final long REFRESH_LISTENER = 0x1000L;
    /**
     * ALL is tested in every group of executeBindings, so a full rebind redoes everything even
     * when no other bit is set.
     */
    private static final long ALL = 0x2000L;

    /**
     * Starting at -1 sets every bit until the constructor's invalidateAll replaces it with ALL;
     * either way the first executeBindings binds everything.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final TextView approvedCountText;
    @NonNull
    private final TextView pendingCountText;
    @NonNull
    private final TextView rejectedCountText;
    @NonNull
    private final TextView eJaminCountText;
    /**
     * Logo and bottom strip of the certificate, ration card, land records, verification and
     * applications cards, in that order.
     */
    @NonNull
    private final AppCompatImageView[] cardLogos;
    @NonNull
    private final View[] cardStrips;

    /**
     * One listener instance for every presenter click; it reads the presenter when the click
     * happens.
     */
    private final View.OnClickListener presenterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onClick(view);
        }
    };

    /**
     * Writes the typed search text back to state.searchText. With no state the text is dropped.
     */
    private final InverseBindingListener cityInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(cityInput);
            // The state is copied to a local so that a concurrent setState cannot swap it between
            // the null check and the set.
            HomeViewModel current = state;
            if (current != null && current.searchText != null) {
                // If set notifies a change, onFieldChange marks SEARCH_TEXT and the next rebind
                // writes the stored value back into cityInput.
                current.searchText.set(text);
            }
        }
    };

    public FragmentHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, null, sViewsWithIds));
    }

    private FragmentHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 observable slots: loading, the four shown counts, searchText, shortcutItems,
        // refreshing and enabled.
        super(bindingComponent, root, 9,
                (CardView) bindings[9], (CardView) bindings[12], (CardView) bindings[15],
                (CardView) bindings[18], (CardView) bindings[21], (CardView) bindings[25],
                (CardView) bindings[36], (AutoCompleteTextView) bindings[2],
                (AppCompatImageView) bindings[31], (LinearLayout) bindings[3],
                (LinearLayout) bindings[5], (LinearLayout) bindings[7], (LinearLayout) bindings[26],
                (ConstraintLayout) bindings[0], (LinearLayout) bindings[33],
                (LinearLayout) bindings[34], (LinearLayout) bindings[35],
                (HorizontalScrollView) bindings[32], (ProgressBar) bindings[28],
                (RecyclerView) bindings[27], (ScrollView) bindings[29],
                (SwipeRefreshLayout) bindings[1], (TextView) bindings[30], (TextView) bindings[37]);
        // Slot 0 is the root ConstraintLayout and slot 1 the SwipeRefreshLayout, both handed to
        // the superclass; these count views and the card images are held only in this class.
        this.approvedCountText = (TextView) bindings[4];
        this.pendingCountText = (TextView) bindings[6];
        this.rejectedCountText = (TextView) bindings[8];
        this.eJaminCountText = (TextView) bindings[23];
        // Index i of each array matches cardIds[i] in executeBindings, so reordering either array
        // changes which card gets which logo and strip.
        this.cardLogos = new AppCompatImageView[]{(AppCompatImageView) bindings[10],
                (AppCompatImageView) bindings[13], (AppCompatImageView) bindings[16],
                (AppCompatImageView) bindings[19], (AppCompatImageView) bindings[22]};
        this.cardStrips = new View[]{(View) bindings[11], (View) bindings[14], (View) bindings[17],
                (View) bindings[20], (View) bindings[24]};
        // The tags that marked the bound views are cleared once the views are found.
        for (int i = 0; i <= 28; i++) {
            ((View) bindings[i]).setTag(null);
        }
        // Tagging the root with this binding lets the view be mapped back to it; invalidateAll
        // then marks a full first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setState(@Nullable HomeViewModel state) {
        this.state = state;
        // The views change on the next executeBindings, not during this call;
        // notifyPropertyChanged(11) tells observers of this binding that the viewModel variable
        // changed.
        markDirty(STATE);
        notifyPropertyChanged(11);
    }

    @Override
    public void setPresenter(@Nullable ClickListener presenter) {
        this.presenter = presenter;
        markDirty(PRESENTER);
        notifyPropertyChanged(5);
    }

    @Override
    public void setListener(@Nullable ItemClickListener listener) {
        this.listener = listener;
        markDirty(LISTENER);
        notifyPropertyChanged(2);
    }

    @Override
    public void setRefreshListener(@Nullable SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        markDirty(REFRESH_LISTENER);
        notifyPropertyChanged(8);
    }

    /**
     * Ids 11, 5, 2 and 8 are the BR ids of viewModel, listenerGeneralClick, generalItemListener
     * and onRefreshListener.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (11 == variableId) {
            setState((HomeViewModel) variable);
        } else if (5 == variableId) {
            setPresenter((ClickListener) variable);
        } else if (2 == variableId) {
            setListener((ItemClickListener) variable);
        } else if (8 == variableId) {
            setRefreshListener((SwipeRefreshLayout.OnRefreshListener) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The lock guards only the flag word; requestRebind runs outside it.
     */
    private void markDirty(long flag) {
        synchronized (this) {
            dirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning ALL instead of OR-ing it in drops any pending bits, which loses nothing
            // because ALL already triggers every group.
            dirtyFlags = ALL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts as pending, including one set by onFieldChange.
            return dirtyFlags != 0;
        }
    }

    /**
     * Slot n (as given to updateRegistration) sets dirty bit 1 << n; only a whole-value change
     * (fieldId 0) counts.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 to 8 are registered, so anything above is rejected, and a property-level
        // change with a nonzero fieldId is ignored too; for example a whole-value change in slot 7
        // (refreshing) sets 1 << 7 = 0x80, the REFRESHING bit.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 8) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means changes made while binding
            // set new bits for the next pass instead of being lost.
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        HomeViewModel state = this.state;
        // A new state or a full rebind re-reads every observable and moves its registration.
        long reread = STATE | ALL;

        if ((dirty & (LOADING | reread)) != 0) {
            // With no state, passing null to updateRegistration drops the old registration, and
            // the bar hides because a missing flag reads false.
            boolean loading = readFlag(0, state != null ? state.loading : null);
            this.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if ((dirty & (E_JAMIN_COUNT | reread)) != 0) {
            bindText(1, state != null ? state.eJaminCount : null, eJaminCountText);
        }
        if ((dirty & (APPROVED_COUNT | reread)) != 0) {
            bindText(2, state != null ? state.approvedCount : null, approvedCountText);
        }
        if ((dirty & (PENDING_COUNT | reread)) != 0) {
            bindText(3, state != null ? state.pendingCount : null, pendingCountText);
        }
        if ((dirty & (REJECTED_COUNT | reread)) != 0) {
            bindText(4, state != null ? state.rejectedCount : null, rejectedCountText);
        }
        if ((dirty & (SEARCH_TEXT | reread)) != 0) {
            bindText(5, state != null ? state.searchText : null, cityInput);
        }
        // The adapter also depends on the item listener, so a new listener rebinds the popular
        // services list even when the items are unchanged.
        if ((dirty & (SHORTCUT_ITEMS | LISTENER | reread)) != 0) {
            ObservableArrayList<ServiceItem> items = state != null ? state.shortcutItems : null;
            updateRegistration(6, items);
            CertificateBindingAdapters.setPopServiceAdapter(this.resultsList, items, listener);
        }
        if ((dirty & (REFRESHING | reread)) != 0) {
            CertificateBindingAdapters.setSwipeRefreshing(this.refreshLayout,
                    readFlag(7, state != null ? state.refreshing : null));
        }
        if ((dirty & (ENABLED | reread)) != 0) {
            CertificateBindingAdapters.setSwipeRefreshEnabled(this.refreshLayout,
                    readFlag(8, state != null ? state.enabled : null));
        }
        // The refresh listener does not live in the state, so a new state does not reattach it;
        // only setRefreshListener or a full rebind does.
        if ((dirty & (REFRESH_LISTENER | ALL)) != 0) {
            CertificateBindingAdapters.setRefreshListener(this.refreshLayout, refreshListener);
        }
        if ((dirty & (PRESENTER | ALL)) != 0) {
            // With no presenter the cards and tiles get no click listener.
            View.OnClickListener click = presenter != null ? presenterClick : null;
            // All eleven views share one listener, so the presenter must tell them apart by the
            // view it receives.
            View[] clickable = {cardOne, cardTwo, cardThree, cardFour, cardFive, cardSix,
                    layoutOne, layoutTwo, layoutThree, layoutFour, subtitleText};
            for (View view : clickable) {
                view.setOnClickListener(click);
            }
        }
        // The watcher and the card logos and strips depend on no variable, so they are set once.
        if ((dirty & ALL) != 0) {
            // The watcher exists only for the inverse binding; the null before, on and after
            // arguments mean no other text callbacks run.
            TextViewBindingAdapter.setTextWatcher(this.cityInput, null, null, null, cityInputListener);
            int[] cardIds = {R.id.cardview_menu_certificate, R.id.cardview_menu_ration_card,
                    R.id.cardview_menu_cast_certi, R.id.cardview_menu_panchayat, R.id.cardview_menu_e_jamin};
            for (int i = 0; i < cardIds.length; i++) {
                // Both adapters are given the menu card's id rather than the image view's own id,
                // pairing each logo and strip with cardIds by index.
                CertificateBindingAdapters.setCertiLogo(cardLogos[i], cardIds[i], true);
                CertificateBindingAdapters.setCertiBottomBackground(cardStrips[i], cardIds[i]);
            }
        }
    }

    /**
     * Registers the flag in the slot and returns its value; a missing flag reads false.
     */
    private boolean readFlag(int slot, @Nullable ObservableBoolean flag) {
        // Registering before the read means the current flag is watched even when it is false or
        // has just been replaced.
        updateRegistration(slot, flag);
        return flag != null && flag.get();
    }

    /**
     * Registers the text in the slot and shows it; a missing text shows empty.
     */
    private void bindText(int slot, @Nullable ObservableTrimmedString text, TextView view) {
        updateRegistration(slot, text);
        // The adapter writes only when the new text differs from what the view shows, so a value
        // written back by cityInputListener does not re-set the text being typed.
        TextViewBindingAdapter.setText(view, text != null ? text.get() : null);
    }
}
