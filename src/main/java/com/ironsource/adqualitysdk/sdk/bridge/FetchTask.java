/*
 * Background fetch of a URL whose result is stored in the cache and delivered to a listener on the
 * main thread. doInBackground unpacks the URL, FetchRequest, request id and listener and calls
 * fetchAd. fetchAd first checks that the reporter's NetworkManager is ready. If it is not,
 * awaitNetwork registers a one-shot callback that restarts the fetch through AdCache.resumeFetch.
 * A 200 response is parsed, and possibly decrypted by parseResponse, before it is checked against
 * a charset, stored under the request id and posted through ResultNotifier. Some failure codes
 * resume the request through the cache, and other errors go to ErrorReporter.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

import org.json.JSONObject;

final class FetchTask extends AsyncTask {
        /**
         * Key consumed by decodeString; keyLong2, shift and mask below are consumed by decodeText.
         */
        private static long keyLong1 = 4106992057275510678L;
        private static long keyLong2 = -2544271204880170422L;
        private static int shift = 0;
        private static char mask = 0;
        /**
         * These counters belong to this class and are separate from the ones in EventTracker.
         */
        private static int sequence = 0;
        private static int counter = 1;

        /**
         * Gives access to the cache, which supplies the reporter, the content store and the resume
         * path.
         */
        final Loader loader;

        FetchTask(Loader ldr) {
            loader = ldr;
        }

        private void fetchAd(String url, FetchRequest request,
                                    String requestId, ResponseListener listener) {
            // An offline fetch is deferred until the manager reports ready instead of being
            // attempted.
            if (!AdCache.getReporter(loader.cache).getManager().isReady()) {
                awaitNetwork(request, listener);
                int seq = counter + 61;
                sequence = seq % 128;
                if (seq % 2 != 0) {
                    throw null;
                }
                return;
            }

            TrackingEvent response;
            try {
                response = HttpClient.get(url);
                if (response != null && response.getMeta().getCode() == 200) {
                    // parseResponse returns either the decrypted payload or the raw body,
                    // depending on the JSON it finds.
                    String content = parseResponse(HttpClient.readBody(response));
                    char keyMask = (char) KeyEvent.keyCodeFromString("");
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    CharsetEncoder encoder = Charset.forName(
                            decodeText("", keyMask, "",
                                    1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                    "").intern())
                            .newEncoder();
                    // Content the chosen charset cannot encode is reported together with the URL
                    // and discarded; the listener hears nothing.
                    if (!encoder.canEncode(content)) {
                        ErrorReporter.report(decodeString("", -1 - TextUtils.indexOf("", '0', 0)).intern(),
                                new StringBuilder()
                                        .append(decodeString("", TextUtils.getCapsMode("", 0, 0)).intern())
                                        .append(url)
                                        .append(decodeString("", View.MeasureSpec.getMode(0)).intern())
                                        .toString(),
                                null, false);
                        return;
                    }

                    // Empty content is neither cached nor delivered.
                    if (!TextUtils.isEmpty(content)) {
                        // The entry is stored before the notifier is posted, so the store already
                        // holds it when the listener runs.
                        AdCache.getStore(loader.cache).put(requestId, content);
                        HandlerUtils.postMain(new ResultNotifier(listener, requestId, content));
                    }
                    return;
                }
                // A non-200 status seen while the manager is not ready is treated as lost
                // connectivity, and the fetch waits instead of giving up.
                if (!AdCache.getReporter(loader.cache).getManager().isReady()) {
                    awaitNetwork(request, listener);
                    return;
                }
                // only 403 and 404 responses for a matching url are retried
                if (response.getMeta().getCode() != 403) {
                    int seq = counter + 59;
                    sequence = seq % 128;
                    if (seq % 2 != 0 ? response.getMeta().getCode() != 21696
                            : response.getMeta().getCode() != 404) {
                        return;
                    }
                }
                // A retry also needs the URL to contain a decoded marker substring; any other URL
                // ends the attempt here.
                if (!url.contains(decodeText("", (char) (42970 - View.MeasureSpec.makeMeasureSpec(0, 0)), "",
                        ViewConfiguration.getMinimumFlingVelocity() >> 16, "").intern())) {
                    return;
                }
                int seq = counter + 49;
                sequence = seq % 128;
                // The request is resumed first and then passed back to the cache together with the
                // same listener.
                request.resume();
                loader.cache.resume(request, listener);
                if (seq % 2 != 0) {
                    throw null;
                }
                return;
            } catch (Exception exc) {
                // Exceptions raised while offline lead to a deferred retry rather than an error
                // report.
                if (!AdCache.getReporter(loader.cache).getManager().isReady()) {
                    awaitNetwork(request, listener);
                    return;
                }
                // When online, the failure is reported with the URL appended to a decoded prefix
                // and the exception attached.
                ErrorReporter.report(decodeString("", View.resolveSize(0, 0)).intern(),
                        new StringBuilder()
                                .append(decodeText("", (char) View.combineMeasuredStates(0, 0), "",
                                        901740040 - (android.os.Process.myTid() >> 22), "").intern())
                                .append(url)
                                .toString(),
                        exc, false);
                int seq = counter + 19;
                sequence = seq % 128;
                if (seq % 2 != 0) {
                    int trap = 51 / 0;
                }
            }
        }

        /**
         * Waits for connectivity. The registered callback removes itself before restarting, so
         * each call leads to at most one resumed fetch.
         */
        private void awaitNetwork(FetchRequest request, ResponseListener listener) {
            AdCache.getReporter(loader.cache).getManager().whenReady(new ReadyCallback() {

                private FetchTask task = FetchTask.this;

                @Override
                public void onReady() {
                    AdCache.getReporter(task.loader.cache).getManager().removeListener(this);
                    // Restarts the same request for the same listener through the cache.
                    AdCache.resumeFetch(task.loader.cache, request, listener);
                }
            });
            int seq = sequence + 47;
            counter = seq % 128;
            if (seq % 2 == 0) {
                int trap = 45 / 0;
            }
        }

        /**
         * A body that is not JSON throws a JSONException, which the catch block in fetchAd
         * handles. optString returns "" for a missing field, so a body without the payload field
         * is returned unchanged.
         */
        private static String parseResponse(String body) throws Exception {
            JSONObject json = new JSONObject(body);
            String data = json.optString(decodeString("", View.resolveSizeAndState(0, 0, 0)).intern());
            if (!TextUtils.isEmpty(data)) {
                String iv = json.optString(decodeText("", (char) (20857 - Color.alpha(0)), "",
                        Color.green(0), "").intern());

                String macKey = json.optString(decodeString("", View.MeasureSpec.makeMeasureSpec(0, 0)).intern());
                String encKey = AdCache.getKey();
                // Decrypts using two more fields taken from the body and the key held by AdCache.
                return Decryptor.decrypt(data, encKey, iv, macKey);
            }
            int seq = counter + 81;
            sequence = seq % 128;
            if (seq % 2 != 0) {
                throw null;
            }
            return body;
        }

        // Decodes an obfuscated string constant.
        private static String decodeString(String data, int key) {
            char[] dataChars = data != null ? data.toCharArray() : null;

            synchronized (CipherState.lock) {
                // After the transform, the first four characters serve only as key material and
                // are dropped from the result.
                char[] encData = CipherState.transform(FetchTask.keyLong1, dataChars, key);
                for (CipherState.position = 4; CipherState.position < encData.length; CipherState.position++) {
                    int factor = encData[CipherState.position % 4];
                    CipherState.step = (CipherState.position - 4);
                    // Each later character is XORed with its key character at index position % 4,
                    // mixed with the product of its offset from 4 and keyLong1.
                    char keyChar = (char) (factor ^ CipherState.step * FetchTask.keyLong1);
                    encData[CipherState.position] ^= keyChar;
                }
                return new String(encData, 4, encData.length - 4);
            }
        }

        // Decodes an obfuscated string constant.
        private static String decodeText(String seed, char keyCharA, String data, int offset, String key) {
            char[] dataChars = data != null ? data.toCharArray() : null;
            char[] keyChars = key != null ? key.toCharArray() : null;
            char[] seedChars = seed != null ? seed.toCharArray() : null;

            synchronized (CryptoStateA.lock) {
                // Works on clones so the caller's arrays stay unchanged; the key and seed must be
                // at least four characters long because indexes run from 0 to 3.
                char[] keyCopy = (char[]) keyChars.clone();
                char[] seedCopy = (char[]) seedChars.clone();

                keyCopy[0] = (char) (keyCopy[0] ^ keyCharA);
                seedCopy[2] = (char) (seedCopy[2] + offset);

                int length = dataChars.length;
                char[] output = new char[length];
                CryptoStateA.position = 0;

                while (CryptoStateA.position < length) {
                    int idx1 = CryptoStateA.position % 4;
                    int idx2 = (CryptoStateA.position + 2) % 4;
                    int idx3 = (CryptoStateA.position + 3) % 4;

                    // The next keystream value is key * 32718 + seed, taken mod 65535, while the
                    // seed slot receives the integer quotient of the same kind of sum.
                    CryptoStateA.last = (char) ((keyCopy[idx1] * 32718 + seedCopy[idx2]) % 65535);
                    seedCopy[idx3] = (char) ((keyCopy[idx3] * 32718 + seedCopy[idx2]) / 65535);
                    keyCopy[idx3] = CryptoStateA.last;

                    // Each output character is the keystream value XORed with the input character
                    // and the three static values.
                    output[CryptoStateA.position] = (char) (CryptoStateA.last
                            ^ dataChars[CryptoStateA.position]
                            ^ keyLong2
                            ^ shift
                            ^ mask);
                    CryptoStateA.position++;
                }
                return new String(output);
            }
        }

        @Override
        protected final Object doInBackground(Object... args) {
            int seq = counter + 49;
            sequence = seq % 128;
            try {
                if (seq % 2 != 0) {
                    Object value = args[1];
                    fetchAd((String) value, (FetchRequest) value, (String) args[5],
                            (ResponseListener) args[2]);
                } else {
                    // The arguments are expected in the order URL, FetchRequest, request id,
                    // listener.
                    fetchAd((String) args[0], (FetchRequest) args[1], (String) args[2],
                            (ResponseListener) args[3]);
                }
            } catch (Exception ex) {
                // Anything fetchAd throws is reported instead of propagating, and the task always
                // returns null.
                ErrorReporter.report(decodeString("", View.MeasureSpec.getMode(0)).intern(),
                        decodeText("", (char) TextUtils.getTrimmedLength(""), "",
                                TextUtils.lastIndexOf("", '0') + 157688457, "").intern(), ex, false);
            }
            int seq2 = sequence + 15;
            counter = seq2 % 128;
            return null;
        }
    }
