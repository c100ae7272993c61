package app.concurrency;

import ak.n_2;
import ak.o_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.Scheduler;
/**
 * Convenience methods to return common Schedulers.
 */
public final class IoSchedulers {
	/**
	 * All fields except the trampoline one are built once, when the class is first loaded, from
	 * their Callables.
	 */
	static final Scheduler singleScheduler;
	static final Scheduler ioScheduler;
	static final Scheduler computationScheduler;
	static final Scheduler trampolineScheduler;
	static final Scheduler newThreadScheduler;

	static {
		singleScheduler = gk.a_2.h(new SingleCallable());
		ioScheduler = gk.a_2.e(new IoCallable());
		computationScheduler = gk.a_2.f(new ComputationCallable());
		trampolineScheduler = o_2.g();
		newThreadScheduler = gk.a_2.g(new NewThreadCallable());
	}

	public static Scheduler io() {
		return gk.a_2.p(ioScheduler);
	}

	/**
	 * Creates a scheduler which uses the given {@link Executor}.
	 *
	 * @param executor
	 *            the executor to wrap
	 * @return the functioning Scheduler
	 */
	public static Scheduler fromExecutor(final Executor executor) {
		// A new instance is built on every call; the executor is wrapped with false as the second
		// argument.
		return new ak.d_2(executor, false);
	}

	public static Scheduler computation() {
		return gk.a_2.r(computationScheduler);
	}

	public static Scheduler single() {
		return gk.a_2.t(singleScheduler);
	}

	/**
	 * Returned as stored, without going through gk.a_2 like the other accessors.
	 */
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
	 * Holder classes are initialized only when SCHEDULER is first read, which happens inside the
	 * matching Callable's call().
	 */
	static final class NewThreadHolder {
		static final Scheduler SCHEDULER = new ak.g_2();
	}

	static final class IoHolder {
		static final Scheduler SCHEDULER = new ak.b_2();
	}

	static final class TrampolineHolder {
		static final Scheduler SCHEDULER = new ak.f_2();
	}

	static final class SingleHolder {
		static final Scheduler SCHEDULER = new n_2();
	}
}
