package apps.batterysaver.fastcharger.database;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public final class BatteryInfo implements BaseColumns {
    /**
     * Возвращает содержимое URI таблицы
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" +
            "apps.batterysaver.fastcharger.database.batteryprovider" + "/" +
            "battery");


    /**
     * Возвращает номер информации из заданного курсора
     * @param cursor Курсор запроса
     * @return Номер информации
     */
    public static int getInfoId(final Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("info_id"));
    }

   /**
     * Возвращает BatteryInfo Enable URI
     * @return URI
     */
    public static Uri getEnableUri() {
        return Uri.parse(String.format(
                CONTENT_URI + "/enable/1"
       ));
    }

}
