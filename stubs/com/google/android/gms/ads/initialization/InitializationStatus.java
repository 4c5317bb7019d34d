// Stand-in for Google Mobile Ads' InitializationStatus: a marker passed to the init listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
