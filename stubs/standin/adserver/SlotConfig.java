// Stands in for the ad SDK server's slot configuration: the app's slots, layers and network keys from a JSON file.
package standin.adserver;

import com.dalrevex.sdk.protoentity.InitResponseOuterClass;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The config file (slots.json): appId, testGroupId, settings, and slots, each with slotId,
 * slotName, adType (an AdType.Type name) and layers; a layer has id, mode, preloadFlag,
 * preloadMode, parallelMode, rules (type, rule, value) and platforms; a platform has id, platform
 * (network), mode, coolTime, price, realPrice, first/second/thirdLimit (default -1, unset) and
 * apps with appId, keys and backupKeys (key, alias, weight, priority, exposureLimit, cacheTime).
 */
class SlotConfig {
    final String appId;
    final InitResponseOuterClass.InitData data;

    private SlotConfig(String appId, InitResponseOuterClass.InitData data) {
        this.appId = appId;
        this.data = data;
    }

    static SlotConfig read(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        JsonObject root = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        InitResponseOuterClass.InitData.Builder data = InitResponseOuterClass.InitData.newBuilder()
                .setTestGroupId(num(root, "testGroupId", 0)).setConfigMd5(md5(bytes))
                .setSettings(str(root, "settings")).setSettingsVersion(num(root, "settingsVersion", 0));
        for (JsonElement e : arr(root, "slots")) {
            JsonObject s = e.getAsJsonObject();
            InitResponseOuterClass.Slot.Builder slot = InitResponseOuterClass.Slot.newBuilder()
                    .setSlotId(str(s, "slotId")).setSlotName(str(s, "slotName"))
                    .setAdType(InitResponseOuterClass.AdType.Type.valueOf(str(s, "adType")));
            for (JsonElement l : arr(s, "layers")) slot.addLayered(layer(l.getAsJsonObject()));
            data.addSlots(slot);
        }
        return new SlotConfig(str(root, "appId"), data.build());
    }

    private static InitResponseOuterClass.Layered layer(JsonObject l) {
        InitResponseOuterClass.Layered.Builder b = InitResponseOuterClass.Layered.newBuilder()
                .setId(num(l, "id", 0)).setMode((int) num(l, "mode", 0)).setPreloadFlag((int) num(l, "preloadFlag", 0))
                .setPreloadMode((int) num(l, "preloadMode", 0)).setParallelMode((int) num(l, "parallelMode", 0));
        for (JsonElement r : arr(l, "rules")) {
            JsonObject o = r.getAsJsonObject();
            b.addConfigs(InitResponseOuterClass.LayeredConfig.newBuilder()
                    .setType(InitResponseOuterClass.LayeredConfig.Type.valueOf(str(o, "type")))
                    .setRule(InitResponseOuterClass.LayeredConfig.Rule.valueOf(str(o, "rule"))).setValue(str(o, "value")));
        }
        for (JsonElement p : arr(l, "platforms")) {
            JsonObject o = p.getAsJsonObject();
            InitResponseOuterClass.PlatFormAccount.Builder a = InitResponseOuterClass.PlatFormAccount.newBuilder()
                    .setId(num(o, "id", 0)).setPlatform(str(o, "platform"))
                    .setMode(InitResponseOuterClass.PlatFormAccount.Mode.valueOf(o.has("mode") ? str(o, "mode") : "DEFAULT"))
                    .setCoolTime(num(o, "coolTime", 0)).setPrice((int) num(o, "price", 0)).setRealPrice((int) num(o, "realPrice", 0))
                    .setFirstLimit((int) num(o, "firstLimit", -1)).setSecondLimit((int) num(o, "secondLimit", -1))
                    .setThirdLimit((int) num(o, "thirdLimit", -1));
            for (JsonElement app : arr(o, "apps")) {
                JsonObject ao = app.getAsJsonObject();
                InitResponseOuterClass.PlatformApp.Builder pa = InitResponseOuterClass.PlatformApp.newBuilder().setAppId(str(ao, "appId"));
                for (JsonElement k : arr(ao, "keys")) pa.addKeys(key(k.getAsJsonObject()));
                for (JsonElement k : arr(ao, "backupKeys")) pa.addBackupKeys(key(k.getAsJsonObject()));
                a.addApps(pa);
            }
            b.addPlatFormAccount(a);
        }
        return b.build();
    }

    private static InitResponseOuterClass.AdKey key(JsonObject k) {
        return InitResponseOuterClass.AdKey.newBuilder().setKey(str(k, "key")).setAlias(str(k, "alias"))
                .setWeight((int) num(k, "weight", 0)).setPriority((int) num(k, "priority", 0))
                .setExposureLimit((int) num(k, "exposureLimit", -1)).setCacheTime(num(k, "cacheTime", 0)).build();
    }

    private static JsonArray arr(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }

    private static long num(JsonObject o, String name, long def) {
        return o.has(name) ? o.get(name).getAsLong() : def;
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
