package top.zibin.luban;

/** Stand-in for Luban's filter: only the paths it accepts are compressed, the rest pass as they are. */
public interface CompressionPredicate {
    boolean apply(String path);
}
