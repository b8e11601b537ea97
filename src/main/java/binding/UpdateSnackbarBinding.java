/*
 * Attaches one shared click listener to the Cancel and Update texts whenever the handler changes
 * or a full rebind runs. The setter and invalidateAll mark flags under the lock and request a
 * rebind. executeBindings takes the flags and chooses the listener from whether a handler is
 * present. The handler tells the two texts apart by the view it receives.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listener.ClickListener;

/**
 * Binding for layout_update_snackbar, the in-app update sheet. Its Update and Cancel texts pass
 * their clicks to the clickHandler variable.
 */
public class UpdateSnackbarBinding extends ViewDataBinding {

    /**
     * 0x1 clickHandler, 0x2 everything.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TextView cancelText;

    @NonNull
    private final TextView updateText;

    @Nullable
    private ClickListener clickHandler;

    /**
     * One listener instance; it reads the handler when the click happens.
     */
    private final View.OnClickListener handlerClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The handler is read when the click arrives, not when the listener was attached.
            clickHandler.onClick(view);
        }
    };

    public UpdateSnackbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The three tagged views arrive in index order: root layout, cancel text, update text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private UpdateSnackbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelText = (TextView) bindings[1];
        this.cancelText.setTag(null);
        this.updateText = (TextView) bindings[2];
        this.updateText.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit over the initial -1, so the first pass attaches listeners if a
        // handler is already set.
        invalidateAll();
    }

    public void setClickHandler(@Nullable ClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // OR keeps a pending full-rebind bit if one was already set.
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    /**
     * Id 3 is the BR id of generalListener.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (3 == variableId) {
            setClickHandler((ClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        // With no handler the texts get no click listener.
        if ((dirty & 0x3L) != 0) {
            // Both texts share one listener instance.
            View.OnClickListener listener = clickHandler != null ? handlerClick : null;
            this.cancelText.setOnClickListener(listener);
            this.updateText.setOnClickListener(listener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }
}
