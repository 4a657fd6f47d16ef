/*
 * Holds the single navigation action from the eclass login screen to the eclass file system
 * screen, which carries no arguments and is built by a static factory.
 */
package com.zenvetor.uthme.ui.eclass_login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zenvetor.uthme.R;

public class EclassLoginFragmentDirections {
    /**
     * Never instantiated, because the class only exposes static factories.
     */
    private EclassLoginFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionEclassLoginFragment2ToEclassFileSystemFragment() {
        return new ActionOnlyNavDirections(R.id.action_eclassLoginFragment2_to_eclassFileSystemFragment);
    }
}
