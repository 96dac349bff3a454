package com.daltano.locker.Activities;

class UnlockResultListener implements b.a.b.a.g.c_2<Void> {
    final UnlockActivity activity;

    UnlockResultListener(UnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.a.b.a.g.h<Void> task) {
        if (task.e()) {
            this.activity.remoteConfig.a();
        }
    }
}
