package com.facebook;

/**
 * Stand-in for Facebook's profile of the signed-in user: its name.
 */
public class Profile {
    private static Profile currentProfile;
    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getName() {
        return name;
    }
}
