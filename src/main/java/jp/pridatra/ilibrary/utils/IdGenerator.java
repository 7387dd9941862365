/*
 * Hands out ids from 1 to 0x00ffffff without locks across threads: nextId retries compareAndSet
 * until it advances the counter, and returns the replaced value. After 0x00ffffff the counter
 * wraps to 1, so 0 is never returned.
 */
package jp.pridatra.ilibrary.utils;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {


    /*
     * ID の最大値
     */
    private final static int MAX_ID = 0x00ffffff;

    /*
     * 次に払い出す ID
     */
    private static AtomicInteger counter = new AtomicInteger(1);

    /**
     * ID 生成
     *
     * @return 生成した ID
     */
    public static int nextId() {

        for (; ; ) {

            int current = counter.get();
            int next = current + 1;

            if (next > MAX_ID) {
                next = 1;
            }

            if (counter.compareAndSet(current, next)) {
                DebugLog.debug("iLibrary", String.format("geneleteid = %d", current));
                return current;
            }
        }
    }
}
