/*
 * Thread subclass that startWorker launches after today's continuous-use reward is recorded.
 */
package com.talnodex.userdefined.integral;

final class IntegralWorker extends Thread {
    @Override
    public void run() {

    }
}
