/*
 * Serializable abstract base that declares only a nested checked RecordException.
 */
package jp.obnotia.vamp.common.data;

import java.io.Serializable;

public abstract class Record implements Serializable {

    public final static class RecordException extends Exception {}

}
