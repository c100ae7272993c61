/*
 * Nothing is built until the first get(), so restProcessor is only asked for a processor at that
 * moment.
 */
package base;

import com.alrorio.author.connect.core.IRestProcessor;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Scoped provider of the RestProcessorViewModel a component hands to its screen: the view model
 * is built once, around the processor its provider gives at that moment, and reused after.
 */
public final class ScopedProvider {

    private ScopedProvider() {
    }

    public static Provider<RestProcessorViewModel> provider(Provider<IRestProcessor> restProcessor) {
        Provider<RestProcessorViewModel> viewModel = () -> new RestProcessorViewModel(restProcessor.get());
        // DoubleCheck locks around the first build, so concurrent first calls still share one view
        // model.
        return DoubleCheck.provider(viewModel);
    }
}
