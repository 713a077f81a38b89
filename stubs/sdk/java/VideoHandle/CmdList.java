package VideoHandle;

import java.util.ArrayList;

/**
 * Stand-in for EpMedia's ffmpeg command line: the arguments in order, added with a chainable append.
 */
public class CmdList extends ArrayList<String> {
    public CmdList append(String s) {
        add(s);
        return this;
    }
}
