/*
 * Names the states a page interaction moves through, starting from idle.
 */
package com.lannezo.robot.sdk.phone.business;

public enum InteractionState {
    NO_INTERACTION,
    QUESTIONING,
    LISTENERING,
    WRONG_ANSWER,
    RIGHT_ANSWER,
    SECOND_WRONG_ANSWER,
    GESTURE_MATCHING
}
