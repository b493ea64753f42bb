// Stand-in for the cptr pull-to-refresh library: what a pull does.
package com.chanven.lib.cptr;

public abstract class PtrDefaultHandler {
    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
