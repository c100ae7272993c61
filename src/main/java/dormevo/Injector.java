/*
 * Dagger component for MessageFragment: factory() yields a factory that null-checks
 * SendCommandDependencies and builds a component with a new HandlerModule. On each inject, the
 * component builds a ModemBaseView handler from the REST API and command service in the
 * dependencies and sets it on the fragment.
 */
package dormevo;

import dagger.internal.Preconditions;
import app.status.MessageFragmentInjector;
import app.status.MessageFragment;
import app.model.Variant;
import device.ModemBaseView;
import dependencies3.SendCommandDependencies;
import handlers.HandlerModule;
import handlers.HandlerModuleFactory;

public final class Injector {
    public static FragmentComponent.Factory factory() {
        return new Injector.ComponentFactory();
    }

    private static final class ComponentFactory implements FragmentComponent.Factory {
        @Override
        public FragmentComponent create(SendCommandDependencies dependencies) {
            Preconditions.checkNotNull(dependencies);
            return new Injector.ComponentImpl(new HandlerModule(), dependencies);
        }
    }

    private static final class ComponentImpl implements FragmentComponent {
        private final HandlerModule handlerModule;
        private final SendCommandDependencies dependencies;
        private final Injector.ComponentImpl self;

        private ComponentImpl(HandlerModule handlerModule, SendCommandDependencies dependencies) {
            this.self = this;
            this.handlerModule = handlerModule;
            this.dependencies = dependencies;
        }

        private ModemBaseView<Variant.Alpha> createBindings() {
            // Both dependencies are fetched again on each call and must be non-null, or
            // checkNotNullFromComponent throws before the module is asked for a handler.
            return HandlerModuleFactory.provideHandler(this.handlerModule, Preconditions.checkNotNullFromComponent(this.dependencies.restApi()), Preconditions.checkNotNullFromComponent(this.dependencies.sendCommandService2()));
        }

        /**
         * The returned fragment is the one passed in, and inject ignores it.
         */
        private MessageFragment injectInto(MessageFragment instance) {
            MessageFragmentInjector.injectHandler(instance, this.createBindings());
            return instance;
        }

        @Override
        public void inject(MessageFragment fragment) {
            this.injectInto(fragment);
        }
    }
}
