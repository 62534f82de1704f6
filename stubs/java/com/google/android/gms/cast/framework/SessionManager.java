// Stand-in for the Google Play services cast SessionManager: opens and ends sessions on the one
// stand-in device and tells the registered listeners.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SessionManager {
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession currentSession;

    SessionManager() {
    }

    /**
     * The session class is ignored here; the public SessionManager passes a listener only the
     * events of sessions of that class.
     */
    public void addSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> sessionClass) {
        listeners.add(listener);
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    public void startSession() {
        CastSession session = new CastSession(UUID.randomUUID().toString());
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionStarting(session);
        }
        currentSession = session;
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionStarted(session, session.getSessionId());
        }
    }

    public void endCurrentSession() {
        CastSession session = currentSession;
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionEnding(session);
        }
        currentSession = null;
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionEnded(session, 0);
        }
    }
}
