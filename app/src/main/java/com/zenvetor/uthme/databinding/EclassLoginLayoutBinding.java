/*
 * Gives typed access to eclass_login_layout: the username and password fields, the group that
 * holds the login elements, the login button, the connection state image, a text view, and an
 * included view_progress layout. bind finds each view by id in a fixed order and throws with the
 * resource name of the first one absent. The included layout is found through its include id and
 * then wrapped in its own ViewProgressBinding, so its inner views are checked by that class when
 * this binding is created. Both inflate overloads end in bind.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.zenvetor.uthme.R;

/**
 * View binding for eclass_login_layout: the credential fields and their group, the login button,
 * the state text and image, and the included view_progress layout.
 */
public final class EclassLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final Group loginElementsGroup;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final ImageView stateConnectImageView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final EditText usernameEditText;

  /**
   * This holds a nested binding rather than a view, and callers reach the progress views through
   * it.
   */
  @NonNull
  public final ViewProgressBinding viewProgress;

  private EclassLoginLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton loginButton, @NonNull Group loginElementsGroup,
      @NonNull EditText passwordEditText, @NonNull ImageView stateConnectImageView,
      @NonNull TextView textView3, @NonNull EditText usernameEditText,
      @NonNull ViewProgressBinding viewProgress) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.loginElementsGroup = loginElementsGroup;
    this.passwordEditText = passwordEditText;
    this.stateConnectImageView = stateConnectImageView;
    this.textView3 = textView3;
    this.usernameEditText = usernameEditText;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EclassLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EclassLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind works on the layout's own root. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.eclass_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EclassLoginLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its id. A break then leaves id on the view that was not found,
    // and the code after the block reports it.
    missingId: {
      id = R.id.loginButton;
      MaterialButton loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginElementsGroup;
      Group loginElementsGroup = rootView.findViewById(id);
      if (loginElementsGroup == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.stateConnectImageView;
      ImageView stateConnectImageView = rootView.findViewById(id);
      if (stateConnectImageView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.usernameEditText;
      EditText usernameEditText = rootView.findViewById(id);
      if (usernameEditText == null) {
        break missingId;
      }

      // The include keeps the id given on its include tag, so finding it here gives the included
      // layout's root.
      id = R.id.view_progress;
      View viewProgress = rootView.findViewById(id);
      if (viewProgress == null) {
        break missingId;
      }
      // ViewProgressBinding.bind validates the included layout's own views, so a view missing
      // inside it fails here too, with an exception raised by that class.
      ViewProgressBinding binding_viewProgress = ViewProgressBinding.bind(viewProgress);

      // The cast requires the layout root to be a ConstraintLayout.
      return new EclassLoginLayoutBinding((ConstraintLayout) rootView, loginButton,
          loginElementsGroup, passwordEditText, stateConnectImageView, textView3, usernameEditText,
          binding_viewProgress);
    }
    // Only the first missing id is reported, because the block stops at the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
