/*
 * Declares the data-binding class for the login form. It holds the username and password fields,
 * an institute text view, a login button, a progress bar, a group of login elements and assorted
 * text, image and layout views, together with a LoginViewModel for the layout's expressions to
 * read. The class is abstract, so every instance is a subclass that implements setLoginViewModel.
 * Every inflate and bind entry point ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the fragment_login_user layout, using the default component unless one
 * is passed in.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.zenvetor.uthme.R;
import com.zenvetor.uthme.ui.login.LoginViewModel;

public abstract class FragmentLoginUserBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView contactUsTextView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final MaterialTextView instituteEditText;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final Group loginElementsGroup;

  @NonNull
  public final ProgressBar loginProgressBar;

  @NonNull
  public final TextView offlineTextView;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextView policyTextView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextInputEditText usernameEditText;

  @NonNull
  public final View view;

  /**
   * Starts null; getLoginViewModel reads this field, so it sees a model only if the subclass's
   * setter writes it here.
   */
  @Bindable
  protected LoginViewModel mLoginViewModel;

  protected FragmentLoginUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextView contactUsTextView, Guideline guideline, Guideline guideline2,
      ImageView imageView2, MaterialTextView instituteEditText, MaterialButton loginButton,
      Group loginElementsGroup, ProgressBar loginProgressBar, TextView offlineTextView,
      TextInputEditText passwordEditText, TextView policyTextView, TextView textView2,
      TextInputEditText usernameEditText, View view) {
    // The binding component, root and local field count go to ViewDataBinding first; the view
    // references are only stored after that.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.contactUsTextView = contactUsTextView;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.imageView2 = imageView2;
    this.instituteEditText = instituteEditText;
    this.loginButton = loginButton;
    this.loginElementsGroup = loginElementsGroup;
    this.loginProgressBar = loginProgressBar;
    this.offlineTextView = offlineTextView;
    this.passwordEditText = passwordEditText;
    this.policyTextView = policyTextView;
    this.textView2 = textView2;
    this.usernameEditText = usernameEditText;
    this.view = view;
  }

  public abstract void setLoginViewModel(@Nullable LoginViewModel loginViewModel);

  @Nullable
  public LoginViewModel getLoginViewModel() {
    return mLoginViewModel;
  }

  @NonNull
  public static FragmentLoginUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide component set with DataBindingUtil.setDefaultComponent, which is null if
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view bindings above, attachToRoot goes straight to inflation, so with a parent
    // and true the view is attached during inflation itself.
    return ViewDataBinding.<FragmentLoginUserBinding>inflateInternal(inflater, R.layout.fragment_login_user, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root gets no container layout params and is not attached.
    return ViewDataBinding.<FragmentLoginUserBinding>inflateInternal(inflater, R.layout.fragment_login_user, null, false, component);
  }

  public static FragmentLoginUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginUserBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so that a binding for fragment_login_user is built over view; the
    // view is expected to be the root of that layout.
    return (FragmentLoginUserBinding)bind(component, view, R.layout.fragment_login_user);
  }
}
