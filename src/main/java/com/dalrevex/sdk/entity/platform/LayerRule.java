/*
 * Wraps one layered-config message from the init answer and hands back its type, rule and value as
 * the message holds them, with no checks of its own.
 */
package com.dalrevex.sdk.entity.platform;

import com.dalrevex.sdk.protoentity.InitResponseOuterClass;

/** A client-side condition of a layer, e.g. single-UV exposure &gt; 3. */
public class LayerRule {
    private final InitResponseOuterClass.LayeredConfig config;

    public LayerRule(InitResponseOuterClass.LayeredConfig config) {
        this.config = config;
    }

    public InitResponseOuterClass.LayeredConfig.Type getType() { return config.getType(); }
    public InitResponseOuterClass.LayeredConfig.Rule getRule() { return config.getRule(); }
    public String getValue() { return config.getValue(); }
}
