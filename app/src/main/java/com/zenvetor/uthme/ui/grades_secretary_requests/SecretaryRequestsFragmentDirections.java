/*
 * Lists the navigation actions that leave the secretary requests screen; the one factory method
 * wraps an action id in ActionOnlyNavDirections, which passes no arguments.
 */
package com.zenvetor.uthme.ui.grades_secretary_requests;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zenvetor.uthme.R;

public class SecretaryRequestsFragmentDirections {
    private SecretaryRequestsFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionSecretaryRequestsFragmentToNewSecretaryRequestBottomSheetDialogFragment() {
        return new ActionOnlyNavDirections(R.id.action_secretaryRequestsFragment_to_newSecretaryRequestBottomSheetDialogFragment);
    }
}
