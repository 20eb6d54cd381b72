package app.conversation;

/**
 * An activity injector as Hilt generates it, implemented by ActivityComponent; the activity has no
 * injected members, so it declares none.
 */
public interface ConversationScreenInjector {
}
