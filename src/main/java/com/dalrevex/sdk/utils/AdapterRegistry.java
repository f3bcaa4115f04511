/*
 * Checks which ad network integrations are on the classpath and registers each one found with an
 * AdapterLoader. Each registration key is a network prefix plus a format suffix, such as
 * "_banner", "_instl", "_tempnative", "_spread", "_rewardvideo", "_fullscreenvideo", "_drawnative"
 * or "_native". Each public method handles one network and runs a fixed series of separate try
 * blocks, one per ad format. A missing class therefore skips only that format's key, and the later
 * formats are still tried. The methods share no state, and every registration goes straight to the
 * loader passed in, so callers invoke only the networks they want.
 */
package com.dalrevex.sdk.utils;

import android.content.Context;

import com.dalrevex.sdk.AdapterLoader;

// Each adapter is registered only when both its own class and the ad network's SDK class can be loaded.
public class AdapterRegistry {
    /**
     * Registers up to five Baidu keys under the "baidu" prefix: banner, instl, tempnative, spread
     * and rewardvideo. Each key depends on one adapter class from this SDK and one Baidu API
     * class.
     */
    public static void registerBaidu(Context context, AdapterLoader loader) {
        // Class.forName throws ClassNotFoundException when a name cannot be loaded, so control
        // jumps to the catch and registerAdapter is skipped. Only that exception is caught, so any
        // other error raised while loading propagates out of this method.
        try {
            // The adapter name is this SDK's package prefix plus a per-format subpackage, giving
            // "com.dalrevex.sdk.banner.AdBaiduBannerAdapter". The network class is a fixed, fully
            // qualified name.
            String seed = "com.dalrevex.sdk.";
            // Class.forName with only a name also initializes the class. The adapter's static
            // initializer therefore runs here even when the network class on the next line turns
            // out to be absent.
            Class<?> adapter = Class.forName(seed + "banner.AdBaiduBannerAdapter");
            Class<?> sdk = Class.forName("com.baidu.mobads.sdk.api.AdView");
            if (null != sdk && null != adapter) {
                // The key is prefix plus suffix, here "baidu_banner". The loader receives the
                // Class object, not an instance.
                loader.registerAdapter("baidu" + "_banner", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "interstitial.AdBaiduInterAdapter");
            Class<?> sdk = Class.forName("com.baidu.mobads.sdk.api.InterstitialAd");
            if (null != sdk && null != adapter) {
                // Interstitial keys use the "_instl" suffix throughout this class, and native
                // template keys use "_tempnative".
                loader.registerAdapter("baidu" + "_instl", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "nativetemp.AdBaiduNativeTempAdapter");
            Class<?> sdk = Class.forName("com.baidu.mobads.sdk.api.BaiduNativeManager");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("baidu" + "_tempnative", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "splash.AdBaiduSplashAdapter");
            Class<?> sdk = Class.forName("com.baidu.mobads.sdk.api.SplashAd");
            if (null != sdk && null != adapter) {
                // Splash keys use the "_spread" suffix in every network method.
                loader.registerAdapter("baidu" + "_spread", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "rewardvideo.AdBaiduRewardVideoAdapter");
            Class<?> sdk = Class.forName("com.baidu.mobads.sdk.api.RewardVideoAd");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("baidu" + "_rewardvideo", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
    }


    /**
     * Registers up to six GDT keys under the "gdt" prefix. These are the five formats Baidu covers
     * plus "gdt_fullscreenvideo".
     */
    public static void registerGdt(Context context, AdapterLoader loader) {
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "banner2.AdGdtBanner2Adapter");
            Class<?> sdk = Class.forName("com.qq.e.ads.banner2.UnifiedBannerView");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("gdt" + "_banner", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "interstitial.AdGdtInterAdapter");
            // The interstitial key checks a class in the interstitial3 package, while the
            // full-screen video key below checks one in interstitial2. The two keys can therefore
            // be present or absent independently.
            Class<?> sdk = Class.forName("com.qq.e.ads.interstitial3.ExpressInterstitialAD");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("gdt" + "_instl", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "nativetemp.AdGdtNativeTempAdapter");
            Class<?> sdk = Class.forName("com.qq.e.ads.nativ.express2.NativeExpressAD2");
            Class<?> sdk1 = Class.forName("com.qq.e.ads.nativ.NativeExpressAD");
            // The native template key needs two network classes. If either NativeExpressAD2 or
            // NativeExpressAD is missing, Class.forName throws before this check and
            // "gdt_tempnative" is not registered.
            if (null != sdk && null != sdk1 && null != adapter) {
                loader.registerAdapter("gdt" + "_tempnative", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "splash.AdGdtSplashAdapter");
            Class<?> sdk = Class.forName("com.qq.e.ads.splash.SplashAD");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("gdt" + "_spread", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "rewardvideo.AdGdtRewardVideoAdapter");
            Class<?> sdk = Class.forName("com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("gdt" + "_rewardvideo", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "fullscreenvideo.AdGdtFullScreenAdapter");
            // Full-screen video is detected through UnifiedInterstitialAD, an interstitial class,
            // rather than a video-specific one.
            Class<?> sdk = Class.forName("com.qq.e.ads.interstitial2.UnifiedInterstitialAD");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("gdt" + "_fullscreenvideo", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
    }


    /**
     * Registers up to six Kuaishou keys under the "kuaishou" prefix: tempnative, rewardvideo,
     * fullscreenvideo, instl, spread and drawnative. No banner key is registered for this network.
     */
    public static void registerKuaishou(Context context, AdapterLoader loader) {
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "nativetemp.KsAdNativeTempAdapter");
            Class<?> sdk = Class.forName("com.kwad.sdk.api.KsFeedAd");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("kuaishou" + "_tempnative", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "rewardvideo.KsAdRewardVideoAdapter");
            Class<?> sdk = Class.forName("com.kwad.sdk.api.KsRewardVideoAd");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("kuaishou" + "_rewardvideo", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "fullscreenvideo.KsAdFullScreenVideoAdapter");
            Class<?> sdk = Class.forName("com.kwad.sdk.api.KsFullScreenVideoAd");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("kuaishou" + "_fullscreenvideo", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "interstitial.KsAdInterAdapter");
            Class<?> sdk = Class.forName("com.kwad.sdk.api.KsInterstitialAd");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("kuaishou" + "_instl", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "splash.KsAdSplashAdapter");
            Class<?> sdk = Class.forName("com.kwad.sdk.api.KsSplashScreenAd");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("kuaishou" + "_spread", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            // Draw native is registered only here and in registerToday.
            Class<?> adapter = Class.forName(seed + "drawnative.KsAdDrawNativeAdapter");
            Class<?> sdk = Class.forName("com.kwad.sdk.api.KsDrawAd");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("kuaishou" + "_drawnative", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
    }


    /**
     * Registers up to eight keys under the "snssdk" prefix rather than a prefix matching the
     * method name, so lookups for this network must use "snssdk_..." keys.
     */
    public static void registerToday(Context context, AdapterLoader loader) {
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "splash.AdTodaySplashAdapter");
            Class<?> sdk = Class.forName("com.bytedance.sdk.openadsdk.TTSplashAd");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("snssdk" + "_spread", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "banner.AdTodayBannerAdapter");
            // Banner, draw native and native template all check the same TTNativeExpressAd class.
            // On the network side those three keys stand or fall together, though each still needs
            // its own adapter class.
            Class<?> sdk = Class.forName("com.bytedance.sdk.openadsdk.TTNativeExpressAd");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("snssdk" + "_banner", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "drawnative.AdTodayDrawNativeAdapter");
            Class<?> sdk = Class.forName("com.bytedance.sdk.openadsdk.TTNativeExpressAd");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("snssdk" + "_drawnative", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            // Only this method registers a plain "_native" key, and it depends on TTFeedAd.
            Class<?> adapter = Class.forName(seed + "natives.AdTodayNativeAdapter");
            Class<?> sdk = Class.forName("com.bytedance.sdk.openadsdk.TTFeedAd");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("snssdk" + "_native", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "rewardvideo.AdTodayRewardVideoAdapter");
            // Reward video depends on TTAdNative rather than a reward-specific class. This key is
            // registered whenever that class and its adapter both load.
            Class<?> sdk = Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("snssdk" + "_rewardvideo", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "interstitial.AdTodayInterAdapter");
            // The interstitial key here depends on TTInteractionAd, not on the express class
            // shared by the banner-style keys.
            Class<?> sdk = Class.forName("com.bytedance.sdk.openadsdk.TTInteractionAd");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("snssdk" + "_instl", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "nativetemp.AdTodayNativeTempAdapter");
            Class<?> sdk = Class.forName("com.bytedance.sdk.openadsdk.TTNativeExpressAd");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("snssdk" + "_tempnative", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "fullscreenvideo.AdTodayFullScreenVideoAdapter");
            // Full-screen video has its own network class, so it does not depend on
            // TTNativeExpressAd.
            Class<?> sdk = Class.forName("com.bytedance.sdk.openadsdk.TTFullScreenVideoAd");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("snssdk" + "_fullscreenvideo", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
    }


    /**
     * Registers up to six Yungao keys under the "yungao" prefix: banner, fullscreenvideo, instl,
     * tempnative, rewardvideo and spread.
     */
    public static void registerYungao(Context context, AdapterLoader loader) {
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "banner.AdYungaoBannerAdapter");
            Class<?> sdk = Class.forName("com.yungao.ad.ads.BannerAD");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("yungao" + "_banner", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "fullscreenvideo.AdYungaoFullScreenVideoAdapter");
            // MediaAD is checked both for full-screen video here and for reward video below. When
            // MediaAD is present, each of those two keys depends only on its own adapter class.
            Class<?> sdk = Class.forName("com.yungao.ad.ads.MediaAD");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("yungao" + "_fullscreenvideo", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "interstitial.AdYungaoInterAdapter");
            Class<?> sdk = Class.forName("com.yungao.ad.ads.InterstitialAD");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("yungao" + "_instl", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "nativetemp.AdYungaoNativeTempAdapter");
            // The native template key depends on Yungao's NativeTempAD class.
            Class<?> sdk = Class.forName("com.yungao.ad.ads.NativeTempAD");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("yungao" + "_tempnative", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "rewardvideo.AdYungaoRewardVideoAdapter");
            Class<?> sdk = Class.forName("com.yungao.ad.ads.MediaAD");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("yungao" + "_rewardvideo", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
        try {
            String seed = "com.dalrevex.sdk.";
            Class<?> adapter = Class.forName(seed + "splash.AdYungaoSplashAdapter");
            // Splash depends on Yungao's SplashAD class, the last check in this method.
            Class<?> sdk = Class.forName("com.yungao.ad.ads.SplashAD");
            if (null != sdk && null != adapter) {
                loader.registerAdapter("yungao" + "_spread", adapter);
            }
        } catch (ClassNotFoundException ignored) {

        }
    }


}
