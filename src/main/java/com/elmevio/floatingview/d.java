package com.elmevio.floatingview;

/** The floating reward timer of the drama episode screen: a second a_2 with its own view. */
public class d extends a_2 {
    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }
}
