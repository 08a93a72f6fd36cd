// Stand-in for the maker's app library (com.cc.common), which no registry serves: native-ad callbacks.
package com.cc.common.help;

import java.util.List;

public interface NativeAdImp {

    void onADLoaded(List list);

    void onADClosed(Object o);
}
