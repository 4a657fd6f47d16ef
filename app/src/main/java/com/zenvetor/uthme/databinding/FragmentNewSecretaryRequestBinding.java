/*
 * Holds typed references to the views of the secretary request layout: a FrameLayout root with two
 * spinners, two edit texts and a send button. inflate builds the layout and may attach it to a
 * parent, then hands the root to bind. bind looks up each required id in turn and builds the
 * holder only when all five views are present.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.zenvetor.uthme.R;

public final class FragmentNewSecretaryRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Spinner requestCopiesSpinner;

  @NonNull
  public final EditText requestNotesEdittext;

  @NonNull
  public final EditText requestOtherEdittext;

  @NonNull
  public final MaterialButton requestSendButton;

  @NonNull
  public final Spinner requestTypeSpinner;

  private FragmentNewSecretaryRequestBinding(@NonNull FrameLayout rootView,
      @NonNull Spinner requestCopiesSpinner, @NonNull EditText requestNotesEdittext,
      @NonNull EditText requestOtherEdittext, @NonNull MaterialButton requestSendButton,
      @NonNull Spinner requestTypeSpinner) {
    this.rootView = rootView;
    this.requestCopiesSpinner = requestCopiesSpinner;
    this.requestNotesEdittext = requestNotesEdittext;
    this.requestOtherEdittext = requestOtherEdittext;
    this.requestSendButton = requestSendButton;
    this.requestTypeSpinner = requestTypeSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSecretaryRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewSecretaryRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted; the parent still supplies
    // layout params, and the root is added by hand afterwards. A true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_new_secretary_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSecretaryRequestBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's resource id.
    missingId: {
      id = R.id.request_copies_spinner;
      Spinner requestCopiesSpinner = rootView.findViewById(id);
      if (requestCopiesSpinner == null) {
        break missingId;
      }

      id = R.id.request_notes_edittext;
      EditText requestNotesEdittext = rootView.findViewById(id);
      if (requestNotesEdittext == null) {
        break missingId;
      }

      id = R.id.request_other_edittext;
      EditText requestOtherEdittext = rootView.findViewById(id);
      if (requestOtherEdittext == null) {
        break missingId;
      }

      id = R.id.request_send_button;
      MaterialButton requestSendButton = rootView.findViewById(id);
      if (requestSendButton == null) {
        break missingId;
      }

      id = R.id.request_type_spinner;
      Spinner requestTypeSpinner = rootView.findViewById(id);
      if (requestTypeSpinner == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FragmentNewSecretaryRequestBinding((FrameLayout) rootView, requestCopiesSpinner,
          requestNotesEdittext, requestOtherEdittext, requestSendButton, requestTypeSpinner);
    }
    // Turns the numeric id into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
