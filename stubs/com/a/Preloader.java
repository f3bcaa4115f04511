// Stands in for the video preloader (com.a.Preloader): takes the URLs queued for preloading; nothing is fetched ahead.
package com.a;

public class Preloader {
    private static final Preloader INSTANCE = new Preloader();

    public static Preloader getInstance() {
        return INSTANCE;
    }

    public void addTask(String url) {
    }
}
