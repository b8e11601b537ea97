/*
 * Maps the activity_main view tree once into typed view fields and otherwise binds nothing. The
 * two variables are stored by setVariable or their setters, but no dirty flags are kept and
 * executeBindings is empty, so setting them never changes a view. Construction must find all four
 * views through the id table before the final fields are assigned.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.solletor.gujarat.R;

import app.listener.ClickListener;
import app.user.UserInfo;

/**
 * Binding for activity_main: the drawer, its toolbar and content (which holds the
 * R.id.main_fragment container) and the drawer's menu list. Its two variables are kept for the
 * layout; no view of activity_main shows them (the nav header binding shows the user).
 */
public class ActivityMainBinding extends ViewDataBinding {

    /**
     * Every view the binding keeps is found by its id; the number is its slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.content_view, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.expandable_list, 3);
    }

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ExpandableListView expandableList;

    @Nullable
    private ClickListener clickHandler;

    @Nullable
    private UserInfo user;

    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: slot 0 is the root drawer, which has no entry in the id table, and slots 1
        // to 3 come from sViewsWithIds; the casts in the other constructor rely on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, since nothing here is observed; that is why onFieldChange can
        // always return false.
        super(bindingComponent, root, 0);
        this.drawerLayout = (DrawerLayout) bindings[0];
        // Clearing the root's tag removes the marker used while mapping; setRootTag then tags the
        // root with this binding so it can be found again from the view.
        this.drawerLayout.setTag(null);
        this.contentView = (LinearLayout) bindings[1];
        this.toolbar = (Toolbar) bindings[2];
        this.expandableList = (ExpandableListView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void setClickHandler(@Nullable ClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setUser(@Nullable UserInfo user) {
        this.user = user;
    }

    /**
     * Ids 6 and 12 are the BR ids of onClickNavHeader and vmMain.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (6 == variableId) {
            setClickHandler((ClickListener) variable);
        } else if (12 == variableId) {
            setUser((UserInfo) variable);
        } else {
            // An unknown id returns false so the caller knows this layout has no such variable.
            return false;
        }
        return true;
    }

    /**
     * No view takes a bound value, so there is never anything to rebind.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
