/*
 * Binds the portrait fragment_login_user layout to a LoginViewModel in both directions. Five
 * LiveData fields of the model are observed under local field ids 0 to 4, and each change sets one
 * bit in mDirtyFlags. executeBindings takes and clears those bits, rereads only the values whose
 * bits are set, and updates only the views that depend on them. In the other direction, text typed
 * into the username and password fields is written back to the model by two inverse listeners,
 * through text watchers that are installed once on the first pass. mDirtyFlags is the shared
 * state, and every read and write of it happens under synchronized(this).
 */
package com.zenvetor.uthme.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvetor.uthme.R;
import com.zenvetor.uthme.ui.login.LoginViewModel;

/**
 * Binds the portrait login layout to a LoginViewModel, like FragmentLoginUserBindingLandImpl does
 * for the landscape one.
 */
public class FragmentLoginUserBindingImpl extends FragmentLoginUserBinding  {

    /**
     * Nothing is included, so no included-layout table is needed.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The views registered here take part in no expression, so they only get slots 8 to 15 of
        // the bindings array. The constructor's casts show that the root and the expression views
        // use slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.guideline2, 9);
        sViewsWithIds.put(R.id.view, 10);
        sViewsWithIds.put(R.id.cardView, 11);
        sViewsWithIds.put(R.id.imageView2, 12);
        sViewsWithIds.put(R.id.textView2, 13);
        sViewsWithIds.put(R.id.contactUsTextView, 14);
        sViewsWithIds.put(R.id.policyTextView, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Copies the password field's current text into the model's password LiveData, and does
     * nothing if the model or that LiveData is null. The write sets flag 0x8 through the observer,
     * so the next pass calls setText on the field with the value it already shows.
     */
    private androidx.databinding.InverseBindingListener passwordEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of LoginViewModel.password.getValue()
            //         is LoginViewModel.password.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordEditText);
            // loginViewModel != null
            boolean loginViewModelJavaLangObjectNull = false;
            // loginViewModel
            LoginViewModel loginViewModel = mLoginViewModel;
            // loginViewModel.password != null
            boolean loginViewModelPasswordJavaLangObjectNull = false;
            // loginViewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> loginViewModelPassword = null;

            loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
            if (loginViewModelJavaLangObjectNull) {
                // loginViewModel.password
                loginViewModelPassword = loginViewModel.getPassword();

                loginViewModelPasswordJavaLangObjectNull = (loginViewModelPassword) != (null);
                if (loginViewModelPasswordJavaLangObjectNull) {




                    loginViewModelPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the password listener, for the username field. The write sets flag 0x1, so the next
     * pass sets the username text again.
     */
    private androidx.databinding.InverseBindingListener usernameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of LoginViewModel.username.getValue()
            //         is LoginViewModel.username.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(usernameEditText);
            // loginViewModel != null
            boolean loginViewModelJavaLangObjectNull = false;
            // loginViewModel
            LoginViewModel loginViewModel = mLoginViewModel;
            // loginViewModel.username != null
            boolean loginViewModelUsernameJavaLangObjectNull = false;
            // loginViewModel.username
            androidx.lifecycle.MutableLiveData<java.lang.String> loginViewModelUsername = null;

            loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
            if (loginViewModelJavaLangObjectNull) {
                // loginViewModel.username
                loginViewModelUsername = loginViewModel.getUsername();

                loginViewModelUsernameJavaLangObjectNull = (loginViewModelUsername) != (null);
                if (loginViewModelUsernameJavaLangObjectNull) {




                    loginViewModelUsername.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starting with every bit set marks all the work as pending before the constructor runs.
     * invalidateAll then replaces this value with 0x40.
     */
    private long mDirtyFlags = -1l;
    /**
     * mapBindings fills 16 slots, 0 to 15, which is one more than the highest index used in
     * sViewsWithIds.
     */
    public FragmentLoginUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentLoginUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed LiveData fields, which matches local field ids 0 to 4 in
        // onFieldChange and in updateLiveDataRegistration.
        super(bindingComponent, root, 5
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.view.View) bindings[10]
            );
        // The tags were needed only to locate these views while the bindings array was filled, so
        // they are cleared. setRootTag then ties the root to this binding.
        this.instituteEditText.setTag(null);
        this.loginButton.setTag(null);
        this.loginElementsGroup.setTag(null);
        this.loginProgressBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.offlineTextView.setTag(null);
        this.passwordEditText.setTag(null);
        this.usernameEditText.setTag(null);
        setRootTag(root);
        // This schedules the first full bind, so the views show the model's values and the text
        // watchers get installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so only bit 0x40 is left. 0x40 is part of every mask
                // in executeBindings, so the first pass rereads every value, and it is also the
                // only bit that installs the text watchers.
                mDirtyFlags = 0x40l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a model change that has not yet been bound, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 1 is accepted. Any other id returns false and leaves the binding unchanged.
        boolean variableSet = true;
        // 1: loginViewModel
        if (1 == variableId) {
            setLoginViewModel((com.zenvetor.uthme.ui.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginViewModel(@Nullable com.zenvetor.uthme.ui.login.LoginViewModel LoginViewModel) {
        // The field is written before the bit is set. executeBindings copies it into a local, so a
        // pass that is already running keeps working with one model.
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // 0x20 is part of all five field masks, so a new model makes the next pass reread all
            // five LiveData and move each observer registration to the new model's instances. The
            // 0x40 block is not matched, so the watchers are not installed again.
            mDirtyFlags |= 0x20l;
        }
        notifyPropertyChanged(1);
        // The rebind is only requested here, and the views change once executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration in executeBindings. Each
        // handler sets the matching bit and returns true, and a true result is what gets a rebind
        // scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginViewModelUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoginViewModelInternetConnected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeLoginViewModelInstitute((androidx.lifecycle.MutableLiveData<com.zenvetor.uthme.vo.Institute>) object, fieldId);
            case 3 :
                return onChangeLoginViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeLoginViewModelUserLoginProcessLiveData((androidx.lifecycle.MutableLiveData<com.zenvetor.uthme.ui.common.ProcessTripleState>) object, fieldId);
        }
        // An unknown local field id changes nothing.
        return false;
    }
    private boolean onChangeLoginViewModelUsername(androidx.lifecycle.MutableLiveData<java.lang.String> LoginViewModelUsername, int fieldId) {
        // Only field id 0 marks the binding dirty, and any other id returns false. Bit 0x1 matches
        // only mask 0x61, so only the username text is set again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelInternetConnected(androidx.lifecycle.LiveData<java.lang.Boolean> LoginViewModelInternetConnected, int fieldId) {
        // Bit 0x2 matches only mask 0x62, so the fields and button are re-enabled or disabled and
        // the offline notice is updated.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelInstitute(androidx.lifecycle.MutableLiveData<com.zenvetor.uthme.vo.Institute> LoginViewModelInstitute, int fieldId) {
        // Bit 0x4 matches only mask 0x64, so only the institute text is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> LoginViewModelPassword, int fieldId) {
        // Bit 0x8 matches only mask 0x68, so only the password text is set again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelUserLoginProcessLiveData(androidx.lifecycle.MutableLiveData<com.zenvetor.uthme.ui.common.ProcessTripleState> LoginViewModelUserLoginProcessLiveData, int fieldId) {
        // Bit 0x10 matches only mask 0x70, so only the login group and the progress bar are
        // updated.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while this
            // pass runs sets a fresh bit for the next pass instead of being wiped out by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> loginViewModelUsername = null;
        androidx.lifecycle.MutableLiveData<com.zenvetor.uthme.vo.Institute> loginViewModelInstitute = null;
        com.zenvetor.uthme.ui.common.ProcessTripleState loginViewModelUserLoginProcessLiveDataValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> loginViewModelPassword = null;
        java.lang.String loginViewModelPasswordValue = null;
        java.lang.String loginViewModelUsernameValue = null;
        // localize variables for thread safety
        com.zenvetor.uthme.ui.login.LoginViewModel loginViewModel = mLoginViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> loginViewModelInternetConnected = null;
        androidx.lifecycle.MutableLiveData<com.zenvetor.uthme.ui.common.ProcessTripleState> loginViewModelUserLoginProcessLiveData = null;
        com.zenvetor.uthme.vo.Institute loginViewModelInstituteValue = null;
        // safeUnbox turns null into false. So with no model, no LiveData or no value yet, the
        // connection adapters receive false.
        boolean androidXLifecycleLiveDataUnboxLoginViewModelInternetConnectedValue = false;

        // 0x7f covers bits 0 to 6, so any pending bit enters the read phase.
        if ((dirtyFlags & 0x7fl) != 0) {



                // read loginViewModel.username
                loginViewModelUsername = null;
                // Each field mask combines the field's own bit, the model bit 0x20 and the
                // full-invalidate bit 0x40. For username, 0x1 | 0x20 | 0x40 gives 0x61.
                if ((dirtyFlags & 0x61l) != 0) {
                    if (loginViewModel != null) {
                        // read loginViewModel.username
                        loginViewModelUsername = loginViewModel.getUsername();
                    }
                    // Registering a null LiveData, as happens when the model is null, leaves slot
                    // 0 without an observed LiveData. Registering a different LiveData moves the
                    // observer to it.
                    updateLiveDataRegistration(0, loginViewModelUsername);


                    if (loginViewModelUsername != null) {
                        // read loginViewModel.username.getValue()
                        loginViewModelUsernameValue = loginViewModelUsername.getValue();
                    }
                }
                // read loginViewModel.internetConnected
                loginViewModelInternetConnected = null;
                // The mask is 0x2 | 0x20 | 0x40 = 0x62.
                if ((dirtyFlags & 0x62l) != 0) {
                    if (loginViewModel != null) {
                        // read loginViewModel.internetConnected
                        loginViewModelInternetConnected = loginViewModel.getInternetConnected();
                    }
                    updateLiveDataRegistration(1, loginViewModelInternetConnected);


                    // read androidx.lifecycle.LiveData.getValue()
                    androidXLifecycleLiveDataUnboxLoginViewModelInternetConnectedValue = androidx.databinding.ViewDataBinding.safeUnbox((loginViewModelInternetConnected != null) ? (loginViewModelInternetConnected.getValue()) : (null));
                }
                // read loginViewModel.institute
                loginViewModelInstitute = null;
                // The mask is 0x4 | 0x20 | 0x40 = 0x64. The institute value stays null when the
                // model or its LiveData is missing.
                if ((dirtyFlags & 0x64l) != 0) {
                    if (loginViewModel != null) {
                        // read loginViewModel.institute
                        loginViewModelInstitute = loginViewModel.getInstitute();
                    }
                    updateLiveDataRegistration(2, loginViewModelInstitute);


                    if (loginViewModelInstitute != null) {
                        // read loginViewModel.institute.getValue()
                        loginViewModelInstituteValue = loginViewModelInstitute.getValue();
                    }
                }
                // read loginViewModel.password
                loginViewModelPassword = null;
                // The mask is 0x8 | 0x20 | 0x40 = 0x68.
                if ((dirtyFlags & 0x68l) != 0) {
                    if (loginViewModel != null) {
                        // read loginViewModel.password
                        loginViewModelPassword = loginViewModel.getPassword();
                    }
                    updateLiveDataRegistration(3, loginViewModelPassword);


                    if (loginViewModelPassword != null) {
                        // read loginViewModel.password.getValue()
                        loginViewModelPasswordValue = loginViewModelPassword.getValue();
                    }
                }
                // read loginViewModel.userLoginProcessLiveData
                loginViewModelUserLoginProcessLiveData = null;
                // The mask is 0x10 | 0x20 | 0x40 = 0x70.
                if ((dirtyFlags & 0x70l) != 0) {
                    if (loginViewModel != null) {
                        // read loginViewModel.userLoginProcessLiveData
                        loginViewModelUserLoginProcessLiveData = loginViewModel.getUserLoginProcessLiveData();
                    }
                    updateLiveDataRegistration(4, loginViewModelUserLoginProcessLiveData);


                    if (loginViewModelUserLoginProcessLiveData != null) {
                        // read loginViewModel.userLoginProcessLiveData.getValue()
                        loginViewModelUserLoginProcessLiveDataValue = loginViewModelUserLoginProcessLiveData.getValue();
                    }
                }
        }
        // Each apply block tests the same mask as its read block, so a view is only written in a
        // pass where its value was reread.
        if ((dirtyFlags & 0x62l) != 0) {

            // One connection value drives the enabled state of the institute field, the login
            // button and both credential fields, and it also drives the offline notice through the
            // inverse visibility adapter.
            com.zenvetor.uthme.ui.common.UthMeAdapters.forwardBooleanEnabled(this.instituteEditText, androidXLifecycleLiveDataUnboxLoginViewModelInternetConnectedValue);
            com.zenvetor.uthme.ui.common.UthMeAdapters.forwardBooleanEnabled(this.loginButton, androidXLifecycleLiveDataUnboxLoginViewModelInternetConnectedValue);
            com.zenvetor.uthme.ui.common.UthMeAdapters.inverseBooleanVisibility(this.offlineTextView, androidXLifecycleLiveDataUnboxLoginViewModelInternetConnectedValue);
            com.zenvetor.uthme.ui.common.UthMeAdapters.forwardBooleanEnabled(this.passwordEditText, androidXLifecycleLiveDataUnboxLoginViewModelInternetConnectedValue);
            com.zenvetor.uthme.ui.common.UthMeAdapters.forwardBooleanEnabled(this.usernameEditText, androidXLifecycleLiveDataUnboxLoginViewModelInternetConnectedValue);
        }
        if ((dirtyFlags & 0x64l) != 0) {

            // A null institute value is passed straight to the adapter.
            com.zenvetor.uthme.ui.common.UthMeAdapters.textFromLiveData(this.instituteEditText, loginViewModelInstituteValue);
        }
        if ((dirtyFlags & 0x70l) != 0) {

            // The same process state sets the visibility of the login elements and both the
            // enabled state and the visibility of the progress bar.
            com.zenvetor.uthme.ui.common.UthMeAdapters.invisibleInProgress(this.loginElementsGroup, loginViewModelUserLoginProcessLiveDataValue);
            com.zenvetor.uthme.ui.common.UthMeAdapters.enabledInProgress(this.loginProgressBar, loginViewModelUserLoginProcessLiveDataValue);
            com.zenvetor.uthme.ui.common.UthMeAdapters.visibleInProgress(this.loginProgressBar, loginViewModelUserLoginProcessLiveDataValue);
        }
        if ((dirtyFlags & 0x68l) != 0) {

            TextViewBindingAdapter.setText(this.passwordEditText, loginViewModelPasswordValue);
        }
        // Only bit 0x40 installs the watchers, so they are added once after invalidateAll and not
        // on each model change. Their listeners read mLoginViewModel when text changes, so they
        // write to whatever model is current.
        if ((dirtyFlags & 0x40l) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordEditTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.usernameEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, usernameEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x61l) != 0) {

            // Username text is refreshed last, after the watchers, on any pass that matches mask
            // 0x61.
            TextViewBindingAdapter.setText(this.usernameEditText, loginViewModelUsernameValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): loginViewModel.username
        flag 1 (0x2L): loginViewModel.internetConnected
        flag 2 (0x4L): loginViewModel.institute
        flag 3 (0x8L): loginViewModel.password
        flag 4 (0x10L): loginViewModel.userLoginProcessLiveData
        flag 5 (0x20L): loginViewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
