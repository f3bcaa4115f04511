package com.dalrevex.sdk.ad.listener;

/** The splash listener under its short name (WelcomeActivity). */
public interface i extends SplashAdListener {
}
