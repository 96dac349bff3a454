package com.daltano.locker.Activities;

import java.util.Comparator;

import app.model.AppLabel;

class IntruderComparator implements Comparator<AppLabel> {
    final IntruderActivity activity;

    IntruderComparator(IntruderActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(AppLabel a, AppLabel b) {
        return a.getLabel().split("_")[0].compareTo(b.getLabel().split("_")[0]);
    }
}
