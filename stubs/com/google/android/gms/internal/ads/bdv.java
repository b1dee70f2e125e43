// Stand-in for the ads SDK's internal error listener (the SDK is not served here).
package com.google.android.gms.internal.ads;

public interface bdv {
}
