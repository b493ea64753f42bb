/*
 * Read-only nesting that leads to one formattedAddress string; getResult returns null when nothing
 * was filled, so check it before reading the address.
 */
package com.fenrolio.zhundao.bean;

public class GeocoderResult {
    private ResultDTO result;

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        private String formattedAddress;

        public String getFormattedAddress() {
            return formattedAddress;
        }
    }
}
