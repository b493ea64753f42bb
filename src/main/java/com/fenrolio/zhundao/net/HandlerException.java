/*
 * Maps a request failure to a ResponseThrowable carrying a message and a string code.
 */
package com.fenrolio.zhundao.net;

/**
 * Turns a failure of a request into a message and a code.
 */
public class HandlerException {

    public static ResponseThrowable handleException(Throwable e) {
        // One that is already built passes through unchanged.
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        // Any other cause gets code "-1", with a fixed text when the cause has no message.
        return new ResponseThrowable(e.getMessage() == null ? "网络异常" : e.getMessage(), "-1");
    }

    public static class ResponseThrowable extends Exception {

        private final String code;

        public ResponseThrowable(String message, String code) {
            super(message);
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
