// Stands in for one Baidu content-union item ("video", "news", "ad", ...).
package com.baidu.mobads.sdk.api;

public interface IBasicCPUData {
    String getType();

    String getTitle();
}
