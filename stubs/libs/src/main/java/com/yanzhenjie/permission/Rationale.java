// Stands in for AndPermission 1.x (com.yanzhenjie.permission) Rationale: goes on with, or drops, a request held back
// while the user reads why it is needed.
package com.yanzhenjie.permission;

public interface Rationale {

    void cancel();

    void resume();
}
