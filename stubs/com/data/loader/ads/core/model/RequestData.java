// Stand-in for the ad service's request: only its copy is used.
package com.data.loader.ads.core.model;

public class RequestData implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
