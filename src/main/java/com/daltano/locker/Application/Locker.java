/*
 * Registers the boot job creator with the job library when the application process is created.
 */
package com.daltano.locker.Application;

import android.app.Application;

import app.boot.BootJobCreator;

import com.evernote.android.job.JobManager;

public class Locker extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        JobManager.create(this).addJobCreator(new BootJobCreator());
    }
}
