/*
 * Collects report fields in a map keyed by protobuf field number, then writes them by hand as
 * protobuf wire data. Each setter stores its value under a fixed number and returns the concrete
 * builder through the self-typed parameter, so calls can be chained. serialize walks the numbers
 * in ascending order and picks the encoding from each value's Java type.
 */
package com.dalrevex.sdk.protoentity;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Fields shared by the report requests (ReportModel), written as protobuf in field-number order.
 * Numbers: 1-35 device, slot and key fields; 40-50 the ad's own fields.
 */
public abstract class ReportRequestBuilder<B extends ReportRequestBuilder<B>> {
    /**
     * The TreeMap keeps entries sorted by field number, which fixes the output order. Setting the
     * same field twice keeps only the last value.
     */
    private final Map<Integer, Object> fields = new TreeMap<>();

    @SuppressWarnings("unchecked")
    private B put(int number, Object value) {
        fields.put(number, value);
        // The unchecked cast holds because every subclass passes itself as B.
        return (B) this;
    }

    public B setSign(String v) {
        return put(1, v);
    }

    public B setTimestamp(long v) {
        return put(2, v);
    }

    public B setKey(String v) {
        return put(3, v);
    }

    public B setAndroidId(String v) {
        return put(4, v);
    }

    public B setPackageName(String v) {
        return put(5, v);
    }

    public B setMacAddress(String v) {
        return put(6, v);
    }

    public B setOsVersion(String v) {
        return put(7, v);
    }

    public B setPlatform(Platform2 v) {
        return put(8, v);
    }

    public B setOaid(String v) {
        return put(9, v);
    }

    public B setModel(String v) {
        return put(10, v);
    }

    public B setBrand(String v) {
        return put(11, v);
    }

    public B setScreenWidth(int v) {
        return put(12, v);
    }

    public B setScreenHeight(int v) {
        return put(13, v);
    }

    public B setNetworkType(String v) {
        return put(14, v);
    }

    public B setOperator(String v) {
        return put(15, v);
    }

    public B setLanguage(String v) {
        return put(16, v);
    }

    public B setImei(String v) {
        return put(17, v);
    }

    public B setDensity(float v) {
        return put(18, v);
    }

    public B setConnectionType(ConnectionType v) {
        return put(19, v);
    }

    public B setIpAddress(String v) {
        return put(20, v);
    }

    public B setUserAgent(String v) {
        return put(21, v);
    }

    public B setSsid(String v) {
        return put(22, v);
    }

    public B setBssid(String v) {
        return put(23, v);
    }

    public B setChannel(String v) {
        return put(24, v);
    }

    public B setLongitude(float v) {
        return put(25, v);
    }

    public B setLatitude(float v) {
        return put(26, v);
    }

    public B setSdkVersion(String v) {
        return put(27, v);
    }

    public B setAdType(InitResponseOuterClass.AdType.Type v) {
        return put(28, v);
    }

    public B setSlotId(String v) {
        return put(29, v);
    }

    public B setSlotName(String v) {
        return put(30, v);
    }

    public B setCampaignId(long v) {
        return put(31, v);
    }

    public B setAdPlatform(int v) {
        return put(32, v);
    }

    public B setAppIdentity(String v) {
        return put(33, v);
    }

    public B setTestGroupId(long v) {
        return put(34, v);
    }

    public B setAdKey(long v) {
        return put(35, v);
    }

    /**
     * No setter uses numbers 36 to 39, so the ad's own fields start at 40.
     */
    public B setAdItemId(long v) {
        return put(40, v);
    }

    public B setAdSourceName(String v) {
        return put(41, v);
    }

    public B setAdName(String v) {
        return put(42, v);
    }

    public B setDuration(long v) {
        return put(43, v);
    }

    public B setClickTime(long v) {
        return put(44, v);
    }

    public B setImpressType(int v) {
        return put(45, v);
    }

    public B setDeeplinkUrl(String v) {
        return put(46, v);
    }

    public B setSkipTime(long v) {
        return put(47, v);
    }

    /**
     * Each element becomes its own string field under number 48, in list order. An empty list
     * writes nothing.
     */
    public B setAdNames(List<String> v) {
        return put(48, v);
    }

    public B setAdStyle(int v) {
        return put(49, v);
    }

    public B setAdPosition(int v) {
        return put(50, v);
    }

    /** Null values are left out, as an unset proto3 field would be. */
    protected byte[] serialize() {
        // Bytes go through CodedOutputStream into an in-memory stream, and the whole body is
        // returned at the end.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            for (Map.Entry<Integer, Object> e : fields.entrySet()) {
                int n = e.getKey();
                Object v = e.getValue();
                // The encoding follows the Java type: String is length-delimited, Long is int64,
                // Integer is int32, Float is fixed32, an EnumLite is written by its number, and a
                // List is written as repeated strings. Any other type is skipped. For example,
                // setTimestamp(5) stores Long 5 under number 2, which is written as tag byte 16
                // followed by varint 5.
                if (v instanceof String) out.writeString(n, (String) v);
                else if (v instanceof Long) out.writeInt64(n, (Long) v);
                else if (v instanceof Integer) out.writeInt32(n, (Integer) v);
                else if (v instanceof Float) out.writeFloat(n, (Float) v);
                else if (v instanceof Internal.EnumLite) out.writeEnum(n, ((Internal.EnumLite) v).getNumber());
                else if (v instanceof List) for (Object s : (List<?>) v) out.writeString(n, String.valueOf(s));
            }
            // flush moves CodedOutputStream's internal buffer into the byte stream. Without it,
            // toByteArray could return a truncated body.
            out.flush();
        } catch (IOException e) {
            // An IOException is rethrown as unchecked, so serialize needs no throws clause.
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
