/*
 * Runs on the Timer's own thread and only posts the usage-access check to the activity's handler,
 * so the check runs on that handler's looper and not on the timer thread.
 */
package com.daltano.locker.Activities;

import java.util.TimerTask;

class UsageAccessTimerTask extends TimerTask {
    final UsageAccessClickListener owner;

    UsageAccessTimerTask(UsageAccessClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.handler.post(new UsageAccessGrantedRunnable(this));
    }
}
