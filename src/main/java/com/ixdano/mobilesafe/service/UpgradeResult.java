/*
 * Event for one stage of an upgrade check: it holds one of the four state constants below and the
 * service that posted it. UpgradeService both posts and receives these events through EventBus.
 */
package com.ixdano.mobilesafe.service;

public class UpgradeResult {

    final UpgradeService service;

    public static final int STATE_START_CHECK_UPGRADE = 1;
    public static final int STATE_NEED_TO_UPGRADE = 2;
    public static final int STATE_NO_NEED_TO_UPGRADE = 3;
    public static final int STATE_NO_NETWORK = 4;

    private int state = -1;

    public UpgradeResult(UpgradeService service, int state) {
        this.service = service;
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

}
