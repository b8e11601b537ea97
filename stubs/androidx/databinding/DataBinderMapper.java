/*
 * Stands in for androidx.databinding.DataBinderMapper of the data binding runtime (not served by
 * any registry): a module's table from layout ids to binding classes.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /**
     * The binding for a layout inflated as one root view, or null when the layout is not this
     * mapper's.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /**
     * The binding for a layout whose top level is several views (a merge), or null.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /**
     * The layout id for a root tag ("layout/name_0"), or 0 when it is not this mapper's.
     */
    public abstract int getLayoutId(String tag);

    /**
     * The name of a BR id, or null.
     */
    public abstract String convertBrIdToString(int id);

    /**
     * The mappers of the modules this one depends on; DataBindingUtil asks them too.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
