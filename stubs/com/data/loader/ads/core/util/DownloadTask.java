// Stand-in for the ad service's download: nothing is downloaded; start() only sends its report.
package com.data.loader.ads.core.util;

import com.data.loader.ads.core.model.AdItem;
import com.data.loader.ads.core.report.ReportBuilder;

public class DownloadTask {
    final ReportBuilder report;

    public DownloadTask(AdItem item, ReportBuilder report) {
        this.report = report;
    }

    public void start() {
        report.build().send();
    }
}
