/*
 * Robolectric tests of three Audience Network internals. The EventDispatcher test uses Ping,
 * LoudPing and a Recorder listener to check duplicate registration, delivery to the exact event
 * class, refusal through accepts, queued nested dispatch, unregistering and the dropping of
 * unreachable listeners. The other tests count signals that SignalCollector logs to ShadowLog
 * under shared-preference settings, and check UserAgentProvider's fallbacks and caching.
 */
package com.facebook.ads.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebSettings;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdInternalsTest {

    static class Ping implements Event {
        final String name;

        Ping(String name) {
            this.name = name;
        }
    }

    /**
     * A subclass of Ping, used to show that delivery goes by exact class: a Ping listener never
     * hears it.
     */
    static class LoudPing extends Ping {
        LoudPing(String name) {
            super(name);
        }
    }

    /** Records the pings it accepts; may dispatch more from inside onEvent. */
    static class Recorder implements EventListener<Ping> {
        final List<String> seen;
        EventDispatcher<Recorder, Ping> nested;

        Recorder(List<String> seen) {
            this.seen = seen;
        }

        @Override
        public Class<Ping> getEventClass() {
            return Ping.class;
        }

        @Override
        public boolean accepts(Ping event) {
            return !event.name.startsWith("skip");
        }

        @Override
        public void onEvent(Ping event) {
            // The hash code tells which Recorder saw the event when several share one list.
            seen.add(this.hashCode() + ":" + event.name);
            // Only the event named first triggers the two nested dispatches, so they cannot
            // cascade.
            if (nested != null && event.name.equals("first")) {
                nested.dispatch(new Ping("nested-1"));
                nested.dispatch(new Ping("nested-2"));
                seen.add("after nested dispatches");
            }
        }
    }

    @Test
    public void theDispatcherDeliversByExactClassInOrderToLiveListeners() throws Exception {
        EventDispatcher<Recorder, Ping> dispatcher = new EventDispatcher<>();
        List<String> seen = new ArrayList<>();
        Recorder a = new Recorder(seen);
        assertTrue(dispatcher.register(a));
        // Registering the same listener twice is refused and returns false.
        assertFalse(dispatcher.register(a));

        // the exact class only; a listener may refuse an event
        dispatcher.dispatch(new LoudPing("loud"));
        dispatcher.dispatch(new Ping("skip me"));
        assertTrue(seen.isEmpty());

        // events dispatched from a listener come after the current one, in order
        a.nested = dispatcher;
        dispatcher.dispatch(new Ping("first"));
        // The nested pings reach the listener only after its onEvent for first has returned, in
        // the order they were dispatched.
        assertEquals(List.of(a.hashCode() + ":first", "after nested dispatches", a.hashCode() + ":nested-1", a.hashCode() + ":nested-2"), seen);

        // unregistered listeners hear nothing
        seen.clear();
        Recorder b = new Recorder(seen);
        dispatcher.registerAll(b);
        dispatcher.unregisterAll(a);
        // a is already gone, so unregistering it again returns false.
        assertFalse(dispatcher.unregister(a));
        dispatcher.dispatch(new Ping("second"));
        assertEquals(List.of(b.hashCode() + ":second"), seen);

        // a listener nobody holds any more is dropped, so a new one registers in its place
        seen.clear();
        dispatcher.unregister(b);
        b = null;
        // Registering inside a helper leaves no local reference in this frame that could keep the
        // listener reachable.
        registerThrowaway(dispatcher, seen);
        // Each round requests a collection, then dispatches; the loop ends once a dispatch reaches
        // nobody, or after 20 rounds, when the assertion fails.
        for (int i = 0; i < 20 && !seen.isEmpty(); i++) {
            System.gc();
            Thread.sleep(20);
            seen.clear();
            dispatcher.dispatch(new Ping("third"));
        }
        assertTrue(seen.isEmpty());
    }

    private static void registerThrowaway(EventDispatcher<Recorder, Ping> dispatcher, List<String> seen) {
        dispatcher.register(new Recorder(seen));
        dispatcher.dispatch(new Ping("while held"));
    }

    private static int sent() {
        // Counts the lines logged under the listener's tag, each taken as one signal sent.
        return (int) ShadowLog.getLogsForTag(SignalPayloadListener.TAG).stream().count();
    }

    @Test
    public void signalsFollowTheSamplingRateUpToTheCap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the default rate, 0, sends none
        SignalCollector off = new SignalCollector(context);
        for (int i = 0; i < 20; i++) off.logSignal("agent", "signal");
        // Sending happens off the test thread, so the test waits before counting.
        Thread.sleep(200);
        assertEquals(0, sent());

        context.getSharedPreferences(SignalExperimentConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putInt("adnw_wo_network_signal_sampling_rate", 100).putInt("adnw_wo_network_signal_max_count", 3).commit();
        SignalCollector on = new SignalCollector(context);
        for (int i = 0; i < 10; i++) on.logSignal("agent", "signal " + i);
        // Polls for up to about a second for 3 sends, then waits 200 ms more so that a fourth, if
        // any, would show.
        for (int i = 0; i < 50 && sent() < 3; i++) Thread.sleep(20);
        Thread.sleep(200);
        assertEquals(3, sent());
    }

    @Test
    public void theUserAgentIsCachedAndDefaultsWithoutAContext() {
        // Without a context the provider answers Unknown.
        assertEquals("Unknown", UserAgentProvider.getUserAgent(null, false));
        System.setProperty("http.agent", "system agent");
        // With true, the system property http.agent is returned.
        assertEquals("system agent", UserAgentProvider.getUserAgent(RuntimeEnvironment.getApplication(), true));
        ShadowWebSettings.setDefaultUserAgent("first agent");
        assertEquals("first agent", UserAgentProvider.getUserAgent(RuntimeEnvironment.getApplication(), false));
        ShadowWebSettings.setDefaultUserAgent("second agent");
        // The first WebView agent is cached, so changing the default afterwards has no effect; the
        // order of these calls matters.
        assertEquals("first agent", UserAgentProvider.getUserAgent(RuntimeEnvironment.getApplication(), false));
    }
}
