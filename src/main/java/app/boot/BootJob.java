/*
 * Keeps the locker service running through a periodic background job. scheduleBootJob registers a
 * job tagged ONBOOT to repeat every 15 minutes. Each run either starts LockerService, when its
 * static instance is null, or calls initialize on the running one, and then reports success.
 */
package app.boot;

import android.content.Intent;
import android.os.Build;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.daltano.locker.Services.LockerService;

import java.util.concurrent.TimeUnit;

public class BootJob extends Job {
    public static void scheduleBootJob() {
        // The tag must match the case in BootJobCreator.create, or the scheduler gets null and
        // cannot build the job.
        new JobRequest.Builder("ONBOOT")
                .setPeriodic(TimeUnit.MINUTES.toMillis(15))
                .build()
                .schedule();
    }

    @Override
    protected Result onRunJob(Params params) {
        LockerService service;

        // From Android O a background app must use startForegroundService, and the service it
        // starts must then call startForeground within a short time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            service = LockerService.instance;
            if (service == null) {
                Intent boltIntent = new Intent(getContext(), LockerService.class);
                getContext().startForegroundService(boltIntent);
            } else {
                service.initialize();
            }

        } else {

            service = LockerService.instance;
            if (service == null) {
                Intent boltIntent = new Intent(getContext(), LockerService.class);
                getContext().startService(boltIntent);
            } else {
                service.initialize();
            }

        }

        return Result.SUCCESS;
    }
}
