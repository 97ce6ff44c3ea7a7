// Stand-in for a DivKit type (DivKit is an AAR): its factory builds it; nothing else of it is called.
package com.yandex.div.core.downloader;

import javax.inject.Provider;
import com.yandex.div.core.view2.Div2Component;

public class DivDownloader {
    public DivDownloader(DivDownloadExecutor executor, Provider<Div2Component> component) {
    }
}
