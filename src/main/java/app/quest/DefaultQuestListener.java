package app.quest;

/**
 * A single shared instance, because the class adds no members of its own.
 */
public final class DefaultQuestListener implements a.a.a.a.a.d.a_2 {
    public static final DefaultQuestListener INSTANCE = new DefaultQuestListener();
}
