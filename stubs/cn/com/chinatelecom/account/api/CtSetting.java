/*
 * Stand-in for China Telecom's sign-in SDK request settings: the carrier's SDK cannot be had here
 * (see CtAuth). The timeouts are kept as given; the stand-in answers at once, so none is waited on.
 */
package cn.com.chinatelecom.account.api;

public class CtSetting {

    public final int connTimeout;
    public final int readTimeout;
    public final int totalTimeout;

    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
        this.connTimeout = connTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }
}
