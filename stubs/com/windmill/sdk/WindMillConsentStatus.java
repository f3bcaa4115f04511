// Stands in for WindMill's GDPR consent status.
package com.windmill.sdk;

public enum WindMillConsentStatus {
    ACCEPT
}
