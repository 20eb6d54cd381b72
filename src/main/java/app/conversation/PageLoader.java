/*
 * Suspend lambda of arity two that runs an upload for a ConversationViewModel. create copies the
 * three captured values into a fresh instance for each new continuation. invoke builds that
 * instance and runs its body straight away, and invokeSuspend rethrows any failure in the incoming
 * result before it calls the repository.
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
 * Coroutine body that uploads the file at filePath to uploadUrl through ConversationRepository.uploadFile and returns
 * that call's result as its own.
 */
public final class PageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConversationViewModel viewModel;
    public final String uploadUrl;
    public final String filePath;

    public PageLoader(ConversationViewModel viewModel, String uploadUrl, String filePath, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.uploadUrl = uploadUrl;
        this.filePath = filePath;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PageLoader(viewModel, uploadUrl, filePath, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope is cast to CoroutineScope, so an argument of any other type fails with
        // ClassCastException before the upload starts.
        return ((PageLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // invoke passes Unit.INSTANCE, which carries no failure, so on that path nothing is thrown
        // here.
        ResultKt.throwOnFailure(result);
        return ConversationRepository.uploadFile(uploadUrl, filePath);
    }
}
