package app.chat.model;

public class SortOptions {
    /**
     * One shared instance, set up once in the static block when the class loads.
     */
    public static final k.b.a.d.b_2 sortOptions = new k.b.a.d.b_2();

    static {
        sortOptions.b = k.b.a.d.a_2.a;
        sortOptions.c = k.b.a.d.c_2.b;
        sortOptions.a = k.b.a.d.d_2.b;
    }

}
