/*
 * Stand-in for the conference media server and its client library: no media flows. A conference (by the id the
 * visit service gives it) keeps who is in it and who speaks, and reports joins, leaves and speaker changes to the
 * clients connected to it. The member's side joins through the SDK's ConferenceConnector; tests and RunApp act as
 * the provider through join/leave/speak.
 */
package com.taldavo.stub.conference;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubConference {

    /** A client connected to the conference. */
    public interface Listener {
        void onParticipantJoined(String participantId, String name);

        void onParticipantLeft(String participantId, String name);

        void onSpeakerChanged(String participantId, String name);
    }

    private static final Map<String, StubConference> CONFERENCES = new ConcurrentHashMap<>();

    private final Map<String, String> participants = new LinkedHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private StubConference() {
    }

    /** The conference with this id, opened on first use. */
    public static StubConference get(String conferenceId) {
        return CONFERENCES.computeIfAbsent(conferenceId, id -> new StubConference());
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean isPresent(String participantId) {
        return participants.containsKey(participantId);
    }

    public void join(String participantId, String name) {
        synchronized (this) {
            participants.put(participantId, name);
        }
        for (Listener listener : listeners) {
            listener.onParticipantJoined(participantId, name);
        }
    }

    public void leave(String participantId) {
        final String name;
        synchronized (this) {
            name = participants.remove(participantId);
        }
        if (name != null) {
            for (Listener listener : listeners) {
                listener.onParticipantLeft(participantId, name);
            }
        }
    }

    /** The participant starts speaking; only someone in the conference can. */
    public void speak(String participantId) {
        final String name;
        synchronized (this) {
            name = participants.get(participantId);
        }
        if (name != null) {
            for (Listener listener : listeners) {
                listener.onSpeakerChanged(participantId, name);
            }
        }
    }
}
