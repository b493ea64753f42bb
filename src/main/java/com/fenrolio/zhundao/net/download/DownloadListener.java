/*
 * Receives progress as an amount read against a total count.
 */
package com.fenrolio.zhundao.net.download;

public interface DownloadListener {
    void update(long read, long count);
}
