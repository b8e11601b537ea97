package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.listener.ClickListener;
import app.registration.validation.RegistrationValidator;

/**
 * Base binding for the login layout (login_new). It exposes the layout's views as non-null final
 * fields and declares the presenter and view model variables that LoginBindingImpl binds.
 */
public abstract class LoginBindingBase extends ViewDataBinding {
    @NonNull
    public final Barrier emailMobileBarrier;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final AppCompatImageView bannerImage;

    @NonNull
    public final LinearLayout signupLayout;

    /**
     * The radio group that holds the three login type radios.
     */
    @NonNull
    public final LinearLayout loginTypeGroup;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RadioButton radioSecondary;

    @NonNull
    public final RadioButton radioEmail;

    @NonNull
    public final RadioButton radioMobile;

    @NonNull
    public final ScrollView scrollView;

    /**
     * The forgot password link above the login button.
     */
    @NonNull
    public final TextView clickableTextTop;

    @NonNull
    public final TextView loginUserText;

    /**
     * The sign up link below the login button.
     */
    @NonNull
    public final TextView clickableTextBottom;

    @NonNull
    public final TextView signupText;

    @NonNull
    public final TextInputLayout secondaryLayout;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final TextInputLayout mobileLayout;

    @Bindable
    protected ClickListener presenter;

    @Bindable
    protected RegistrationValidator viewModel;

    /**
     * The views arrive in this order from LoginBindingImpl; _localFieldCount is how many
     * observables it tracks.
     */
    protected LoginBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier emailMobileBarrier, Button loginButton, AppCompatImageView bannerImage,
            LinearLayout signupLayout, LinearLayout loginTypeGroup, ProgressBar progressBar,
            RadioButton radioSecondary, RadioButton radioEmail, RadioButton radioMobile,
            ScrollView scrollView, TextView clickableTextTop, TextView loginUserText,
            TextView clickableTextBottom, TextView signupText, TextInputLayout secondaryLayout,
            TextInputLayout emailLayout, TextInputLayout passwordLayout, TextInputLayout mobileLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailMobileBarrier = emailMobileBarrier;
        this.loginButton = loginButton;
        this.bannerImage = bannerImage;
        this.signupLayout = signupLayout;
        this.loginTypeGroup = loginTypeGroup;
        this.progressBar = progressBar;
        this.radioSecondary = radioSecondary;
        this.radioEmail = radioEmail;
        this.radioMobile = radioMobile;
        this.scrollView = scrollView;
        this.clickableTextTop = clickableTextTop;
        this.loginUserText = loginUserText;
        this.clickableTextBottom = clickableTextBottom;
        this.signupText = signupText;
        this.secondaryLayout = secondaryLayout;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.mobileLayout = mobileLayout;
    }

    /**
     * Both setters accept null.
     */
    public abstract void setPresenter(@Nullable ClickListener presenter);

    public abstract void setViewModel(@Nullable RegistrationValidator viewModel);
}
