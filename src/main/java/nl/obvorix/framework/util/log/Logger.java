/*
 * Writes log lines to Android's Log only while Application.isDebuggable() is true, tagging each
 * with its level and the calling class and source line. The public methods all pass through the
 * private log, which finds the caller from a fresh Throwable's stack. When the build is not
 * debuggable, nothing is logged and no argument check runs.
 */
package nl.obvorix.framework.util.log;

import android.util.Log;

import nl.obvorix.framework.app.Application;
import nl.obvorix.framework.util.ArrayUtils;

public class Logger {

    private static String formatMessage(StackTraceElement caller, String type) {

        StringBuffer sb = new StringBuffer();
        sb.append("[").append(type).append("] [").append(caller.getClassName()).append(" at #").append(caller.getLineNumber()).append("]");

        return sb.toString();
    }

    private static void log(int type, final Object obj) {

        if( Application.isDebuggable() ) {

            Throwable throwable = new Throwable();
            // Frame 0 is log itself, frame 1 the public wrapper and frame 2 the code that called
            // the wrapper, so every entry point must be exactly one call away from log.
            StackTraceElement caller = throwable.getStackTrace()[2];

            // A null message is logged as an error and then rejected with
            // IllegalArgumentException, but only in debuggable builds; other builds return
            // quietly.
            if(obj == null) {
                Log.e(formatMessage(caller, "ERROR"), "obj is empty, skipping");
                throw new IllegalArgumentException();
            }

            if( !ArrayUtils.isEmpty(throwable.getStackTrace()) && throwable.getStackTrace().length > 2 ) {

                switch (type) {
                    case Log.VERBOSE:
                        Log.v(formatMessage(caller, "VERBOSE"), obj.toString());
                        break;

                    case Log.DEBUG:
                        Log.d(formatMessage(caller, "DEBUG"), obj.toString());
                        break;

                    case Log.INFO:
                        Log.i(formatMessage(caller, "INFO"), obj.toString());
                        break;

                    case Log.WARN:
                        Log.w(formatMessage(caller, "WARN"), obj.toString());
                        break;

                    case Log.ERROR:
                        Log.e(formatMessage(caller, "ERROR"), obj.toString());
                        break;

                    // Assert-level messages go out at debug priority, with ASSERT only in the tag.
                    case Log.ASSERT:
                        Log.d(formatMessage(caller, "ASSERT"), obj.toString());
                        break;


                    // Any level other than the six Log constants above is rejected; the public
                    // methods pass only ERROR and DEBUG.
                    default:
                        throw new IllegalArgumentException("The log type you provided is not valid. Please check android.util.Log for log type suggestions.");
                }
            }
        }

    }

    public static void error(final Object obj) {
        log(Log.ERROR, obj);
    }

    /**
     * The tagged line holds e.toString(); the full stack trace then goes to standard error, even
     * when the build is not debuggable.
     */
    public static void error(final Exception e) {
        log(Log.ERROR, e);
        e.printStackTrace();
    }

    /**
     * Only the message appears in the tagged line; the exception shows up solely through
     * printStackTrace, which runs in every build.
     */
    public static void error(final String message, final Exception e) {
        log(Log.ERROR, message);
        e.printStackTrace();
    }

    public static void debug(final Object obj) {
        log(Log.DEBUG, obj);
    }
}
