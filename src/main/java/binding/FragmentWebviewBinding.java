/*
 * Holds only the inflated root view. Every ViewDataBinding hook is a no-op or returns false, so a
 * call to bind, invalidate or rebind changes nothing on screen.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_webview, a page that is only a WebView. It has no variables, so there is
 * never anything to rebind.
 */
public class FragmentWebviewBinding extends ViewDataBinding {

    public FragmentWebviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the count of observed local fields; zero means onFieldChange is
        // never reached.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False tells the caller that no variable id is known here.
        return false;
    }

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
