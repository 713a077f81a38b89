package app.chat.discover;

import java.util.Objects;

import app.util.AsyncRunner;

public final class MessageCheckCallback implements AsyncRunner.ResultCallback {
    public final int type;

    public MessageCheckCallback(int type) {
        this.type = type;
    }

    @Override
    public final void apply(Object o) {
        // Casts the result and null-checks it. The stored type is not read here.
        DiscoverHomeFragment fragment = (DiscoverHomeFragment) o;
        Objects.requireNonNull(fragment);
    }
}
