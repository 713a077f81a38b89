/*
 * Pairs a boolean allow flag with a list of JIDs in final fields.
 */
package app.call;

import java.util.List;

public class MemberFlagState {
    public final boolean allow;
    public final List<String> jids;
    public MemberFlagState(boolean allow, List<String> jids) {
        this.allow = allow;
        this.jids = jids;
    }
}
