package com.daltano.locker.Activities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

import app.model.AppLabel;

/**
 * Orders intruder entries by the timestamp before the first underscore in each label.
 */
class IntruderComparator implements Comparator<AppLabel> {
    final IntruderActivity activity;

    IntruderComparator(IntruderActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(AppLabel a, AppLabel b) {
        // The date part is written by CameraController's SaveImageTask in this day-first format,
        // so it is compared as a date, not as text.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        try {
            return formatter.parse(a.getLabel().split("_")[0]).compareTo(formatter.parse(b.getLabel().split("_")[0]));
        } catch (ParseException e) {
            // The fallback compares raw prefixes as text, which in day-first form orders by day
            // before month or year.
            return a.getLabel().split("_")[0].compareTo(b.getLabel().split("_")[0]);
        }
    }
}
