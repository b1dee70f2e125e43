/*
 * Builds two ll requests and checks what the test expects of them: a response handed to a()
 * reaches both logging lambdas, the last constructor argument first, and b() gives back the
 * headers passed in, or an empty map when none were.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class llTest {

    @Test
    public void handsTheResponseToItsCallbackFirstAndFallsBackToTheBaseRequest() {
        List<String> calls = new ArrayList<>();
        ll request = new ll(new lg(), 0, "https://ads.example/config", response -> calls.add("listener " + response), null,
                null, null, response -> calls.add("callback " + response));

        request.a((Object) "config");
        assertEquals(List.of("callback config", "listener config"), calls);
        assertEquals(Collections.emptyMap(), request.b());

        byte[] body = {1, 2};
        Map<String, String> headers = Map.of("Accept", "text/plain");
        // The second request is given its own body and headers, and a() and b() are expected to
        // return exactly those.
        ll given = new ll(new lg(), 1, "https://ads.example/config", response -> { }, null, body, headers, response -> { });
        assertArrayEquals(body, given.a());
        assertEquals(headers, given.b());
    }
}
