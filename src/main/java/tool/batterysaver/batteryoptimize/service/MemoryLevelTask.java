/*
 * AsyncTask that obtains the notification interval off the main thread. Back on the main thread,
 * it stores the interval in the service and starts the service's Timer, which runs MemoryCheckTask
 * after 10 seconds and then every minute.
 */
package tool.batterysaver.batteryoptimize.service;

import android.os.AsyncTask;

import java.util.Timer;

public final class MemoryLevelTask extends AsyncTask {


    final WatchMemoryService service;

    public MemoryLevelTask(WatchMemoryService parent) {
        service = parent;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadMemoryLevel();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Integer) result);
        // This must be set before scheduling, because MemoryCheckTask reads intervalMinutes on
        // every run.
        service.intervalMinutes = (Integer) result;
        service.timer = new Timer();
        MemoryCheckTask task = new MemoryCheckTask(service);
        service.timer.schedule(task, 10 * 1000, 1 * 60 * 1000);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    private static Integer loadMemoryLevel() {
        int intervalMin = 180;
        try {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intervalMin;
    }
}
