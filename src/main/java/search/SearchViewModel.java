/*
 * Public observable fields that the dialog and its layout share. The dialog writes searchItems and
 * count, and the layout reads them. A change to searchText triggers the owner's refilter through a
 * property callback.
 */
package search;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import app.common.ObservableTrimmedString;
import app.model.ListItem;

/**
 * State of the search dialog (dialog_search_select): the rows to pick from, the typed search
 * text, the title's string resource, and the subtitle and loading flags.
 */
public class SearchViewModel {

    /**
     * CastePickerDialog clears and refills this same instance on every filter, so the bound list
     * never changes identity.
     */
    public ObservableArrayList<ListItem> searchItems = new ObservableArrayList<>();

    /**
     * Starts empty, so the first filter shows every item.
     */
    public ObservableTrimmedString searchText = new ObservableTrimmedString("");

    /**
     * A string resource id; the dialog's title shows it, so it must be set before the dialog is
     * bound.
     */
    public ObservableInt count = new ObservableInt();

    public ObservableBoolean subtitleVisible = new ObservableBoolean(false);

    public ObservableBoolean loading = new ObservableBoolean(false);
}
