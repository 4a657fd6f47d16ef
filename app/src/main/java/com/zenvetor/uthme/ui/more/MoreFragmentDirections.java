/*
 * Supplies the navigation actions that leave the More screen. Each static method wraps one action
 * id in ActionOnlyNavDirections, so none of them passes arguments. The private constructor leaves
 * the static methods as the only way to use the class.
 */
package com.zenvetor.uthme.ui.more;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zenvetor.uthme.R;

public class MoreFragmentDirections {
    private MoreFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionMoreFragmentToAboutFragment() {
        return new ActionOnlyNavDirections(R.id.action_moreFragment_to_aboutFragment);
    }

    @NonNull
    public static NavDirections actionMoreFragmentToAppPreferenceFragment() {
        return new ActionOnlyNavDirections(R.id.action_moreFragment_to_appPreferenceFragment);
    }

    @NonNull
    public static NavDirections actionMoreFragmentToEclassLoginFragment2() {
        return new ActionOnlyNavDirections(R.id.action_moreFragment_to_eclassLoginFragment2);
    }

    @NonNull
    public static NavDirections actionMoreFragmentToEclassFileSystemFragment() {
        return new ActionOnlyNavDirections(R.id.action_moreFragment_to_eclassFileSystemFragment);
    }
}
