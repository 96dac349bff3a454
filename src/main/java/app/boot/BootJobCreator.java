/*
 * Maps job tags to jobs for the android-job scheduler: only ONBOOT yields a BootJob, and any other
 * tag yields null.
 */
package app.boot;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class BootJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        switch (tag) {
            case "ONBOOT":
                return new BootJob();
            default:
                return null;
        }
    }
}
