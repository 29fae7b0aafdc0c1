// Stand-in for the promotion module's request/answer message.
package com.jalnotia.translate.awabeapp;

/**
 * A request id and the data answered for it.
 */
public class WebserviceMess {
    private int messId;
    private Object data;

    public void setMessId(int messId) {
        this.messId = messId;
    }

    public int getMessId() {
        return messId;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
