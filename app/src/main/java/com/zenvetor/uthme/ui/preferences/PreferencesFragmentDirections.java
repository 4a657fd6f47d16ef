/*
 * Holds the single navigation action from the app preferences screen to the background
 * notifications screen, returned as ActionOnlyNavDirections with no arguments.
 */
package com.zenvetor.uthme.ui.preferences;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zenvetor.uthme.R;

public class PreferencesFragmentDirections {
    private PreferencesFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionAppPreferenceFragmentToBackgroundNotificationsFragment() {
        return new ActionOnlyNavDirections(R.id.action_appPreferenceFragment_to_backgroundNotificationsFragment);
    }
}
