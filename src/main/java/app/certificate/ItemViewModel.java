/*
 * Holds the observable service list that the layout binds to and the fragment rebuilds.
 */
package app.certificate;

import androidx.databinding.ObservableArrayList;

import app.model.ServiceItem;

public class ItemViewModel {

    public ObservableArrayList<ServiceItem> items = new ObservableArrayList<>();
}
