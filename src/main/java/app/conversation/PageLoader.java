package app.conversation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.remote.ConversationRepository;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that uploads url with title through ConversationRepository.uploadFile and returns
 * that call's result as its own.
 */
public final class PageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConversationViewModel viewModel;
    public final String url;
    public final String title;

    public PageLoader(ConversationViewModel viewModel, String url, String title, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.url = url;
        this.title = title;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        String url = this.url;
        String title = this.title;
        return new PageLoader(viewModel, url, title, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PageLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Throws NullPointerException when the view model has no repository, even though
        // uploadFile is called statically.
        viewModel.getConversationRepository().getClass();
        return ConversationRepository.uploadFile(url, title);
    }
}
