/*
 * Provides the single navigation action out of the user login screen, to an institutes bottom
 * dialog, as an ActionOnlyNavDirections that carries no arguments.
 */
package com.zenvetor.uthme.ui.login_user_login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zenvetor.uthme.R;

public class LoginUserLoginFragmentDirections {
    private LoginUserLoginFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionLoginUserLoginFragmentToInstitutesBottomDialogFragment() {
        return new ActionOnlyNavDirections(R.id.action_loginUserLoginFragment_to_institutesBottomDialogFragment);
    }
}
