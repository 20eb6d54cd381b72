package app.conversation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.remote.ConversationRepository;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that sends url and title to ConversationRepository.uploadFile and hands back
 * whatever that returns.
 */
public final class PageRefresher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConversationViewModel viewModel;
    public final String url;
    public final String title;

    public PageRefresher(ConversationViewModel viewModel, String url, String title, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.url = url;
        this.title = title;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        String url = this.url;
        String title = this.title;
        return new PageRefresher(viewModel, url, title, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PageRefresher) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        ConversationViewModel viewModel = this.viewModel;
        String url = this.url;
        // Fails with NullPointerException if conversationRepository is null, before uploadFile is
        // reached.
        viewModel.getConversationRepository().getClass();
        return ConversationRepository.uploadFile(url, title);
    }
}
