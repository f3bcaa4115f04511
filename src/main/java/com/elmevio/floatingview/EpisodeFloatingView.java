package com.elmevio.floatingview;

/** The floating reward timer of the drama episode screen: a second FloatingView with its own view. */
public class EpisodeFloatingView extends FloatingView {
    private static final EpisodeFloatingView INSTANCE = new EpisodeFloatingView();

    public static EpisodeFloatingView get() {
        return INSTANCE;
    }
}
