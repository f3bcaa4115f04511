// Stands in for GDT's NativeAD class, which the app only probes for by name before using NativeMediaAD.
package com.qq.e.ads.nativ;

public class NativeAD {
}
