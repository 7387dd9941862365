package apps.batterysaver.fastcharger.database;

import android.content.ContentValues;

/**
 * Класс для удобной работы с содержимым таблицы
 */
public final class AppInfoValues {
    // поля значения пар столбец-значение
    private ContentValues values;

    /**
     * Конструктор
     */
    public AppInfoValues() {
        // Создание объектов ContentValues
        values = new ContentValues();
    }

    /**
     * Установка значения имени пакета
     * @param packageName имя пакета
     */
    public final void setPackageName(String packageName) {
        values.put("package_name", packageName);
    }

    /**
     * Установка значения имени приложения
     * @param appName имя приложения
     */
    public final void setAppName(String appName) {
        values.put("app_name", appName);
    }

    /**
     * Установка значения ID процесса
     * @param processId ID процесса
     */
    public final void setProcessId(int processId) {
        values.put("process_id", processId);
    }

    /**
     * Установка значения времени использования процессора
     * @param cpuTime Время использования процессора
     */
    public final void setCpuTime(long cpuTime) {
        values.put("cpu_time", cpuTime);
    }

    /**
     * Установка значения использованой программной памяти
     * @param codeMemorySize Размер программной памяти
     */
    public final void setCodeMemorySize(long codeMemorySize) {
        values.put("code_memory_size", codeMemorySize);
    }

    /**
     * Установка значения использованой оперативной памяти
     * @param dataMemorySize Размер оперативной памяти
     */
    public final void setDataMemorySize(long dataMemorySize) {
        values.put("data_memory_size", dataMemorySize);
    }

    /**
     * Если TRUE, значит приложения работает
     * @param running TRUE если приложения работает
     */
    public final void setRunning(boolean running) {
        if(running) {
            values.put("running", 1);
        } else {
            values.put("running", 0);
        }
    }

    /**
     * Если TRUE, значит приложения в белом списке
     * @param whiteList TRUE если приложения в белом списке
     */
    public final void setWhiteList(boolean whiteList) {
        if(whiteList) {
            values.put("white_list", 1);
        } else {
            values.put("white_list", 0);
        }
    }

    /**
     * Если TRUE, значит приложения во временном белом списке
     * @param tmpWhiteList TRUE если приложения во временном белом списке
     */
    public final void setTmpWhiteList(boolean tmpWhiteList) {
        if(tmpWhiteList) {
            values.put("tmp_white_list", 1);
        } else {
            values.put("tmp_white_list", 0);
        }
    }

    /**
     * Возвращает пару столбец-значение
     * @return Пару столбец-значение
     */
    public final ContentValues getValues() {
        return values;
    }
}
