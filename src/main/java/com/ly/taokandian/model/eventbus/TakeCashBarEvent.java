package com.ly.taokandian.model.eventbus;

public class TakeCashBarEvent {
    private final boolean request;

    /**
     * @param request true to reload the account from the server, false to redraw the stored user
     */
    public TakeCashBarEvent(boolean request) {
        this.request = request;
    }

    public boolean isRequest() {
        return request;
    }
}
