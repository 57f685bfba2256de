/*
 * Checked exception with no fields or constructors of its own; only its type carries meaning.
 */
package jp.obnotia.vamp.common.data;

public class LoadException extends Exception {
}
