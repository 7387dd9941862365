package apps.batterysaver.fastcharger.database;

import android.content.ContentValues;

/**
 * Класс для удобной работы с содержимым таблицы
 */
public final class BatteryInfoValues{
    // поля значения пар столбец-значение
    private ContentValues values;

    /**
     * Конструктор
     */
    public BatteryInfoValues() {
        // Создание объектов ContentValues
        values = new ContentValues();
    }

    /**
     * Установка значения номера
     * @param infoId номер информации
     */
    public final void setInfoId(int infoId) {
        values.put("info_id", infoId);
    }

    /**
     * Установка значения TRUE
     */
    public final void setEnable() {
        values.put("enable", true);
    }

    /**
     * Возвращает пару столбец-значение
     * @return Пару столбец-значение
     */
    public final ContentValues getValues() {
        return values;
    }
}
