/*
 * Connects a login layout to a LoginViewModel in both directions. Five LiveData properties of the
 * view model are observed, and each change sets one bit in a dirty mask. When the binding
 * framework calls executeBindings, the pending bits are taken and cleared, only the matching
 * LiveData are re-read, and their values are pushed into the text fields, enabled and visibility
 * state, and progress views. Text typed into the username or password field goes the other way
 * through two inverse listeners, which write it back into the matching MutableLiveData.
 * setLoginViewModel and invalidateAll set wide flags, so every property is re-read on the next
 * pass.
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

public class FragmentLoginUserBindingLandImpl extends FragmentLoginUserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 8 to 15 of the bindings array; these views are found only by id,
        // while slots 0 to 7 are located through their binding tags.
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
    /**
     * Layout root taken from slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Runs on each text change once executeBindings has installed the watcher, and copies the
     * password field's text into loginViewModel.password. If the view model or its password
     * LiveData is null, the text is dropped. A successful setValue comes back through slot 3 as
     * flag 0x8, which rebinds the same text into the field.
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

            // A local copy of mLoginViewModel is used so that the null check and the getPassword
            // call see the same object even if setLoginViewModel runs meanwhile.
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
     * Same round trip as the password listener, for loginViewModel.username; a successful write
     * returns through slot 0 as flag 0x1.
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
     * Bit mask of stale inputs, as the flag mapping below lists (0x1 to 0x10 for the five
     * LiveData, 0x20 for the view model, 0x40 for a full refresh). It is read and written only
     * under synchronized(this), and the constructor's invalidateAll replaces the initial -1 with
     * 0x40.
     */
    private long mDirtyFlags = -1l;
    public FragmentLoginUserBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 16-slot array (indices 0 to 15) by walking the view tree, placing tagged views
        // and the ids in sViewsWithIds into their slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentLoginUserBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching the indices 0 to 4 used by
        // updateLiveDataRegistration and onFieldChange.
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
        // Clears the tags that located slots 0 to 7, now that those views are held in fields.
        this.instituteEditText.setTag(null);
        this.loginButton.setTag(null);
        this.loginElementsGroup.setTag(null);
        this.loginProgressBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.offlineTextView.setTag(null);
        this.passwordEditText.setTag(null);
        this.usernameEditText.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        // Starts with flag 0x40, so the first pass reads every property and also installs the two
        // text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing loses nothing, because every mask in
                // executeBindings (0x61, 0x62, 0x64, 0x68, 0x70) contains bit 0x40.
                mDirtyFlags = 0x40l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        // Flag 0x20 is also in every read mask, so the next pass re-reads all five LiveData from
        // the new view model and moves each observer slot to them. With a null view model, every
        // slot is unregistered and the views receive null or false.
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20l;
        }
        // Tells listeners of this binding that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateLiveDataRegistration; an unknown slot
        // returns false and marks nothing.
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
        return false;
    }
    /**
     * fieldId 0 is the only id treated as a change. It ORs in this slot's bit and returns true so
     * that a rebind is scheduled; the next four methods follow the same pattern with bits 0x2,
     * 0x4, 0x8 and 0x10.
     */
    private boolean onChangeLoginViewModelUsername(androidx.lifecycle.MutableLiveData<java.lang.String> LoginViewModelUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelInternetConnected(androidx.lifecycle.LiveData<java.lang.Boolean> LoginViewModelInternetConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelInstitute(androidx.lifecycle.MutableLiveData<com.zenvetor.uthme.vo.Institute> LoginViewModelInstitute, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> LoginViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelUserLoginProcessLiveData(androidx.lifecycle.MutableLiveData<com.zenvetor.uthme.ui.common.ProcessTripleState> LoginViewModelUserLoginProcessLiveData, int fieldId) {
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
        // Flags are copied and cleared together under the lock, so a change arriving during this
        // pass sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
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
        boolean androidXLifecycleLiveDataUnboxLoginViewModelInternetConnectedValue = false;

        // 0x7f covers all seven flags; if none is set, nothing below is read or applied.
        if ((dirtyFlags & 0x7fl) != 0) {



                // read loginViewModel.username
                loginViewModelUsername = null;
                // 0x61 is the username bit (0x1) plus the view model bit (0x20) plus the full bit
                // (0x40). For example, typing a username sets only 0x1, so only this read and the
                // final username setText run, and every other block is skipped.
                if ((dirtyFlags & 0x61l) != 0) {
                    if (loginViewModel != null) {
                        // read loginViewModel.username
                        loginViewModelUsername = loginViewModel.getUsername();
                    }
                    // Points slot 0 at the current LiveData; passing null drops the observer from
                    // an earlier view model.
                    updateLiveDataRegistration(0, loginViewModelUsername);


                    if (loginViewModelUsername != null) {
                        // read loginViewModel.username.getValue()
                        loginViewModelUsernameValue = loginViewModelUsername.getValue();
                    }
                }
                // read loginViewModel.internetConnected
                loginViewModelInternetConnected = null;
                // 0x62 covers internetConnected. safeUnbox turns a missing view model, a missing
                // LiveData or a null value into false.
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
                // 0x64 covers the institute; its value is only read here and shown in
                // instituteEditText.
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
                // 0x68 covers the password.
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
                // 0x70 covers the login process state, which drives the progress views.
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
        // The single Boolean goes to forwardBooleanEnabled for the three input fields and the
        // login button, and to inverseBooleanVisibility for the offline text. For example, with no
        // connection value yet, all five adapters receive false.
        if ((dirtyFlags & 0x62l) != 0) {

            com.zenvetor.uthme.ui.common.UthMeAdapters.forwardBooleanEnabled(this.instituteEditText, androidXLifecycleLiveDataUnboxLoginViewModelInternetConnectedValue);
            com.zenvetor.uthme.ui.common.UthMeAdapters.forwardBooleanEnabled(this.loginButton, androidXLifecycleLiveDataUnboxLoginViewModelInternetConnectedValue);
            com.zenvetor.uthme.ui.common.UthMeAdapters.inverseBooleanVisibility(this.offlineTextView, androidXLifecycleLiveDataUnboxLoginViewModelInternetConnectedValue);
            com.zenvetor.uthme.ui.common.UthMeAdapters.forwardBooleanEnabled(this.passwordEditText, androidXLifecycleLiveDataUnboxLoginViewModelInternetConnectedValue);
            com.zenvetor.uthme.ui.common.UthMeAdapters.forwardBooleanEnabled(this.usernameEditText, androidXLifecycleLiveDataUnboxLoginViewModelInternetConnectedValue);
        }
        if ((dirtyFlags & 0x64l) != 0) {

            com.zenvetor.uthme.ui.common.UthMeAdapters.textFromLiveData(this.instituteEditText, loginViewModelInstituteValue);
        }
        // The same ProcessTripleState value, possibly null, feeds three adapters: one for
        // loginElementsGroup and two for loginProgressBar.
        if ((dirtyFlags & 0x70l) != 0) {

            com.zenvetor.uthme.ui.common.UthMeAdapters.invisibleInProgress(this.loginElementsGroup, loginViewModelUserLoginProcessLiveDataValue);
            com.zenvetor.uthme.ui.common.UthMeAdapters.enabledInProgress(this.loginProgressBar, loginViewModelUserLoginProcessLiveDataValue);
            com.zenvetor.uthme.ui.common.UthMeAdapters.visibleInProgress(this.loginProgressBar, loginViewModelUserLoginProcessLiveDataValue);
        }
        // When the new value came from the inverse listener, it matches the field's text;
        // TextViewBindingAdapter.setText skips an unchanged text, so the round trip does not loop.
        if ((dirtyFlags & 0x68l) != 0) {

            TextViewBindingAdapter.setText(this.passwordEditText, loginViewModelPasswordValue);
        }
        // Only a full refresh installs the watchers, so replacing the view model reuses the
        // listeners already attached.
        if ((dirtyFlags & 0x40l) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordEditTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.usernameEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, usernameEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x61l) != 0) {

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
