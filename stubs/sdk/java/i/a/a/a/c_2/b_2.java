package i.a.a.a.c_2;

/**
 * Stand-in for the barrage (danmaku) view library's callback interface, under the name the app's
 * code gives it; the app's implementation of it has no members, so neither has this.
 */
public interface b_2 {
}
