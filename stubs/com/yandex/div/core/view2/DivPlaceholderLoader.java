// Stand-in for a DivKit type (DivKit is an AAR): its factory builds it; nothing else of it is called.
package com.yandex.div.core.view2;

import com.yandex.div.core.DivPlaceholderRepository;
import java.util.concurrent.ExecutorService;

public class DivPlaceholderLoader {
    public DivPlaceholderLoader(DivPlaceholderRepository repository, ExecutorService executor) {
    }
}
