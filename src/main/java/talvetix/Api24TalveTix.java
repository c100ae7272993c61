/*
 * JobProxy21 subclass for Android API 24 and up. It uses that level's job APIs: a pending-job
 * lookup, the NOT_ROAMING network type, and periodic jobs with a flex window.
 */
package talvetix;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.content.Context;
import android.os.Build;

import com.evernote.android.job.patched.internal.JobRequest;
import com.evernote.android.job.patched.internal.v21.JobProxy21;

@TargetApi(Build.VERSION_CODES.N)
public class Api24TalveTix extends JobProxy21 {

    public Api24TalveTix(Context context) {
        this(context, "TalveTix24");
    }

    public Api24TalveTix(Context context, String tag) {
        super(context, tag);
    }

    @Override
    public boolean a(JobRequest request) {
        try {
            // getPendingJob exists only from API 24. Any exception from the lookup is passed to
            // b.f and reported as false.
            JobInfo jobInfo = j().getPendingJob(request.m());
            return k(jobInfo, request);
        } catch (Exception e) {
            b.f(e);

            return false;
        }
    }

    @Override
    public void plantPeriodicFlexSupport(JobRequest request) {
        b.j("plantPeriodicFlexSupport called although flex is supported");
        // After the b.j call, the request still goes to the superclass handling unchanged.
        super.plantPeriodicFlexSupport(request);
    }

    @Override
    protected int f(JobRequest.NetworkType networkType) {
        switch (networkType) {
            case NOT_ROAMING:
                return JobInfo.NETWORK_TYPE_NOT_ROAMING;

            default:
                // Every network type other than NOT_ROAMING keeps the superclass mapping.
                return super.f(networkType);
        }
    }

    @Override
    protected JobInfo.Builder i(JobInfo.Builder builder, long intervalMs, long flexMs) {
        // From API 24 the flex window can be passed straight to setPeriodic alongside the
        // interval.
        return builder.setPeriodic(intervalMs, flexMs);
    }
}
