/*
 * Runs on the Timer's thread and hands each tick to the activity's handler, so
 * LockerLaunchRunnable runs on that handler's thread rather than on the timer thread.
 */
package com.daltano.locker.Activities;

import java.util.TimerTask;

class PostingTimerTask extends TimerTask {
    final StartPollingClickListener owner;

    PostingTimerTask(StartPollingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.handler.post(new LockerLaunchRunnable(this));
    }
}
