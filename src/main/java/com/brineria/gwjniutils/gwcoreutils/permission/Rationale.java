package com.brineria.gwjniutils.gwcoreutils.permission;

/**
 * A permission request waiting on its rationale: resume asks Android, cancel ends it as failed.
 */
public interface Rationale {
    void resume();

    void cancel();
}
