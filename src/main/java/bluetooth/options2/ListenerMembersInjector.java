package bluetooth.options2;

import app.di8.ComfortViewModelFactory;
import dagger.MembersInjector;
public final class ListenerMembersInjector implements MembersInjector<ComfortFragment> {
	public static void injectListener(ComfortFragment paramComfortFragment, ComfortViewModelFactory.Factory paramFactory) {
		// Plain field assignment; the fragment keeps the exact factory instance passed in.
		paramComfortFragment.viewModelFactory = paramFactory;
	}
}
