/*
 * Schedules a one-shot alarm that starts AlarmNotificationService with the location-posting
 * action, and looks up a process name by pid. startAlarm and UpdateAlarm share one cached
 * AlarmManager, filled in by whichever of them runs first. startAlarm passes only the location
 * action on to UpdateAlarm.
 */
package com.branedor.citydistribution.common.Utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.branedor.citydistribution.service.AlarmNotificationService;

import java.util.List;

public class Utils {

    private static AlarmManager am;

    public static void startAlarm(Context context, String action, long timeMillis) {

        if (am == null) {
            am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        // Any other action string is ignored, though the AlarmManager is still cached.
        if ("alarm.action.post.location".equals(action)) {
            UpdateAlarm(context, timeMillis);
        }
    }

    public static void UpdateAlarm(Context context, long timeMillis) {
        Intent i = new Intent(context, AlarmNotificationService.class);
        i.setAction("alarm.action.post.location");
        // The same request code 0 and the same action make this PendingIntent match any earlier
        // one. The cancel below therefore removes a pending alarm, and only one stays scheduled.
        PendingIntent pi = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        if (am == null) {
            am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        am.cancel(pi);
        // RTC_WAKEUP counts wall-clock time and wakes the device; for timeMillis 60000 the service
        // starts about one minute from now.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeMillis, pi);
    }

    public static String getProcessName(Context cxt, int pid) {
        // Passing -1 asks for the calling process's own name. Null comes back when the list is
        // unavailable or no process has that pid.
        if (pid == -1) {
            pid = android.os.Process.myPid();
        }
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

}
