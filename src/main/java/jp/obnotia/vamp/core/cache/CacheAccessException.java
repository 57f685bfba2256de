/*
 * Checked exception that carries only the message passed to Exception.
 */
package jp.obnotia.vamp.core.cache;

public class CacheAccessException extends Exception {
    public CacheAccessException(String message) {
        super(message);
    }
}
