/*
 * Builds a component over OnboardingDependencies whose only job is to give
 * SimNumberSettingsFragment a way to make its view model factory. The five dependency getters are
 * read only when the fragment calls the function it was given, not during injection.
 */
package onboarding.di;

import app.simsettings.ui.SimNumberSettingsFragment;

import dagger.internal.Preconditions;

/**
 * Hand-kept implementation of OnboardingFragmentComponent: every value comes from the
 * OnboardingDependencies it is created with.
 */
public final class OnboardingFragmentComponentProvider {

    private OnboardingFragmentComponentProvider() {
    }

    public static OnboardingFragmentComponent.Factory factory() {
        return new Factory();
    }

    private static final class Factory implements OnboardingFragmentComponent.Factory {
        @Override
        public OnboardingFragmentComponent create(OnboardingDependencies dependencies) {
            // Fails at once with a NullPointerException when dependencies is null, before any
            // component exists.
            Preconditions.checkNotNull(dependencies);
            return new ComponentImpl(dependencies);
        }
    }

    private static final class ComponentImpl implements OnboardingFragmentComponent {
        private final OnboardingDependencies dependencies;

        ComponentImpl(OnboardingDependencies dependencies) {
            this.dependencies = dependencies;
        }

        /** A new view model factory each time, over the dependencies read at that moment. */
        private OnboardingViewModelFactory viewModelFactory() {
            // A getter that returns null makes checkNotNullFromComponent throw here, at the moment
            // the fragment asks for a factory, not earlier.
            return new OnboardingViewModelFactory(
                    Preconditions.checkNotNullFromComponent(dependencies.getUserRepository()),
                    Preconditions.checkNotNullFromComponent(dependencies.getSimManager()),
                    Preconditions.checkNotNullFromComponent(dependencies.getPhoneNumberFormatter()),
                    Preconditions.checkNotNullFromComponent(dependencies.getSystemContactsManager()),
                    Preconditions.checkNotNullFromComponent(dependencies.getOnboardingManager()));
        }

        @Override
        public void inject(SimNumberSettingsFragment fragment) {
            // Stores a method reference rather than a built factory, so injection itself calls no
            // getter.
            fragment.viewModelFactory = this::viewModelFactory;
        }
    }
}
