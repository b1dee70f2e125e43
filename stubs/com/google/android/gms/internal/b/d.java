// Stand-in for the ads SDK's internal type that b_2 keeps a reference to (the SDK is not served
// here).
package com.google.android.gms.internal.b;

public class d {
}
