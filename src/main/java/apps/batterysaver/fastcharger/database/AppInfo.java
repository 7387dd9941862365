package apps.batterysaver.fastcharger.database;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Предоставляет методы для извлечения информации о приложении из соответствующих
 * Курсора
 */
public final class AppInfo implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://" +
            "apps.batterysaver.fastcharger.database.batteryprovider" + "/" +
            "app_info");

    /**
     * Возвращает идентификатор записи из заданного курсора
     * @param c Курсор запроса
     * @return Идентификатор записи
     */
    public static long getId(final Cursor c) {
        return c.getLong(c.getColumnIndex("_id"));
    }

    /**
     * Возвращает имя пакета из заданного курсора
     * @param c Курсор запроса
     * @return Имя пакета
     */
    public static String getPackageName(final Cursor c) {
        return c.getString(c.getColumnIndex("package_name"));
    }

    /**
     * Возвращает ИД процесса из заданного курсора
     * @param c Курсор запроса
     * @return Пид процесса
     */
    public static int getProcessId(final Cursor c) {
        return c.getInt(c.getColumnIndex("process_id"));
    }

    /**
     * Возвращает отображеное имя приложения из заданного курсора
     * @param c Курсор запроса
     * @return Отображеное имя приложения
     */
    public static String getAppName(final Cursor c) {
        return c.getString(c.getColumnIndex("app_name"));
    }

    /**
     * Возвращает использованый объем опреативной памяти приложения
     * @param c Курсор запроса
     * @return Объем опреативной памяти
     */
    public static int getDataMemorySize(final Cursor c) {
        return c.getInt(c.getColumnIndex("data_memory_size"));
    }

    /**
     * Возвращает использованое время проуессора приложением из заданного курсора
     * @param c Курсор запроса
     * @return Время использования процессора
     */
    public static long getCpuTime(final Cursor c) {
        return c.getLong(c.getColumnIndex("cpu_time"));
    }

    /**
     * Возвращает количество использований при прошлом измерении из заданного курсора
     * @param c Курсор запроса
     * @return Количество использования процессора
     */
    public static int getCpuCount(final Cursor c) {
        return c.getInt(c.getColumnIndex("cpu_count"));
    }

    /**
     * Принимает значение when TRUE, если приложение в белом списке
     * @param c Курсор запроса
     * @return TRUE если в списке исключения
     */
    public static boolean isWhiteList(final Cursor c) {
        return c.getInt(c.getColumnIndex("white_list")) == 1;
    }

    /**
     * Принимает значение when TRUE, если приложение во временном белом списке
     * @param c Курсор запроса
     * @return TRUE если во временном списке исключения
     */
    public static boolean isTmpWhiteList(final Cursor c) {
        return c.getInt(c.getColumnIndex("tmp_white_list")) == 1;
    }

    /**
     * Возвращает URI таблицы приложений
     * @return URI
     */
    public static Uri getContentUri() {
        return CONTENT_URI;
    }

    /**
     * Возвращает Uri для заданной строки
     * @param id Идентификатор строки
     * @return Uri для заданной строки
     */
    public static Uri getUriForId(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * Возвращает URI для заданного имени пакета
     * @param packageName Имя пакета
     * @return Uri
     */
    public static Uri getPackageUri(String packageName) {
        return Uri.parse(String.format(
                getContentUri() + "/pname/%s",
                packageName
        ));
    }

    /**
     * Возвращает URI для всех приложений с показаниями использования процессора
     * @return URI
     */
    public static Uri getCpuTimeUri() {
        return Uri.parse(String.format(
                getContentUri() + "/cputime"
        ));
    }

    /**
     * Возвращает URI для всех работающих приложений
     * @return URI
     */
    public static Uri getRunningUri() {
        return Uri.parse(String.format(
                getContentUri() + "/running"
        ));
    }

    /**
     * Возвращает URI для всех неуказанных в белых списках приложений
     * @return URI
     */
    public static Uri getNoWhiteListUri() {
        return Uri.parse(String.format(
                getContentUri() + "/nowhitelist"
        ));
    }

    /**
     * Возвращает URI для всех приложений в белом списке
     * @return URI
     */
    public static Uri getWhiteListUri() {
        return Uri.parse(String.format(
                getContentUri() + "/whitelist"
        ));
    }
}
