/*
 * Event that carries a lock batch number; the no-argument constructor leaves it at 0.
 */
package com.kk.biaoqing.otto;

public class ClearLockEvent {
    private int lockBatch;

    public ClearLockEvent() {}

    public ClearLockEvent(int lockBatch) {
        this.lockBatch = lockBatch;
    }
}
