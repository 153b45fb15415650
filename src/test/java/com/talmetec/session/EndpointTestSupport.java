/*
 * Starts one local EndpointServer for the test JVM on a free port (port 0) and rewrites every slot
 * of both endpoint arrays to its log or config path. The method is synchronized so that two
 * callers cannot each start a server, and later calls reuse the one already running.
 */
package com.talmetec.session;

import java.util.Collections;

import server.EndpointServer;

/** Points the session library's endpoints at the local replacement server, so no test goes out. */
final class EndpointTestSupport {
	static EndpointServer server;

	static synchronized EndpointServer pointAtLocalServer() {
		try {
			if (server == null)
				server = EndpointServer.start(0, Collections.<String, String>emptyMap());
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		for (int i = 0; i < EndpointUrls.logUrls.length; i++)
			EndpointUrls.logUrls[i] = server.url(EndpointServer.LOG_PATH);
		for (int i = 0; i < EndpointUrls.configUrls.length; i++)
			EndpointUrls.configUrls[i] = server.url(EndpointServer.CONFIG_PATH);
		return server;
	}
}
