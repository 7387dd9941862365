/*
 * Declares an empty final class with no members or behavior.
 */
package jp.pridatra.ilibrary.service;

public final class PlaceholderHelper {
}
