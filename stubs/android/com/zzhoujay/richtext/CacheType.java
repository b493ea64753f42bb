// Stand-in for the RichText library (not served): how fetched images are cached.
package com.zzhoujay.richtext;

public enum CacheType {
    none
}
