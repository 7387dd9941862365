package jp.pridatra.ilibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * プリファレンステーブルにデータを格納します.
 */
public class PrefStore {

    // プリファレンス
    private SharedPreferences prefs = null;

    /**
     * コンストラクタ
     * @param activity コンテキスト
     * @param name プリファレンス名
     */
    public PrefStore(Activity activity, String name) {
        this.prefs = activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param name プリファレンス名
     */
    public PrefStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    //////////////////////////////////////////////////////////////////////////
    // public methods
    //////////////////////////////////////////////////////////////////////////

    /**
     * 文字列を追加します.
     * @param name キー値
     * @param value 格納するデータ
     * @return 0:成功, 0以外:エラー
     */
    public final int putString(String name, String value) {
        
        SharedPreferences.Editor editor = this.prefs.edit();

        editor.putString(name, value);
        editor.commit();

        return 0;
    }

    /**
     * Int型を追加します.
     * @param name キー値
     * @param value 格納するデータ
     * @return 0:成功, 0以外:エラー
     */
    public final int putInt(String name, int value) {
        
        SharedPreferences.Editor editor = this.prefs.edit();

        editor.putInt(name, value);
        editor.commit();

        return 0;
    }

    /**
     * Long型を追加します.
     * @param name キー値
     * @param value 格納するデータ
     * @return 0:成功, 0以外:エラー
     */
    public final int putLong(String name, long value) {
        
        SharedPreferences.Editor editor = this.prefs.edit();

        editor.putLong(name, value);
        editor.commit();

        return 0;
    }

    /**
     * プリファレンスに、bool型データを保存します.
     * @param name キー値
     * @param value 格納するデータ
     * @return 0:成功, 0以外:エラー
     */
    public final int putBoolean(String name, boolean value) {
        
        SharedPreferences.Editor editor = this.prefs.edit();

        editor.putBoolean(name, value);
        editor.commit();

        return 0;
    }

    /**
     * 文字列を取得します.
     * @param name キー値
     * @param defVal キー値が取得できなかったときのデフォルト値
     * @return キー値を元に読み込んだデータが代入されたStringオブジェクト
     */
    public final String getString(String name, String defVal) {
        return this.prefs.getString(name, defVal);
    }

    /**
     * Int型を取得します.
     * @param name キー値
     * @param defVal キー値が取得できなかったときのデフォルト値
     * @return キー値を元に読み込んだデータが代入されたint
     */
    public final int getInt(String name, int defVal) {
        return this.prefs.getInt(name, defVal);
    }

    /**
     * long型のデータを読み込みます.
     * @param name 読み取るプリファレンスのキー値
     * @param defVal キー値が取得できなかったときのデフォルト値
     * @return キー値を元に読み込んだデータが代入されたlong
     */
    public final long getLong(String name, long defVal) {
        return this.prefs.getLong(name, defVal);
    }

    /**
     * プリファレンスから、bool型データを読み込みます.
     * @param name 読み取るプリファレンスのキー値
     * @param defVal キー値が取得できなかったときのデフォルト値
     * @return Boolean値の代入されたbooleen
     */
    public final boolean getBoolean(String name, boolean defVal) {
        return this.prefs.getBoolean(name, defVal);
    }


}
