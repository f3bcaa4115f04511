// Stands in for WindMill's age-restricted user status.
package com.windmill.sdk;

public enum WindMillUserAgeStatus {
    WindAgeRestrictedStatusNO
}
