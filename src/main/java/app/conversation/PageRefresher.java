/*
 * Suspend lambda of arity two carrying a view model, an upload URL and a file path. create makes a
 * new instance holding the same three values for each continuation, and invoke creates one and
 * runs invokeSuspend on it with Unit. The body checks the resumed result for failure first, and
 * only then calls the repository.
 */
package app.conversation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.remote.ConversationRepository;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that sends uploadUrl and filePath to ConversationRepository.uploadFile and hands back
 * whatever that returns.
 */
public final class PageRefresher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConversationViewModel viewModel;
    public final String uploadUrl;
    public final String filePath;

    public PageRefresher(ConversationViewModel viewModel, String uploadUrl, String filePath, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.uploadUrl = uploadUrl;
        this.filePath = filePath;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PageRefresher(viewModel, uploadUrl, filePath, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A scope that is not a CoroutineScope fails the cast here, before create runs.
        return ((PageRefresher) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, so uploadFile is not reached on that path.
        ResultKt.throwOnFailure(result);
        return ConversationRepository.uploadFile(uploadUrl, filePath);
    }
}
