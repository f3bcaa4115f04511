package com.elmevio.floatingview;

/** The floating reward timer of the profile screen: a third FloatingView with its own view. */
public class ProfileFloatingView extends FloatingView {
    private static final ProfileFloatingView INSTANCE = new ProfileFloatingView();

    public static ProfileFloatingView get() {
        return INSTANCE;
    }
}
