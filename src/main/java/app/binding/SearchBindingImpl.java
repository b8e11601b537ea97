/*
 * Binds a SearchViewModel to a search layout in both directions. Observable fields in the view
 * model drive the input text, a count label, the visibility of a subtitle and a progress bar, and
 * the results list, while edits in the input are written back to viewModel.searchText. Setters and
 * the five observable-field callbacks OR bits into dirtyFlags under a lock and request a rebind.
 * executeBindings takes and clears the mask, re-reads and re-registers just the fields whose bits
 * are set, and then touches just the affected views. Clicks on the two buttons and the input are
 * delivered to onItemClick, which forwards them to the presenter.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.common.ObservableTrimmedString;
import app.model.ListItem;
import app.util.CertificateBindingAdapters;
import app.listener.ClickListener;
import app.listener.ItemClickListener;
import search.SearchViewModel;
import ui.click.IndexedClickListener;

public class SearchBindingImpl extends SearchBinding implements IndexedClickListener.ItemClickCallback {

    /**
     * There are no included layouts. The map holds the single view found by its id rather than by
     * a binding tag, placed in slot 8.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * These views are bound here but not exposed by SearchBinding: the true root, the count label
     * and the subtitle.
     */
    @NonNull
    private final ConstraintLayout rootContainer;
    @NonNull
    private final AppCompatTextView titleText;
    @NonNull
    private final AppCompatTextView subtitleText;
    /**
     * The three click listeners are created once in the constructor with ids 1 to 3 and attached
     * only during a full rebind (bit 0x100).
     */
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener1;
    // writes the edited text back into viewModel.searchText
    private InverseBindingListener searchTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the view's current text and stores it in viewModel.searchText; with no view
            // model or no searchText the edit is dropped. The set call changes the observable,
            // which sets bit 0x4, so the next rebind pushes the stored value back into the input.
            String searchInputTxt = TextViewBindingAdapter.getTextString(searchInput);
            SearchViewModel viewModel2 = viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel2) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.searchText
                ObservableTrimmedString viewModelSearchText1 = viewModel2.searchText;
                // viewModel.searchText != null
                boolean viewModelSearchTextJavaLangObjectNull1 = (viewModelSearchText1) != (null);
                if (viewModelSearchTextJavaLangObjectNull1) {
                    viewModelSearchText1.set(searchInputTxt);
                }
            }
        }
    };
    // one bit per observable field and variable; -1 marks everything as changed
    private long dirtyFlags = -1L;

    static {

        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 8 is the view with id search_year_lay; it becomes SearchBinding.rootLayout.
        sViewsWithIds.put(R.id.search_year_lay, 8);
    }

    public SearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are filled, as the casts below show: 0 root, 1 title, 2 input, 3 results
        // list, 4 subtitle, 5 negative button, 6 positive button, 7 progress bar and 8 the
        // id-mapped layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields match the five observables that executeBindings registers with
        // updateRegistration indices 0 to 4.
        super(bindingComponent, root, 5
                , ((Button) bindings[6])
                , ((Button) bindings[5])
                , ((AppCompatEditText) bindings[2])
                , ((ProgressBar) bindings[7])
                , ((RecyclerView) bindings[3])
                , ((ConstraintLayout) bindings[8])
        );
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        this.searchInput.setTag(null);
        this.rootContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.titleText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.subtitleText.setTag(null);
        this.progressBar.setTag(null);
        this.resultsList.setTag(null);

        setRootTag(root);
        // listeners
        this.clickListener2 = new IndexedClickListener(this, 2);
        this.clickListener3 = new IndexedClickListener(this, 3);
        this.clickListener1 = new IndexedClickListener(this, 1);
        // Sets dirtyFlags to 0x100. That bit lies in every view check, so the first
        // executeBindings attaches the listeners and text watcher and pushes every value.
        invalidateAll();
    }

    /**
     * Handles local field 2 (searchText). fieldId 0 sets bit 0x4, which re-reads the text and
     * rewrites the input; other field ids return false.
     */
    private boolean onTextChanged(ObservableTrimmedString observableField, int fieldId) {
        switch (fieldId) {
            case 0: {

                {
                    synchronized (this) {
                        // dirty flag
                        this.dirtyFlags |= 0x4L;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local field 1, the results list. It sets bit 0x2 so setDialogSearchAdapter is called
     * again with the list.
     */
    private boolean onListChanged(ObservableArrayList<ListItem> observableField, int fieldId) {
        switch (fieldId) {
            case 0: {

                {
                    synchronized (this) {
                        // dirty flag
                        this.dirtyFlags |= 0x2L;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local field 4 (count). Bit 0x10 re-reads the count and resets the title text.
     */
    private boolean onCountChanged(ObservableInt observableField, int fieldId) {
        switch (fieldId) {
            case 0: {

                {
                    synchronized (this) {
                        // dirty flag
                        this.dirtyFlags |= 0x10L;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local field 0 (subtitleVisible). Bit 0x1 recomputes the subtitle's visibility.
     */
    private boolean onFlagOneChanged(ObservableBoolean observableField, int fieldId) {
        switch (fieldId) {
            case 0: {

                {
                    synchronized (this) {
                        // dirty flag
                        this.dirtyFlags |= 0x1L;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local field 3 (loading). Bit 0x8 recomputes the progress bar's visibility.
     */
    private boolean onFlagTwoChanged(ObservableBoolean observableField, int fieldId) {
        switch (fieldId) {
            case 0: {

                {
                    synchronized (this) {
                        // dirty flag
                        this.dirtyFlags |= 0x8L;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Ids follow the constructor and the 0x100 wiring: 1 is the input, 2 the negative button and 3
     * the positive button. Each case forwards the clicked view to the presenter, read at click
     * time, so a presenter set after wiring is used without a rebind. A click with no presenter,
     * or an id outside 1 to 3, does nothing.
     */
    @Override
    public final void onItemClick(int id, View view) {

        switch (id) {
            case 1: {
                // presenter != null
                boolean presenterJavaLangObjectNull = (this.presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    this.presenter.onClick(view);
                }
                break;
            }
            case 2: {
                // presenter != null
                boolean presenterJavaLangObjectNull = (this.presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    this.presenter.onClick(view);
                }
                break;
            }
            case 3: {
                // presenter != null
                boolean presenterJavaLangObjectNull = (this.presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    this.presenter.onClick(view);
                }
                break;
            }
        }
    }

    /**
     * Bit 0x20 is in the masks 0x1bf and 0x1a2, so a new listener reaches the results adapter on
     * the next rebind.
     */
    @Override
    public void setListener(@Nullable ItemClickListener Listener) {
        this.listener = Listener;
        synchronized (this) {
            // dirty flag
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Bit 0x40 is in no view mask, so changing the presenter updates no views; onItemClick reads
     * the field directly instead.
     */
    @Override
    public void setPresenter(@Nullable ClickListener Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // dirty flag
            this.dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Bit 0x80 is part of every per-field mask, so a new view model re-reads and re-registers all
     * five observables. Each registration replaces the watch held at that index for the old
     * model's field.
     */
    @Override
    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // dirty flag
            this.dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Works on a local copy, so bits flagged while binding runs land in the cleared field and
        // trigger another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemClickListener listener = this.listener;
        SearchViewModel viewModel = this.viewModel;
        int viewModelSubtitleVisibleViewVISIBLEViewGONE = 0;
        ObservableArrayList<ListItem> viewModelSearchItems = null;
        String viewModelSearchTextGet = null;
        int viewModelCountGet = 0;
        int viewModelLoadingViewVISIBLEViewVISIBLEGONE = 0;

        // 0x1bf is every bit except the presenter's 0x40, so if only the presenter changed no
        // view-model field is read.
        if ((dirtyFlags & 0x1bfL) != 0) {


            // 0x181 is invalidate 0x100 plus view model 0x80 plus subtitleVisible 0x1. A null view
            // model or field unregisters slot 0 and leaves the flag false, which hides the
            // subtitle.
            if ((dirtyFlags & 0x181L) != 0) {
                ObservableBoolean viewModelSubtitleVisible = null;
                boolean viewModelSubtitleVisibleGet = false;

                if (viewModel != null) {
                    // read viewModel.subtitleVisible
                    viewModelSubtitleVisible = viewModel.subtitleVisible;
                }
                updateRegistration(0, viewModelSubtitleVisible);


                if (viewModelSubtitleVisible != null) {
                    // read viewModel.subtitleVisible.get()
                    viewModelSubtitleVisibleGet = viewModelSubtitleVisible.get();
                }
                if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModelSubtitleVisibleGet) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }


                // read viewModel.subtitleVisible.get() ? View.VISIBLE : View.GONE
                viewModelSubtitleVisibleViewVISIBLEViewGONE = ((viewModelSubtitleVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x1a2 adds listener 0x20 and list 0x2 to the two shared bits, so the list
            // registration is refreshed whenever the adapter is called below.
            if ((dirtyFlags & 0x1a2L) != 0) {


                if (viewModel != null) {
                    // read viewModel.searchItems
                    viewModelSearchItems = viewModel.searchItems;
                }
                updateRegistration(1, viewModelSearchItems);
            }
            // 0x184 adds the text bit 0x4. With no view model or field the text stays null, and
            // null is what the input receives.
            if ((dirtyFlags & 0x184L) != 0) {
                ObservableTrimmedString viewModelSearchText1 = null;

                if (viewModel != null) {
                    // read viewModel.searchText
                    viewModelSearchText1 = viewModel.searchText;
                }
                updateRegistration(2, viewModelSearchText1);


                if (viewModelSearchText1 != null) {
                    // read viewModel.searchText.get()
                    viewModelSearchTextGet = viewModelSearchText1.get();
                }
            }
            // 0x188 adds the loading bit 0x8. true gives VISIBLE; false or a missing field gives
            // GONE for the progress bar.
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableBoolean viewModelLoading = null;
                boolean viewModelLoadingGet = false;

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                updateRegistration(3, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
                if ((dirtyFlags & 0x188L) != 0) {
                    if (viewModelLoadingGet) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }


                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingViewVISIBLEViewVISIBLEGONE = ((viewModelLoadingGet) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x190 adds the count bit 0x10. A missing view model or field leaves the count at 0.
            if ((dirtyFlags & 0x190L) != 0) {
                ObservableInt viewModelCount = null;

                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCount = viewModel.count;
                }
                updateRegistration(4, viewModelCount);


                if (viewModelCount != null) {
                    // read viewModel.count.get()
                    viewModelCountGet = viewModelCount.get();
                }
            }
        }

        // Listener wiring and the inverse text watcher run only on a full invalidate, since the
        // listener objects and searchTextWatcher are never reassigned in this class.
        if ((dirtyFlags & 0x100L) != 0) {

            this.positiveButton.setOnClickListener(this.clickListener3);
            this.negativeButton.setOnClickListener(this.clickListener2);
            this.searchInput.setOnClickListener(this.clickListener1);
            // Passing searchTextWatcher as the last argument makes each text edit call its
            // onChange, which writes the input back to the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, searchTextWatcher);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, ((java.lang.String) (viewModelSearchTextGet)));
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.titleText.setText(viewModelCountGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.subtitleText.setVisibility(viewModelSubtitleVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0x1a2L) != 0) {

            // Runs when the list, listener, view model or a full invalidate is flagged. The
            // adapter gets the current list, possibly null, and the current listener.
            CertificateBindingAdapters.setDialogSearchAdapter(this.resultsList, viewModelSearchItems, listener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 0x100, which every view check includes, so nothing
            // flagged earlier is missed.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes an observable's change by the slot it was registered under in executeBindings: 0
        // subtitleVisible, 1 searchItems, 2 searchText, 3 loading, 4 count. Each slot only ever
        // receives that field's type, so the casts hold.
        switch (localFieldId) {
            case 0:
                return onFlagOneChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onListChanged((ObservableArrayList<ListItem>) object, fieldId);
            case 2:
                return onTextChanged((ObservableTrimmedString) object, fieldId);
            case 3:
                return onFlagTwoChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onCountChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts the ids each setter passes to notifyPropertyChanged: 2 for the listener, 5 for
        // the presenter and 11 for the view model. Any other id returns false and changes nothing.
        if (2 == variableId) {
            setListener((ItemClickListener) variable);
        } else if (5 == variableId) {
            setPresenter((ClickListener) variable);
        } else if (11 == variableId) {
            setViewModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
