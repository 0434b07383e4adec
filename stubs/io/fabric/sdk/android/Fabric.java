// Stand-in for Fabric, the crash-report service's starter, which no reachable registry serves:
// with() starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Kits are ignored.
     */
    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
