/*
 * Lazily created singleton that answers the kwad SDK's permission queries from one consent flag.
 * Each of the seven overrides returns userAgree, so everything is denied until consent is set and
 * allowed once it is. The setters return the instance for chaining.
 */
package com.ly.taokandian.ad;

import com.kwad.sdk.api.KsCustomController;

public class UserDataObtainController extends KsCustomController {

    /**
     * Starts false, so every capability query is denied until setUserAgree(true) is called.
     */
    private boolean userAgree;
    private String oaid;

    /**
     * Private, so the only instance is the one created in Holder.
     */
    private UserDataObtainController() {

    }
    //Holder 是一个静态内部类，用于保存 UserDataObtainController 的单例对象
    private static class Holder {
        /**
         * Created when Holder is first touched; JVM class initialization makes this lazy and runs
         * it once.
         */
        private final static UserDataObtainController sInstance = new UserDataObtainController();
    }


    //返回一个 UserDataObtainController 的单例
    public static UserDataObtainController getInstance() {
        return Holder.sInstance;
    }

    public UserDataObtainController setUserAgree(boolean userAgree) {
        this.userAgree = userAgree;
        return this;
    }


    //设置用户的OAID并返回一个 KsCustomController 的单例
    public KsCustomController setOaid(String oaid) {
        // Returns the supertype, so in a chain this call must come after setUserAgree, e.g.
        // getInstance().setUserAgree(true).setOaid(id).
        this.oaid = oaid;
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

    /**
     * 是否允许sdk主动使用oaid
     * 若该方法返回true， sdk内部会主动读取oaid信息； 若返回false，不会读取。
     */
    @Override
    public boolean canUseOaid() {
        return userAgree;
    }

    /**
     * 是否允许sdk主动使用mac地址
     * 若该方法返回true， sdk内部会主动读取mac地址； 若返回false，不会读取mac地址。
     */
    @Override
    public boolean canUseMacAddress() {
        return userAgree;
    }


    /**
     * 是否允许 SDK 主动获取设备上的应用列表信息
     */
    @Override
    public boolean canReadInstalledPackages() {
        return userAgree;
    }

    /**
     * 是否允许 SDK 使用存储权限
     */
    @Override
    public boolean canUseStoragePermission() {
        return userAgree;
    }

    @Override
    public boolean canUseNetworkState() {
        return userAgree;
    }


}
