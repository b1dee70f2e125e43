// Stand-in for the ads SDK's internal response listener (the SDK is not served here).
package com.google.android.gms.internal.ads;

public interface beo {
    void a(Object response);
}
