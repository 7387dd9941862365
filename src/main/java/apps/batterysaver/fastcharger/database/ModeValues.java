package apps.batterysaver.fastcharger.database;

import android.content.ContentValues;

/**
 * Класс для удобной работы с содержимым таблицы
 */
public final class ModeValues {
    // поля значения пар столбец-значение
    private ContentValues values;

    /**
     * Конструктор
     */
    public ModeValues() {
        // Создание объектов ContentValues
        values = new ContentValues();
    }

    /**
     * Установка значения имени режима
     * @param modeName имя режима
     */
    public final void setModeName(String modeName) {
        values.put("mode_name", modeName);
    }

    /**
     * Установка яркости экрана
     * @param brightness яркость
     */
    public final void setBrightness(final int brightness) {
        values.put("brightness", brightness);
    }

    /**
     * Установка значения таймаута экрана
     * @param screenTimeout таймаут экрана
     */
    public final void setScreenTimeout(final int screenTimeout) {
        values.put("screen_timeout", screenTimeout);
    }

    /**
     * Установка значения типа режима
     * @param modeType тип режима
     */
    public final void setModeType(final int modeType) {
        values.put("mode_type", modeType);
    }

    /**
     * Установка значения порядка
     * @param modeOrder порядок режима
     */
    public final void setModeOrder(final int modeOrder) {
        values.put("mode_order", modeOrder);
    }

    /**
     *  Установка значения TRUE, если выбранный профиль
     * @param selected selected
     */
    public final void setSelected(final boolean selected) {
        if(selected) {
            values.put("selected", 1);
        } else {
            values.put("selected", 0);
        }
    }

    /**
     * Установка значения TRUE, если включена вибрация
     * @param vibrate vibrate
     */
    public final void setVibrate(final boolean vibrate) {
        if(vibrate) {
            values.put("vibrate", 1);
        } else {
            values.put("vibrate", 0);
        }
    }

    /**
     * Установка значения TRUE, если Bluetooth включен
     * @param bluetooth bluetooth
     */
    public final void setBluetooth(final boolean bluetooth) {
        if(bluetooth) {
            values.put("bluetooth", 1);
        } else {
            values.put("bluetooth", 0);
        }
    }

    /**
     * Установка значения TRUE, если передача данных включена
     * @param data data
     */
    public final void setData(final boolean data) {
        if(data) {
            values.put("data", 1);
        } else {
            values.put("data", 0);
        }
    }

    /**
     * Установка значения TRUE, если Wi-Fi включен
     * @param wifi wifi
     */
    public final void setWifi(final boolean wifi) {
        if(wifi) {
            values.put("wifi", 1);
        } else {
            values.put("wifi", 0);
        }
    }

    /**
     * Установка значения TRUE, если автоматическая синхронизация включена
     * @param autoSync автоматическная синхронизация
     */
    public final void setAutoSync(final boolean autoSync) {
        if(autoSync) {
            values.put("auto_sync", 1);
        } else {
            values.put("auto_sync", 0);
        }
    }

    /**
     * Установка значения TRUE, если разрешен контроль экрана
     * @param screenOffControl screenOffControl
     */
    public final void setScreenOffControl(final boolean screenOffControl) {
        if(screenOffControl) {
            values.put("screen_off_control", 1);
        } else {
            values.put("screen_off_control", 0);
        }
    }

    /**
     * Установка значения TRUE, если принудительное закрытие процессов разрешено
     * @param taskKill TaskKill
     */
    public final void setTaskKill(final boolean taskKill) {
        if(taskKill) {
            values.put("task_kill", 1);
        } else {
            values.put("task_kill", 0);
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
