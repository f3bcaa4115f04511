package com.elmevio.floatingview;

/** The floating reward timer of the profile screen: a third a_2 with its own view. */
public class e extends a_2 {
    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }
}
