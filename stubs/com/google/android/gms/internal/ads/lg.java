// Stand-in for the ads SDK's internal request queue (the SDK is not served here).
package com.google.android.gms.internal.ads;

public class lg {
}
