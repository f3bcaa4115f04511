// Stands in for Baidu content-union landing-page font sizes.
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    REGULAR
}
