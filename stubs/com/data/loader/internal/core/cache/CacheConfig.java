// Stand-in for the ad loader's cache settings: the four network names.
package com.data.loader.internal.core.cache;

public class CacheConfig {
    public String anyNetworkName;
    public String mobileNetworkName;
    public String wifiNetworkName;
    public String unknownNetworkName;
}
