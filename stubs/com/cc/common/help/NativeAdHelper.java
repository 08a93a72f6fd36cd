// Stand-in for the maker's app library (com.cc.common), which no registry serves: the native-ad
// helper, a type only here. It never loads an ad.
package com.cc.common.help;

public class NativeAdHelper {
}
