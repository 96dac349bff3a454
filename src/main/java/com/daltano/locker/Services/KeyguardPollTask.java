/*
 * One poll tick: asks the keyguard service whether the device is locked, and only when it is not,
 * or the service is unavailable, has the locker service check the foreground app.
 */
package com.daltano.locker.Services;

import android.app.KeyguardManager;
import android.content.Context;

class KeyguardPollTask implements Runnable {
    final LockerService service;

    KeyguardPollTask(LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        KeyguardManager mKeyguardManager = (KeyguardManager) this.service.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        Boolean locked = false;
        if (mKeyguardManager != null) {
            locked = mKeyguardManager.isKeyguardLocked();
        }
        if (!(locked)) {
            service.checkCurrentApp();
        }
    }
}
