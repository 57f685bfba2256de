/*
 * Checked exception with no fields or message of its own; only its type carries meaning.
 */
package jp.obnotia.vamp.common.data;

public final class FailureException extends Exception {
}
