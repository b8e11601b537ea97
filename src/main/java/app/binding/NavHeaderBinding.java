/*
 * Abstract binding for the navigation header layout, holding five view references and two bindable
 * variables, presenter and user, whose setters a concrete subclass implements. Instances come from
 * inflate, which uses the default data binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solletor.gujarat.R;

import app.listener.ClickListener;
import app.user.UserInfo;

public abstract class NavHeaderBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView profileImage;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView emailText;
    @NonNull
    public final TextView subtitleText;

    @Bindable
    protected ClickListener presenter;

    @Bindable
    protected UserInfo user;

    /**
     * _localFieldCount tells the base how many observable slots the concrete subclass will
     * register. The view arguments arrive already found in the inflated tree.
     */
    protected NavHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               AppCompatImageView profileImage, LinearLayout container, TextView nameText, TextView emailText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.profileImage = profileImage;
        this.container = container;
        this.nameText = nameText;
        this.emailText = emailText;
        this.subtitleText = subtitleText;
    }

    public abstract void setPresenter(@Nullable ClickListener presenter);

    public abstract void setUser(@Nullable UserInfo user);

    @NonNull
    public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NavHeaderBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false for attaching, so the returned binding's root is detached
        // and the caller must add it to a container. The cast relies on nav_header's binding being
        // this class.
        return (NavHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.nav_header, null, false, component);
    }
}
