// Stand-in for the ad SDK (an ad service, not rebuilt here): only the members that the project calls.
package com.bytedance.sdk.openadsdk;

/** What a tap on a native ad leads to. */
public interface TTAdConstant {
    int INTERACTION_TYPE_BROWSER = 1;
    int INTERACTION_TYPE_LANDING_PAGE = 2;
    int INTERACTION_TYPE_DOWNLOAD = 3;
    int INTERACTION_TYPE_DIAL = 4;
}
