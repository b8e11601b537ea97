/*
 * Keeps the screen's full list in allItems and copies the rows that match the search text into the
 * view model's searchItems, which the layout shows. A change to the search text runs filterItems
 * through the property callback. show resets checks and search before opening. setSelectedPosition
 * works on positions of the filtered rows and changes the checked flags on the shared ListItem
 * objects themselves.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.SearchBinding;
import app.common.ObservableTrimmedString;
import app.listener.ClickListener;
import app.listener.ItemClickListener;
import app.model.ListItem;
import search.SearchViewModel;

/**
 * Picker dialog (dialog_search_select) for one entry of a screen's ListItem list: castes, khata,
 * survey or entry numbers. The search box narrows the rows to the titles that contain the typed
 * text. A tap on a row goes to the screen's ItemClickListener, which marks it with
 * setSelectedPosition; the select and cancel buttons (button_location_select,
 * button_location_cancel) go to the screen's ClickListener, which applies the row and dismisses.
 * Callers also used the names showItems (show), setSelection and select (setSelectedPosition),
 * dismissDialog and closeDialog (dismiss), setHeading and setTitleRes (setTitle); they call these.
 */
public class CastePickerDialog extends Dialog {

    private final SearchBinding binding;
    /**
     * One view model per dialog; its fields survive between show calls, so an old search text is
     * still present at the next show.
     */
    private final SearchViewModel viewModel = new SearchViewModel();
    /**
     * Holds the caller's own list after show, not a copy.
     */
    private List<ListItem> allItems = new ArrayList<>();

    public CastePickerDialog(Context context, ClickListener clickListener, ItemClickListener itemClickListener) {
        super(context);
        // The window feature must be requested before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_search_select, null, false);
        // The title shows a string resource, so it needs one before the first bind.
        viewModel.count.set(R.string.caste);
        binding.setViewModel(viewModel);
        binding.setPresenter(clickListener);
        binding.setListener(itemClickListener);
        setContentView(binding.getRoot());
        // Any change of the search text refilters, so typing narrows the rows at once.
        viewModel.searchText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                filterItems();
            }
        });
    }

    /**
     * Shows the string resource as the dialog's title.
     */
    @Override
    public void setTitle(int titleId) {
        viewModel.count.set(titleId);
    }

    /**
     * Shows all the items, with the one whose id equals the selected id checked, and opens the
     * dialog with an empty search box.
     */
    public void show(ObservableTrimmedString selectedId, ObservableArrayList<ListItem> items) {
        // Checks are set on the caller's items, so the caller's list sees them too.
        allItems = items;
        for (ListItem item : allItems) {
            // TextUtils.equals is null-safe; if both the selected id and an item id are null, that
            // item is checked.
            item.setChecked(TextUtils.equals(item.getId(), selectedId.get()));
        }
        // An already empty box is filtered here directly. Clearing a non-empty box fires the
        // property callback, which refilters.
        if (TextUtils.isEmpty(viewModel.searchText.get())) {
            filterItems();
        } else {
            viewModel.searchText.set("");
        }
        show();
    }

    /**
     * Checks the row at this position of the shown list and unchecks the others.
     */
    public void setSelectedPosition(int position) {
        // Positions count rows of the filtered list. For example, with 2 of 10 items shown,
        // position 1 checks the second shown row.
        for (int i = 0; i < viewModel.searchItems.size(); i++) {
            viewModel.searchItems.get(i).setChecked(i == position);
        }
        // An out-of-range position such as -1 only unchecks the shown rows and leaves the checks
        // on hidden items.
        if (position >= 0 && position < viewModel.searchItems.size()) {
            for (ListItem item : allItems) {
                // Compared by identity, so only the exact shown object keeps its check.
                if (item != viewModel.searchItems.get(position)) {
                    item.setChecked(false);
                }
            }
        }
        // setChecked changes no list membership, so the adapter is told directly to redraw.
        RecyclerView.Adapter<?> adapter = binding.resultsList.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void filterItems() {
        // Both the text and the titles are lowercased, so matching ignores case; the text is
        // trimmed first.
        String text = viewModel.searchText.getTrimmedValue().toLowerCase();
        List<ListItem> shown = new ArrayList<>();
        for (ListItem item : allItems) {
            // An item with a null title appears only when the search text is empty.
            if (TextUtils.isEmpty(text) || (item.getTitle() != null && item.getTitle().toLowerCase().contains(text))) {
                shown.add(item);
            }
        }
        viewModel.searchItems.clear();
        viewModel.searchItems.addAll(shown);
        // Turns on only when no row matches.
        viewModel.subtitleVisible.set(shown.isEmpty());
        // Applies the new rows now instead of at the next frame.
        binding.executePendingBindings();
    }
}
