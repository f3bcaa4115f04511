// Stands in for one Weibo sxe ad and its card data.
package com.weibo.sxe.been;

public interface WeiBoAdData {
    String getWeiBoAdCardData();
}
