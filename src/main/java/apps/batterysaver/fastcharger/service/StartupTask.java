/*
 * Runs loadValue in the background. Then, on the main thread, it stores the result as the
 * service's intervalMinutes and creates the service's timer, so MemoryCheckTask is never scheduled
 * before the interval is set.
 */
package apps.batterysaver.fastcharger.service;

import android.os.AsyncTask;

import java.util.Timer;

public final class StartupTask extends AsyncTask<Object, Object, Integer> {
    final WatchMemoryService service;

    public StartupTask(WatchMemoryService service) {
        super();
        this.service = service;
    }

    @Override
    protected final Integer doInBackground(Object... params) {
        return loadValue();
    }

    @Override
    protected final void onPostExecute(Integer result) {

        super.onPostExecute(result);
        this.service.intervalMinutes = result;
        service.timer = new Timer();
        // The first check runs 10 seconds after scheduling and then every 60 seconds, on the
        // Timer's own thread.
        service.timer.schedule(new MemoryCheckTask(service), 10000, 60000);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    private static Integer loadValue() {

        int intervalMinutes;
        try {

            intervalMinutes = 180;

        } catch (Exception e) {
            e.printStackTrace();
            intervalMinutes = 180;
        }
        return Integer.valueOf(intervalMinutes);
    }
}
