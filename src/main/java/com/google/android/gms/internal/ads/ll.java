/*
 * Subclass of uu that passes each string result to the stored callback before the superclass's own
 * a(String) runs. a() returns the given body and b() returns the given header map, falling back to
 * the superclass's value when either is null.
 */
package com.google.android.gms.internal.ads;

import java.util.Map;

final class ll extends uu {
    private final byte[] body;
    private final Map headers;
    private final mm callback;

    ll(lg queue, int method, String url, beo listener, bdv errorListener, byte[] body, Map headers, mm callback) {
        super(method, url, listener, errorListener);
        this.body = body;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    protected final void a(Object obj) {
        // A non-String argument fails this cast with ClassCastException.
        a((String) obj);
    }

    @Override
    protected final void a(String str) {
        this.callback.a(str);
        super.a(str);
    }

    @Override
    public final byte[] a() {
        return this.body == null ? super.a() : this.body;
    }

    @Override
    public final java.util.Map<String, String> b() {
        return this.headers == null ? super.b() : this.headers;
    }
}
