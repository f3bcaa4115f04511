/*
 * Wraps one platform account from the init response. The adapter key is built from the account's
 * network and the slot type, and the keys of all its apps are flattened into two lists, main keys
 * and backup keys. The remaining getters read straight from the account.
 */
package com.dalrevex.sdk.entity.platform;

import com.dalrevex.sdk.protoentity.InitResponseOuterClass;

import java.util.ArrayList;
import java.util.List;

/**
 * A platform account in a layer. Its name is the adapter key, "&lt;network&gt;&lt;slot type&gt;"
 * (e.g. kuaishou_instl); its keys are those of all its apps.
 */
public class AdInfo2 {
    private final InitResponseOuterClass.PlatFormAccount account;
    private final String name;
    private final List<AdSourceItem> keys = new ArrayList<>();
    private final List<AdSourceItem> backupKeys = new ArrayList<>();

    public AdInfo2(InitResponseOuterClass.PlatFormAccount account, String slotType) {
        this.account = account;
        // Example: network "gdt" with slot type "_banner" gives the adapter key "gdt_banner".
        this.name = account.getPlatform() + slotType;
        // Keys are appended app by app in the response's order, so getKeyItem's index counts
        // across apps; an account with no apps has two empty lists.
        for (InitResponseOuterClass.PlatformApp app : account.getAppsList()) {
            for (InitResponseOuterClass.AdKey k : app.getKeysList()) keys.add(new AdSourceItem(k));
            for (InitResponseOuterClass.AdKey k : app.getBackupKeysList()) backupKeys.add(new AdSourceItem(k));
        }
    }

    public long getId() {
        return account.getId();
    }

    public String getName() {
        return name;
    }

    public InitResponseOuterClass.PlatFormAccount.Mode getMode() {
        return account.getMode();
    }

    public long getCoolTime() {
        return account.getCoolTime();
    }

    public int getPrice() {
        return account.getPrice();
    }

    public int getRealPrice() {
        return account.getRealPrice();
    }

    public int getFirstLimit() {
        return account.getFirstLimit();
    }

    public int getSecondLimit() {
        return account.getSecondLimit();
    }

    public int getThirdLimit() {
        return account.getThirdLimit();
    }

    public List<AdSourceItem> getKeys() {
        return keys;
    }

    public List<AdSourceItem> getSourceItems() {
        return keys;
    }

    public int getKeyCount() {
        return keys.size();
    }

    /**
     * Throws IndexOutOfBoundsException when i is outside 0 to getKeyCount() - 1.
     */
    public AdSourceItem getKeyItem(int i) {
        return keys.get(i);
    }

    public List<AdSourceItem> getBackupKeys() {
        return backupKeys;
    }

    /**
     * Returns the backup key list itself, the same list as getBackupKeys.
     */
    public List<AdSourceItem> getIntelligentSourceItems() {
        return backupKeys;
    }

    public int getBackupKeyCount() {
        return backupKeys.size();
    }

    public AdSourceItem getBackupKeyItem(int i) {
        return backupKeys.get(i);
    }
}
