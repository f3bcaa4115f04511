// Stands in for Kuaishou's short-drama channel data (the stand-in page has one drama and no channels).
package com.kwad.sdk.api.tube;

public class KSTubeChannelData {
}
