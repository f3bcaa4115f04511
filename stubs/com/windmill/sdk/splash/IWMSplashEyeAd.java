// Stands in for WindMill's splash "eye" (shrunk splash) handle; the stand-in splash has none.
package com.windmill.sdk.splash;

public interface IWMSplashEyeAd {
}
