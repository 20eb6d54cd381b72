package app.conversation;

import com.google.android.gms.internal.measurement.E1_2;
import k7.Unit;
import o7.Continuation;
import p7.CoroutineSingletons;
import q7.SuspendLambda;
import R8.CoroutineScope;
import app.remote.ConversationRepository;
import z7.Function2;

/**
 * Coroutine body that uploads url with title through ConversationRepository.uploadFile and returns
 * that call's result as its own.
 */
public final class PageLoader extends SuspendLambda implements Function2 {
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
    public final Continuation create(Object o, Continuation completion) {
        String url = this.url;
        String title = this.title;
        return new PageLoader(viewModel, url, title, completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((PageLoader) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        E1_2.O(o);
        // Throws NullPointerException when the view model has no repository, even though
        // uploadFile is called statically.
        viewModel.conversationRepository.getClass();
        return ConversationRepository.uploadFile(url, title);
    }
}
