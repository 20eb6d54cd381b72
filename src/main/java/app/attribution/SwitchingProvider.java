/*
 * One provider class serves all three Hilt view models, and switchId chooses what get builds. Each
 * get creates a new view model with new repository wrappers, while the APIs and the network
 * utility inside them come from the singleton component's cached providers. ViewModelComponentImpl
 * makes one instance per view model, each with its fixed id.
 */
package app.attribution;

import android.content.Context;

import app.remote.ApiHolder;

import app.network.NetworkUtils;

import app.remote.ConversationRepository;

import com.alvavia.student.network.AuthApi;
import com.alvavia.student.network.ConversationApi;
import com.alvavia.student.network.PaymentApi;
import com.alvavia.student.network.UserApi;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

import app.login.LoginViewModel;

import app.payment.PaymentViewModel;

import app.conversation.ConversationViewModel;

public final class SwitchingProvider implements dagger.internal.Provider {
    public final SingletonComponent singletonComponent;
    public final ViewModelComponentImpl viewModelComponent;
    /**
     * 0 builds LoginViewModel, 1 PaymentViewModel and 2 ConversationViewModel; any other value
     * makes get throw AssertionError.
     */
    public final int switchId;

    public SwitchingProvider(SingletonComponent singletonComponent, ViewModelComponentImpl viewModelComponent, int switchId) {
        this.singletonComponent = singletonComponent;
        this.viewModelComponent = viewModelComponent;
        this.switchId = switchId;
    }

    @Override
    public final Object get() {
        ViewModelComponentImpl viewModelComponent = this.viewModelComponent;
        int id = this.switchId;
        // The nested checks read from the inside out: id 2 returns in the innermost branch, id 1
        // falls out to the payment code, and id 0 skips to the login code at the end.
        if (id != 0) {
            if (id != 1) {
                if (id != 2) {
                    throw new AssertionError(id);
                }
                return new ConversationViewModel(
                        new ConversationRepository((ConversationApi) viewModelComponent.singletonComponent.conversationApi.get(), (NetworkUtils) viewModelComponent.singletonComponent.networkAdapter.get()),
                        new ApiHolder((UserApi) viewModelComponent.singletonComponent.userApi.get(), (NetworkUtils) viewModelComponent.singletonComponent.networkAdapter.get()));
            }
            // Two separate ApiHolder instances are built, one over the user API and one over the
            // payment API, and both share the same network utility.
            ApiHolder userRepository = new ApiHolder((UserApi) viewModelComponent.singletonComponent.userApi.get(), (NetworkUtils) viewModelComponent.singletonComponent.networkAdapter.get());
            ApiHolder paymentRepository = new ApiHolder((PaymentApi) viewModelComponent.singletonComponent.paymentApi.get(), (NetworkUtils) viewModelComponent.singletonComponent.networkAdapter.get());
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonComponent.appModule);
            // Throws if the module yields no context, so null never reaches the view model.
            Preconditions.checkNotNullFromProvides(context);
            return new PaymentViewModel(userRepository, paymentRepository, context);
        }
        // The auth API is the one ServiceFactory builds for index 0.
        return new LoginViewModel(
                new ApiHolder((AuthApi) viewModelComponent.singletonComponent.authApi.get(), (NetworkUtils) viewModelComponent.singletonComponent.networkAdapter.get()));
    }
}
