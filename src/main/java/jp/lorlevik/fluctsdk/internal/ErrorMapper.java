/*
 * Maps the outcome of an ad request to a LorlevikErrorCode, using the exception first and the HTTP
 * status second. It also gives a detail message for the two connectivity codes.
 */
package jp.lorlevik.fluctsdk.internal;

import androidx.annotation.Nullable;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import adserver.HttpResponse;

public class ErrorMapper {

    /**
     * Exceptions are checked before the response, so a timeout reports CONNECTION_TIMEOUT even
     * when a response object exists. A null ex fails every instanceof test, and then only the
     * status code decides.
     */
    public static LorlevikErrorCode toErrorCode(@Nullable final HttpResponse response, final Exception ex) {
        if (ex instanceof UnknownHostException) {
            return LorlevikErrorCode.NOT_CONNECTED_TO_INTERNET;
        }
        if (ex instanceof SocketTimeoutException) {
            return LorlevikErrorCode.CONNECTION_TIMEOUT;
        }
        if (ex instanceof SSLException) {
            return LorlevikErrorCode.NETWORK_ERROR;
        }

        // Only 204 and 400 are mapped; a null response and any other status, e.g. 500, give
        // UNKNOWN.
        if (response == null) {
            return LorlevikErrorCode.UNKNOWN;
        }
        if (response.getStatusCode() == 204) {
            return LorlevikErrorCode.NO_ADS;
        }
        if (response.getStatusCode() == 400) {
            return LorlevikErrorCode.BAD_REQUEST;
        }
        return LorlevikErrorCode.UNKNOWN;
    }

    /**
     * Every code other than the two connectivity codes returns null, and so does a null code, so
     * callers must handle a missing message.
     */
    @Nullable
    public static String toErrorMessage(final LorlevikErrorCode errorCode) {
        if (errorCode == LorlevikErrorCode.NOT_CONNECTED_TO_INTERNET) {
            return AdErrorDetail.NOT_CONNECTED_TO_INTERNET.getMessage();
        }
        if (errorCode == LorlevikErrorCode.CONNECTION_TIMEOUT) {
            return AdErrorDetail.CONNECTION_TIMEOUT.getMessage();
        }
        return null;
    }
}
