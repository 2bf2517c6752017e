/*
 * Answers the ad SDK's data-access checks from one shared flag: setUserAgree sets it, and every
 * override below returns its value at the moment it is asked, so all seven answers always agree.
 */
package com.dordara.mofish.util;

import com.kwad.sdk.api.KsCustomController;

/**
 * Privacy switch handed to the Kuaishou ad SDK: until the user has accepted the privacy
 * agreement, the SDK may not read location, phone state, OAID, MAC address, the installed app
 * list, storage or network state.
 */
public class UserDataObtainController extends KsCustomController {

    private static final UserDataObtainController INSTANCE = new UserDataObtainController();

    /**
     * False until setUserAgree(true) is called, so every data access is refused by default.
     */
    private boolean userAgree;

    private UserDataObtainController() {
    }

    public static UserDataObtainController getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the singleton so the call can be chained; a later call with false makes the later
     * checks refuse again.
     */
    public UserDataObtainController setUserAgree(boolean userAgree) {
        this.userAgree = userAgree;
        return this;
    }

    @Override
    public boolean canReadLocation() {
        return userAgree;
    }

    @Override
    public boolean canUsePhoneState() {
        return userAgree;
    }

    @Override
    public boolean canUseOaid() {
        return userAgree;
    }

    @Override
    public boolean canUseMacAddress() {
        return userAgree;
    }

    @Override
    public boolean canReadInstalledPackages() {
        return userAgree;
    }

    @Override
    public boolean canUseStoragePermission() {
        return userAgree;
    }

    @Override
    public boolean canUseNetworkState() {
        return userAgree;
    }
}
