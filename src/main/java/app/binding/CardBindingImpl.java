/*
 * Keeps a navigation header view in step with a user object and a click presenter using Android
 * data binding. Setters and observable-field callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose inputs changed. The user's loggedIn flag toggles which of two inner views is
 * visible, its itemSubtitle and userName feed the two text views, and the presenter becomes the
 * container's click listener. The three observable fields are registered during binding, so
 * replacing the user moves the listeners to the new object's fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solletor.gujarat.R;

public class CardBindingImpl extends NavHeaderBinding  {

    /**
     * No included layouts, so mapBindings has nothing to bind separately.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expressions, placed at slots 5 and 6 of the bindings
     * array so the base class receives them as plain view references.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageview_profile, 5);
        sViewsWithIds.put(R.id.textview_header_welcome, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    // listeners
    private OnClickListenerImpl mPresenterOnClickAndroidViewViewOnClickListener;

    /**
     * Starts with all bits set, and invalidateAll in the constructor then sets 0x20; either way
     * the first executeBindings runs every block.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the view tree once into an array of 7 slots: bound views at 0 to 4 and the
     * two id-only views at 5 and 6.
     */
    public CardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding can listen to, matching local
        // field ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Bound views carry tags that mapBindings uses to find them; clearing the tags afterwards
        // returns the views to normal use.
        this.container.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.emailText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is contained in every mask executeBindings tests (0x29, 0x2a, 0x2c, 0x30),
                // so it forces a full rebind.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change that has not yet been applied to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids match the ones the setters pass to notifyPropertyChanged, 12 for the user
        // and 6 for the presenter; unknown ids return false so the caller knows the variable is
        // not part of this layout.
        if (12 == variableId) {
            setUser((app.user.UserInfo) variable);
        }
        else if (6 == variableId) {
            setPresenter((app.listener.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable app.listener.ClickListener Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x10 appears only in the 0x30 mask, so a new presenter rebinds the click
            // listener and nothing else.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable app.user.UserInfo User) {
        this.user = User;
        synchronized(this) {
            // Bit 0x8 is part of masks 0x29, 0x2a and 0x2c, so a new user refreshes visibility and
            // both texts.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reached through the registrations made in executeBindings; each local id marks its own
        // bit, and returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVisibilityFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemSubtitle((app.common.ObservableTrimmedString) object, fieldId);
            case 2 :
                return onChangeItemTitle((app.common.ObservableTrimmedString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibilityFlag(androidx.databinding.ObservableBoolean VisibilityFlag, int fieldId) {
        // Only a whole-object change, fieldId 0, marks the binding dirty; other property ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSubtitle(app.common.ObservableTrimmedString ItemSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTitle(app.common.ObservableTrimmedString ItemTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared together under the lock, so a change that arrives while
        // views are updating sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.user.UserInfo user = this.user;
        java.lang.String userItemSubtitleGet = null;
        app.listener.ClickListener presenter = this.presenter;
        java.lang.String userItemTitleGet = null;
        androidx.databinding.ObservableBoolean userVisibilityFlag = null;
        int userVisibilityFlagMboundView1AndroidViewViewGONEViewVISIBLE = 0;
        boolean userVisibilityFlagGet = false;
        app.common.ObservableTrimmedString userItemSubtitle = null;
        int userVisibilityFlagMboundView2AndroidViewViewVISIBLEViewGONE = 0;
        app.common.ObservableTrimmedString userItemTitle = null;
        OnClickListenerImpl presenterOnClickAndroidViewViewOnClickListener = null;

        // 0x2f is the union of the three user masks below, so no user field is read unless one of
        // them applies.
        if ((dirtyFlags & 0x2fL) != 0) {

        // Runs when loggedIn, the user or a full invalidation changed (0x29). A null user or null
        // field leaves loggedIn false, giving mboundView1 VISIBLE and mboundView2 GONE; true swaps
        // them.
        if ((dirtyFlags & 0x29L) != 0) {

                if (user != null) {
                    // read user.loggedIn
                    userVisibilityFlag = user.loggedIn;
                }
                // Called even with null, which drops the listener on the previous user's field;
                // without it, the old user's changes would still mark this binding dirty.
                updateRegistration(0, userVisibilityFlag);


                if (userVisibilityFlag != null) {
                    // read user.loggedIn.get()
                    userVisibilityFlagGet = userVisibilityFlag.get();
                }
                if((dirtyFlags & 0x29L) != 0) {
                    if(userVisibilityFlagGet) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }


                // read user.loggedIn.get() ? View.GONE : View.VISIBLE
                userVisibilityFlagMboundView1AndroidViewViewGONEViewVISIBLE = ((userVisibilityFlagGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read user.loggedIn.get() ? View.VISIBLE : View.GONE
                userVisibilityFlagMboundView2AndroidViewViewVISIBLEViewGONE = ((userVisibilityFlagGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x2aL) != 0) {


                if (user != null) {
                    // read user.itemSubtitle
                    userItemSubtitle = user.itemSubtitle;
                }
                updateRegistration(1, userItemSubtitle);


                if (userItemSubtitle != null) {
                    // read user.itemSubtitle.get()
                    userItemSubtitleGet = userItemSubtitle.get();
                }
        }
        // userItemTitle is taken from user.userName; with a null user or field, the name text view
        // gets null text, as the email view does for itemSubtitle.
        if ((dirtyFlags & 0x2cL) != 0) {


                if (user != null) {
                    // read user.userName
                    userItemTitle = user.userName;
                }
                updateRegistration(2, userItemTitle);


                if (userItemTitle != null) {
                    // read user.userName.get()
                    userItemTitleGet = userItemTitle.get();
                }
        }
        }
        // The listener object is created once and reused, with setHandler swapping its target;
        // with a null presenter the container's listener is set to null.
        if ((dirtyFlags & 0x30L) != 0) {

            if (presenter != null) {
                // read presenter::onClick
                presenterOnClickAndroidViewViewOnClickListener = (((mPresenterOnClickAndroidViewViewOnClickListener == null) ? (mPresenterOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickAndroidViewViewOnClickListener).setHandler(presenter));
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.container.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.mboundView1.setVisibility(userVisibilityFlagMboundView1AndroidViewViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(userVisibilityFlagMboundView2AndroidViewViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, userItemSubtitleGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userItemTitleGet);
        }
    }
    /**
     * Forwards view clicks to the current ClickListener; setHandler returns null for a null
     * handler, so the view ends up with no listener rather than one that would call a null target.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private app.listener.ClickListener value;
        public OnClickListenerImpl setHandler(app.listener.ClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): user.loggedIn
        flag 1 (0x2L): user.itemSubtitle
        flag 2 (0x4L): user.userName
        flag 3 (0x8L): user
        flag 4 (0x10L): presenter
        flag 5 (0x20L): null
        flag 6 (0x40L): user.loggedIn.get() is false
        flag 7 (0x80L): user.loggedIn.get() is true
        flag 8 (0x100L): user.loggedIn.get() is false
        flag 9 (0x200L): user.loggedIn.get() is true
    flag mapping end*/
}
