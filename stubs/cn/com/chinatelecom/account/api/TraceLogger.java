/*
 * Stand-in for China Telecom's sign-in SDK logging hook: the carrier's SDK cannot be had here (see
 * CtAuth).
 */
package cn.com.chinatelecom.account.api;

public interface TraceLogger {

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg, Throwable throwable);
}
