// Stand-in for the ads consent SDK's ConsentStatus (the SDK is not served here; an ad service is
// not rebuilt).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
