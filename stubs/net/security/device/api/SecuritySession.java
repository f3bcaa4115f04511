// Stands in for Aliyun device-risk SDK's session: a result code (10000 = valid) and the device session token.
package net.security.device.api;

public class SecuritySession {
    public int code;
    public String session;

    public SecuritySession(int code, String session) {
        this.code = code;
        this.session = session;
    }
}
