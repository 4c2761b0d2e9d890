// Stand-in for the ad service's report: the report server is not rebuilt, so nothing is sent.
package com.data.loader.ads.core.report;

import com.data.loader.ads.core.model.AdItem;
import com.data.loader.ads.core.model.RequestData;

public class ReportBuilder {
    public ReportBuilder(RequestData data) {
    }

    public ReportBuilder setAction(int action) {
        return this;
    }

    public ReportBuilder setPosition(int position) {
        return this;
    }

    public ReportBuilder setStatus(int status) {
        return this;
    }

    public ReportBuilder setItems(AdItem[] items) {
        return this;
    }

    public ReportBuilder build() {
        return this;
    }

    public void send() {
    }
}
