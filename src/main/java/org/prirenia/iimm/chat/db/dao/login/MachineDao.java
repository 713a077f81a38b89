package org.prirenia.iimm.chat.db.dao.login;

import java.util.HashSet;
import java.util.Set;

/**
 * Which of the user's other devices (MyApplication.platformNames: "ios", "pc", ...) are signed in,
 * so that a change made here is passed on to them. A device counts as online once the IM channel
 * reports it; the server stand-in signs each account in on one device only, so none is reported.
 */
public class MachineDao {
    public static MachineDao instance;
    public final Set<String> online = new HashSet<>();

    public static synchronized MachineDao getInstance() {
        if (instance == null) {
            instance = new MachineDao();
        }
        return instance;
    }

    public boolean getMachineOnLineStatus(String resource) {
        return online.contains(resource);
    }
}
