// Stand-in for XXPermissions (com.hjq.permissions, JitPack only, no registry serves it): the answer
// to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The permissions granted; {@code all} when every one asked for was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions refused; {@code never} when the system will not ask again. */
    void onDenied(List<String> permissions, boolean never);
}
