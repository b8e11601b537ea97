/*
 * Binds the login screen's views to a RegistrationValidator view model and a ClickListener
 * presenter. Setters and callbacks from observed view model fields only set bits in mDirtyFlags
 * and schedule a rebind. executeBindings later takes those bits and updates only the views they
 * select. The four text inputs and three radio buttons also write user edits back into the view
 * model through inverse listeners; those writes fire the same observables and so pass back through
 * the dirty flags. The constructor's invalidateAll makes the first pass read every field and
 * install those listeners.
 */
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solletor.gujarat.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.common.ObservableTrimmedString;
import app.listener.ClickListener;
import app.registration.validation.RegistrationValidator;
import app.util.CertificateBindingAdapters;

public class LoginBindingImpl extends LoginBindingBase  {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an ID but no bound expression, each mapped to its slot in the bindings
     * array. Slots 0 to 15 hold the bound views and these fill 16 to 22, which is why mapBindings
     * is asked for 23 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds
            = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollview, 16);
        sViewsWithIds.put(R.id.imageview_login_banner, 17);
        sViewsWithIds.put(R.id.textview_login_user, 18);
        sViewsWithIds.put(R.id.logintype, 19);
        sViewsWithIds.put(R.id.barrier_email_mobile_login, 20);
        sViewsWithIds.put(R.id.lay_signup, 21);
        sViewsWithIds.put(R.id.textview_signuptext, 22);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * These four text fields are not passed to the base constructor, so this class keeps its own
     * references for setting their text and attaching watchers.
     */
    @NonNull
    private final TextInputEditText usernameInput;
    @NonNull
    private final TextInputEditText emailInput;
    @NonNull
    private final TextInputEditText mobileInput;
    @NonNull
    private final TextInputEditText passwordInput;
    // listeners
    private app.binding.LoginBindingImpl.PresenterClickListener mPresenterListener;
    // Inverse Binding Event Handlers

    private InverseBindingListener usernameInputListener = new InverseBindingListener() {
        // Fires after the user edits the field, once the watcher installed in the full-rebind
        // block of executeBindings is in place.
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.password
            String callbackArg_0 = TextViewBindingAdapter.getTextString(usernameInput);
            // The view model and its field are both checked for null, so an edit made before
            // setViewModel, or after it is cleared, is dropped rather than failing.
            RegistrationValidator viewModel = LoginBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableTrimmedString viewModelPassword = viewModel.password;
                if (viewModelPassword != null) {
                    // Setting the observable notifies the registration in slot 13, which sets bit
                    // 0x2000. The next pass then writes the same text back into usernameInput, and
                    // the text adapter skips that write because the text already matches.
                    viewModelPassword.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener emailInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.email
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            RegistrationValidator viewModel = LoginBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableTrimmedString viewModelEmail = viewModel.email;
                if (viewModelEmail != null) {
                    // Setting this observable goes through slot 12 and bit 0x1000, which brings
                    // the value back to emailInput in the next pass.
                    viewModelEmail.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener mobileInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.mobile
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mobileInput);
            RegistrationValidator viewModel = LoginBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableTrimmedString viewModelMobile = viewModel.mobile;
                if (viewModelMobile != null) {
                    // Goes through slot 9 and bit 0x200, which feeds mobileInput in the next pass.
                    viewModelMobile.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener passwordInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.secondary
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
            RegistrationValidator viewModel = LoginBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableTrimmedString viewModelSecondary = viewModel.secondary;
                if (viewModelSecondary != null) {
                    // Goes through slot 14 and bit 0x4000. The next pass writes
                    // viewModel.secondary into passwordInput, the same view this listener reads.
                    viewModelSecondary.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener rememberCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the checked state back to viewModel.secondaryRequired
            boolean callbackArg_0 = radioSecondary.isChecked();
            RegistrationValidator viewModel = LoginBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelSecondaryRequired = viewModel.secondaryRequired;
                if (viewModelSecondaryRequired != null) {
                    // Slot 1 then sets bit 0x2, so the next pass also updates secondaryLayout's
                    // visibility to match the new checked state.
                    viewModelSecondaryRequired.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener agreeCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the checked state back to viewModel.emailRequired
            boolean callbackArg_0 = radioEmail.isChecked();
            RegistrationValidator viewModel = LoginBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelEmailRequired = viewModel.emailRequired;
                if (viewModelEmailRequired != null) {
                    // Slot 15 then sets bit 0x8000, which drives radioEmail and emailLayout's
                    // visibility together in the next pass.
                    viewModelEmailRequired.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener newsCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the checked state back to viewModel.mobileRequired
            boolean callbackArg_0 = radioMobile.isChecked();
            RegistrationValidator viewModel = LoginBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelMobileRequired = viewModel.mobileRequired;
                if (viewModelMobileRequired != null) {
                    // Slot 4 then sets bit 0x10, which drives radioMobile and mobileLayout's
                    // visibility together in the next pass.
                    viewModelMobileRequired.set(callbackArg_0);
                }
            }
        }
    };
    // dirty flags: bits 0x1-0x8000 track the observed view model fields,
    // 0x10000 the presenter, 0x20000 the view model and 0x40000 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree once and fills a 23-entry array by binding tag and by
     * the IDs in sViewsWithIds. The private constructor then casts each slot to its view type.
     */
    public LoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 is the number of observable slots, 0 to 15, that executeBindings fills through
        // updateRegistration, one for each observed view model field.
        super(bindingComponent, root, 16, (Barrier) bindings[20], (Button) bindings[13], (AppCompatImageView) bindings[17],
                (LinearLayout) bindings[21], (LinearLayout) bindings[19], (ProgressBar) bindings[15], (RadioButton) bindings[3],
                (RadioButton) bindings[1], (RadioButton) bindings[2], (ScrollView) bindings[16], (TextView) bindings[12], (TextView) bindings[18],
                (TextView) bindings[14], (TextView) bindings[22], (TextInputLayout) bindings[8], (TextInputLayout) bindings[4],
                (TextInputLayout) bindings[10], (TextInputLayout) bindings[6]);
        // Clears the tags the layout placed on bound views. setRootTag then links the root view to
        // this binding.
        this.loginButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.usernameInput = (TextInputEditText) bindings[11];
        this.usernameInput.setTag(null);
        this.emailInput = (TextInputEditText) bindings[5];
        this.emailInput.setTag(null);
        this.mobileInput = (TextInputEditText) bindings[7];
        this.mobileInput.setTag(null);
        this.passwordInput = (TextInputEditText) bindings[9];
        this.passwordInput.setTag(null);
        this.progressBar.setTag(null);
        this.radioSecondary.setTag(null);
        this.radioEmail.setTag(null);
        this.radioMobile.setTag(null);
        this.clickableTextTop.setTag(null);
        this.clickableTextBottom.setTag(null);
        this.secondaryLayout.setTag(null);
        this.emailLayout.setTag(null);
        this.passwordLayout.setTag(null);
        this.mobileLayout.setTag(null);
        setRootTag(root);
        // The all-ones initial value of mDirtyFlags is replaced here, so the first pass is driven
        // by the full-rebind bit alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: bit 0x40000 is inside every mask tested in executeBindings
            // (0x6ffff, 0x50000 and each 0x6xxxx), so it alone selects every block.
            mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by a field callback that arrived
            // after the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 and 11 match the IDs passed to notifyPropertyChanged in setPresenter and setViewModel.
        // Any other ID returns false so the caller knows this layout has no such variable. A
        // wrongly typed object throws ClassCastException at the cast.
        if (3 == variableId) {
            setPresenter((ClickListener) variable);
        }
        else if (11 == variableId) {
            setViewModel((RegistrationValidator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setPresenter(@Nullable ClickListener Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x10000 selects only the click-listener block in the next pass. requestRebind
            // schedules that pass rather than running it now, so several setter calls fold into
            // one pass.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable RegistrationValidator viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x20000 is in every view model mask (0x60000 plus a field bit), so a new view
            // model rereads all sixteen fields and moves each registration to the new observables.
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Each case casts
        // to the type registered at that slot and sets bit 1 << localFieldId; for example, slot 9
        // (mobile) sets 0x200.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailError((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelSecondaryRequired((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelMobileErrorMessage((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelPasswordErrorMessage((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelMobileRequired((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelMobileError((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelSecondaryError((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelEmailErrorMessage((ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelProgressVisible((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelMobile((ObservableTrimmedString) object, fieldId);
            case 10 :
                return onChangeViewModelPasswordError((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelSecondaryErrorMessage((ObservableInt) object, fieldId);
            case 12 :
                return onChangeViewModelEmail((ObservableTrimmedString) object, fieldId);
            case 13 :
                return onChangeViewModelPassword((ObservableTrimmedString) object, fieldId);
            case 14 :
                return onChangeViewModelSecondary((ObservableTrimmedString) object, fieldId);
            case 15 :
                return onChangeViewModelEmailRequired((ObservableBoolean) object, fieldId);
        }
        // An unknown slot marks nothing and reports no change, so no rebind follows.
        return false;
    }
    private boolean onChangeViewModelEmailError(ObservableBoolean ViewModelEmailError, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableBoolean and ObservableInt report on
        // set(). Any other property ID returns false, so the base schedules no rebind for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondaryRequired(ObservableBoolean ViewModelSecondaryRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMobileErrorMessage(ObservableInt ViewModelMobileErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordErrorMessage(ObservableInt ViewModelPasswordErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMobileRequired(ObservableBoolean ViewModelMobileRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMobileError(ObservableBoolean ViewModelMobileError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondaryError(ObservableBoolean ViewModelSecondaryError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailErrorMessage(ObservableInt ViewModelEmailErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisible(ObservableBoolean ViewModelProgressVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMobile(ObservableTrimmedString ViewModelMobile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordError(ObservableBoolean ViewModelPasswordError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondaryErrorMessage(ObservableInt ViewModelSecondaryErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(ObservableTrimmedString ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(ObservableTrimmedString ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondary(ObservableTrimmedString ViewModelSecondary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 uses the top field bit 0x8000. A seventeenth observed field would need 0x10000,
     * which the presenter already uses, so every mask in executeBindings would have to shift.
     */
    private boolean onChangeViewModelEmailRequired(ObservableBoolean ViewModelEmailRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock means a change arriving while views are
        // updated sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass uses one presenter and one view
        // model even if a setter runs meanwhile.
        ClickListener presenter = this.presenter;
        RegistrationValidator viewModel = this.viewModel;
        app.binding.LoginBindingImpl.PresenterClickListener presenterOnClickListener = null;
        // 0x50000 is the presenter bit plus the full-rebind bit. With a null presenter,
        // presenterOnClickListener stays null and the three setOnClickListener calls below remove
        // the click listeners.
        if ((dirtyFlags & 0x50000L) != 0 && presenter != null) {
            // A single PresenterClickListener is kept and repointed at each new presenter instead
            // of being allocated again.
            app.binding.LoginBindingImpl.PresenterClickListener listener = mPresenterListener;
            if (listener == null) {
                listener = new app.binding.LoginBindingImpl.PresenterClickListener();
                mPresenterListener = listener;
            }
            presenterOnClickListener = listener.setValue(presenter);
        }
        // These defaults stand when the view model or a field is null: false, 0 and null leave
        // radios unchecked and texts empty. The visibility locals' 0 is never applied, because
        // each is recomputed in the same mask block that applies it.
        boolean viewModelEmailErrorGet = false;
        boolean viewModelSecondaryRequiredGet = false;
        int viewModelSecondaryRequiredViewVISIBLEViewGONE = 0;
        int viewModelMobileErrorMessageGet = 0;
        int viewModelPasswordErrorMessageGet = 0;
        boolean viewModelMobileRequiredGet = false;
        int viewModelMobileRequiredViewVISIBLEViewGONE = 0;
        boolean viewModelMobileErrorGet = false;
        boolean viewModelSecondaryErrorGet = false;
        int viewModelEmailErrorMessageGet = 0;
        int viewModelProgressVisibleViewVISIBLEViewGONE = 0;
        String viewModelMobileGet = null;
        boolean viewModelPasswordErrorGet = false;
        int viewModelSecondaryErrorMessageGet = 0;
        String viewModelEmailGet = null;
        String viewModelPasswordGet = null;
        String viewModelSecondaryGet = null;
        boolean viewModelEmailRequiredGet = false;
        int viewModelEmailRequiredViewVISIBLEViewGONE = 0;

        // 0x6ffff covers every field bit plus the view model and full-rebind bits. A
        // presenter-only change (0x10000) skips every read below.
        if ((dirtyFlags & 0x6ffffL) != 0) {
            if ((dirtyFlags & 0x60001L) != 0) {
                ObservableBoolean viewModelEmailError = viewModel != null ? viewModel.emailError : null;
                // Registering before reading keeps the slot pointed at the current observable.
                // With a null view model this passes null, which drops the listener from the old
                // observable.
                updateRegistration(0, viewModelEmailError);
                if (viewModelEmailError != null) {
                    viewModelEmailErrorGet = viewModelEmailError.get();
                }
            }
            if ((dirtyFlags & 0x60002L) != 0) {
                ObservableBoolean viewModelSecondaryRequired = viewModel != null ? viewModel.secondaryRequired : null;
                updateRegistration(1, viewModelSecondaryRequired);
                if (viewModelSecondaryRequired != null) {
                    viewModelSecondaryRequiredGet = viewModelSecondaryRequired.get();
                }
                dirtyFlags |= viewModelSecondaryRequiredGet ? 0x4000000L : 0x2000000L;
                // false yields GONE, which removes secondaryLayout from the layout entirely; true
                // yields VISIBLE.
                viewModelSecondaryRequiredViewVISIBLEViewGONE = viewModelSecondaryRequiredGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x60004L) != 0) {
                ObservableInt viewModelMobileErrorMessage = viewModel != null ? viewModel.mobileErrorMessage : null;
                updateRegistration(2, viewModelMobileErrorMessage);
                if (viewModelMobileErrorMessage != null) {
                    viewModelMobileErrorMessageGet = viewModelMobileErrorMessage.get();
                }
            }
            if ((dirtyFlags & 0x60008L) != 0) {
                ObservableInt viewModelPasswordErrorMessage = viewModel != null ? viewModel.passwordErrorMessage : null;
                updateRegistration(3, viewModelPasswordErrorMessage);
                if (viewModelPasswordErrorMessage != null) {
                    viewModelPasswordErrorMessageGet = viewModelPasswordErrorMessage.get();
                }
            }
            if ((dirtyFlags & 0x60010L) != 0) {
                ObservableBoolean viewModelMobileRequired = viewModel != null ? viewModel.mobileRequired : null;
                updateRegistration(4, viewModelMobileRequired);
                if (viewModelMobileRequired != null) {
                    viewModelMobileRequiredGet = viewModelMobileRequired.get();
                }
                dirtyFlags |= viewModelMobileRequiredGet ? 0x400000L : 0x200000L;
                viewModelMobileRequiredViewVISIBLEViewGONE = viewModelMobileRequiredGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x60020L) != 0) {
                ObservableBoolean viewModelMobileError = viewModel != null ? viewModel.mobileError : null;
                updateRegistration(5, viewModelMobileError);
                if (viewModelMobileError != null) {
                    viewModelMobileErrorGet = viewModelMobileError.get();
                }
            }
            if ((dirtyFlags & 0x60040L) != 0) {
                ObservableBoolean viewModelSecondaryError = viewModel != null ? viewModel.secondaryError : null;
                updateRegistration(6, viewModelSecondaryError);
                if (viewModelSecondaryError != null) {
                    viewModelSecondaryErrorGet = viewModelSecondaryError.get();
                }
            }
            if ((dirtyFlags & 0x60080L) != 0) {
                ObservableInt viewModelEmailErrorMessage = viewModel != null ? viewModel.emailErrorMessage : null;
                updateRegistration(7, viewModelEmailErrorMessage);
                if (viewModelEmailErrorMessage != null) {
                    viewModelEmailErrorMessageGet = viewModelEmailErrorMessage.get();
                }
            }
            if ((dirtyFlags & 0x60100L) != 0) {
                // Slot 8 watches viewModel.submitting. Its value sets progressBar's visibility:
                // true becomes VISIBLE, false becomes GONE.
                ObservableBoolean viewModelProgressVisible = viewModel != null ? viewModel.submitting : null;
                updateRegistration(8, viewModelProgressVisible);
                boolean viewModelProgressVisibleGet = false;
                if (viewModelProgressVisible != null) {
                    viewModelProgressVisibleGet = viewModelProgressVisible.get();
                }
                dirtyFlags |= viewModelProgressVisibleGet ? 0x100000L : 0x80000L;
                viewModelProgressVisibleViewVISIBLEViewGONE = viewModelProgressVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x60200L) != 0) {
                ObservableTrimmedString viewModelMobile = viewModel != null ? viewModel.mobile : null;
                updateRegistration(9, viewModelMobile);
                if (viewModelMobile != null) {
                    viewModelMobileGet = viewModelMobile.get();
                }
            }
            if ((dirtyFlags & 0x60400L) != 0) {
                ObservableBoolean viewModelPasswordError = viewModel != null ? viewModel.passwordError : null;
                updateRegistration(10, viewModelPasswordError);
                if (viewModelPasswordError != null) {
                    viewModelPasswordErrorGet = viewModelPasswordError.get();
                }
            }
            if ((dirtyFlags & 0x60800L) != 0) {
                ObservableInt viewModelSecondaryErrorMessage = viewModel != null ? viewModel.secondaryErrorMessage : null;
                updateRegistration(11, viewModelSecondaryErrorMessage);
                if (viewModelSecondaryErrorMessage != null) {
                    viewModelSecondaryErrorMessageGet = viewModelSecondaryErrorMessage.get();
                }
            }
            if ((dirtyFlags & 0x61000L) != 0) {
                ObservableTrimmedString viewModelEmail = viewModel != null ? viewModel.email : null;
                updateRegistration(12, viewModelEmail);
                if (viewModelEmail != null) {
                    viewModelEmailGet = viewModelEmail.get();
                }
            }
            if ((dirtyFlags & 0x62000L) != 0) {
                // Slot 13 reads viewModel.password, which the pass writes into usernameInput. Slot
                // 14's secondary value goes into passwordInput.
                ObservableTrimmedString viewModelPassword = viewModel != null ? viewModel.password : null;
                updateRegistration(13, viewModelPassword);
                if (viewModelPassword != null) {
                    viewModelPasswordGet = viewModelPassword.get();
                }
            }
            if ((dirtyFlags & 0x64000L) != 0) {
                ObservableTrimmedString viewModelSecondary = viewModel != null ? viewModel.secondary : null;
                updateRegistration(14, viewModelSecondary);
                if (viewModelSecondary != null) {
                    viewModelSecondaryGet = viewModelSecondary.get();
                }
            }
            if ((dirtyFlags & 0x68000L) != 0) {
                ObservableBoolean viewModelEmailRequired = viewModel != null ? viewModel.emailRequired : null;
                updateRegistration(15, viewModelEmailRequired);
                if (viewModelEmailRequired != null) {
                    viewModelEmailRequiredGet = viewModelEmailRequired.get();
                }
                dirtyFlags |= viewModelEmailRequiredGet ? 0x1000000L : 0x800000L;
                viewModelEmailRequiredViewVISIBLEViewGONE = viewModelEmailRequiredGet ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x50000L) != 0) {
            // All three views share one listener, and ClickListener receives the clicked view so
            // it can tell them apart.
            this.loginButton.setOnClickListener(presenterOnClickListener);
            this.clickableTextTop.setOnClickListener(presenterOnClickListener);
            this.clickableTextBottom.setOnClickListener(presenterOnClickListener);
        }
        if ((dirtyFlags & 0x62000L) != 0) {
            // The text adapter leaves the field alone when the text already matches, so echoing a
            // value the inverse listener just wrote does not reset the cursor or loop.
            TextViewBindingAdapter.setText(this.usernameInput, viewModelPasswordGet);
        }
        // The inverse listener objects never change, so they are attached only on a full rebind.
        // The adapter replaces any watcher it added to the same view before.
        if ((dirtyFlags & 0x40000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.usernameInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, usernameInputListener);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailInputListener);
            TextViewBindingAdapter.setTextWatcher(this.mobileInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mobileInputListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordInputListener);
            // With a null checked listener and a non-null inverse listener, the adapter installs
            // an OnCheckedChangeListener that only calls the inverse listener.
            CompoundButtonBindingAdapter.setListeners(this.radioSecondary, (android.widget.CompoundButton.OnCheckedChangeListener)null, rememberCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.radioEmail, (android.widget.CompoundButton.OnCheckedChangeListener)null, agreeCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.radioMobile, (android.widget.CompoundButton.OnCheckedChangeListener)null, newsCheckListener);
        }
        if ((dirtyFlags & 0x61000L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGet);
        }
        if ((dirtyFlags & 0x60200L) != 0) {
            TextViewBindingAdapter.setText(this.mobileInput, viewModelMobileGet);
        }
        if ((dirtyFlags & 0x64000L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, viewModelSecondaryGet);
        }
        if ((dirtyFlags & 0x60100L) != 0) {
            this.progressBar.setVisibility(viewModelProgressVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            // The adapter calls setChecked only when the state differs, so writing back the value
            // the user just chose does not fire the checked listener again. The radio and its
            // layout share one mask, which keeps the choice and the visible input in step.
            CompoundButtonBindingAdapter.setChecked(this.radioSecondary, viewModelSecondaryRequiredGet);
            this.secondaryLayout.setVisibility(viewModelSecondaryRequiredViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x68000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioEmail, viewModelEmailRequiredGet);
            this.emailLayout.setVisibility(viewModelEmailRequiredViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioMobile, viewModelMobileRequiredGet);
            this.mobileLayout.setVisibility(viewModelMobileRequiredViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x60040L) != 0) {
            // Enabling the error and setting its message come from separate observables with
            // separate bits. For example, a new secondaryErrorMessage with secondaryError
            // unchanged runs only setInputError.
            this.secondaryLayout.setErrorEnabled(viewModelSecondaryErrorGet);
        }
        if ((dirtyFlags & 0x60800L) != 0) {
            // Passes the int held by the observable, or 0 when the view model or field is null.
            CertificateBindingAdapters.setInputError(this.secondaryLayout, viewModelSecondaryErrorMessageGet);
        }
        if ((dirtyFlags & 0x60001L) != 0) {
            this.emailLayout.setErrorEnabled(viewModelEmailErrorGet);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            CertificateBindingAdapters.setInputError(this.emailLayout, viewModelEmailErrorMessageGet);
        }
        if ((dirtyFlags & 0x60400L) != 0) {
            this.passwordLayout.setErrorEnabled(viewModelPasswordErrorGet);
        }
        if ((dirtyFlags & 0x60008L) != 0) {
            CertificateBindingAdapters.setInputError(this.passwordLayout, viewModelPasswordErrorMessageGet);
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            this.mobileLayout.setErrorEnabled(viewModelMobileErrorGet);
        }
        if ((dirtyFlags & 0x60004L) != 0) {
            CertificateBindingAdapters.setInputError(this.mobileLayout, viewModelMobileErrorMessageGet);
        }
    }
    // Listener Stub Implementations
    public static class PresenterClickListener implements android.view.View.OnClickListener{
        /**
         * Repointed by setValue each time the presenter changes, so one instance serves every
         * presenter.
         */
        private ClickListener value;
        /**
         * Returns null for a null presenter, so the caller removes the click listeners instead of
         * installing one whose onClick would dereference null.
         */
        public PresenterClickListener setValue(ClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged, so the presenter sees whether loginButton or
            // one of the clickable texts was tapped.
            this.value.onClick(arg0);
        }
    }
}
