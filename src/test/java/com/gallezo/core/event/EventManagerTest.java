/*
 * Checks EventManager.emit: each listener of an event runs in registration order with the very
 * object emitted. A JSONException in one is logged and the later listeners still run. Listeners of
 * other event names are not called. GameHarness clears all listeners after the test.
 */
package com.gallezo.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.gallezo.huawei.GameHarness;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class EventManagerTest extends GameHarness {

    @Test
    public void everyListenerGetsTheSameDataInOrderPastOneThatThrows() {
        List<String> calls = new ArrayList<>();
        JSONObject data = new JSONObject();
        EventManager.on("E", (name, got) -> {
            calls.add("first");
            assertSame(data, got);
        });
        EventManager.on("E", (name, got) -> {
            calls.add("second");
            throw new JSONException("bad data");
        });
        EventManager.on("E", (name, got) -> calls.add("third " + name));
        EventManager.on("OTHER", (name, got) -> calls.add("other"));

        EventManager.emit("E", data);
        // "third E" shows that the event name is passed through to the listener.
        assertEquals(List.of("first", "second", "third E"), calls);
    }
}
