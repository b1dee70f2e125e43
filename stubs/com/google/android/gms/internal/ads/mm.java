// Stand-in for the ads SDK's internal response callback (the SDK is not served here).
package com.google.android.gms.internal.ads;

public interface mm {
    void a(String response);
}
