// Stand-in for the ads SDK's internal string request (the SDK is not served here): the base
// request that ll extends. It hands a response to its listener and has no body and no headers of
// its own.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.Map;

public class uu {
    private final beo listener;

    public uu(int method, String url, beo listener, bdv errorListener) {
        this.listener = listener;
    }

    protected void a(Object obj) {
        a((String) obj);
    }

    protected void a(String str) {
        listener.a(str);
    }

    public byte[] a() {
        return null;
    }

    public Map<String, String> b() {
        return Collections.emptyMap();
    }
}
