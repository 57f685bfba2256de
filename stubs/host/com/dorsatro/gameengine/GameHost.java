package com.dorsatro.gameengine;

import android.app.Activity;

import com.dorsatro.witchatelier.AppActivity;
import com.dorsatro.witchatelier.SmartApplication;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stand-in for the native game, under Robolectric: starts the app as Android does (SmartApplication
 * from the manifest, then the launcher AppActivity), then plays the script named by -Dscript=FILE,
 * one call a line that the native game makes on {@code CommonFunction.getInstance()}:
 * {@code showAdmobInterstitial unit-1 true}. Arguments are converted to the parameter types (a
 * byte[] takes the word's UTF-8 bytes, {@code ""} is the empty string); each result is printed, and the native callbacks print
 * themselves (ShadowCommonFunction). The server stand-ins of stubs/server are started first. {@code wait MS} lets MS pass, for real and on the main looper's clock; {@code #}
 * starts a comment. Surefire's default includes skip this class: run it with
 * {@code mvn -q test -Dtest=GameHost -Dscript=stubs/host/demo.script}.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("GameHost: started " + SmartApplication.getInstance().getClass().getName()
                + " and " + activity.getClass().getName());
        String script = System.getProperty("script");
        if (script == null) {
            System.out.println("GameHost: no -Dscript=FILE given");
            return;
        }
        startServers();
        CommonFunction game = CommonFunction.getInstance();
        for (String line : Files.readAllLines(Paths.get(script))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\\s+");
            String[] args = Arrays.copyOfRange(words, 1, words.length);
            if (words[0].equals("wait")) {
                // the SDKs' own threads (a load from a local server) run meanwhile: the time passes for real too
                for (long left = Long.parseLong(args[0]); left > 0; left -= 10) {
                    Thread.sleep(10);
                    ShadowLooper.idleMainLooper(Math.min(10, left), TimeUnit.MILLISECONDS);
                }
                continue;
            }
            System.out.println("game> " + line);
            Method method = find(words[0], args.length);
            Object result = method.invoke(game, convert(method.getParameterTypes(), args));
            if (method.getReturnType() != void.class) {
                System.out.println("game< " + result);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Starts each server stand-in of stubs/server, which points the code at it through its property. */
    private static void startServers() throws Exception {
        new localserver.AdGenerationServer().start();
        new vamp.VampCdnServer().start("vamp.cdn.primary", "/config.json");
        new vamp.VampCdnServer().start("vamp.cdn.secondary", "/config.json");
        new localserver.NendServer().start();
        System.setProperty("lorlevik.native", new localserver.LorlevikAdServer().start("lorlevik.adserver", ""));
        new localserver.LorlevikLogServer().start("lorlevik.log", "/log");
    }

    private static Method find(String name, int argc) throws NoSuchMethodException {
        for (Method method : CommonFunction.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argc) {
                return method;
            }
        }
        throw new NoSuchMethodException("CommonFunction#" + name + "/" + argc);
    }

    private static Object[] convert(Class<?>[] types, String[] args) {
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = types[i];
            String arg = args[i];
            out[i] = type == int.class ? Integer.valueOf(arg)
                    : type == long.class ? Long.valueOf(arg)
                    : type == float.class ? Float.valueOf(arg)
                    : type == double.class ? Double.valueOf(arg)
                    : type == boolean.class ? Boolean.valueOf(arg)
                    : type == byte[].class ? arg.getBytes(StandardCharsets.UTF_8)
                    : arg.equals("\"\"") ? "" : arg;
        }
        return out;
    }
}
