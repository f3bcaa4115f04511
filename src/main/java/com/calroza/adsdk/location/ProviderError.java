/*
 * A Throwable that carries the name of the failed location provider next to its message and
 * appends that name to toString.
 */
package com.calroza.adsdk.location;

public class ProviderError extends Throwable {
    String provider;

    public ProviderError(String p, String msg) {
        super(msg);
        provider = p;
    }

    public String getProvider() {
        return provider;
    }

    @Override
    public String toString() {
        return super.toString() + " | ProviderError{provider='" + provider + "'}";
    }
}
