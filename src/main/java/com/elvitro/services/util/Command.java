/*
 * Single-method action that callers hold and run later through execute.
 */
package com.elvitro.services.util;

public interface Command {
    void execute();
}
