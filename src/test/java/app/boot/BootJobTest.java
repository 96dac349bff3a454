/*
 * Checks the boot path from end to end. A boot-completed broadcast must leave exactly one periodic
 * job tagged ONBOOT. Running that job the way the platform's job service would must succeed and
 * start LockerService.
 */
package app.boot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.daltano.locker.Services.LockerService;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BootJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootSchedulesThePeriodicJobWhichStartsTheService() {
        // JobManager is a static singleton, so jobs of earlier tests in this JVM are still there
        JobManager.instance().cancelAllForTag("ONBOOT");
        // The broadcast is only queued; idling the main looper below delivers it to the receivers
        // before anything is checked.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Set<JobRequest> jobs = JobManager.instance().getAllJobRequestsForTag("ONBOOT");
        // Exactly one request: a second schedule for the same boot would show up as 2.
        assertEquals(1, jobs.size());
        JobRequest request = jobs.iterator().next();
        // 15 * 60 * 1000 = 900000 ms, a fifteen-minute period.
        assertEquals(15 * 60 * 1000L, request.getIntervalMs());

        // run it as the platform's job service does, through the creator the application registered
        shadowOf(app).clearStartedServices();
        // Builds a proxy for the scheduled request's id, so the job is created and run as it would
        // be in a real start.
        JobProxy.Common proxy = new JobProxy.Common(app, new JobCat("BootJobTest"), request.getJobId());
        // The job must report SUCCESS; the services cleared just above make the next check see
        // only what this run started.
        assertEquals(Job.Result.SUCCESS, proxy.executeJobRequest(proxy.getPendingRequest(true, true), null));
        assertEquals(LockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
