package apps.batterysaver.fastcharger.database;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public final class Mode implements BaseColumns {
    /**
     * Возвращает содержимое URI таблицы
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" +
            "apps.batterysaver.fastcharger.database.batteryprovider" + "/" +
            "mode");


    /**
     * Возвращает идентификатор записи из заданого курсора
     * @param cursor Курсор запроса
     * @return Идентификатор записи
     */
    public static long getId(final Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("_id"));
    }

    /**
     * Возвращает имя режима из заданного курсора
     * @param cursor Курсор запроса
     * @return Имя режима
     */
    public static String getModeName(final Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("mode_name"));
    }

    /**
     * Возвращает тип режима  из заданного курсора
     * @param cursor Курсор запроса
     * @return Тип режима
     */
    public static int getModeType(final Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("mode_type"));
    }

    /**
     * Возвращает яркость из заданного курсора
     * @param cursor Курсор запроса
     * @return Яркость
     */
    public static int getBrightness(final Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("brightness"));
    }

    /**
     * Возвращает через сколько уснет экран, возвращает из заданного курсора
     * @param cursor Курсор запроса
     * @return Значение в мс
     */
    public static int getScreenTimeout(final Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("screen_timeout"));
    }

    /**
     * Принимает значение when TRUE, если профиль выбран
     * @param cursor Курсор запроса
     * @return TRUE если выбран
     */
    public static boolean isSelected(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("selected")) == 1;
    }

    /**
     * Принимает значение when TRUE, если вибрация включена
     * @param cursor Курсор запроса
     * @return TRUE если включена
     */
    public static boolean isVibrate(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("vibrate")) == 1;
    }

    /**
     * Принимает значение when TRUE, если Wi-Fi включен
     * @param cursor Курсор запроса
     * @return TRUE если включен
     */
    public static boolean isWifi(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("wifi")) == 1;
    }

    /**
     * Принимает значение when TRUE, если Bluetooth включен
     * @param cursor Курсор запроса
     * @return TRUE если включен
     */
    public static boolean isBluetooth(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("bluetooth")) == 1;
    }

    /**
     * Принимает значение when TRUE, если передача данных включена
     * @param cursor Курсор запроса
     * @return TRUE если включена
     */
    public static boolean isData(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("data")) == 1;
    }

    /**
     * Принимает значение when TRUE, если автоматическая синхронизация вкл, возвращает
     * @param cursor Курсор запроса
     * @return TRUE если включена
     */
    public static boolean isAutoSync(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("auto_sync")) == 1;
    }

    /**
     * Принимает значение when TRUE, если есть контроль экрана
     * @param cursor Курсор запроса
     * @return TRUE если включена
     */
    public static boolean isScreenOffControl(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("screen_off_control")) == 1;
    }

    /**
     * Принимает значение when TRUE, если принудительное закрытие процессов разрешено
     * @param cursor Курсор запроса
     * @return TRUE если разрешено
     */
    public static boolean isTaskKill(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("task_kill")) == 1;
    }

    /**
     * Возвращает содержимое URI таблицы
     * @return URI
     */
    public static Uri getContentUri() {
        return CONTENT_URI;
    }

    /**
     * Возвращает URI строки с заданным идентификатором
     * @param id Идентификатор записи
     * @return Uri
     */
    public static Uri getUriForId(final long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }
}
