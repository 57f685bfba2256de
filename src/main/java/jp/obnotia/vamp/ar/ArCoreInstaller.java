/*
 * Asks ARCore's ArCoreApk, reached only through reflection, to check or request installation, and
 * maps the answer to InstallStatus. It uses the four-argument requestInstall with the OPTIONAL
 * install behavior and the FEATURE message type when both enum constants exist, and otherwise
 * falls back to the two-argument form. Any failure is printed, logged and rethrown to the caller.
 */
package jp.obnotia.vamp.ar;

import android.app.Activity;

import logging.Logger;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public abstract class ArCoreInstaller {

    /**
     * userRequestedInstall is passed through unchanged; ARActivity passes true only until its
     * first INSTALL_REQUESTED.
     */
    public static InstallStatus requestInstall(
            Activity activity, boolean userRequestedInstall)
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {

        try {

            Class<?> arCoreApkClass = Class.forName(
                    "com.google.ar.core.ArCoreApk");
            Class<?> installBehaviorClass = Class.forName(
                    "com.google.ar.core.ArCoreApk$InstallBehavior");
            Class<?> userMessageTypeClass = Class.forName(
                    "com.google.ar.core.ArCoreApk$UserMessageType");

            // getInstance is static, so the receiver passed to invoke is ignored.
            Object arCoreApk = arCoreApkClass.getMethod(
                    "getInstance").invoke(arCoreApkClass);

            // Each constant is found by its upper-cased name; a missing one stays null and selects
            // the two-argument overload.
            Object requiredInstallBehavior = null, requiredUserMessageType = null;
            Object installBehaviors[] = installBehaviorClass.getEnumConstants();

            for (int i = 0; i < installBehaviors.length; ++i) {

                String installBehaviorName = installBehaviors[i].toString()
                        .toUpperCase(Locale.ROOT);
                if (installBehaviorName.equals("OPTIONAL")) {
                    requiredInstallBehavior = installBehaviors[i];
                    break;
                }
            }

            Object userMessageTypes[] = userMessageTypeClass.getEnumConstants();
            for (int i = 0; i < userMessageTypes.length; ++i) {

                String userMessageTypeName = userMessageTypes[i].toString()
                        .toUpperCase(Locale.ROOT);
                if (userMessageTypeName.equals("FEATURE")) {
                    requiredUserMessageType = userMessageTypes[i];
                    break;
                }
            }

            Object result;

            if (requiredInstallBehavior != null &&
                    requiredUserMessageType != null) {

                result = arCoreApkClass.getMethod(
                        "requestInstall", Activity.class, boolean.class,
                        installBehaviorClass, userMessageTypeClass).invoke(
                        arCoreApk, activity, userRequestedInstall,
                        requiredInstallBehavior, requiredUserMessageType);

            } else {

                result = arCoreApkClass.getMethod(
                        "requestInstall", Activity.class, boolean.class).invoke(
                        arCoreApk, activity, userRequestedInstall);

                Logger.debug(result.toString().toUpperCase(Locale.ROOT));
            }

            // Maps by upper-cased name: "INSTALL_REQUESTED" and "INSTALLED" map directly and any
            // other result gives UNKNOWN, which ARActivity treats like INSTALLED.
            InstallStatus status = InstallStatus.UNKNOWN;

            if (result.toString().toUpperCase(Locale.ROOT).equals("INSTALL_REQUESTED")) {
                status = InstallStatus.INSTALL_REQUESTED;
            } else if (result.toString().toUpperCase(Locale.ROOT).equals("INSTALLED")) {
                status = InstallStatus.INSTALLED;
            }

            return status;

        } catch (Exception exception) {

            exception.printStackTrace();

            Logger.debug(exception.getMessage());

            // Precise rethrow lets this compile, since the try body throws only the declared
            // checked types or unchecked ones.
            throw exception;
        }
    }

    public enum InstallStatus {
        INSTALL_REQUESTED,
        INSTALLED,
        UNKNOWN
    }

}
