package app.concurrency;

import ak.n_2;
import ak.o_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import jj.t_2;

/**
 * Convenience methods to return common Schedulers.
 */
public final class IoSchedulers {
	/**
	 * All fields except the trampoline one are built once, when the class is first loaded, from
	 * their Callables.
	 */
	static final t_2 singleScheduler;
	static final t_2 ioScheduler;
	static final t_2 computationScheduler;
	static final t_2 trampolineScheduler;
	static final t_2 newThreadScheduler;

	static {
		singleScheduler = gk.a_2.h(new SingleCallable());
		ioScheduler = gk.a_2.e(new IoCallable());
		computationScheduler = gk.a_2.f(new ComputationCallable());
		trampolineScheduler = o_2.g();
		newThreadScheduler = gk.a_2.g(new NewThreadCallable());
	}

	public static t_2 io() {
		return gk.a_2.p(ioScheduler);
	}

	/**
	 * Creates a scheduler which uses the given {@link Executor}.
	 *
	 * @param executor
	 *            the executor to wrap
	 * @return the functioning Scheduler
	 */
	public static t_2 fromExecutor(final Executor executor) {
		// A new instance is built on every call; the executor is wrapped with false as the second
		// argument.
		return new ak.d_2(executor, false);
	}

	public static t_2 computation() {
		return gk.a_2.r(computationScheduler);
	}

	public static t_2 single() {
		return gk.a_2.t(singleScheduler);
	}

	/**
	 * Returned as stored, without going through gk.a_2 like the other accessors.
	 */
	public static t_2 trampoline() {
		return trampolineScheduler;
	}

	static final class SingleCallable implements Callable<t_2> {
		@Override
		public t_2 call() throws Exception {
			return SingleHolder.SCHEDULER;
		}
	}

	static final class IoCallable implements Callable<t_2> {
		@Override
		public t_2 call() throws Exception {
			return IoHolder.SCHEDULER;
		}
	}

	static final class ComputationCallable implements Callable<t_2> {
		@Override
		public t_2 call() throws Exception {
			return TrampolineHolder.SCHEDULER;
		}
	}

	static final class NewThreadCallable implements Callable<t_2> {
		@Override
		public t_2 call() throws Exception {
			return NewThreadHolder.SCHEDULER;
		}
	}

	/**
	 * Holder classes are initialized only when SCHEDULER is first read, which happens inside the
	 * matching Callable's call().
	 */
	static final class NewThreadHolder {
		static final t_2 SCHEDULER = new ak.g_2();
	}

	static final class IoHolder {
		static final t_2 SCHEDULER = new ak.b_2();
	}

	static final class TrampolineHolder {
		static final t_2 SCHEDULER = new ak.f_2();
	}

	static final class SingleHolder {
		static final t_2 SCHEDULER = new n_2();
	}
}
