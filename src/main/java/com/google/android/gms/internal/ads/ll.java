package com.google.android.gms.internal.ads;

import java.util.Map;

final class ll extends uu {
    private final byte[] a;
    private final Map b;
    private final mm c;

    ll(lg queue, int method, String url, beo listener, bdv errorListener, byte[] body, Map headers, mm callback) {
        super(method, url, listener, errorListener);
        this.a = body;
        this.b = headers;
        this.c = callback;
    }

    @Override
    protected final void a(Object obj) {
        a((String) obj);
    }

    @Override
    protected final void a(String str) {
        // The callback receives the response string before the superclass handles it.
        this.c.a(str);
        super.a(str);
    }

    @Override
    public final byte[] a() {
        // A null body or header map falls back to the superclass value.
        return this.a == null ? super.a() : this.a;
    }

    @Override
    public final java.util.Map<String, String> b() {
        return this.b == null ? super.b() : this.b;
    }
}
