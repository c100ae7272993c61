/*
 * Creates the RxJava default schedulers once, in the static initializer, and hands them out
 * through RxJavaPlugins hooks. Each init call receives a Callable that reads a holder class's
 * static field, so a scheduler object is only built when the plugin falls back to that Callable.
 * The accessors pass the stored scheduler through the matching on-hook on every call, so a hook
 * installed later still takes effect. trampoline() returns its instance directly, without a hook.
 */
package app.concurrency;

import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.Scheduler;
/**
 * Convenience methods to return common Schedulers.
 */
public final class IoSchedulers {
	static final Scheduler singleScheduler;
	static final Scheduler ioScheduler;
	static final Scheduler computationScheduler;
	static final Scheduler trampolineScheduler;
	static final Scheduler newThreadScheduler;

	static {
		singleScheduler = RxJavaPlugins.initSingleScheduler(new SingleCallable());
		ioScheduler = RxJavaPlugins.initIoScheduler(new IoCallable());
		computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationCallable());
		// The trampoline scheduler comes from TrampolineScheduler's shared instance and bypasses
		// the plugin init hook.
		trampolineScheduler = TrampolineScheduler.instance();
		newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new NewThreadCallable());
	}

	public static Scheduler io() {
		return RxJavaPlugins.onIoScheduler(ioScheduler);
	}

	/**
	 * Creates a scheduler which uses the given {@link Executor}.
	 *
	 * @param executor
	 *            the executor to wrap
	 * @return the functioning Scheduler
	 */
	public static Scheduler fromExecutor(final Executor executor) {
		// Interruptible is false, so disposing a scheduled task does not interrupt the thread
		// running it.
		return new io.reactivex.internal.schedulers.ExecutorScheduler(executor, false);
	}

	public static Scheduler computation() {
		return RxJavaPlugins.onComputationScheduler(computationScheduler);
	}

	public static Scheduler single() {
		return RxJavaPlugins.onSingleScheduler(singleScheduler);
	}

	public static Scheduler trampoline() {
		return trampolineScheduler;
	}

	static final class SingleCallable implements Callable<Scheduler> {
		@Override
		public Scheduler call() throws Exception {
			return SingleHolder.SCHEDULER;
		}
	}

	static final class IoCallable implements Callable<Scheduler> {
		@Override
		public Scheduler call() throws Exception {
			return IoHolder.SCHEDULER;
		}
	}

	static final class ComputationCallable implements Callable<Scheduler> {
		@Override
		public Scheduler call() throws Exception {
			// Returns the ComputationScheduler stored in TrampolineHolder.
			return TrampolineHolder.SCHEDULER;
		}
	}

	static final class NewThreadCallable implements Callable<Scheduler> {
		@Override
		public Scheduler call() throws Exception {
			return NewThreadHolder.SCHEDULER;
		}
	}

	/**
	 * The JVM initializes each holder, and so constructs its scheduler, only on first access to
	 * SCHEDULER, and class loading makes that creation happen once.
	 */
	static final class NewThreadHolder {
		static final Scheduler SCHEDULER = new io.reactivex.internal.schedulers.NewThreadScheduler();
	}

	static final class IoHolder {
		static final Scheduler SCHEDULER = new io.reactivex.internal.schedulers.IoScheduler();
	}

	static final class TrampolineHolder {
		static final Scheduler SCHEDULER = new io.reactivex.internal.schedulers.ComputationScheduler();
	}

	static final class SingleHolder {
		static final Scheduler SCHEDULER = new SingleScheduler();
	}
}
