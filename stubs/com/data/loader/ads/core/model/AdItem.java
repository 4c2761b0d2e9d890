// Stand-in for the ad service's item: the fields a click reads.
package com.data.loader.ads.core.model;

public class AdItem {
    public String packageName;
    public String deepLink;
    public int clickType;
    public String clickUrl;
}
