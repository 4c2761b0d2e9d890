// Stand-in for the ad service's log tags.
package com.data.loader.ads.core.util;

public final class LogTag {
    public static final String CLICK = "Click";
}
