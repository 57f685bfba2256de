package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.UUID;

import org.json.JSONObject;

public final class UniqueIdProvider extends BaseSettings {
    // Counters updated on every call; their parity selects the decoding branch.
    private static char gridSize = '\u0003';
    private static int callCounter;
    private static int stateIndex = 1;
    private static char[] decodeTable = new char[]{};
    private final String uniqueId;

    // Decodes character pairs through a square lookup grid.
    private static String decodeString(int i, byte b, String str) {
        String str2;
        char[] c = str == null ? null : str.toCharArray();
        synchronized (CipherState.lock) {
            char[] chars = decodeTable;
            char radix = gridSize;
            char[] cArr2 = new char[i];
            if (i % 2 != 0) {
                i--;
                cArr2[i] = (char) (c[i] - b);
            }
            if (i > 1) {
                for (CipherState.index = 0; CipherState.index < i; CipherState.index += 2) {
                    CipherState.charA = c[CipherState.index];
                    CipherState.charB = c[CipherState.index + 1];
                    if (CipherState.charA == CipherState.charB) {
                        cArr2[CipherState.index] = (char) (CipherState.charA - b);
                        cArr2[CipherState.index + 1] = (char) (CipherState.charB - b);
                    } else {
                        CipherState.rowA = CipherState.charA / radix;
                        CipherState.colA = CipherState.charA % radix;
                        CipherState.rowB = CipherState.charB / radix;
                        CipherState.colB = CipherState.charB % radix;
                        if (CipherState.colA == CipherState.colB) {
                            CipherState.rowA = ((CipherState.rowA + radix) - 1) % radix;
                            CipherState.rowB = ((CipherState.rowB + radix) - 1) % radix;
                            cArr2[CipherState.index] = chars[(CipherState.rowA * radix) + CipherState.colA];
                            cArr2[CipherState.index + 1] = chars[(CipherState.rowB * radix) + CipherState.colB];
                        } else if (CipherState.rowA == CipherState.rowB) {
                            CipherState.colA = ((CipherState.colA + radix) - 1) % radix;
                            CipherState.colB = ((CipherState.colB + radix) - 1) % radix;
                            cArr2[CipherState.index] = chars[(CipherState.rowA * radix) + CipherState.colA];
                            cArr2[CipherState.index + 1] = chars[(CipherState.rowB * radix) + CipherState.colB];
                        } else {
                            cArr2[CipherState.index] = chars[(CipherState.rowA * radix) + CipherState.colB];
                            cArr2[CipherState.index + 1] = chars[(CipherState.rowB * radix) + CipherState.colA];
                        }
                    }
                }
            }
            str2 = new String(cArr2);
        }
        return str2;
    }

    public UniqueIdProvider(ConfigSource configSource) {
        String stringBuilder = new StringBuilder().append(decodeString(Drawable.resolveOpacity(0, 0) + 1, (byte) (119 - TextUtils.indexOf("", '0', 0, 0)), "").intern()).append(UUID.randomUUID().toString().replace(decodeString(1 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), (byte) (42 - (android.os.Process.myTid() >> 22)), "").intern(), "")).toString();
        this.uniqueId = stringBuilder;
        setSource(configSource);
    }

    public final String getOptedString() {
        int step = callCounter + 45;
        stateIndex = step % 128;
        JSONObject buildJson;
        int length;
        byte shift;
        if (step % 2 == 0) {
            buildJson = getConfig();
            length = 31 >>> AndroidCharacter.getMirror('(');
            shift = (byte) (71 / (ViewConfiguration.getScrollBarSize() >> 34));
        } else {
            buildJson = getConfig();
            length = AndroidCharacter.getMirror('0') - 45;
            shift = (byte) (115 - (ViewConfiguration.getScrollBarSize() >> 8));
        }
        return buildJson.optString(decodeString(length, shift, "").intern(), this.uniqueId);
    }
}
