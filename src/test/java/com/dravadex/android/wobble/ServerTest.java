/*
 * Subclasses reach the running stubs through the protected servers field, which is replaced before
 * each test and stopped after it, so nothing carries between tests.
 */
package com.dravadex.android.wobble;

import org.junit.After;
import org.junit.Before;

import stubs.StubServers;

/** Runs each test against the stub servers, with no saved worlds left from an earlier test. */
public abstract class ServerTest {
    protected StubServers servers;

    @Before
    public void startServers() throws Exception {
        servers = StubServers.start();
        TestSupport.deleteSavedWorlds();
    }

    @After
    public void stopServers() {
        servers.stop();
    }
}
